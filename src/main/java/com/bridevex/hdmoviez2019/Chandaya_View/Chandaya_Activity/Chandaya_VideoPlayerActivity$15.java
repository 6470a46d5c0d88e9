package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Search failure handler. It changes no state and shows nothing.
 */
final class Chandaya_VideoPlayerActivity$15 implements Response.ErrorListener{final Chandaya_VideoPlayerActivity activity;

    Chandaya_VideoPlayerActivity$15(Chandaya_VideoPlayerActivity Chandaya_VideoPlayerActivity)
    {
        activity = Chandaya_VideoPlayerActivity;

    }



        @Override
        public final void onErrorResponse(VolleyError volleyerror) {


        }
}
