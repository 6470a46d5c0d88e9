/*
 * Click handler that accepts SRT subtitle text pasted into subtitleDetailEdit. If at least one cue
 * matches, it adds a row to the subtitleoffline table and writes the text to two files. It then
 * switches the panel from the paste area back to the first tab, saves the choice in preferences
 * and reloads the video with the new file. Otherwise it shows only a Wrong format toast.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;
import android.widget.Toast;

import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OfflineSubtitleFragment;
import com.bridevex.hdmoviez2019.adapter.LanguageAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PastedSubtitleListener implements View.OnClickListener {
    final Chandaya_VideoPlayerActivity activity;
    /**
     * Always 0, so a successful paste selects the first tab.
     */
    final int index;

    PastedSubtitleListener(Chandaya_VideoPlayerActivity playerActivity) {
        this.activity = playerActivity;
        this.index = 0;
    }

    @Override
    public void onClick(View view) {
        // Removing \r turns CRLF line ends into LF, which the pattern needs, because it allows
        // only \n between the index, the time range and the text.
        String content = Chandaya_VideoPlayerActivity.subtitleDetailEdit.getText().toString().replaceAll("(\\r)", "").trim();
        // The pasted text must contain at least one SRT cue: index, time range and text
        Matcher matcher = Pattern.compile("(\\d+)\\n([\\d:,]+)\\s+-{2}\\>\\s+([\\d:,]+)\\n([\\s\\S]*?(?=\\n{2}|$))").matcher(content);
        // find() needs just one matching cue anywhere in the text; the whole pasted text is then
        // stored unchanged.
        if (matcher.find()) {
            String createdAt = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
            // One millisecond timestamp names the file and fills the last column, e.g. timestamp
            // 123 gives file 123.srt and last value '123'.
            long timestamp = System.currentTimeMillis();
            String fileName = String.valueOf(timestamp) + ".srt";
            // Single quotes in movieAlias are doubled so the alias stays inside its SQL string
            // literal; 'Mine' and '0' match the title and rating put into preferences below.
            Chandaya_VideoPlayerActivity.database.execute("INSERT INTO subtitleoffline VALUES(null,'Mine','" + createdAt + "','0',null,'" + String.valueOf(Chandaya_VideoPlayerActivity.movieAlias).replace("'", "''") + "','" + String.valueOf(timestamp) + ".srt','" + String.valueOf(timestamp) + "')");
            // The text is written under the current subtitleFileName and under the new timestamped
            // name; only the latter is passed to loadVideo.
            Chandaya_VideoPlayerActivity.saveSubtitleFile(Chandaya_VideoPlayerActivity.subtitleFileName, content);
            Chandaya_VideoPlayerActivity.saveSubtitleFile(fileName, content);
            Chandaya_VideoPlayerActivity.externalTabContainer.setVisibility(View.GONE);
            Chandaya_VideoPlayerActivity.slideView.setVisibility(View.VISIBLE);
            Chandaya_VideoPlayerActivity.tabLayout.getTabAt(this.index).select();
            LanguageAdapter.subtitleFileName = fileName;
            LanguageAdapter.languageRating = "0";
            Chandaya_VideoPlayerActivity.prefsEditor.putString("alias", Chandaya_VideoPlayerActivity.movieAlias);
            Chandaya_VideoPlayerActivity.prefsEditor.putString("filename", fileName);
            Chandaya_VideoPlayerActivity.prefsEditor.putString("languagetype", createdAt);
            Chandaya_VideoPlayerActivity.prefsEditor.putString("languagerating", "0");
            Chandaya_VideoPlayerActivity.prefsEditor.putString("title", "Mine");
            // Shown, as an Online or Offline choice is: the share page and the cast take it then.
            Chandaya_VideoPlayerActivity.prefsEditor.putString("displaysub", "yes");
            // commit stores all six keys together before loadVideo and loadSubtitles run.
            Chandaya_VideoPlayerActivity.prefsEditor.commit();
            Chandaya_VideoPlayerActivity.subtitleCheckBox.setChecked(true);
            // "Mine".substring(0, 2) gives the button label "Mi".
            Chandaya_VideoPlayerActivity.subtitlesButton.setText("Mine".substring(0, 2));
            Chandaya_VideoPlayerActivity.loadVideo(fileName);
            OfflineSubtitleFragment.loadSubtitles();
            return;
        }
        Toast.makeText(this.activity, "Wrong format", Toast.LENGTH_SHORT).show();
    }
}
