/*
 * Fills a grid from a Cursor, one cell per row. The adapter starts without a cursor, so the grid
 * stays empty until one is supplied. newView inflates each cell and sizes it: in TV mode it uses
 * AppHelper's large grid width in a 2:3 portrait shape, and otherwise it derives the height from
 * the shorter screen side. bindView reads the poster URL from column 7 and the vote text from
 * column 6. It then sends upward focus from the first five cells to the tab bar.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class MovieGridCursorAdapter extends CursorAdapter {
    /**
     * Replaced in the constructor by the shorter screen side in pixels, which newView uses outside
     * TV mode.
     */
    public int posterWidth=120;

    static final class GridViewHolder {
        final ImageView poster;
        final TextView voteText;
        View root;

        GridViewHolder(View popularMoviesLayout) {
            root = popularMoviesLayout;
            poster = (ImageView) popularMoviesLayout.findViewById(R.id.grid_item_poster);
            voteText = (TextView) popularMoviesLayout.findViewById(R.id.vote_text);
        }
    }

    public MovieGridCursorAdapter(Context context) {
        // Flags of 0 register no content observer, so the adapter shows only what the supplied
        // cursor holds.
        super(context, null, 0);
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Use the shorter side of the screen
        posterWidth = metrics.widthPixels;
        if(metrics.widthPixels > metrics.heightPixels) {
            posterWidth = metrics.heightPixels;
        }
    }

    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.chandaya_list_item_movie, parent, false);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        // This static flag is read when each cell is created, not at each bind.
        if (Chandaya_HomeActivity.isTvMode) {
            params.width = (int) AppHelper.getGridItemWidthLarge(context);
            // TV cells are one and a half times as tall as wide: a width of 300 px gives a height
            // of 450.
            params.height = (int)(((int) AppHelper.getGridItemWidthLarge(context))*1.5);
        } else {
            // Integer division comes first: a posterWidth of 1081 gives 540, times 1.5 is 810.0,
            // rounded to 810. The width keeps the layout's own value.
            params.height = (int)(Math.round((posterWidth / 2)*1.5));
        }
        inflate.setLayoutParams(params);
        // The holder is kept in the view's tag so bindView skips the view lookups.
        inflate.setTag(new GridViewHolder(inflate));
        return inflate;
    }

    public final void bindView(final View view, Context context, final Cursor movieList) {
        final GridViewHolder holder = (GridViewHolder) view.getTag();
        // Any exception while reading the columns or starting the load is ignored. The recycled
        // cell then keeps the poster and text it showed before.
        try {
            RequestCreator request = Picasso.get().load(movieList.getString(7));
            request.noFade();
            request.placeholder(R.drawable.chandaya_default_movie).error(R.drawable.chandaya_default_movie).into(holder.poster, null);
            holder.voteText.setText(movieList.getString(6));
        } catch (Exception e) {}
        // The cursor moves on to bind other cells, so the cell's position is kept from this bind.
        final int position = movieList.getPosition();
        // The listener is replaced on every bind so it captures this row's position.
        holder.root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The first five items send focus up to the tab bar
                if(position < 5){
                    holder.root.setNextFocusUpId(R.id.tabLayout);
                }
            }
        });
    }
}
