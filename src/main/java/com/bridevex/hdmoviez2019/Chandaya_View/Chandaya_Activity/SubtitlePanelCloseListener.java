/*
 * Click handler that hides the subtitle slide panel and lets playerView's children take focus
 * again. If subtitleSaved is true and the duration text differs from lastDuration, the current
 * subtitle file is run through convertSubtitles. The result is written back to that file and to
 * subtitleContent before loadSubtitleAndPlay is called.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;
import android.view.ViewGroup;

final class SubtitlePanelCloseListener implements View.OnClickListener {
    final Chandaya_VideoPlayerActivity activity;

    SubtitlePanelCloseListener(Chandaya_VideoPlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        Chandaya_VideoPlayerActivity.slidePanel.hideNow();
        Chandaya_VideoPlayerActivity.playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // lastDuration is updated inside the block, so a second close with the same duration text
        // skips the conversion.
        if (Chandaya_VideoPlayerActivity.subtitleSaved && !Chandaya_VideoPlayerActivity.durationText.getText().toString().equals(Chandaya_VideoPlayerActivity.lastDuration)) {
            Chandaya_VideoPlayerActivity.player.a(false);
            Chandaya_VideoPlayerActivity.progressBar.setVisibility(View.VISIBLE);
            Chandaya_VideoPlayerActivity.lastDuration = Chandaya_VideoPlayerActivity.durationText.getText().toString();
            String converted = Chandaya_VideoPlayerActivity.convertSubtitles(Chandaya_VideoPlayerActivity.readSubtitleFile(Chandaya_VideoPlayerActivity.subtitleFileName));
            Chandaya_VideoPlayerActivity.saveSubtitleFile(Chandaya_VideoPlayerActivity.subtitleFileName, converted);
            Chandaya_VideoPlayerActivity.subtitleContent = converted;
            Chandaya_VideoPlayerActivity.loadSubtitleAndPlay();
            // Hidden in the same click, right after loadSubtitleAndPlay returns.
            Chandaya_VideoPlayerActivity.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
