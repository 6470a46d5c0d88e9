/*
 * Broadcast receiver tied to a player activity whose onReceive is empty, so every intent delivered
 * to it is dropped.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IgnoredBroadcastReceiver
extends BroadcastReceiver {
    final Chandaya_VideoPlayerActivity activity;

    IgnoredBroadcastReceiver(Chandaya_VideoPlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
