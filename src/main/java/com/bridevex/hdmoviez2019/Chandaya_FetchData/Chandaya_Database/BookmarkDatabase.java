/*
 * Inserts and deletes rows of the bookmark_film table for FilmRecord objects. All access goes
 * through a static DatabaseHelper that every constructor call replaces. A row is matched by its
 * alias or by a trakt key built from isShow, traktId and season. Single-row methods swallow
 * database exceptions and report the outcome as a boolean. The list insert runs in one
 * transaction, and clearAll also empties history_film.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class BookmarkDatabase {

    /**
     * The helper is static and reassigned by every constructor call, so the static
     * getBookmarksByShow only works after an instance exists, and it uses the most recently
     * created helper.
     */
    public static DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public BookmarkDatabase(Activity context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Plain concatenation with no separator. Show "1", trakt id "1390", season "2" gives "113902";
     * a movie with "0", "1390", "0" gives "013900".
     */
    public static String buildTraktKey(FilmRecord filmRecord) {
        return filmRecord.isShow + filmRecord.traktId + filmRecord.season;
    }

    public final boolean deleteBookmark(FilmRecord filmRecord) {
        boolean deleted = false;
        String alias = filmRecord.alias;
        String traktKey = buildTraktKey(filmRecord);

        String idClause = "";
        ArrayList<String> whereArgs = new ArrayList<>();

        // An alias counts only when it is longer than one character.
        if (alias != null && alias.length() > 1) {
            idClause += "alias = ?";
            whereArgs.add(filmRecord.alias);
        }

        // traktId must parse as an int, and this parse sits outside the try, so a non-numeric
        // value throws to the caller. An existing alias clause is longer than five characters, so
        // the key is joined with OR. For example, alias "tt1" with traktId "1390" gives "alias = ?
        // OR trakt_key= ?" with both values as arguments.
        if (Integer.parseInt(filmRecord.traktId) > 0) {
            if (idClause.length() > 5) {
                idClause += " OR trakt_key= ?";
            } else {
                idClause += "trakt_key= ?";
            }
            whereArgs.add(traktKey);
        }

        // If neither condition applied there is no row to match, and nothing is deleted.
        if (idClause.length() == 0) return deleted;
        try {
            database = dbHelper.getWritableDatabase();
            // Database errors are swallowed and return false.
            deleted = database.delete("bookmark_film", idClause, whereArgs.toArray(new String[0])) > 0;
        } catch (Exception ignored) {
        }

        return deleted;
    }

    public final boolean insertBookmark(FilmRecord filmRecord) {
        boolean inserted = false;
        long lastId;
        String traktKey = buildTraktKey(filmRecord);

        ContentValues newEntry = new ContentValues();
        newEntry.put("alias", filmRecord.alias);
        newEntry.put("trakt_key", traktKey);
        newEntry.put("is_show", filmRecord.isShow);
        newEntry.put("trakt_id", filmRecord.traktId);
        newEntry.put("season", filmRecord.season);
        newEntry.put("title", filmRecord.title);
        newEntry.put("poster", filmRecord.poster);

        // A missing createAt, or one of five characters or fewer, is replaced by the current time.
        // The trailing Z is a quoted literal, and the time is formatted in the device's default
        // zone.
        if (filmRecord.createAt == null || filmRecord.createAt.length() <= 5) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            newEntry.put("create_at", simpleDateFormat.format(new Date()));
        } else {
            try {
                newEntry.put("create_at", filmRecord.createAt);
            } catch (Exception ignored) {
            }
        }

        try {
            database = dbHelper.getWritableDatabase();
            lastId = database.insert("bookmark_film", null, newEntry);
            // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
            // success.
            inserted = lastId > 0;
        } catch (Exception ignored) {
        }

        return inserted;
    }

    public final boolean insertBookmarks(ArrayList<FilmRecord> filmRecord) {
        boolean inserted = false;
        long lastId = 0;
        database = dbHelper.getWritableDatabase();
        String sql = "INSERT INTO bookmark_film(`alias`,`trakt_key`,`is_show`,`trakt_id`,`season`,`title`,`poster`,`create_at`) VALUES(?,?,?,?,?,?,?,?)";

        // One compiled statement inside one transaction serves the whole list. If any bind or
        // insert throws, the finally block ends the transaction without marking it successful, so
        // none of the rows are kept and the exception reaches the caller.
        SQLiteStatement statement = database.compileStatement(sql);
        database.beginTransaction();

        try {

            for (FilmRecord record : filmRecord) {
                String traktKey = buildTraktKey(record);
                String createAt = "";

                if (record.createAt == null || record.createAt.length() <= 5) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    createAt = simpleDateFormat.format(new Date());
                } else {
                    try {
                        createAt = record.createAt;
                    } catch (Exception ignored) {
                    }

                }

                statement.clearBindings();
                // bindString rejects null, so every field bound below must be non-null for the
                // batch to succeed.
                statement.bindString(1, record.alias);
                statement.bindString(2, traktKey);
                statement.bindString(3, record.isShow);
                statement.bindString(4, record.traktId);
                statement.bindString(5, record.season);
                statement.bindString(6, record.title);
                statement.bindString(7, record.poster);
                statement.bindString(8, createAt);
                lastId = statement.executeInsert();
            }
            database.setTransactionSuccessful();
            // The result reflects only the last row's id; an empty list leaves lastId at 0 and
            // returns false.
            inserted = lastId > 0;
        } finally {
            database.endTransaction();
            statement.close();
        }

        return inserted;
    }

    public final boolean deleteTraktBookmarks() {
        boolean deleted = false;
        try {
            database = dbHelper.getWritableDatabase();
            // Deletes only rows whose trakt_id is not 0; rows stored with trakt_id 0 stay.
            deleted = database.delete("bookmark_film", "trakt_id != 0", null) > 0;
        } catch (Exception ignored) {
        }
        return deleted;
    }

    public static Cursor getBookmarksByShow(String isShow) {
        // isShow is placed between quotes in the SQL text, and rows come back ordered by the
        // stored create_at text, latest first. The cursor is already on its first row, and the
        // caller must close it.
        String query =
                "SELECT * FROM bookmark_film WHERE is_show = '" + isShow + "'  ORDER BY create_at DESC ;";
        final Cursor cursor = dbHelper.query(query);
        cursor.moveToFirst();
        return cursor;
    }

    public final boolean clearAll() {
        boolean deleted = false;
        try {
            database = dbHelper.getWritableDatabase();
            // An empty where clause removes every row. The second assignment overwrites the first,
            // so the result only says whether history_film had rows.
            deleted = database.delete("bookmark_film", "", null) > 0;
            deleted = database.delete("history_film", "", null) > 0;
        } catch (Exception ignored) {
        }
        return deleted;
    }
}
