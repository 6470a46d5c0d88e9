package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;

final class Chandaya_DetailActivity$17 implements SwipeRefreshLayout.OnRefreshListener {
    final Chandaya_DetailActivity this$0;

    @Override
    public final void onRefresh() {
        this$0.activity.getContentResolver().delete(TableUris.Episode.getContentUri(), "movie_id = ? ", new String[]{
                this$0.movieAlias
        });
        Chandaya_DetailActivity.access$5800(this$0);
        this$0.swipeRefresh.setRefreshing(false);
    }

    Chandaya_DetailActivity$17(Chandaya_DetailActivity detailactivity) {
        this$0 = detailactivity;
    }
}
