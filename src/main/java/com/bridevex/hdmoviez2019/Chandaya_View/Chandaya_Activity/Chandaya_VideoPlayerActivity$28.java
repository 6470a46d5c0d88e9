package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;

import com.bridevex.hdmoviez2019.adapter.LanguageAdapter;

final class Chandaya_VideoPlayerActivity$28 implements View.OnClickListener {
    final Chandaya_VideoPlayerActivity activity;

    Chandaya_VideoPlayerActivity$28(Chandaya_VideoPlayerActivity chandaya_VideoPlayerActivity) {
        this.activity = chandaya_VideoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        // 393216 is FOCUS_BLOCK_DESCENDANTS, keeping focus off every child of the player view
        // before showSubtitleList runs.
        Chandaya_VideoPlayerActivity.playerView.setDescendantFocusability(393216);
        Chandaya_VideoPlayerActivity chandaya_VideoPlayerActivity = this.activity;
        LanguageAdapter languageAdapter = Chandaya_VideoPlayerActivity.languageAdapter;
        chandaya_VideoPlayerActivity.showSubtitleList();
    }
}
