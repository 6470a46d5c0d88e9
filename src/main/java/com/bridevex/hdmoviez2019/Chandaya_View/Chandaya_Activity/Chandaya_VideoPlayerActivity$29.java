package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.DialogInterface;

/**
 * Dismissing the dialog this listens to triggers nothing.
 */
final class Chandaya_VideoPlayerActivity$29 implements DialogInterface.OnDismissListener {
    final Chandaya_VideoPlayerActivity activity;

    Chandaya_VideoPlayerActivity$29(Chandaya_VideoPlayerActivity chandaya_VideoPlayerActivity) {
        this.activity = chandaya_VideoPlayerActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
