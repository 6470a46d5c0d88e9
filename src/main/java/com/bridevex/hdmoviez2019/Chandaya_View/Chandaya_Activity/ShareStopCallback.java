/*
 * Dialog button callback that hands each click to the player activity's stopShareServers(),
 * ignoring which button was pressed and the dialog passed in.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ShareStopCallback implements MaterialDialog.SingleButtonCallback
{
    final Chandaya_VideoPlayerActivity activity;

    ShareStopCallback(Chandaya_VideoPlayerActivity playerActivity) {
        activity = playerActivity;
    }

    /**
     * Stops the share servers each time the dialog invokes this callback.
     */
    @Override
    public final void onClick(MaterialDialog materialdialog, DialogAction which) {
        activity.stopShareServers();
    }
}
