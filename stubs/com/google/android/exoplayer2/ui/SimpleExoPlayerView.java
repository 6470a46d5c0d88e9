// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// SimpleExoPlayerView: a frame with the subtitle view at the bottom, which shows the player's cues, and the library's
// plain controller (play and pause, the position, a time bar that seeks, the duration), made in code: a() =
// showController, a tap on the video shows or hides it, and it hides again a few seconds after it was shown. Its
// views carry the library's id names as tags (exo_play, exo_pause, exo_position, exo_progress, exo_duration).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ag;

import java.util.Locale;

public class SimpleExoPlayerView extends FrameLayout {

    /** The library's controller hides this long after it was last shown or used. */
    private static final int SHOW_TIMEOUT_MS = 5000;

    private final SubtitleView subtitleView;
    private final LinearLayout controller;
    private final Button play;
    private final Button pause;
    private final TextView position;
    private final SeekBar timeBar;
    private final TextView duration;
    private ag player;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(GONE);
            removeCallbacks(update);
        }
    };
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            long now = player.u();
            long length = player.getDuration();
            position.setText(time(now));
            duration.setText(time(length == ag.TIME_UNSET ? 0 : length));
            timeBar.setMax((int) Math.max(0, length));
            timeBar.setProgress((int) now);
            play.setVisibility(player.getPlayWhenReady() ? GONE : VISIBLE);
            pause.setVisibility(player.getPlayWhenReady() ? VISIBLE : GONE);
            postDelayed(this, 200);
        }
    };

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        bottom.bottomMargin = getResources().getDisplayMetrics().heightPixels / 12;
        addView(subtitleView, bottom);

        controller = new LinearLayout(context);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        controller.setBackgroundColor(0xCC000000);
        controller.setVisibility(GONE);
        play = button(context, "Play", "exo_play", true);
        pause = button(context, "Pause", "exo_pause", false);
        position = text(context, "exo_position");
        timeBar = new SeekBar(context);
        timeBar.setTag("exo_progress");
        controller.addView(timeBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        duration = text(context, "exo_duration");
        timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    player.a((long) progress);
                    a();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Button button(Context context, String label, String id, final boolean playWhenReady) {
        Button button = new Button(context);
        button.setText(label);
        button.setTag(id);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.a(playWhenReady);
                a();
            }
        });
        controller.addView(button);
        return button;
    }

    private TextView text(Context context, String id) {
        TextView text = new TextView(context);
        text.setTag(id);
        text.setTextColor(Color.WHITE);
        text.setPadding(12, 0, 12, 0);
        controller.addView(text);
        return text;
    }

    private static String time(long ms) {
        long seconds = ms / 1000;
        return seconds >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setPlayer(ag player) {
        this.player = player;
        player.setTextOutput(subtitleView);
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    /** showController */
    public void a() {
        setVisibility(VISIBLE);
        if (player == null) {
            return;
        }
        controller.setVisibility(VISIBLE);
        removeCallbacks(update);
        post(update);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIMEOUT_MS);
    }

    /** A tap on the video shows the controller, or hides it when shown. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (controller.getVisibility() == VISIBLE) {
            hide.run();
        } else {
            a();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
