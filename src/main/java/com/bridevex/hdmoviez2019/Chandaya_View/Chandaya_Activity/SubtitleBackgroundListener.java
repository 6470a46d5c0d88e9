/*
 * Applies the subtitle background checkbox: the chosen color is stored on the activity and set on
 * the shared static text track style, then the activity restyles its subtitles.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.graphics.Color;
import android.widget.CompoundButton;

final class SubtitleBackgroundListener
        implements CompoundButton.OnCheckedChangeListener {

    final Chandaya_VideoPlayerActivity videoPlayer;

    SubtitleBackgroundListener(Chandaya_VideoPlayerActivity playerActivity) {
        videoPlayer = playerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // 0xff000000 is opaque black in ARGB; the unchecked branch uses 0 and "#00000000",
            // which are both fully transparent.
            videoPlayer.subtitleBackColor = 0xff000000;
            Chandaya_VideoPlayerActivity.textTrackStyle.setBackgroundColor(videoPlayer.subtitleBackColor);
        } else {
            videoPlayer.subtitleBackColor = 0;
            Chandaya_VideoPlayerActivity.textTrackStyle.setBackgroundColor(Color.parseColor("#00000000"));
        }
        videoPlayer.styleSubtitles();
    }

}
