/*
 * Radio-group listener that stores the chosen subtitle typeface on the player activity and then
 * restyles the subtitles with it. The normal and bold choices reuse the platform's shared default
 * typefaces, while the other choices read a font file from the app's assets.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.bridevex.hdmoviez2019.R;

final class SubtitleFontListener
        implements RadioGroup.OnCheckedChangeListener {

    final Chandaya_VideoPlayerActivity videoPlayer;

    SubtitleFontListener(Chandaya_VideoPlayerActivity playerActivity) {
        videoPlayer = playerActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unlisted ids, including rbn_blesd, load fonts/BLESD.otf from assets. Each such change
        // creates a new Typeface.
        switch (checkedId) {
            case R.id.rdb_normal:
                videoPlayer.subtitleTypeface = Typeface.DEFAULT;
                break;
            case R.id.rbn_blesd:
            default:
                videoPlayer.subtitleTypeface = Typeface.createFromAsset(videoPlayer.getAssets(), "fonts/BLESD.otf");
                break;
            // Case order does not matter because every case ends in break, so this bold case,
            // placed after default, still matches only rdb_bold.
            case R.id.rdb_bold:
                videoPlayer.subtitleTypeface = Typeface.DEFAULT_BOLD;
                break;
        }
        // Applies the chosen typeface to the subtitles.
        videoPlayer.styleSubtitles();
    }

}
