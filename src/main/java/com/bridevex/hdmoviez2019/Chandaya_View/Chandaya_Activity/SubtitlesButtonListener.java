/*
 * Handles taps on the subtitles button. It stops the player view's children from taking focus,
 * then asks the owning activity to show its subtitle list.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;
import android.view.ViewGroup;

final class SubtitlesButtonListener implements View.OnClickListener {
    /**
     * The activity whose showSubtitleList runs on each tap.
     */
    final Chandaya_VideoPlayerActivity activity;

    SubtitlesButtonListener(Chandaya_VideoPlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        // Keeps focus off every child of the player view before showSubtitleList runs.
        Chandaya_VideoPlayerActivity.playerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.activity.showSubtitleList();
    }
}
