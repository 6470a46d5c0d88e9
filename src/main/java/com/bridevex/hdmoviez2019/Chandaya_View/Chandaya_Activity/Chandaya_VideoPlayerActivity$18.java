package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.graphics.Color;
import android.widget.CompoundButton;

final class Chandaya_VideoPlayerActivity$18
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    final Chandaya_VideoPlayerActivity videoPlayer;

    Chandaya_VideoPlayerActivity$18(Chandaya_VideoPlayerActivity Chandaya_VideoPlayerActivity) {
        videoPlayer = Chandaya_VideoPlayerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Checked gives opaque black (alpha ff). Unchecked gives 0, which is fully transparent,
        // the same as "#00000000".
        if (flag) {
            videoPlayer.subtitleBackColor = 0xff000000;
            Chandaya_VideoPlayerActivity.textTrackStyle.setBackgroundColor(videoPlayer.subtitleBackColor);
        } else {
            videoPlayer.subtitleBackColor = 0;
            Chandaya_VideoPlayerActivity.textTrackStyle.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // Both branches restyle, so the stored color reaches the subtitles.
        videoPlayer.styleSubtitles();
    }

}
