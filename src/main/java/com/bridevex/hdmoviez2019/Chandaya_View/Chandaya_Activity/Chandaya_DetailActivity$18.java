package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.util.AppHelper;

final class Chandaya_DetailActivity$18 implements View.OnClickListener {
    final Chandaya_DetailActivity this$0;

    @Override
    public final void onClick(View view) {
        if (this$0.isBookmarked) {
            this$0.isBookmarked = false;
            AppHelper.removeFromTraktCollection(this$0.activity, this$0.movieInfo);
            this$0.bookmarkDb.deleteBookmark(this$0.movieInfo);
            Toast.makeText(this$0.getApplicationContext(), "Removed from bookmarks", Toast.LENGTH_SHORT).show();
            this$0.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this$0.activity, R.drawable.chandaya_ic_bookmark_border_white_24dp));
            return;
        }
        boolean isMovie = this$0.isMovie;
        this$0.isBookmarked = true;
        AppHelper.addToTraktCollection(this$0.activity, this$0.movieInfo);
        this$0.bookmarkDb.insertBookmark(this$0.movieInfo);
        Toast.makeText(this$0.getApplicationContext(), "Added to bookmarks", Toast.LENGTH_SHORT).show();
        this$0.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this$0.activity, R.drawable.chandaya_ic_bookmark_white_24dp));
    }

    Chandaya_DetailActivity$18(Chandaya_DetailActivity detailactivity) {
        this$0 = detailactivity;
    }
}
