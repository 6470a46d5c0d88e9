/*
 * Finishes a SubtitleAdapter pick on the main thread, posted by SubtitleClickListener 500 ms after
 * the tap. It writes the choice into static fields of SubtitleAdapter, LanguageAdapter and the
 * player activity, updates the subtitle button and checkbox, and starts loading entry.path. It
 * then stores the choice in prefsEditor and gives focus back to the player view.
 */
package com.bridevex.hdmoviez2019.adapter;

import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;

import java.util.ArrayList;

/**
 * Applies a SubtitleAdapter selection: it sets the shared selection fields, loads entry.path and
 * saves the choice to preferences.
 */
final class DelayedSubtitleSelect implements Runnable {
    /**
     * Holds the tapped entry, its group and the adapter, all captured when the row was bound.
     */
    final SubtitleClickListener listener;
    DelayedSubtitleSelect(SubtitleClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public final void run() {
        SubtitleAdapter.selectedLanguageType = listener.entry.title;
        SubtitleAdapter.subtitleList = new ArrayList<>();
        Chandaya_VideoPlayerActivity.playerView.setFocusable(true);
        Chandaya_VideoPlayerActivity.playerView.setFocusableInTouchMode(true);
        Chandaya_VideoPlayerActivity.progressDialog.setMessage("Loading Subtitle ...");
        Chandaya_VideoPlayerActivity.progressDialog.show();
        // Rows rebind in a later layout pass after run() returns, so SubtitleAdapter's highlight
        // already sees the subtitleFileName set below. languageRating is not changed here, so the
        // rating test still uses the last LanguageAdapter pick.
        listener.adapter.notifyDataSetChanged();
        if (!Chandaya_VideoPlayerActivity.isMovie) {
            Chandaya_VideoPlayerActivity.displayTitle = Chandaya_VideoPlayerActivity.videoTitle + " ::: " + Chandaya_VideoPlayerActivity.movieName;
        }
        LanguageAdapter.subtitleFileName = listener.entry.path;
        SubtitleAdapter.selectedRating = listener.entry.rating;
        // Example: a group titled "English" gives "En" on the subtitles button, and a title
        // shorter than two characters throws here.
        Chandaya_VideoPlayerActivity.titlePrefix = listener.group.getTitle().substring(0, 2);
        Chandaya_VideoPlayerActivity.subtitlesButton.setText(Chandaya_VideoPlayerActivity.titlePrefix);
        Chandaya_VideoPlayerActivity.subtitleCheckBox.setChecked(true);
        // Unlike the LanguageAdapter path, entry.path is passed to loadVideo as it is, and nothing is
        // written to the subtitleoffline table.
        Chandaya_VideoPlayerActivity.loadVideo(listener.entry.path);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("alias", listener.entry.alias);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("filename", listener.entry.path);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("languagetype", listener.entry.title);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("languagerating", listener.entry.rating);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("title", listener.group.getTitle());
        Chandaya_VideoPlayerActivity.prefsEditor.putString("displaysub", "yes");
        Chandaya_VideoPlayerActivity.prefsEditor.commit();
        Chandaya_VideoPlayerActivity.playerView.requestFocus();
    }
}
