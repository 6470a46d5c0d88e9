/*
 * Creates and migrates the app's local SQLite store of movie, TV, person, favourite, history,
 * download and subtitle records, and offers two thin helpers for running raw SQL against it. The
 * Android SQLiteOpenHelper base opens the file lazily. The first call to execute or query runs
 * onCreate on a fresh install, or onUpgrade when the stored schema version is lower than the one
 * given in the constructor. Most tables declare a UNIQUE key with ON CONFLICT REPLACE, so storing
 * a record again overwrites it instead of failing.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Once opened, each instance keeps its connection cached, so repeated execute and query calls on
 * the same helper reuse one database handle.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares 30 with the version stored in the file. Raising this number is
        // what makes onUpgrade run on existing installs, and the same number reaches onUpgrade as
        // newVersion; the null factory gives default cursors.
        super(context, "movieliveline.db", null, 30);
    }

    // Errors are silently ignored.
    public final void execute(String sql) {
        // getWritableDatabase may itself open, create or migrate the file, and a failure there
        // lands in the same catch, so the caller gets no sign that nothing ran. execSQL takes a
        // single statement and returns no rows.
        try {
            getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
        }
    }

    // Returns null if the query fails.
    public final Cursor query(String sql) {
        // rawQuery gets no bind arguments, so any values must already be written into the sql
        // text. The caller owns the returned Cursor and must check it for null and close it.
        try {
            return getReadableDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // A conflicting id deletes the old row and inserts the new one. The row therefore gets a
        // fresh _id, and any column not supplied takes its default. For example, saving a movie
        // again with the same id but without favoured sets favoured back to 0.
        database.execSQL("CREATE TABLE movies (_id INTEGER PRIMARY KEY AUTOINCREMENT,page  TEXT,poster_path  TEXT,adult  TEXT,overview  TEXT,release_date  TEXT,id  TEXT,original_title  TEXT,original_language  TEXT,title  TEXT,backdrop_path  TEXT,popularity  TEXT,vote_count  TEXT,vote_average  TEXT,favoured INTEGER NOT NULL DEFAULT 0,shown INTEGER NOT NULL DEFAULT 0,downloaded INTEGER NOT NULL DEFAULT 0,mode TEXT,pref_lang TEXT,pref_adult TEXT,pref_region TEXT,is_movie  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE favourites_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT,id  TEXT,is_movie INTEGER NOT NULL DEFAULT 0,traktid INTEGER NOT NULL DEFAULT 0,season INTEGER NOT NULL DEFAULT 0,title  TEXT,poster_path  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        // Genres and servers are keyed on a pair of columns, so one movie_id can hold many genres
        // or servers while each pairing is stored once.
        database.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT,name  TEXT,alias  TEXT,image  TEXT,id_genres  TEXT,movie_id  TEXT ,UNIQUE (movie_id , id_genres) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE servers (_id INTEGER PRIMARY KEY AUTOINCREMENT,server_id  TEXT,server_name  TEXT,is_master  TEXT,movie_id  TEXT ,UNIQUE (movie_id , server_id) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE movie_details (_id INTEGER PRIMARY KEY AUTOINCREMENT,id  TEXT,imdb_id  TEXT,adult  TEXT,backdrop_path  TEXT,budget  TEXT,homepage  TEXT,original_language  TEXT,original_title  TEXT,overview  TEXT,popularity  TEXT,poster_path  TEXT,release_date  TEXT,revenue  TEXT,runtime  TEXT,status  TEXT,tagline  TEXT,title  TEXT,vote_average  TEXT,vote_count  TEXT,favoured INTEGER NOT NULL DEFAULT 0,history INTEGER NOT NULL DEFAULT 0,shown INTEGER NOT NULL DEFAULT 0,downloaded INTEGER NOT NULL DEFAULT 0,is_movie  TEXT,traktid INTEGER NOT NULL DEFAULT 0, season INTEGER NOT NULL DEFAULT 0, UNIQUE (id) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE crew (_id INTEGER PRIMARY KEY AUTOINCREMENT,credit_id  TEXT,department  TEXT,id  TEXT,job  TEXT,name  TEXT,profile_path  TEXT,movie_id  TEXT,UNIQUE (credit_id , movie_id) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY AUTOINCREMENT,adult  TEXT,biography  TEXT,birthday  TEXT,deathday  TEXT,gender  TEXT,homepage  TEXT,id  TEXT,name  TEXT,place_of_birth  TEXT,popularity  TEXT,profile_path  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE tv (_id INTEGER PRIMARY KEY AUTOINCREMENT,page  TEXT,poster_path  TEXT,overview  TEXT,first_air_date  TEXT,id  TEXT,original_name  TEXT,original_language  TEXT,name  TEXT,backdrop_path  TEXT,popularity  TEXT,vote_count  TEXT,vote_average  TEXT,favoured INTEGER NOT NULL DEFAULT 0,shown INTEGER NOT NULL DEFAULT 0,downloaded INTEGER NOT NULL DEFAULT 0,mode TEXT,pref_lang TEXT,pref_adult TEXT,pref_region TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE favourites_tv (_id INTEGER PRIMARY KEY AUTOINCREMENT,id  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE episode (_id INTEGER PRIMARY KEY AUTOINCREMENT,episode_id  TEXT,episode_image  TEXT,episode_name  TEXT,server_name  TEXT,is_web  TEXT,server_alias  TEXT,did  TEXT,streaming  TEXT,movie_id  TEXT,imdb  TEXT,UNIQUE (episode_id , movie_id) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT,id_download  TEXT,status  TEXT,total_bytes  TEXT,file_path  TEXT,title  TEXT,thumb  TEXT,serial_id  TEXT,source  TEXT,episode_alias  TEXT,episode_id  TEXT,imdb  TEXT,UNIQUE (id_download) ON CONFLICT REPLACE)");
        database.execSQL("CREATE TABLE similar_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT,id_old  TEXT,page  TEXT,poster_path  TEXT,adult  TEXT,overview  TEXT,release_date  TEXT,id  TEXT,original_title  TEXT,original_language  TEXT,title  TEXT,backdrop_path  TEXT,popularity  TEXT,vote_count  TEXT,vote_average  TEXT,favoured INTEGER NOT NULL DEFAULT 0,shown INTEGER NOT NULL DEFAULT 0,downloaded INTEGER NOT NULL DEFAULT 0,UNIQUE (id_old) ON CONFLICT REPLACE)");
        // Unlike the other tables, a clash on idsubfile keeps the existing row and silently drops
        // the new one.
        database.execSQL("CREATE TABLE subtitleoffline (_id INTEGER PRIMARY KEY AUTOINCREMENT,language  TEXT,subtitlename  TEXT,rating  TEXT,subtitleid  TEXT,alias  TEXT,filename  TEXT,idsubfile  TEXT,UNIQUE (idsubfile) ON CONFLICT IGNORE)");

        database.execSQL("CREATE TABLE history_movies (_id INTEGER PRIMARY KEY AUTOINCREMENT,id  TEXT,UNIQUE (id) ON CONFLICT REPLACE)");

        // On a fresh file this table cannot exist yet, so the drop does nothing and the create
        // that follows always starts from an empty table.
        database.execSQL("DROP TABLE IF EXISTS bookmark_film");
        // When no value is given, SQLite fills create_at with the insert time as UTC text. Because
        // of REPLACE, storing the same alias and key pair again moves create_at to the new insert
        // time.
        database.execSQL("CREATE TABLE bookmark_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,alias  TEXT,trakt_key  TEXT,is_show INTEGER NOT NULL DEFAULT 0,trakt_id INTEGER NOT NULL DEFAULT 0,season INTEGER NOT NULL DEFAULT 0,title  TEXT,poster  TEXT,create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

        database.execSQL("DROP TABLE IF EXISTS history_film");
        database.execSQL("CREATE TABLE history_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,alias  TEXT,trakt_key  TEXT,is_show INTEGER NOT NULL DEFAULT 0,trakt_id INTEGER NOT NULL DEFAULT 0,season INTEGER NOT NULL DEFAULT 0,title  TEXT,poster  TEXT,create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

        database.execSQL("DROP TABLE IF EXISTS poster_film");
        database.execSQL("CREATE TABLE poster_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,alias  TEXT,trakt_key  TEXT,poster  TEXT,create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the stored version is lower than the
        // constructor's, so this test holds whenever the framework is the caller.
        if (newVersion > oldVersion) {
            // ADD COLUMN fails if the column already exists. Each statement has its own catch, so
            // the later steps still run on a database that has one column but not the other, such
            // as one with history but without imdb.
            try {
                database.execSQL("ALTER TABLE movie_details ADD COLUMN history INTEGER NOT NULL DEFAULT 0 ");
            } catch (Exception e) {
            }
            try {
                database.execSQL("ALTER TABLE download ADD COLUMN imdb TEXT ");
            } catch (Exception e) {
            }
            try {
                // Dropping and recreating the table discards every saved subtitle row on each
                // upgrade, whatever the old version was.
                database.execSQL("DROP TABLE IF EXISTS subtitleoffline");
                database.execSQL("CREATE TABLE subtitleoffline (_id INTEGER PRIMARY KEY AUTOINCREMENT,language  TEXT,subtitlename  TEXT,rating  TEXT,subtitleid  TEXT,alias  TEXT,filename  TEXT,idsubfile  TEXT,UNIQUE (idsubfile) ON CONFLICT IGNORE)");
            } catch (Exception e) {
            }

            // The constructor passes 30, so newVersion is always 30 here. This branch therefore
            // runs on every upgrade and empties the bookmark, history and poster tables. These
            // statements have no catch around them, so a failure here escapes to whoever called
            // getWritableDatabase.
            switch (newVersion) {
                case 30:
                    database.execSQL("DROP TABLE IF EXISTS bookmark_film");
                    database.execSQL("CREATE TABLE bookmark_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,alias  TEXT,trakt_key  TEXT,is_show INTEGER NOT NULL DEFAULT 0,trakt_id INTEGER NOT NULL DEFAULT 0,season INTEGER NOT NULL DEFAULT 0,title  TEXT,poster  TEXT,create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

                    database.execSQL("DROP TABLE IF EXISTS history_film");
                    database.execSQL("CREATE TABLE history_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,alias  TEXT,trakt_key  TEXT,is_show INTEGER NOT NULL DEFAULT 0,trakt_id INTEGER NOT NULL DEFAULT 0,season INTEGER NOT NULL DEFAULT 0,title  TEXT,poster  TEXT,create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");

                    database.execSQL("DROP TABLE IF EXISTS poster_film");
                    database.execSQL("CREATE TABLE poster_film (_id INTEGER PRIMARY KEY AUTOINCREMENT,alias  TEXT,trakt_key  TEXT,poster  TEXT,create_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP ,UNIQUE (alias , trakt_key) ON CONFLICT REPLACE )");
                    break;
            }


        }
    }
}
