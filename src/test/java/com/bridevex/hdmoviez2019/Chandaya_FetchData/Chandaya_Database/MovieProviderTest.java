/*
 * Checks the app's content provider through the application ContentResolver. It covers bulk
 * insert, insert, update, query and delete on the download, episode and movie details tables named
 * by TableUris. It also covers item URIs by id, MIME types, and the refusal of an unknown path.
 * Each test starts from the rows it inserts itself, so every count below is derived from those
 * rows.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bridevex.hdmoviez2019.Chandaya_Common.DownloadColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Derives file_path from the id, so id 7 gives /sdcard/7.mp4, which the deletes at the end of
     * the first test select on.
     */
    private static ContentValues download(String id, String status) {
        ContentValues values = new ContentValues();
        values.put("id_download", id);
        values.put("status", status);
        values.put("file_path", "/sdcard/" + id + ".mp4");
        values.put("title", "Title " + id);
        return values;
    }

    @Test
    public void downloadRowsGoThroughInsertQueryUpdateAndDelete() {
        // bulkInsert must return the number of rows written, 2 here.
        assertEquals(2, resolver.bulkInsert(TableUris.Download.contentUri,
                new ContentValues[]{download("7", "running"), download("8", "running")}));
        // A repeated id_download replaces the row instead of adding one.
        resolver.insert(TableUris.Download.contentUri, download("8", "queued"));

        ContentValues done = new ContentValues();
        done.put("status", "done");
        // Only the row with id_download 7 is set to done, through a placeholder bound to "7".
        assertEquals(1, resolver.update(TableUris.Download.getContentUri(), done, "id_download = ? ", new String[]{"7"}));

        // The test expects row 8 first in _id DESC order, so replacing a row must give it a larger
        // _id than row 7.
        Cursor cursor = resolver.query(TableUris.Download.contentUri, DownloadColumns.DOWNLOAD_COLUMNS, null, null, "_id DESC");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("8", cursor.getString(cursor.getColumnIndex("id_download")));
        assertEquals("queued", cursor.getString(cursor.getColumnIndex("status")));
        cursor.moveToNext();
        assertEquals("done", cursor.getString(cursor.getColumnIndex("status")));
        cursor.close();

        assertEquals(1, resolver.delete(TableUris.Download.getContentUri(), "file_path = ? ", new String[]{"/sdcard/7.mp4"}));
        // The repeated delete returns 0, showing that the first one removed the only row with that
        // path.
        assertEquals(0, resolver.delete(TableUris.Download.getContentUri(), "file_path = ? ", new String[]{"/sdcard/7.mp4"}));
    }

    @Test
    public void episodesOfOneTitleAreDeletedTogether() {
        // Rows 0 and 1 belong to tt1 and row 2 to tt2, so deleting by tt1 removes 2 rows and
        // leaves 1.
        ContentValues[] rows = new ContentValues[3];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put("episode_id", String.valueOf(i));
            rows[i].put("episode_name", "Episode " + i);
            rows[i].put("movie_id", i < 2 ? "tt1" : "tt2");
        }
        assertEquals(3, resolver.bulkInsert(TableUris.Episode.getContentUri(), rows));
        assertEquals(2, resolver.delete(TableUris.Episode.getContentUri(), "movie_id = ? ", new String[]{"tt1"}));
        Cursor cursor = resolver.query(TableUris.Episode.getContentUri(), null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void anOpenedTitleIsReachedByItsItemUriWithItsTraktIdAndSeason() {
        // Both titles share traktid 5440 and season 1, so the item URI must select by the id
        // appended to the path, not by Trakt id.
        for (String id : new String[]{"distant-orchard", "electric-meadow"}) {
            ContentValues title = new ContentValues();
            title.put("id", id);
            title.put("traktid", 5440);
            title.put("season", 1);
            resolver.insert(TableUris.MovieDetails.contentUri, title);
        }
        Uri orchard = Uri.withAppendedPath(TableUris.MovieDetails.contentUri, "distant-orchard");
        Cursor cursor = resolver.query(orchard, new String[]{"traktid", "season"}, null, null, null);
        // Exactly one row answers the orchard URI, even though two rows share its Trakt id and
        // season.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(5440, cursor.getInt(0));
        assertEquals(1, cursor.getInt(1));
        cursor.close();
        ContentValues watched = new ContentValues();
        watched.put("history", 1);
        // Update and delete through the same item URI must each touch only that one row.
        assertEquals(1, resolver.update(orchard, watched, null, null));
        assertEquals(1, resolver.delete(orchard, null, null));

        // The MIME type is built from vnd.android.cursor.dir/, the authority and the table path.
        assertEquals("vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_episode_crew",
                resolver.getType(Uri.parse("content://com.bridevex.hdmoviez2019/tv_episode_crew")));
        assertEquals("vnd.android.cursor.dir/com.bridevex.hdmoviez2019/subtitleoffline",
                resolver.getType(Uri.parse("content://com.bridevex.hdmoviez2019/subtitleoffline")));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void unknownPathIsRefused() {
        // An unmatched path must throw rather than return an empty cursor.
        resolver.query(Uri.parse("content://com.bridevex.hdmoviez2019/nothing"), null, null, null, null);
    }
}
