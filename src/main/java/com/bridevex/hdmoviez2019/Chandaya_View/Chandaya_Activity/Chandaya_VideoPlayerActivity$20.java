package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.bridevex.hdmoviez2019.R;

final class Chandaya_VideoPlayerActivity$20
        implements android.widget.RadioGroup.OnCheckedChangeListener {

    final Chandaya_VideoPlayerActivity videoPlayer;

    Chandaya_VideoPlayerActivity$20(Chandaya_VideoPlayerActivity Chandaya_VideoPlayerActivity) {
        videoPlayer = Chandaya_VideoPlayerActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Unlisted ids, including rbn_blesd, load fonts/BLESD.otf from assets. Each such change
        // creates a new Typeface.
        switch (i) {
            case R.id.rdb_normal:
                videoPlayer.subtitleTypeface = Typeface.DEFAULT;
                break;
            case R.id.rbn_blesd:
            default:
                videoPlayer.subtitleTypeface = Typeface.createFromAsset(videoPlayer.getAssets(), "fonts/BLESD.otf");
                break;
            case R.id.rdb_bold:
                videoPlayer.subtitleTypeface = Typeface.DEFAULT_BOLD;
                break;
        }
        // Applies the chosen typeface to the subtitles.
        videoPlayer.styleSubtitles();
    }

}
