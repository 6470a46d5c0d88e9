package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;

import com.bridevex.hdmoviez2019.adapter.LanguageAdapter;

final class SubtitlesButtonListener implements View.OnClickListener {
    final Chandaya_VideoPlayerActivity activity;

    SubtitlesButtonListener(Chandaya_VideoPlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        // 393216 is FOCUS_BLOCK_DESCENDANTS, keeping focus off every child of the player view
        // before showSubtitleList runs.
        Chandaya_VideoPlayerActivity.playerView.setDescendantFocusability(393216);
        Chandaya_VideoPlayerActivity playerActivity = this.activity;
        LanguageAdapter languageAdapter = Chandaya_VideoPlayerActivity.languageAdapter;
        playerActivity.showSubtitleList();
    }
}
