/*
 * Volley error callback for the subtitle search queued after login. Because it does nothing, the
 * loading and empty views keep whatever state was last set on them.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Search failure handler. It changes no state and shows nothing.
 */
final class SubtitleSearchErrorListener implements Response.ErrorListener{final Chandaya_VideoPlayerActivity activity;

    SubtitleSearchErrorListener(Chandaya_VideoPlayerActivity playerActivity)
    {
        activity = playerActivity;

    }



        @Override
        public final void onErrorResponse(VolleyError error) {


        }
}
