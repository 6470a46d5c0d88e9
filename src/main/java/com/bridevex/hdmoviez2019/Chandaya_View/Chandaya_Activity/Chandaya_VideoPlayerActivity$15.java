package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.b.a.o;
import com.b.a.t;

/**
 * Search failure handler. It changes no state and shows nothing.
 */
final class Chandaya_VideoPlayerActivity$15 implements o.a_2{final Chandaya_VideoPlayerActivity activity;

    Chandaya_VideoPlayerActivity$15(Chandaya_VideoPlayerActivity Chandaya_VideoPlayerActivity)
    {
        activity = Chandaya_VideoPlayerActivity;

    }



        @Override
        public final void a( t volleyerror) {


        }
}
