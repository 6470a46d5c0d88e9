/*
 * Two callbacks that mark one downloads row through the content resolver. a() sets its status to
 * -1. h_() deletes the file at fileUri, then sets status to 1 and replaces file_path with
 * filePath.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.ContentValues;
import android.net.Uri;

import com.github.hiteshsondhi88.libffmpeg.e_2;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.util.AppHelper;

/**
 * Updates the download row keyed by serialId + episode, the same key inserted by PlaylistDownloadTask.
 */
final class RemuxResultHandler implements e_2 {
    final Chandaya_VideoPlayerActivity activity;
    /**
     * File that h_ deletes; filePath is what h_ then stores, so the row stops pointing at the path
     * it was inserted with.
     */
    final String fileUri;
    final String filePath;

    RemuxResultHandler(Chandaya_VideoPlayerActivity playerActivity, String fileUri, String filePath) {
        this.activity = playerActivity;
        this.fileUri = fileUri;
        this.filePath = filePath;
    }

    @Override
    public void a() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", "-1");
        Uri uri = TableUris.Download.getContentUri();
        // serialId and episode are read when the callback runs, not when the handler is built, so
        // they must still match the inserted row; if no row matches, update changes nothing.
        String[] selectionArgs = new String[]{this.activity.serialId + this.activity.episode};
        this.activity.getApplicationContext().getContentResolver().update(uri, contentValues, "id_download = ? ", selectionArgs);
    }

    @Override
    public void h_() {
        // Deletion happens before the row is updated.
        AppHelper.deleteFileFromUri(this.fileUri, Chandaya_VideoPlayerActivity.appActivity);
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", "1");
        contentValues.put("file_path", this.filePath);
        Uri uri = TableUris.Download.getContentUri();
        String[] selectionArgs = new String[]{this.activity.serialId + this.activity.episode};
        this.activity.getApplicationContext().getContentResolver().update(uri, contentValues, "id_download = ? ", selectionArgs);
    }
}
