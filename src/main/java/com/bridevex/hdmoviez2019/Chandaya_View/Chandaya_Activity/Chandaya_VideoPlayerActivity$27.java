package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast delivered to this receiver is ignored; onReceive has no effect.
 */
final class Chandaya_VideoPlayerActivity$27
extends BroadcastReceiver {
    final Chandaya_VideoPlayerActivity activity;

    Chandaya_VideoPlayerActivity$27(Chandaya_VideoPlayerActivity chandaya_VideoPlayerActivity) {
        this.activity = chandaya_VideoPlayerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
