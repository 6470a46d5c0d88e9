package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class Chandaya_VideoPlayerActivity$2 implements MaterialDialog.SingleButtonCallback
{
    final Chandaya_VideoPlayerActivity activity;

    Chandaya_VideoPlayerActivity$2(Chandaya_VideoPlayerActivity Chandaya_VideoPlayerActivity) {
        activity = Chandaya_VideoPlayerActivity;
    }

    /**
     * Stops the share servers each time the dialog invokes this callback.
     */
    @Override
    public final void onClick(MaterialDialog materialdialog, DialogAction which) {
        activity.stopShareServers();
    }
}
