/*
 * Exercises BookmarkDatabase in Robolectric. Inserting a record whose alias and Trakt key match an
 * existing row replaces that row. getBookmarksByShow filters rows by the record's second
 * constructor argument, "0" or "1". A delete matches by alias or by Trakt key.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDatabaseTest {

    private final BookmarkDatabase bookmarks = new BookmarkDatabase(Robolectric.buildActivity(Activity.class).get());

    /**
     * Returns the row count and closes the cursor, so each query made through this helper is
     * released at once.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void bookmarksAreKeptPerKindAndRemovedByAliasOrTraktKey() {
        assertTrue(bookmarks.insertBookmark(new FilmRecord("alpha", "0", "0", "0", "Alpha", "a.jpg")));
        assertTrue(bookmarks.insertBookmark(new FilmRecord("show", "1", "12", "3", "Show", "s.jpg")));
        // The same alias and Trakt key replaces the earlier row.
        bookmarks.insertBookmark(new FilmRecord("alpha", "0", "0", "0", "Alpha again", "a.jpg"));

        // The cursor is read without moveToFirst, so it must come back already positioned on its
        // first row.
        Cursor movies = BookmarkDatabase.getBookmarksByShow("0");
        assertEquals("Alpha again", movies.getString(movies.getColumnIndex("title")));
        assertEquals(1, count(movies));
        assertEquals(1, count(BookmarkDatabase.getBookmarksByShow("1")));

        // A record with neither an alias nor a Trakt id matches no row.
        assertEquals(false, bookmarks.deleteBookmark(new FilmRecord("", "0", "0", "0", "", "")));
        // The failed delete must leave the show's row in place.
        assertEquals(1, count(BookmarkDatabase.getBookmarksByShow("1")));
        // A record known only by its Trakt key still finds the show.
        assertTrue(bookmarks.deleteBookmark(new FilmRecord("", "1", "12", "3", "Show", "s.jpg")));
        assertEquals(0, count(BookmarkDatabase.getBookmarksByShow("1")));
        // Deleting by alias removes the only "0" row, leaving that kind empty.
        assertTrue(bookmarks.deleteBookmark(new FilmRecord("alpha", "0", "0", "0", "Alpha", "a.jpg")));
        assertEquals(0, count(BookmarkDatabase.getBookmarksByShow("0")));
    }
}
