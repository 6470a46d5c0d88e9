/*
 * Receives a DownloadManager broadcast, looks up the download whose id the intent carries, and
 * records the outcome in the app's download table through the content resolver. A successful
 * download gets status "1" and its local URI stored as file_path. Any other status found gets
 * status "-1". If the system has no row for that id, the table is left unchanged.
 */
package com.bridevex.hdmoviez2019.Chandaya_Listener;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;

/**
 * Class for receiving completed download information
 * Checks existing value from cursor and updates the download table entry with according information
 */
public class Chandaya_DownloadListenerService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        DownloadManager.Query query = new DownloadManager.Query();
        // Combining all five status flags lets every state through, so only the id filter below
        // narrows the query.
        query.setFilterByStatus(DownloadManager.STATUS_FAILED
                | DownloadManager.STATUS_PAUSED
                | DownloadManager.STATUS_PENDING
                | DownloadManager.STATUS_RUNNING
                | DownloadManager.STATUS_SUCCESSFUL);
        // If the extra is missing, the id defaults to 0.
        query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(query);

        // On an empty cursor moveToFirst returns false, so no table row is updated when the id has
        // no match.
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            int status = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            switch (status) {

                case DownloadManager.STATUS_SUCCESSFUL:
                    String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    ContentValues values = new ContentValues();
                    // "1" is written only for a successful download; every other state gets "-1".
                    values.put("status", "1");
                    values.put("file_path", uri);
                    // The update targets rows whose id_download equals the system download id.
                    context.getContentResolver().update(
                            TableUris.Download.getContentUri(),
                            values,
                            "id_download = ? ",
                            new String[]{
                                    Long.toString(downloadId)
                            }
                    );
                    break;

                // Paused, pending and running downloads also land here and are written as "-1".
                default:
                    ContentValues failedValues = new ContentValues();
                    failedValues.put("status", "-1");
                    context.getContentResolver().update(
                            TableUris.Download.getContentUri(),
                            failedValues,
                            "id_download = ? ",
                            new String[]{
                                    Long.toString(downloadId)
                            }
                    );
                    break;
            }
        }
        cursor.close();
        System.out.println("got here");
    }
}
