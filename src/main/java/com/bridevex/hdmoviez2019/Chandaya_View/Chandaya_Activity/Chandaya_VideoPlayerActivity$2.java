package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.afollestad.materialdialogs.f_2;

final class Chandaya_VideoPlayerActivity$2 implements f_2.i
{
    final Chandaya_VideoPlayerActivity activity;

    Chandaya_VideoPlayerActivity$2(Chandaya_VideoPlayerActivity Chandaya_VideoPlayerActivity) {
        activity = Chandaya_VideoPlayerActivity;
    }

    /**
     * Stops the share servers each time the dialog invokes this callback.
     */
    @Override
    public final void a(f_2 materialdialog) {
        activity.stopShareServers();
    }
}
