/*
 * Gathers static helpers used across the screens. It builds the API base by decryption, sizes
 * cells from the screen's shorter side, builds the TV side menu and the phone drawer and moves
 * between screens, stores opened titles, and calls Trakt and other URLs. The menu helpers need
 * MENU_TITLES, MENU_IDS, the icon array and the screen array to share one index order, so a new
 * entry must go at the same index in each. The Trakt helpers share the token kept under tokenTrakt
 * in the mycache preferences. fetchPosterJson blocks on the network, while UrlStatusTask runs its
 * check on a background thread.
 */
package com.bridevex.hdmoviez2019.util;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DownloadActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_GenresActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HistoryActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_SearchActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_SettingActivity;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.ProfileMenuAdapter;
import com.bridevex.hdmoviez2019.model.Quality;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the streaming screens: the API base, screen sizes, the menus that open the
 * screens, and the Trakt calls.
 */
public final class AppHelper {

    /**
     * Sent as the trakt-api-version header by getTraktHeaders.
     */
    public static final String TRAKT_API_VERSION = "2";
    /**
     * Sent as the trakt-api-key header by getTraktHeaders.
     */
    public static final String TRAKT_API_KEY = "hdmoviez-trakt-client-id";
    public static final String TRAKT_CLIENT_SECRET = "hdmoviez-trakt-client-secret";
    /**
     * Adding posts to this URL; removal posts to it with /remove appended.
     */
    static final String TRAKT_COLLECTION_URL = "https://api.trakt.tv/sync/collection";
    /**
     * fetchPosterJson stores the whole reply as text without parsing it.
     */
    static final String POSTER_JSON_URL = "https://static.media-api.example/poster.json";

    /** The menu entries, in the order of their indexes: label and icon. */
    static final String[] MENU_TITLES = {"Home", "Search", "Genres", "Download", "Bookmarks", "History", "Settings"};
    /** The drawer's items, in the order of the menu's indexes. */
    public static final int[] MENU_IDS = {R.id.nav_home, R.id.nav_search, R.id.nav_genres, R.id.nav_download, R.id.nav_collection, R.id.nav_history, R.id.nav_settings};

    /** The API base: AdConfig.secretKey decrypted with the app signature and the salt. */
    public static String buildApiUrl(Context context) {
        // When DeviceUtils gives no signature, the fixed AdConfig.APP_SIGNATURE is used in its
        // place.
        String signature = DeviceUtils.getAppSignature(context);
        if (signature == null) {
            signature = AdConfig.APP_SIGNATURE;
        }
        // The arguments go in this order: signature, salt, encrypted value. A null result becomes
        // an empty string, and trim removes surrounding whitespace such as a trailing newline.
        String base = DeviceUtils.decryptAes(signature, AdConfig.salt, AdConfig.secretKey);
        return base == null ? "" : base.trim();
    }

