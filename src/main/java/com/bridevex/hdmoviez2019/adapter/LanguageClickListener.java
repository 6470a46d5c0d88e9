/*
 * Applies a tap on a LanguageAdapter row. It updates the player's title, subtitle button and
 * checkbox, records the pick in LanguageAdapter and SubtitleAdapter static fields, and starts
 * loading the item's downloadLink. It then saves the item as a row in the subtitleoffline table
 * and stores the pick in prefsEditor. The derived file name is computed before the insert and the
 * preference writes because both of them use it.
 */
package com.bridevex.hdmoviez2019.adapter;

import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OfflineSubtitleFragment;
import com.bridevex.hdmoviez2019.model.OnlineSubtitleItem;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

final class LanguageClickListener implements MenuClickListener {
    final ExpandableGroup group;
    final OnlineSubtitleItem subtitleItem;
    final String groupTitle;
    final LanguageAdapter adapter;
    LanguageClickListener(LanguageAdapter adapter, ExpandableGroup group, OnlineSubtitleItem subtitleItem, String groupTitle) {
        this.adapter = adapter;
        this.group = group;
        this.subtitleItem = subtitleItem;
        this.groupTitle = groupTitle;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // String.valueOf turns null into the text "null". Example: "Director's cut" becomes
        // "Director''s cut".
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public final void onProgress(int position) {
        Chandaya_VideoPlayerActivity.slidePanel.hideNow();
        Chandaya_VideoPlayerActivity.progressDialog.setMessage("Loading Subtitle ...");
        Chandaya_VideoPlayerActivity.progressDialog.show();
        if (!Chandaya_VideoPlayerActivity.isMovie) {
            Chandaya_VideoPlayerActivity.displayTitle = Chandaya_VideoPlayerActivity.videoTitle + " ::: " + Chandaya_VideoPlayerActivity.movieName;
        }
        // substring(0, 2) throws if group.getTitle() has fewer than two characters.
        Chandaya_VideoPlayerActivity.titlePrefix = group.getTitle().substring(0, 2);
        Chandaya_VideoPlayerActivity.subtitlesButton.setText(Chandaya_VideoPlayerActivity.titlePrefix);
        Chandaya_VideoPlayerActivity.subtitleCheckBox.setChecked(true);
        // Rows rebind in a later layout pass, after this method has set selectedIndex and
        // selectedLanguageType below, so the highlight reflects this pick.
        adapter.notifyDataSetChanged();
        Chandaya_VideoPlayerActivity.slidePanel.hideNow();
        Chandaya_VideoPlayerActivity.playerView.setFocusable(true);
        Chandaya_VideoPlayerActivity.playerView.setFocusableInTouchMode(true);
        adapter.notifyDataSetChanged();
        // position is the flat adapter position from the holder, and LanguageAdapter compares it
        // with flatPosition when binding.
        LanguageAdapter.selectedIndex = position;
        SubtitleAdapter.selectedLanguageType = subtitleItem.title;
        // The link itself is loaded here, while the stored file name and the preferences use the
        // derived name set below.
        Chandaya_VideoPlayerActivity.loadVideo(subtitleItem.downloadLink);
        // Local file name: the source name stripped of punctuation
        LanguageAdapter.subtitleFileName = subtitleItem.downloadLink.replaceAll("[-\\\\[\\\\]^/,'*:.!><~@#$%+=?|\\\"\\\\\\\\()]+", "") + ".srt";
        LanguageAdapter.languageRating = subtitleItem.rating;
        // Column order after the leading null: group title, item title, rating, download link,
        // alias, derived file name, file id. Every value passes through escapeSql first.
        Chandaya_VideoPlayerActivity.database.execute(
                "INSERT INTO subtitleoffline VALUES(null,'" + escapeSql(groupTitle) + "','" + escapeSql(subtitleItem.title) +
                        "','" + escapeSql(subtitleItem.rating) + "','" + escapeSql(subtitleItem.downloadLink) + "','" + escapeSql(subtitleItem.alias) + "','" + escapeSql(LanguageAdapter.subtitleFileName) + "','" + escapeSql(subtitleItem.fileId) + "')"
        );
        // Called after the insert statement has been executed.
        OfflineSubtitleFragment.loadSubtitles();
        Chandaya_VideoPlayerActivity.prefsEditor.putString("alias", subtitleItem.alias);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("filename", LanguageAdapter.subtitleFileName);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("languagetype", subtitleItem.title);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("languagerating", subtitleItem.rating);
        Chandaya_VideoPlayerActivity.prefsEditor.putString("title", group.getTitle());
        Chandaya_VideoPlayerActivity.prefsEditor.putString("displaysub", "yes");
        Chandaya_VideoPlayerActivity.prefsEditor.commit();
        Chandaya_VideoPlayerActivity.playerView.requestFocus();
    }
}
