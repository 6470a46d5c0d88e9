/*
 * Hands the playlist at url and a target path under the external Download folder to
 * PlaylistParser's PlaylistLoader. It then inserts one downloads row through the content resolver
 * with status 0. The row's id_download uses the same serialId plus episode value as the file name,
 * and RemuxResultHandler later matches on it to update the row. Any exception, including one from
 * the PlaylistParser constructor, is printed and the task ends without inserting the row.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.ContentValues;
import android.os.Environment;

import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.hls.PlaylistParser;

final class PlaylistDownloadTask implements Runnable {
    final Chandaya_VideoPlayerActivity activity;
    final String url;

    PlaylistDownloadTask(Chandaya_VideoPlayerActivity playerActivity, String url) {
        this.activity = playerActivity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            PlaylistParser playlistParser = new PlaylistParser(this.url, this.activity);
            // The file goes to the Download folder, where the remux at progress 99 reads it. serialId
            // and episode are joined without a separator, e.g. "12" and "3" give "123.mp4"; the
            // joined value is also the id_download key that RemuxResultHandler updates.
            String filePath = Environment.getExternalStorageDirectory() + "/Download/" + this.activity.serialId + this.activity.episode + ".mp4";
            playlistParser.new PlaylistLoader().execute(new String[]{filePath, null});
            // bulkInsert takes an array, so the single row goes in a one-element array.
            ContentValues[] valuesArray = new ContentValues[1];
            ContentValues values = new ContentValues();
            values.put("id_download", this.activity.serialId + this.activity.episode);
            values.put("title", Chandaya_VideoPlayerActivity.displayTitle);
            values.put("thumb", Chandaya_VideoPlayerActivity.coverUrl);
            values.put("file_path", filePath);
            values.put("serial_id", this.activity.serialId);
            values.put("episode_alias", Chandaya_VideoPlayerActivity.movieAlias);
            // Starts at 0; RemuxResultHandler later overwrites it with "-1" or "1" for the same
            // id_download.
            values.put("status", 0);
            values.put("imdb", Chandaya_VideoPlayerActivity.movieImdb);
            valuesArray[0] = values;
            // The resolver comes from the static appActivity rather than the activity passed to
            // this task.
            Chandaya_VideoPlayerActivity.appActivity.getContentResolver().bulkInsert(TableUris.Download.contentUri, valuesArray);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
