/*
 * Handles the subtitle on/off switch. It saves the choice under "displaysub", may refresh the
 * offline and external subtitle lists, shows or hides the player's subtitle view and relabels the
 * button. When casting, it sends the video again; in every case it hands focus back to the player.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OfflineSubtitleFragment;

final class SubtitleToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Chandaya_VideoPlayerActivity videoPlayer;

    SubtitleToggleListener(Chandaya_VideoPlayerActivity playerActivity) {
        videoPlayer = playerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only reacts once the current alias has been recorded
        if (videoPlayer.savedAlias.equals(Chandaya_VideoPlayerActivity.movieAlias)) {
            if (checked) {
                Chandaya_VideoPlayerActivity.prefsEditor.putString("displaysub", "yes");
                Chandaya_VideoPlayerActivity.prefsEditor.commit();
                // The lists are refreshed only while subtitleFound is false, and both branches
                // then reset it to false, so every later toggle that gets acted on refreshes them
                // again.
                if (!videoPlayer.subtitleFound) {
                    OfflineSubtitleFragment.refreshList();
                    Chandaya_VideoPlayerActivity.setupExternalList();
                }
                Chandaya_VideoPlayerActivity.playerView.getSubtitleView().setVisibility(View.VISIBLE);
                Chandaya_VideoPlayerActivity.subtitlesButton.setText(Chandaya_VideoPlayerActivity.titlePrefix);
                videoPlayer.subtitleFound = Boolean.FALSE;
            } else {
                Chandaya_VideoPlayerActivity.prefsEditor.putString("displaysub", "none");
                Chandaya_VideoPlayerActivity.prefsEditor.commit();
                if (!videoPlayer.subtitleFound) {
                    OfflineSubtitleFragment.refreshList();
                    Chandaya_VideoPlayerActivity.setupExternalList();
                }
                // INVISIBLE hides the subtitles but keeps the view's layout space.
                Chandaya_VideoPlayerActivity.playerView.getSubtitleView().setVisibility(View.INVISIBLE);
                Chandaya_VideoPlayerActivity.subtitlesButton.setText("CC");
                videoPlayer.subtitleFound = Boolean.FALSE;
            }
            // The video is sent to the cast session again from castProgress.
            if (Chandaya_VideoPlayerActivity.castConnected) {
                Chandaya_VideoPlayerActivity.castVideo(Chandaya_VideoPlayerActivity.castProgress);
            }
            // Focus returns to the player and the slide panel closes in both branches.
            Chandaya_VideoPlayerActivity.playerView.requestFocus();
            Chandaya_VideoPlayerActivity.slidePanel.hideNow();
            Chandaya_VideoPlayerActivity.playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            Chandaya_VideoPlayerActivity.playerView.setFocusable(true);
            Chandaya_VideoPlayerActivity.playerView.setFocusableInTouchMode(true);
            return;
        } else {
            // When the alias has changed, this toggle only records it and nothing else happens, so
            // the next change is acted on; for example, savedAlias "a" with movieAlias "b" becomes
            // "b" here.
            videoPlayer.savedAlias = Chandaya_VideoPlayerActivity.movieAlias;
        }
    }

}
