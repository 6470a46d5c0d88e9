/*
 * Serves an app-local SQLite store through Android's ContentProvider interface, covering movie,
 * TV, people, favourite, server, episode, download, stream and subtitle tables. getType, query,
 * insert, delete, update and bulkInsert each turn the incoming uri into an integer code with one
 * shared static UriMatcher, then switch on that code to choose a table. For item uris the code
 * also fixes a WHERE column, which is bound to the uri's last path segment. Reads return a cursor
 * that watches the request uri, and writes call notifyChange on that uri so those cursors can
 * reload. onCreate must build the database helper before any of these run, and shutdown closes it.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

/**
 * Each data method repeats one pattern per table. A collection code ending in 00 honours the
 * caller's selection, and an item code ending in 01 replaces that selection with a single-column
 * equality test. Adding a table therefore means touching the matcher block and every switch that
 * should serve it. A code missing from one switch makes that method throw or, in bulkInsert, fall
 * back to the base class.
 */
public class Chandaya_MovieProvider extends ContentProvider {

    /**
     * Created in onCreate and used by every data method to obtain a database handle. No method
     * other than shutdown closes it.
     */
    private DatabaseHelper dbHelper;
    /**
     * Static and filled once in the initializer below, so every instance of the provider shares
     * the same uri-to-code table. Afterwards it is only read, by the match call at the top of each
     * method.
     */
    private static final UriMatcher matcher;

    static {
        // NO_MATCH is the code given to the root uri. Any uri that fits none of the patterns added
        // below also matches as -1, and every switch sends -1 to its default branch.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Every pattern uses the same authority, so a uri with any other authority matches
        // nothing. Codes come in pairs, and the bare path alone gives the collection code: the
        // path movies gives 100.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "movies", 100);
        // The * wildcard stands for exactly one path segment of any text. So movies/42 gives 101,
        // while movies/42/extra matches nothing and gets -1. The methods below read that single
        // segment back with getLastPathSegment.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "movies/*", 101);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "videos", 200);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "videos/*", 201);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "reviews", 300);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "reviews/*", 301);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "genres", 400);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "genres/*", 401);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "favourites_movies", 500);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "favourites_movies/*", 501);

        // The path segment here is casts, but the branches for 800 and 801 in query, insert,
        // delete, update and bulkInsert all work on the table named cast. The path and the table
        // name differ.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "casts", 800);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "casts/*", 801);

        // Likewise, the crews paths map to the table named crew in every data method.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "crews", 1000);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "crews/*", 1001);

        // similar_movies items, and tv_similar items below, are looked up by the id_old column
        // rather than id. So similar_movies/550 selects every row whose id_old is 550.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "similar_movies", 700);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "similar_movies/*", 701);

        // movie_details items are looked up by id, the same key movies uses. videos, reviews,
        // genres, casts and crews items are looked up by movie_id instead.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "movie_details", 1100);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "movie_details/*", 1101);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "people", 900);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "people/*", 901);

        // Codes need not follow registration order: tv takes 600 even though it is added after
        // people at 900. Only the value matters, because each switch compares codes, not
        // positions.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv", 600);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv/*", 601);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "favourites_tv", 1200);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "favourites_tv/*", 1201);

        // tv_details items use id, and the groups from tv_creator to tv_cast use tv_id. The
        // episode crew and guest star groups further down use episode_id.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_details", 1300);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_details/*", 1301);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_creator", 1400);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_creator/*", 1401);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_episode_runtime", 1500);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_episode_runtime/*", 1501);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_genres", 1600);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_genres/*", 1601);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_networks", 1700);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_networks/*", 1701);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_seasons", 1800);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_seasons/*", 1801);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_videos", 1900);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_videos/*", 1901);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_cast", 2000);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_cast/*", 2001);

        // The tv_similar paths are served from a table named similar_tv in each data method.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_similar", 2100);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_similar/*", 2101);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_episode_crew", 2200);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_episode_crew/*", 2201);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_episode_guest_star", 2300);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_episode_guest_star/*", 2301);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_episode", 2400);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_episode/*", 2401);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_season_details", 2500);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "tv_season_details/*", 2501);

        // From here on the codes jump to 3400 and above. For these later groups getType knows only
        // the collection codes, and query has no item branches. As a result, an item uri such as
        // servers/5 is accepted only by delete, and for download and stream also by update.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "servers", 3400);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "servers/*", 3401);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "episode", 3500);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "episode/*", 3501);

        // download items are keyed by id_download in delete and update, and stream items below are
        // keyed by alias, not by id.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "download", 3600);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "download/*", 3601);

        uriMatcher.addURI("com.bridevex.hdmoviez2019", "stream", 3700);
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "stream/*", 3701);

