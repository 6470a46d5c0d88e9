/*
 * Handles a failed Volley request by showing the online subtitle fragment's empty message and
 * hiding its loading view; the error is not inspected, so every failure looks the same as a search
 * with no results.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OnlineSubtitleFragment;

final class SubtitleLoginErrorListener implements Response.ErrorListener {
    final Chandaya_VideoPlayerActivity activity;


    SubtitleLoginErrorListener(Chandaya_VideoPlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        OnlineSubtitleFragment.emptyText.setVisibility(View.VISIBLE);
        OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);


    }
}
