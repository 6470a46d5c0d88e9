package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.adapter.EpisodeAdapter;
import com.bridevex.hdmoviez2019.adapter.SimilarMovieAdapter;
import com.bridevex.hdmoviez2019.callback.DatabaseCallback;

import java.util.ArrayList;

final class Chandaya_DetailActivity$4
        implements DatabaseCallback {
    final Chandaya_DetailActivity this$0;

    @Override
    public final void onRecordsLoaded(ArrayList<FilmRecord> arraylist) {
        if (arraylist != null && arraylist.size() > 0) {
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this$0.activity, 0, false);
            this$0.serverAdapter = new SimilarMovieAdapter(arraylist);
            RecyclerView recyclerview = (RecyclerView) this$0.detailLayout.findViewById(R.id.recyclerview_similar_movies);
            recyclerview.setAdapter(this$0.serverAdapter);
            recyclerview.setLayoutManager(linearlayoutmanager);
            this$0.serverAdapter.listener = new EpisodeAdapter.EpisodeClickListener() {
                @Override
                public final void onProgress(int i) {
                    FilmRecord filmrecord = this$0.serverAdapter.items.get(i);
                    Intent intent = new Intent(this$0.activity, Chandaya_DetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("alias", filmrecord.alias);
                    bundle.putString("title", filmrecord.title);
                    bundle.putString("trakt_id", filmrecord.traktId);
                    bundle.putString("is_show", filmrecord.isShow);
                    bundle.putString("season", filmrecord.season);
                    bundle.putString("poster", filmrecord.poster);
                    intent.putExtras(bundle);
                    this$0.activity.startActivity(intent);
                    this$0.activity.finish();
                }
            };
        }
    }



    Chandaya_DetailActivity$4(Chandaya_DetailActivity detailactivity) {
        this$0 = detailactivity;
    }
}