        // subtitleoffline has no item pattern, so only the bare path matches, with code 3800.
        // Among the data methods, only insert and bulkInsert have a branch for it; getType also
        // reports a collection type for it.
        uriMatcher.addURI("com.bridevex.hdmoviez2019", "subtitleoffline", 3800);

        // The finished matcher is assigned to the final static field last, so the field is set
        // only once every pattern is registered.
        matcher = uriMatcher;
    }

    /**
     * The framework calls this once when it creates the provider. It only builds the helper and
     * returns true to report a successful start. It does no database work itself; the first
     * database access happens in whichever data method runs first.
     */
    @Override
    public boolean onCreate() {
        // The framework attaches the context before calling onCreate, so getContext can be passed
        // to the helper here.
        this.dbHelper = new DatabaseHelper(this.getContext());
        return true;
    }

    /**
     * Returns the MIME type for a uri. Types beginning vnd.android.cursor.dir/ mark collection
     * codes and types beginning vnd.android.cursor.item/ mark single-item codes; each is followed
     * by the authority and the path's first segment. For example, movies resolves to 100 and the
     * dir type, while movies/42 resolves to 101 and the item type. The id itself never appears in
     * the result.
     */
    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case 100:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/movies";
            case 101:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/movies";
            case 200:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/videos";
            case 201:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/videos";
            case 300:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/reviews";
            case 301:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/reviews";
            case 400:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/genres";
            case 401:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/genres";
            case 500:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/favourites_movies";
            case 501:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/favourites_movies";
            case 600:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv";
            case 601:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv";
            case 700:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/similar_movies";
            case 701:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/similar_movies";
            case 800:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/casts";
            case 801:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/casts";
            case 900:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/people";
            case 901:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/people";
            case 1000:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/crews";
            case 1001:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/crews";
            case 1100:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/movie_details";
            case 1101:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/movie_details";
            case 1200:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/favourites_tv";
            case 1201:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/favourites_tv";
            case 1300:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_details";
            case 1301:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_details";
            case 1400:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_creator";
            case 1401:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_creator";
            case 1500:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_episode_runtime";
            case 1501:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_episode_runtime";
            case 1600:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_genres";
            case 1601:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_genres";
            case 1700:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_networks";
            case 1701:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_networks";
            case 1800:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_seasons";
            case 1801:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_seasons";
            case 1900:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_videos";
            case 1901:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_videos";
            case 2000:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_cast";
            case 2001:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_cast";
            case 2100:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_similar";
            case 2101:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_similar";
            case 2200:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_episode_crew";
            case 2201:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_episode_crew";
            case 2300:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_episode_guest_star";
            case 2301:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_episode_guest_star";
            case 2400:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_episode";
            case 2401:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_episode";
            case 2500:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/tv_season_details";
            case 2501:
                return "vnd.android.cursor.item/com.bridevex.hdmoviez2019/tv_season_details";
            // Only collection types exist for servers, episode, download, stream and
            // subtitleoffline. Their item codes, such as 3401 for servers/5, reach the default
            // branch.
            case 3400:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/servers";
            case 3500:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/episode";
            case 3600:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/download";
            case 3700:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/stream";
            case 3800:
                return "vnd.android.cursor.dir/com.bridevex.hdmoviez2019/subtitleoffline";

            // Any code without a case, including -1 for an unmatched uri, is rejected with an
            // unchecked exception that names the uri, instead of returning null.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Runs the caller's projection, selection, arguments and sort order against the table chosen
     * by the uri code. Collection codes pass all of these through unchanged. Item codes keep
     * projection and sortOrder but replace selection and selectionArgs with a fixed column test on
     * the last path segment, so anything the caller passed there is ignored. A null projection
     * returns every column, and a null sortOrder leaves the row order to SQLite.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        // Assigned in every case that doesn't throw, so the shared step after the switch always
        // has a cursor to work on.
        Cursor cursor;
        // Each branch asks for the readable handle itself, so an unknown uri reaches the default
        // branch without any database access.
        switch (matcher.match(uri)) {

            // Collection query: selection and selectionArgs go to SQLite exactly as given, so the
            // caller must make the ? placeholders and the argument count agree. Passing null for
            // both returns the whole table.
            case 100:
                cursor = this.dbHelper.getReadableDatabase().query("movies", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            // Item query by primary id. For movies/42 the last segment is 42, so the query runs
            // with WHERE id = ? and the argument 42. The segment is bound as a parameter rather
            // than spliced into the SQL text.
            case 101:
                cursor = this.dbHelper.getReadableDatabase().query("movies", projection, "id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 200:
                cursor = this.dbHelper.getReadableDatabase().query("videos", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            // Item uris of videos, reviews, genres, casts and crews filter on movie_id, not id. So
            // videos/550 returns every video row of movie 550 and may yield several rows.
            case 201:
                cursor = this.dbHelper.getReadableDatabase().query("videos", projection, "movie_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 300:
                cursor = this.dbHelper.getReadableDatabase().query("reviews", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 301:
                cursor = this.dbHelper.getReadableDatabase().query("reviews", projection, "movie_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 400:
                cursor = this.dbHelper.getReadableDatabase().query("genres", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 401:
                cursor = this.dbHelper.getReadableDatabase().query("genres", projection, "movie_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 500:
                cursor = this.dbHelper.getReadableDatabase().query("favourites_movies", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 501:
                cursor = this.dbHelper.getReadableDatabase().query("favourites_movies", projection, "id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 600:
                cursor = this.dbHelper.getReadableDatabase().query("tv", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 601:
                cursor = this.dbHelper.getReadableDatabase().query("tv", projection, "id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 700:
                cursor = this.dbHelper.getReadableDatabase().query("similar_movies", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            // Here the item segment is matched against id_old, so similar_movies/550 lists all
            // rows recorded with id_old 550.
            case 701:
                cursor = this.dbHelper.getReadableDatabase().query("similar_movies", projection, "id_old = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            // The casts path reads the table named cast; both the collection branch and the item
            // branch use that name.
            case 800:
                cursor = this.dbHelper.getReadableDatabase().query("cast", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 801:
                cursor = this.dbHelper.getReadableDatabase().query("cast", projection, "movie_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 900:
                cursor = this.dbHelper.getReadableDatabase().query("people", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 901:
                cursor = this.dbHelper.getReadableDatabase().query("people", projection, "id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1000:
                cursor = this.dbHelper.getReadableDatabase().query("crew", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 1001:
                cursor = this.dbHelper.getReadableDatabase().query("crew", projection, "movie_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1100:
                cursor = this.dbHelper.getReadableDatabase().query("movie_details", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 1101:
                cursor = this.dbHelper.getReadableDatabase().query("movie_details", projection, "id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1200:
                cursor = this.dbHelper.getReadableDatabase().query("favourites_tv", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 1201:
                cursor = this.dbHelper.getReadableDatabase().query("favourites_tv", projection, "id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1300:
                cursor = this.dbHelper.getReadableDatabase().query("tv_details", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 1301:
                cursor = this.dbHelper.getReadableDatabase().query("tv_details", projection, "id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1400:
                cursor = this.dbHelper.getReadableDatabase().query("tv_creator", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            // From tv_creator through tv_cast the item segment is compared with tv_id. So
            // tv_creator/1399 returns every creator row stored for that show.
            case 1401:
                cursor = this.dbHelper.getReadableDatabase().query("tv_creator", projection, "tv_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1500:
                cursor = this.dbHelper.getReadableDatabase().query("tv_episode_runtime", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 1501:
                cursor = this.dbHelper.getReadableDatabase().query("tv_episode_runtime", projection, "tv_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1600:
                cursor = this.dbHelper.getReadableDatabase().query("tv_genres", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 1601:
                cursor = this.dbHelper.getReadableDatabase().query("tv_genres", projection, "tv_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1700:
                cursor = this.dbHelper.getReadableDatabase().query("tv_networks", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 1701:
                cursor = this.dbHelper.getReadableDatabase().query("tv_networks", projection, "tv_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1800:
                cursor = this.dbHelper.getReadableDatabase().query("tv_seasons", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 1801:
                cursor = this.dbHelper.getReadableDatabase().query("tv_seasons", projection, "tv_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 1900:
                cursor = this.dbHelper.getReadableDatabase().query("tv_videos", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 1901:
                cursor = this.dbHelper.getReadableDatabase().query("tv_videos", projection, "tv_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 2000:
                cursor = this.dbHelper.getReadableDatabase().query("tv_cast", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2001:
                cursor = this.dbHelper.getReadableDatabase().query("tv_cast", projection, "tv_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            // tv_similar uris are served from the similar_tv table, filtered per item on id_old
            // just as similar_movies is.
            case 2100:
                cursor = this.dbHelper.getReadableDatabase().query("similar_tv", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2101:
                cursor = this.dbHelper.getReadableDatabase().query("similar_tv", projection, "id_old = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 2200:
                cursor = this.dbHelper.getReadableDatabase().query("tv_episode_crew", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            // Episode crew and guest star rows are keyed per item by episode_id. So
            // tv_episode_crew/63056 returns the crew rows of that one episode.
            case 2201:
                cursor = this.dbHelper.getReadableDatabase().query("tv_episode_crew", projection, "episode_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 2300:
                cursor = this.dbHelper.getReadableDatabase().query("tv_episode_guest_star", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2301:
                cursor = this.dbHelper.getReadableDatabase().query("tv_episode_guest_star", projection, "episode_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 2400:
                cursor = this.dbHelper.getReadableDatabase().query("tv_episode", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 2401:
                cursor = this.dbHelper.getReadableDatabase().query("tv_episode", projection, "id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 2500:
                cursor = this.dbHelper.getReadableDatabase().query("tv_season_details", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            // tv_season_details items filter on season_id, unlike the other tv item branches
            // above, which use tv_id, id or episode_id.
            case 2501:
                cursor = this.dbHelper.getReadableDatabase().query("tv_season_details", projection, "season_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            // For servers, episode, download and stream only the collection form is queried, so
            // the caller's selection does all the filtering.
            case 3400:
                cursor = this.dbHelper.getReadableDatabase().query("servers", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;

            case 3500:
                cursor = this.dbHelper.getReadableDatabase().query("episode", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 3600:
                cursor = this.dbHelper.getReadableDatabase().query("download", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 3700:
                cursor = this.dbHelper.getReadableDatabase().query("stream", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;


            // Reached for -1 and for any matched code that has no query branch. It throws before
            // setNotificationUri, so no cursor is created or returned.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Registers the cursor's observers on the request uri. A later notifyChange from insert,
        // delete, update or bulkInsert on that uri then lets a loader or observer re-run the
        // query. This sits after the switch so that every branch gets it.
        cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
        // The cursor is returned open; closing it is the caller's job.
        return cursor;

    }

    /**
     * Inserts one row and returns a uri for it, built by the TableUris helper that matches the
     * table from the row id SQLite assigns. Only collection codes have branches, so inserting
     * through an item uri such as movies/42 falls to the default and throws.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedUri;
        long id;
        // The writable handle is requested before the switch, so an unknown uri also asks for it
        // before the default branch throws.
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();

        switch (matcher.match(uri)) {
            case 100:
                // values may hold any subset of the table's columns; SQLite gives the columns left
                // out their declared defaults.
                id = database.insert("movies", null, values);
                // SQLiteDatabase.insert reports a failed write, such as a constraint violation, by
                // returning -1 instead of throwing. This test turns that result into an
                // SQLException for the caller, and it also treats a row id of 0 as a failure.
                // Because it throws, the notification after the switch is skipped for a failed
                // insert.
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    // On success the new row id, for example 17, is passed to the table's
                    // buildUri, and that uri is what the method returns. The uri notified below is
                    // still the collection uri the caller used.
                    insertedUri = TableUris.Movies.buildUri(id);
                }
                break;
            case 200:
                id = database.insert("videos", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Videos.buildUri(id);
                }
                break;
            case 300:
                id = database.insert("reviews", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Reviews.buildUri(id);
                }
                break;
            case 400:
                id = database.insert("genres", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Genres.buildUri(id);
                }
                break;
            case 500:
                id = database.insert("favourites_movies", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.FavouritesMovies.buildUri(id);
                }
                break;
            case 600:
                id = database.insert("tv", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Tv.buildUri(id);
                }
                break;
            case 700:
                id = database.insert("similar_movies", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.SimilarMovies.buildUri(id);
                }
                break;
            // Rows sent to casts land in the cast table, and the returned uri comes from
            // TableUris.Casts.
            case 800:
                id = database.insert("cast", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Casts.buildUri(id);
                }
                break;
            case 900:
                id = database.insert("people", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.People.buildUri(id);
                }
                break;
            case 1000:
                id = database.insert("crew", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Crews.buildUri(id);
                }
                break;
            case 1100:
                id = database.insert("movie_details", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.MovieDetails.buildUri(id);
                }
                break;
            case 1200:
                id = database.insert("favourites_tv", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.FavouritesTv.buildUri(id);
                }
                break;
            case 1300:
                id = database.insert("tv_details", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvDetails.buildUri(id);
                }
                break;
            case 1400:
                id = database.insert("tv_creator", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvCreator.buildUri(id);
                }
                break;
            case 1500:
                id = database.insert("tv_episode_runtime", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvEpisodeRuntime.buildUri(id);
                }
                break;
            case 1600:
                id = database.insert("tv_genres", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvGenres.buildUri(id);
                }
                break;
            case 1700:
                id = database.insert("tv_networks", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvNetworks.buildUri(id);
                }
                break;
            case 1800:
                id = database.insert("tv_seasons", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvSeasons.buildUri(id);
                }
                break;
            case 1900:
                id = database.insert("tv_videos", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvVideos.buildUri(id);
                }
                break;
            case 2000:
                id = database.insert("tv_cast", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvCast.buildUri(id);
                }
                break;
            // tv_similar inserts go to the similar_tv table, with the returned uri built by
            // TableUris.TvSimilar.
            case 2100:
                id = database.insert("similar_tv", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvSimilar.buildUri(id);
                }
                break;
            case 2200:
                id = database.insert("tv_episode_crew", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvEpisodeCrew.buildUri(id);
                }
                break;
            case 2300:
                id = database.insert("tv_episode_guest_star", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvEpisodeGuestStar.buildUri(id);
                }
                break;
            case 2400:
                id = database.insert("tv_episode", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvEpisode.buildUri(id);
                }
                break;
            case 2500:
                id = database.insert("tv_season_details", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.TvSeasonDetails.buildUri(id);
                }
                break;
            case 3400:
                id = database.insert("servers", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Servers.buildUri(id);
                }
                break;
            case 3500:
                id = database.insert("episode", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Episode.buildUri(id);
                }
                break;
            case 3600:
                id = database.insert("download", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Download.buildUri(id);
                }
                break;
            case 3700:
                id = database.insert("stream", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    insertedUri = TableUris.Stream.buildUri(id);
                }
                break;
            // subtitleoffline is the one branch whose returned uri doesn't carry the new id.
            case 3800:
                id = database.insert("subtitleoffline", null, values);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                } else {
                    // After a successful insert this returns the table's content uri from
                    // getContentUri, so callers can't read the row id from the result.
                    insertedUri = TableUris.SubtitleOffline.getContentUri();
                }
                break;

            // Item uris, -1 and any other code without a case end here before anything is written,
            // so nothing is notified.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);

        }
        // Notifies observers of the uri the caller passed, not the per-row uri. This runs only
        // after a successful insert, since every failure path above throws first.
        this.getContext().getContentResolver().notifyChange(uri, null);
        return insertedUri;

    }

    /**
     * Deletes rows from the table chosen by the uri code and returns how many were removed.
     * Collection codes use the caller's selection. Item codes ignore it and delete every row whose
     * key column equals the last path segment. For movie_id, tv_id, episode_id or season_id keys
     * that can be many rows: videos/550 removes all videos of movie 550.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int row;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        switch (matcher.match(uri)) {
            case 100:
                // A null selection is replaced with the literal condition 1, which is true for
                // every row, so every row matches and is counted in the result. With 12 movies
                // stored, delete on movies with a null selection returns 12 and leaves the table
                // empty.
                row = db.delete("movies", selection == null ? "1" : selection, selectionArgs);
                break;
            case 101:
                // Item delete by primary id: movies/42 removes only rows whose id is 42, and the
                // caller's selection and arguments are not consulted.
                row = db.delete("movies", "id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 200:
                row = db.delete("videos", selection == null ? "1" : selection, selectionArgs);
                break;
            case 201:
                row = db.delete("videos", "movie_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 300:
                row = db.delete("reviews", selection == null ? "1" : selection, selectionArgs);
                break;
            case 301:
                row = db.delete("reviews", "movie_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 400:
                row = db.delete("genres", selection == null ? "1" : selection, selectionArgs);
                break;
            case 401:
                row = db.delete("genres", "movie_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 500:
                row = db.delete("favourites_movies", selection == null ? "1" : selection, selectionArgs);
                break;
            case 501:
                row = db.delete("favourites_movies", "id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 600:
                row = db.delete("tv", selection == null ? "1" : selection, selectionArgs);
                break;
            case 601:
                row = db.delete("tv", "id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 700:
                row = db.delete("similar_movies", selection == null ? "1" : selection, selectionArgs);
                break;
            case 701:
                // similar_movies items are deleted by id_old, which clears every similar-movie row
                // stored under that id.
                row = db.delete("similar_movies", "id_old = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 800:
                row = db.delete("cast", selection == null ? "1" : selection, selectionArgs);
                break;
            case 801:
                row = db.delete("cast", "movie_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 900:
                row = db.delete("people", selection == null ? "1" : selection, selectionArgs);
                break;
            case 901:
                row = db.delete("people", "id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1000:
                row = db.delete("crew", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1001:
                row = db.delete("crew", "movie_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1100:
                row = db.delete("movie_details", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1101:
                row = db.delete("movie_details", "id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1200:
                row = db.delete("favourites_tv", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1201:
                row = db.delete("favourites_tv", "id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1300:
                row = db.delete("tv_details", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1301:
                row = db.delete("tv_details", "id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1400:
                row = db.delete("tv_creator", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1401:
                row = db.delete("tv_creator", "tv_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1500:
                row = db.delete("tv_episode_runtime", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1501:
                row = db.delete("tv_episode_runtime", "tv_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1600:
                row = db.delete("tv_genres", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1601:
                row = db.delete("tv_genres", "tv_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1700:
                row = db.delete("tv_networks", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1701:
                row = db.delete("tv_networks", "tv_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1800:
                row = db.delete("tv_seasons", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1801:
                row = db.delete("tv_seasons", "tv_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 1900:
                row = db.delete("tv_videos", selection == null ? "1" : selection, selectionArgs);
                break;
            case 1901:
                row = db.delete("tv_videos", "tv_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 2000:
                row = db.delete("tv_cast", selection == null ? "1" : selection, selectionArgs);
                break;
            case 2001:
                row = db.delete("tv_cast", "tv_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 2100:
                row = db.delete("similar_tv", selection == null ? "1" : selection, selectionArgs);
                break;
            case 2101:
                row = db.delete("similar_tv", "id_old = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 2200:
                row = db.delete("tv_episode_crew", selection == null ? "1" : selection, selectionArgs);
                break;
            case 2201:
                row = db.delete("tv_episode_crew", "episode_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 2300:
                row = db.delete("tv_episode_guest_star", selection == null ? "1" : selection, selectionArgs);
                break;
            case 2301:
                row = db.delete("tv_episode_guest_star", "episode_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 2400:
                row = db.delete("tv_episode", selection == null ? "1" : selection, selectionArgs);
                break;
            case 2401:
                row = db.delete("tv_episode", "id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 2500:
                row = db.delete("tv_season_details", selection == null ? "1" : selection, selectionArgs);
                break;
            case 2501:
                row = db.delete("tv_season_details", "season_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 3400:
                row = db.delete("servers", selection == null ? "1" : selection, selectionArgs);
                break;
            // The later groups accept item deletes even where query doesn't. servers and episode
            // items remove rows by movie_id, so servers/550 clears every server row of movie 550.
            case 3401:
                row = db.delete("servers", "movie_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 3500:
                row = db.delete("episode", selection == null ? "1" : selection, selectionArgs);
                break;
            case 3501:
                row = db.delete("episode", "movie_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 3600:
                row = db.delete("download", selection == null ? "1" : selection, selectionArgs);
                break;
            // download/7 removes the rows whose id_download is 7; no other column is checked.
            case 3601:
                row = db.delete("download", "id_download = ?", new String[]{uri.getLastPathSegment()});
                break;
            case 3700:
                row = db.delete("stream", selection == null ? "1" : selection, selectionArgs);
                break;
            // A stream item uri's segment is compared with the alias column as text.
            case 3701:
                row = db.delete("stream", "alias = ?", new String[]{uri.getLastPathSegment()});
                break;

            // Unknown uris, and codes without a delete branch, throw before any row is touched.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Observers are told only when something was actually deleted. A delete that matches 0
        // rows, such as movies/999 with no such id, returns 0 and notifies no one.
        if (row != 0) {
            this.getContext().getContentResolver().notifyChange(uri, null);
        }
        return row;
    }

    /**
     * Updates rows of the table chosen by the uri code with the given values and returns the
     * number changed. It covers the same codes as delete, except those of servers and episode,
     * which fall to the default and throw. Item codes again ignore the caller's selection and
     * target every row whose key column equals the last path segment.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int row;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        switch (matcher.match(uri)) {
            case 100:
                // Unlike delete, a null selection is passed through unchanged, and SQLite then
                // applies the values to every row. So an update on movies with a null selection
                // rewrites all movies.
                row = db.update("movies", values, selection, selectionArgs);
                break;
            case 101:
                // Item update: movies/42 applies values to the rows with id 42. If no such row
                // exists it returns 0, which also skips the notification below.
                row= db.update("movies", values,"id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 200:
                row = db.update("videos", values, selection, selectionArgs);
                break;
            case 201:
                row= db.update("videos", values,"movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 300:
                row = db.update("reviews", values, selection, selectionArgs);
                break;
            case 301:
                row= db.update("reviews", values,"movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 400:
                row = db.update("genres", values, selection, selectionArgs);
                break;
            case 401:
                row= db.update("genres", values,"movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 500:
                row = db.update("favourites_movies", values, selection, selectionArgs);
                break;
            case 501:
                row= db.update("favourites_movies", values,"id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 600:
                row = db.update("tv", values, selection, selectionArgs);
                break;
            case 601:
                row= db.update("tv", values,"id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 700:
                row = db.update("similar_movies", values, selection, selectionArgs);
                break;
            case 701:
                row= db.update("similar_movies", values,"id_old = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 800:
                row = db.update("cast", values, selection, selectionArgs);
                break;
            case 801:
                row= db.update("cast", values,"movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 900:
                row = db.update("people", values, selection, selectionArgs);
                break;
            case 901:
                row= db.update("people", values,"id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1000:
                row = db.update("crew", values, selection, selectionArgs);
                break;
            case 1001:
                row= db.update("crew", values,"movie_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1100:
                row = db.update("movie_details", values, selection, selectionArgs);
                break;
            case 1101:
                row= db.update("movie_details", values,"id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1200:
                row = db.update("favourites_tv", values, selection, selectionArgs);
                break;
            case 1201:
                row= db.update("favourites_tv", values,"id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1300:
                row = db.update("tv_details", values, selection, selectionArgs);
                break;
            case 1301:
                row= db.update("tv_details", values,"id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1400:
                row = db.update("tv_creator", values, selection, selectionArgs);
                break;
            case 1401:
                row= db.update("tv_creator", values,"tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1500:
                row = db.update("tv_episode_runtime", values, selection, selectionArgs);
                break;
            case 1501:
                row= db.update("tv_episode_runtime", values,"tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1600:
                row = db.update("tv_genres", values, selection, selectionArgs);
                break;
            case 1601:
                row= db.update("tv_genres", values,"tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1700:
                row = db.update("tv_networks", values, selection, selectionArgs);
                break;
            case 1701:
                row= db.update("tv_networks", values,"tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1800:
                row = db.update("tv_seasons", values, selection, selectionArgs);
                break;
            case 1801:
                row= db.update("tv_seasons", values,"tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 1900:
                row = db.update("tv_videos", values, selection, selectionArgs);
                break;
            case 1901:
                row= db.update("tv_videos", values,"tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 2000:
                row = db.update("tv_cast", values, selection, selectionArgs);
                break;
            case 2001:
                row= db.update("tv_cast", values,"tv_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 2100:
                row = db.update("similar_tv", values, selection, selectionArgs);
                break;
            case 2101:
                row= db.update("similar_tv", values,"id_old = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 2200:
                row = db.update("tv_episode_crew", values, selection, selectionArgs);
                break;
            case 2201:
                row= db.update("tv_episode_crew", values,"episode_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 2300:
                row = db.update("tv_episode_guest_star", values, selection, selectionArgs);
                break;
            case 2301:
                row= db.update("tv_episode_guest_star", values,"episode_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 2400:
                row = db.update("tv_episode", values, selection, selectionArgs);
                break;
            case 2401:
                row= db.update("tv_episode", values,"id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 2500:
                row = db.update("tv_season_details", values, selection, selectionArgs);
                break;
            case 2501:
                row= db.update("tv_season_details", values,"season_id = ?",
                        new String[]{uri.getLastPathSegment()});
                break;

            // download and stream are the only groups after tv_season_details that have update
            // branches.
            case 3600:
                row = db.update("download", values, selection, selectionArgs);
                break;
            case 3601:
                row= db.update("download", values,"id_download = ?",
                        new String[]{uri.getLastPathSegment()});
                break;
            case 3700:
                row = db.update("stream", values, selection, selectionArgs);
                break;
            // stream items are matched on alias, the same key delete uses for stream item uris.
            case 3701:
                row= db.update("stream", values,"alias = ?",
                        new String[]{uri.getLastPathSegment()});
                break;

            // Codes without an update branch, including servers and episode, throw here after the
            // writable handle has already been requested, without changing any row.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // As in delete, observers hear about the change only when at least one row was updated.
        if (row != 0) {
            this.getContext().getContentResolver().notifyChange(uri, null);
        }
        return row;
    }

    /**
     * Inserts an array of rows into one table inside a single transaction and returns how many
     * were written. Unlike insert, a failed row is left out of the count instead of raising an
     * exception, so the call can succeed with fewer rows than it was given. Every collection code
     * has its own branch; anything else goes to the base class.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Declared final so the same handle serves every row as well as the begin and end of the
        // transaction in each branch.
        final SQLiteDatabase database = this.dbHelper.getWritableDatabase();

        // Counts only the rows SQLite accepted. Only one branch runs per call, so a single counter
        // serves them all.
        int result = 0;
        switch (matcher.match(uri)) {
            case 100: {
                // Starting the transaction before the loop makes all rows commit together, instead
                // of SQLite committing after each statement. If the loop exits through an
                // exception, setTransactionSuccessful is never reached and the finally block rolls
                // everything back.
                database.beginTransaction();
                try {
                    // values must not be null, because the for-each loop dereferences it. An empty
                    // array skips the loop, commits an empty transaction, still notifies, and
                    // returns 0.
                    for (ContentValues value : values) {
                        long _id = database.insert("movies", null, value);
                        // Here only -1 counts as a rejected row, while insert also rejects 0. The
                        // loop goes on after a rejection: with 5 values of which 1 is rejected,
                        // result ends at 4 and those 4 rows are still committed.
                        if (_id != -1) {
                            result++;
                        }
                    }
                    // Marks the work to be committed; the commit itself happens when
                    // endTransaction runs in the finally block.
                    database.setTransactionSuccessful();
                    // notifyChange is called inside the try, so observers are told before the
                    // finally block ends the transaction.
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    // A return inside try still runs finally, so endTransaction follows this
                    // return. Every branch returns here and never falls through to the next case.
                    return result;
                } finally {
                    // endTransaction is always reached, whether the loop finished or threw, so the
                    // transaction begun above is never left open on this handle.
                    database.endTransaction();
                }
            }
            // Each following branch repeats the same transaction, counting and notification steps;
            // only the table name changes.
            case 200: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("videos", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 300: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("reviews", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 400: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("genres", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 500: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("favourites_movies", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 600: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 700: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("similar_movies", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            // The casts code bulk-inserts into the table named cast, the same table insert and
            // query use for it.
            case 800: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("cast", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 900: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("people", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1000: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("crew", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1100: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("movie_details", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1200: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("favourites_tv", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1300: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_details", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1400: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_creator", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1500: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_episode_runtime", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1600: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_genres", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1700: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_networks", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1800: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_seasons", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 1900: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_videos", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 2000: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_cast", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            // The tv_similar code writes to similar_tv, the same table the other methods use for
            // it.
            case 2100: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("similar_tv", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 2200: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_episode_crew", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 2300: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_episode_guest_star", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 2400: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_episode", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 2500: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("tv_season_details", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 3400: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("servers", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 3500: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("episode", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 3600: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("download", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 3700: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("stream", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            // subtitleoffline has a bulk path like the other tables. Only the count is returned,
            // so no per-row uri is produced.
            case 3800: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("subtitleoffline", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 3802: {
                database.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = database.insert("favourites_movies", null, value);
                        if (_id != -1) {
                            result++;
                        }
                    }
                    database.setTransactionSuccessful();
                    this.getContext().getContentResolver().notifyChange(uri, null);
                    return result;
                } finally {
                    database.endTransaction();
                }
            }

            // Item uris, -1 and any other code without a branch fall to the base class, which
            // calls insert once per value. Because insert throws for those codes, a non-empty
            // array ends in UnsupportedOperationException, while an empty array returns 0.
            default:
                return super.bulkInsert(uri, values);

        }
    }

    /**
     * Closes the helper and then lets ContentProvider run its own shutdown. The annotation only
     * marks the method as relying on an API level; it adds no runtime check.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void shutdown() {
        // The helper is closed first, so its database is released before the base class finishes
        // shutting the provider down.
        this.dbHelper.close();
        super.shutdown();
    }

}
