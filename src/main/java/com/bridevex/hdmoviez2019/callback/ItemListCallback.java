/*
 * Callback that reports a loaded list of MovieDetails and, separately, that loading is done.
 */
package com.bridevex.hdmoviez2019.callback;

import com.bridevex.hdmoviez2019.model.MovieDetails;

import java.util.ArrayList;

public interface ItemListCallback {
    void onDone();

    void onItemsLoaded(ArrayList<MovieDetails> movieDetails);
}
