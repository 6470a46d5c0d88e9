/*
 * Keeps the history_film table and, in syncHistoryWithTrakt, moves rows out of movie_details into
 * history_film and bookmark_film. The sync reads the movie_details rows flagged as history or
 * favoured and posts their ids to the server's getTrakt endpoint. It then pairs each returned
 * entry with a row by position, writes the records with the returned trakt id and season, and
 * deletes the copied movie_details row. Like the bookmark class, this class shares a static
 * DatabaseHelper that each constructor replaces. Several methods here close the database, and
 * later calls reopen it through getWritableDatabase.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.model.Dimensions;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryDatabase {

    /**
     * Static and replaced on every construction, so the static getHistoryByShow uses whichever
     * helper was created last.
     */
    public static DatabaseHelper dbHelper;
    SQLiteDatabase database;

    public HistoryDatabase(Activity context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        database = dbHelper.getWritableDatabase();
    }

    public static String buildTraktKey(FilmRecord filmRecord) {
        return filmRecord.isShow + filmRecord.traktId + filmRecord.season;
    }

    /**
     * Builds the same alias / trakt_key OR clause as the bookmark delete. For example, alias "tt1"
     * with traktId "1390" and season "0" on a movie gives "alias= ? OR trakt_key= ?" with
     * arguments "tt1" and "013900".
     */
    private boolean deleteHistory(FilmRecord filmRecord) {
        boolean deleted = false;
        String alias = filmRecord.alias;
        String traktKey = buildTraktKey(filmRecord);

        String idClause = "";
        ArrayList<String> whereArgs = new ArrayList<>();

        if (alias != null && alias.length() > 1) {
            idClause += "alias= ?";
            whereArgs.add(filmRecord.alias);
        }

        // traktId must be an integer string; a parse failure here is outside the try and reaches
        // insertHistory's caller.
        if (Integer.parseInt(filmRecord.traktId) > 0) {
            if (idClause.length() > 5) {
                idClause += " OR trakt_key= ?";
            } else {
                idClause += "trakt_key= ?";
            }
            whereArgs.add(traktKey);
        }

        // With neither an alias nor a Trakt id there is no row to match.
        if (idClause.length() == 0) return deleted;
        try {
            database = dbHelper.getWritableDatabase();
            deleted = database.delete("history_film", idClause, whereArgs.toArray(new String[0])) > 0;
            // Closing here is harmless for the next step, because insertHistory calls
            // getWritableDatabase again and that reopens the database.
            database.close();
        } catch (Exception ignored) {
        }

        return deleted;
    }

    public final boolean insertHistory(FilmRecord filmRecord) {

        // Any earlier row with the same alias or trakt key is removed first, so a film keeps one
        // history row carrying the newest create_at. The result of the delete is not used.
        deleteHistory(filmRecord);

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

        // A createAt of five characters or fewer is treated as missing and replaced by the current
        // local time, with a literal Z.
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
            lastId = database.insert("history_film", null, newEntry);
            inserted = lastId > 0;
            database.close();
        } catch (Exception ignored) {
        }
        return inserted;
    }

    public final boolean insertHistoryList(ArrayList<FilmRecord> filmRecord) {
        boolean inserted = false;
        long lastId = 0;
        database = dbHelper.getWritableDatabase();
        String sql = "INSERT INTO history_film(`alias`,`trakt_key`,`is_show`,`trakt_id`,`season`,`title`,`poster`,`create_at`) VALUES(?,?,?,?,?,?,?,?)";

        SQLiteStatement statement = database.compileStatement(sql);
        database.beginTransaction();

        try {

            // Unlike insertHistory, this path deletes nothing first, so records already in the
            // table get a second row. Any failing bind or insert rolls back the whole list.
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
            // Only the last insert decides the result, and an empty list returns false.
            inserted = lastId > 0;
        } finally {
            database.endTransaction();
            statement.close();
        }

        return inserted;
    }

    public final boolean clearHistory() {
        boolean deleted = false;
        try {
            database = dbHelper.getWritableDatabase();
            // Only rows with a non-zero trakt_id are removed.
            deleted = database.delete("history_film", "trakt_id != 0", null) > 0;
        } catch (Exception ignored) {
        }
        return deleted;
    }

    public final boolean deleteHistoryByShow(String isShow) {
        boolean deleted = false;
        try {
            database = dbHelper.getWritableDatabase();
            // isShow is appended without quotes, so "1" gives the clause "is_show = 1".
            deleted = database.delete("history_film", "is_show = " + isShow, null) > 0;
        } catch (Exception ignored) {
        }
        return deleted;
    }

    /**
     * Writes to bookmark_film without a create_at value, so that column takes the table's default
     * (null if none), and no earlier duplicate is removed.
     */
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

        try {
            database = dbHelper.getWritableDatabase();
            lastId = database.insert("bookmark_film", null, newEntry);
            inserted = lastId > 0;
        } catch (Exception ignored) {
        }

        return inserted;
    }

    public static Cursor getHistoryByShow(String isShow) {
        String query =
                "SELECT * FROM history_film WHERE is_show = '" + isShow + "'  ORDER BY create_at DESC ;";
        // The cursor is returned already on its first row, and the caller must close it.
        final Cursor cursor = dbHelper.query(query);
        cursor.moveToFirst();
        return cursor;
    }

    public final void syncHistoryWithTrakt(final Context context) {
        // Selects every movie_details row that has history or favoured set to 1; these are the
        // rows the sync copies and then deletes.
        final String movieAliases = "SELECT * FROM movie_details WHERE history = 1 OR favoured = 1 ;";

        final Cursor cursor = dbHelper.query(movieAliases);
        StringBuilder aliasList = new StringBuilder();

        String aliasQuery = "";

        // This same cursor is walked again in the response callback, so it stays open until the
        // response or the error arrives.
        if (cursor.moveToFirst()) {
            do {
                try {
                    String movieAlias = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                    // Every id is followed by a comma, so ids "12" and "34" become "12,34,".
                    aliasQuery = aliasList.append(movieAlias).append(",").toString();
                } catch (Exception ignored) {
                }
            } while (cursor.moveToNext());
        }


        // An empty list is never sent; one id such as "1234," is.
        if (aliasQuery.length() > 0) {
            String queryPath = AdConfig.apiPath;
            String url = AppHelper.buildApiUrl(context);

            final String aliases = aliasQuery;
            // POST goes to the API base URL plus AdConfig.apiPath plus "/getTrakt", with the id
            // list as the form field malias.
            StringRequest jsonRequest = new StringRequest(Request.Method.POST,
                    url + queryPath + "/getTrakt",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Entry i of the response's data array is later paired with row i of
                            // the cursor, so the server must answer in the same order as the ids
                            // were sent.
                            final ArrayList<Dimensions> keyMap = new ArrayList<>();

                            try {
                                JSONObject jsonRootObject = new JSONObject(response);
                                JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // A missing traktId, show or season key throws JSONException,
                                    // which drops the whole response.
                                    keyMap.add(new Dimensions(jsonObject.getInt("traktId"), jsonObject.getBoolean("show"), jsonObject.getInt("season")));
                                }
                            } catch (JSONException e) {
                                // On malformed JSON nothing is written and the movie_details rows
                                // stay, so a later sync can send them again.
                                cursor.close();
                                return;
                            }

                            // Advances for every row, so each row keeps its own keyMap entry
                            int index = 0;
                            if (cursor.moveToFirst()) {
                                do {
                                    String detailsClause = "";
                                    String[] detailsArgs = null;

                                    try {
                                        String alias = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                                        String isShow = cursor.getString(cursor.getColumnIndexOrThrow("is_movie"));
                                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                                        String poster = cursor.getString(cursor.getColumnIndexOrThrow("poster_path"));
                                        FilmRecord filmRecord;
                                        String traktId;
                                        String season;

                                        // The trakt id and season come from the width and height
                                        // fields of the paired entry. If the response has fewer
                                        // entries than rows, get throws and the row goes to the
                                        // catch below.
                                        traktId = String.valueOf(keyMap.get(index).width);
                                        season = String.valueOf(keyMap.get(index).height);

                                        // The is_movie text decides the flag: any value containing
                                        // "true" gives isShow "1", and anything else gives "0".
                                        if (isShow.contains("true")) {
                                            filmRecord = new FilmRecord(alias, "1", traktId, season, title, poster);
                                        } else {
                                            filmRecord = new FilmRecord(alias, "0", traktId, season, title, poster);
                                        }

                                        int isFav = cursor.getInt(cursor.getColumnIndexOrThrow("favoured"));
                                        int isHistory = cursor.getInt(cursor.getColumnIndexOrThrow("history"));

                                        // A row flagged both ways is written to bookmark_film and
                                        // to history_film; insertHistory also replaces any earlier
                                        // history row for the same film.
                                        if (isFav == 1) {
                                            insertBookmark(filmRecord);
                                        }

                                        if (isHistory == 1) {
                                            insertHistory(filmRecord);
                                        }

                                        String detailsAlias = filmRecord.alias;
                                        buildTraktKey(filmRecord);
                                        // The copied row is later deleted only when its id is
                                        // non-empty.
                                        if (detailsAlias != null && detailsAlias.length() > 0) {
                                            detailsClause = "id= ?";
                                            detailsArgs = new String[]{filmRecord.alias};
                                        }
                                    } catch (Exception ignored) {
                                        // In a do-while, continue jumps to moveToNext. The row is
                                        // not deleted, but its keyMap entry is passed over.
                                        index++;
                                        continue;
                                    }

                                    try {
                                        database = dbHelper.getWritableDatabase();
                                        // Without an id there is no row to delete.
                                        if (detailsArgs != null)
                                            database.delete("movie_details", detailsClause, detailsArgs);
                                        // Closing here does not stop the next row, because
                                        // insertBookmark and insertHistory call
                                        // getWritableDatabase and that reopens the database.
                                        database.close();
                                    } catch (Exception ignored) {
                                    }
                                    index++;
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error only releases the cursor; movie_details is left
                    // unchanged.
                    cursor.close();
                }
            }
            ) {
                @Override
                public final Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("malias", aliases);
                    return params;
                }

                @Override
                public final Map<String, String> getHeaders() throws AuthFailureError {
                    // The User-Agent joins AdConfig.userAgentPrefix, the API path, " - " and the
                    // device user agent.
                    String userAgent = AdConfig.userAgentPrefix + AdConfig.apiPath + " - " + DeviceUtils.getUserAgent(context);
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", userAgent);
                    return headers;
                }
            };

            // Each sync call creates a new request queue for its one request.
            Volley.newRequestQueue(context).add(jsonRequest);
        } else {
            cursor.close();
        }

    }
}
