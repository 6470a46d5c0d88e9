/*
 * Maps the chosen subtitle size radio button to a text size on the activity, sets the shared
 * style's font scale, and restyles.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.widget.RadioGroup;

import com.bridevex.hdmoviez2019.R;

final class SubtitleSizeListener
        implements RadioGroup.OnCheckedChangeListener {

    final Chandaya_VideoPlayerActivity videoPlayer;

    SubtitleSizeListener(Chandaya_VideoPlayerActivity playerActivity) {
        videoPlayer = playerActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rdb_tiny:
            // An unknown id falls back to the same 20 as the tiny button.
            default:
                videoPlayer.subtitleTextSize = 20;
                break;

            case R.id.rbn_medium:
                videoPlayer.subtitleTextSize = 30;
                break;
            case R.id.rbn_large:
                videoPlayer.subtitleTextSize = 50;
                break;
            case R.id.rbn_huge:
                videoPlayer.subtitleTextSize = 70;
                break;
        }
        // The scale is 1.2 for every choice; only subtitleTextSize differs, and styleSubtitles
        // runs after both values are set.
        Chandaya_VideoPlayerActivity.textTrackStyle.setFontScale(1.2f);
        videoPlayer.styleSubtitles();
    }

}
