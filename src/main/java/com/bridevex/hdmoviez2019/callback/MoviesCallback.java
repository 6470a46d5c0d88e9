/*
 * Callback that receives two MovieDetails lists in one call, plus a separate completion signal.
 */
package com.bridevex.hdmoviez2019.callback;

import com.bridevex.hdmoviez2019.model.MovieDetails;

import java.util.ArrayList;

public interface MoviesCallback {
    void onDone();

    void onMoviesUpdated(ArrayList<MovieDetails> moviesList, ArrayList<MovieDetails> newList);
}
