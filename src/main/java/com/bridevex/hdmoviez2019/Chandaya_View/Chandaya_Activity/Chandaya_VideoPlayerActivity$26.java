package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;

final class Chandaya_VideoPlayerActivity$26 implements View.OnClickListener {
    final Chandaya_VideoPlayerActivity activity;

    Chandaya_VideoPlayerActivity$26(Chandaya_VideoPlayerActivity chandaya_VideoPlayerActivity) {
        this.activity = chandaya_VideoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        Chandaya_VideoPlayerActivity.slidePanel.b();
        // 262144 is FOCUS_AFTER_DESCENDANTS, so children of the player view can take focus again.
        Chandaya_VideoPlayerActivity.playerView.setDescendantFocusability(262144);
        // Conversion runs only after a save and only when the duration text differs from the last
        // converted one, so repeated clicks with the same text do nothing.
        if (Chandaya_VideoPlayerActivity.subtitleSaved && !Chandaya_VideoPlayerActivity.durationText.getText().toString().equals(Chandaya_VideoPlayerActivity.lastDuration)) {
            Chandaya_VideoPlayerActivity.player.a(false);
            Chandaya_VideoPlayerActivity.progressBar.setVisibility(0);
            // Recorded before converting, so a conversion that throws is not retried for the same
            // text.
            Chandaya_VideoPlayerActivity.lastDuration = Chandaya_VideoPlayerActivity.durationText.getText().toString();
            String converted = Chandaya_VideoPlayerActivity.convertSubtitles(Chandaya_VideoPlayerActivity.readSubtitleFile(Chandaya_VideoPlayerActivity.subtitleFileName));
            Chandaya_VideoPlayerActivity.saveSubtitleFile(Chandaya_VideoPlayerActivity.subtitleFileName, converted);
            Chandaya_VideoPlayerActivity.subtitleContent = converted;
            Chandaya_VideoPlayerActivity.loadSubtitleAndPlay();
            Chandaya_VideoPlayerActivity.progressBar.setVisibility(4);
        }
    }
}
