/*
 * Callback that delivers one MovieDetails together with its list of MovieItem entries, plus a
 * separate finished signal.
 */
package com.bridevex.hdmoviez2019.callback;

import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.model.MovieItem;

import java.util.ArrayList;

public interface ItemsCallback {
    void onFinished();

    void onItemsLoaded(MovieDetails tvshowDesc, ArrayList<MovieItem> items);
}
