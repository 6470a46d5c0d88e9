/*
 * Stores the player activity and does nothing when a dialog is dismissed; this class never reads
 * the stored activity.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.DialogInterface;

/**
 * Dismissing the dialog this listens to triggers nothing.
 */
final class IgnoredDismissListener implements DialogInterface.OnDismissListener {
    final Chandaya_VideoPlayerActivity activity;

    IgnoredDismissListener(Chandaya_VideoPlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
