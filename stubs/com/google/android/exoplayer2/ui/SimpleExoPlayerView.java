// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// SimpleExoPlayerView: a frame with the subtitle view, which shows the player's cues; a() = showController.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ag;

public class SimpleExoPlayerView extends FrameLayout {

    private final SubtitleView subtitleView;
    private ag player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPlayer(ag player) {
        this.player = player;
        player.setTextOutput(subtitleView);
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void a() {
        setVisibility(VISIBLE);
    }
}