    /**
     * Returns true only in the television UI mode; a missing UiModeManager counts as not a TV.
     */
    public static boolean isTelevision(Activity activity) {
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on each call, so the value follows rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * applyDimension multiplies by the display density, e.g. 16 dp at density 2.0 gives 32 px. The
     * float result is not rounded.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * For example, 48 px at density 3.0 gives 16 dp.
     */
    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Taking the minimum makes the cell widths below the same in portrait and landscape.
     */
    private static int shortSide(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Width of a top-pick cell: a little under half the short side of the screen. */
    public static float getGridItemWidthSmall(Context context) {
        // On a 1080 by 1920 screen: 1080 × 0.45 = 486 px.
        return shortSide(context) * 0.45f;
    }

    /** Width of a suggestion cell. */
    public static float getGridItemWidthMedium(Context context) {
        // In the same 1080 example this gives 432 px.
        return shortSide(context) * 0.4f;
    }

    /** Width of a poster cell. */
    public static float getGridItemWidthLarge(Context context) {
        // In the same 1080 example this gives 324 px.
        return shortSide(context) * 0.3f;
    }

    /** Epoch seconds, the unit of Trakt's created_at and expires_in. */
    public static long getCurrentEpochSeconds() {
        // Integer division truncates, so 1999 ms counts as 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /** Key of a title in the poster JSON: type ("0" movie, "1" show), Trakt id and season. */
    public static String buildMediaKey(String type, String traktId, String season) {
        // The parts are joined with no separator: type 0, Trakt id 123 and season 1 give 01231.
        return type + traktId + season;
    }

    /** Equal spacing around every cell of a list or grid. */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every side gets the same offset, so neighbouring cells end up 2 × spacing apart,
            // while the outer edges get spacing once.
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

    /** The TV side menu, with the entry of the current screen highlighted. */
    public static void populateMenuList(Activity activity, RecyclerView menuList, int selectedIndex) {
        // This array is indexed like MENU_TITLES. The loop runs to MENU_TITLES.length, so it needs
        // at least that many entries.
        int[] icons = {R.drawable.chandaya_default_movie, R.drawable.chandaya_baseline_autorenew_white_24dp,
                R.drawable.chandaya_loadingrectangle, R.drawable.chandaya_baseline_delete_forever_white_24dp,
                R.drawable.chandaya_ic_bookmark_white_24dp, R.drawable.chandaya_ic_bookmark_border_white_24dp, R.mipmap.ic_launcher};
        List<Quality> items = new ArrayList<>();
        for (int i = 0; i < MENU_TITLES.length; i++) {
            // Each entry's id is its index as text, e.g. Genres gets 2.
            items.add(new Quality(String.valueOf(i), MENU_TITLES[i], icons[i]));
        }
        menuList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // selectedIndex uses the same indexes as MENU_TITLES and is passed on to the adapter.
        menuList.setAdapter(new ProfileMenuAdapter(activity, items, selectedIndex));
    }

    /** The phone toolbar with its title, and the drawer it opens. */
    public static NavigationView setupNavigationDrawer(AppCompatActivity activity, String title) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // setSupportActionBar must run first so that getSupportActionBar returns this toolbar's
        // bar. The built-in title is hidden, and the text goes to toolbar_title instead, which may
        // be absent.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleView = (TextView) activity.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        // The layout must contain drawer_layout; without it, addDrawerListener throws a
        // NullPointerException.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match whether the drawer is open.
        toggle.syncState();
        return (NavigationView) activity.findViewById(R.id.nav_view);
    }

    /** Opens the screen of a drawer entry, unless it is the current one. */
    public static void navigateToMenuItem(int itemId, Activity activity, int currentIndex) {
        // index stays -1 when itemId is not in MENU_IDS. The loop has no break, so the last match
        // wins.
        int index = -1;
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (MENU_IDS[i] == itemId) {
                index = i;
            }
        }
        // Nothing starts for an unknown item or for the screen already shown, e.g. tapping Genres
        // when currentIndex is 2.
        if (index < 0 || index == currentIndex) {
            return;
        }
        // This array is indexed like MENU_IDS. Bookmarks (4) and History (5) both open
        // Chandaya_HistoryActivity, so the title and index extras are the only difference between
        // their intents.
        Class<?>[] screens = {Chandaya_HomeActivity.class, Chandaya_SearchActivity.class, Chandaya_GenresActivity.class,
                Chandaya_DownloadActivity.class, Chandaya_HistoryActivity.class, Chandaya_HistoryActivity.class, Chandaya_SettingActivity.class};
        Intent intent = new Intent(activity, screens[index]);
        intent.putExtra("title", MENU_TITLES[index]);
        // The index travels as a String extra, so the receiving screen must read it with
        // getStringExtra.
        intent.putExtra("index", String.valueOf(index));
        activity.startActivity(intent);
    }

    /** A dark background behind the screen's content. */
    public static void loadBackgroundImage(Activity activity, FrameLayout frame) {
        if (frame != null) {
            // A null frame is ignored. The color has full alpha, so nothing behind the frame shows
            // through.
            frame.setBackgroundColor(0xFF121212);
        }
    }

    /** Tells the user when a download finishes; the caller unregisters it. */
    public static BroadcastReceiver createDownloadCompleteReceiver(Activity activity) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The toast shows for every matching broadcast, without checking which download
                // finished.
                Toast.makeText(context, "Download completed", Toast.LENGTH_SHORT).show();
            }
        };
        // The receiver is live as soon as this returns. The returned object is the one the caller
        // must pass to unregisterReceiver.
        activity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return receiver;
    }

    /** Keeps a horizontal row's swipe from being taken by the vertical scroll view around it. */
    public static void setEdgeTouchListener(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                // On down and move, the parent is told not to intercept while the row can still
                // scroll either way. A row whose items all fit can scroll neither way, so the
                // parent may take the gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(view.canScrollHorizontally(-1) || view.canScrollHorizontally(1));
                }
                // Returning false never claims the gesture, so the row handles its own touches as
                // usual.
                return false;
            }
        });
    }

    /**
     * Stores a title the user opened in movie_details with history set, the rows that the Trakt
     * history sync reads later.
     */
    public static void saveMovieRecord(String alias, String cover, String backdrop, String tvShow, String name, String imdb,
                                       String actors, String overview, String rating, ContentValues[] values, Activity activity) {
        // The tvShow argument is stored under is_movie, and history is set to 1.
        ContentValues row = new ContentValues();
        row.put("id", alias);
        row.put("title", name);
        row.put("poster_path", cover);
        row.put("backdrop_path", backdrop);
        row.put("overview", overview);
        row.put("imdb_id", imdb);
        row.put("vote_average", rating);
        row.put("is_movie", tvShow);
        row.put("history", 1);
        // The caller's array receives the row at index 0, so it must have length at least 1.
        values[0] = row;
        // Deleting by id before inserting leaves one row per title, holding the newest values.
        activity.getContentResolver().delete(TableUris.MovieDetails.contentUri, "id = ?", new String[]{alias});
        activity.getContentResolver().insert(TableUris.MovieDetails.contentUri, row);
    }

    public static boolean checkPlayServices(Activity activity) {
        return true;
    }

    public static boolean checkStoragePermission(Activity activity) {
        // This only checks for WRITE_EXTERNAL_STORAGE; it does not request it.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Deletes the file at a path or a file:// URI. */
    public static void deleteFileFromUri(String uri, Activity activity) {
        if (uri == null) {
            return;
        }
        File file = new File(uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri);
        if (file.exists()) {
            file.delete();
        }
    }

    /** Headers of every Trakt call, with the token stored at login. */
    public static Map<String, String> getTraktHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // A new map is built on each call, so callers may add headers to it.
        headers.put("Authorization", "Bearer " + context.getSharedPreferences("mycache", Context.MODE_PRIVATE).getString("tokenTrakt", ""));
        headers.put("trakt-api-version", TRAKT_API_VERSION);
        headers.put("trakt-api-key", TRAKT_API_KEY);
        return headers;
    }

    public static void addToTraktCollection(Activity activity, FilmRecord film) {
        sendCollection(activity, film, TRAKT_COLLECTION_URL);
    }

    public static void removeFromTraktCollection(Activity activity, FilmRecord film) {
        sendCollection(activity, film, TRAKT_COLLECTION_URL + "/remove");
    }

    /** Posts one title to a Trakt collection endpoint; only for a logged-in user and a known Trakt id. */
    private static void sendCollection(final Activity activity, FilmRecord film, String url) {
        String token = activity.getSharedPreferences("mycache", Context.MODE_PRIVATE).getString("tokenTrakt", "");
        int traktId;
        try {
            // A null or non-numeric traktId throws NumberFormatException, which ends the call
            // without sending anything.
            traktId = Integer.parseInt(film.traktId);
        } catch (NumberFormatException e) {
            return;
        }
        if (token.isEmpty() || traktId <= 0) {
            return;
        }
        String body;
        try {
            // A movie with Trakt id 42 yields {"movies":[{"ids":{"trakt":42}}]}; a show at season
            // 2 yields {"shows":[{"ids":{"trakt":42},"seasons":[{"number":2}]}]}.
            JSONObject item = new JSONObject().put("ids", new JSONObject().put("trakt", traktId));
            if ("1".equals(film.isShow)) {
                // A show is one season of it, as the history and bookmark pushes send it.
                item.put("seasons", new JSONArray().put(new JSONObject().put("number", Integer.parseInt(film.season))));
            }
            // isShow decides the top-level key. A season that does not parse as an integer drops
            // the whole request.
            body = new JSONObject().put("1".equals(film.isShow) ? "shows" : "movies", new JSONArray().put(item)).toString();
        } catch (JSONException | NumberFormatException e) {
            return;
        }
        // A new request queue is made on each call. The response and any error go to
        // VolleyRequests.IgnoredResponse and IgnoredError, and nothing reaches the caller.
        Volley.newRequestQueue(activity).add(new VolleyRequests.TraktPostRequest(url, new VolleyRequests.IgnoredResponse(), new VolleyRequests.IgnoredError(), activity, body));
    }

    /**
     * Downloads the poster JSON (media key to poster URL) into prefs poster/poster_json; false when
     * it could not be read.
     */
    public static boolean fetchPosterJson(Context context) {
        try {
            // This runs on the calling thread. On Android's main thread, a network call throws
            // NetworkOnMainThreadException, which the catch turns into false.
            HttpURLConnection connection = (HttpURLConnection) new URL(POSTER_JSON_URL).openConnection();
            // getInputStream throws for HTTP error statuses, so a 404 also ends in false.
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream, so a zero-length read just continues
            // the loop.
            while ((read = input.read(buffer)) >= 0) {
                output.write(buffer, 0, read);
            }
            input.close();
            // The bytes are decoded as UTF-8 and saved with apply, which writes to disk
            // asynchronously after this returns true.
            context.getSharedPreferences("poster", Context.MODE_PRIVATE).edit().putString("poster_json", output.toString("UTF-8")).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Checks in the background whether a URL answers; the result text is "true" or "false". */
    public static class UrlStatusTask extends AsyncTask<String, Void, String> {

        public interface StatusCallback {
            void onResult(String result);
        }

        private final StatusCallback callback;

        public UrlStatusTask(StatusCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Only urls[0] is checked. A missing argument or a bad URL throws, which yields
                // false.
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // HEAD asks for headers only, so no body is downloaded.
                connection.setRequestMethod("HEAD");
                int code = connection.getResponseCode();
                connection.disconnect();
                // Statuses 200 to 399 count as answering: 301 gives true, 404 gives false.
                return String.valueOf(code >= 200 && code < 400);
            } catch (Exception e) {
                return "false";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the callback may update views. The
            // callback must not be null.
            callback.onResult(result);
        }
    }
}
