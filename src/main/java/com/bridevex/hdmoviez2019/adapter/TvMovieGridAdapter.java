package com.bridevex.hdmoviez2019.adapter;

import android.content.Context;

import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.AppHelper;

import java.util.List;

/**
 * Poster grid of a category on a TV: large posters, five across.
 */
public final class TvMovieGridAdapter extends MovieGridAdapter {

    public TvMovieGridAdapter(Context context, List<MovieDetails> list) {
        super(context, list);
    }

    @Override
    int posterWidth() {
        return (int) AppHelper.getGridItemWidthLarge(context);
    }
}
