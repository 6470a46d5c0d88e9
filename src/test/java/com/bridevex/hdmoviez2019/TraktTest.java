/*
 * Tests Trakt login, logout and the History and Collection syncs through the app's screens,
 * tapping and following activities with StartApp and reading the account's lists from Phone.trakt.
 * token reads the stored access token; settings, login and open reach Settings and the History and
 * Collection screens from Home; traktCall and watchElsewhere change the account directly, as
 * another device would; grid, shown and movieHistory read what the screens and HistoryDatabase
 * hold. watchElsewhere sends the token that login stored, so the tests call it only after login.
 */
package com.bridevex.hdmoviez2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.BookmarkDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.HistoryDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DetailActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HistoryActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** History, Collection, the Settings login and logout, against the Trakt stand-in and the poster host. */
@RunWith(RobolectricTestRunner.class)
public class TraktTest {

    static String token(Activity activity) {
        // An empty string means no token is stored, which the cancelled-login test checks for.
        return activity.getSharedPreferences("mycache", 0).getString("tokenTrakt", "");
    }

    /** Settings from Home's drawer, and its one row: Trakt Login or Logout. */
    static Activity settings(Activity home) throws Exception {
        StartApp.tap(home, "nav_settings");
        // follow is called on Home because the drawer tap starts Settings from Home; it returns
        // the last screen started.
        Activity settings = StartApp.follow(home);
        assertEquals(Chandaya_SettingActivity.class, settings.getClass());
        return settings;
    }

    static String row(Activity settings) {
        // item scrolls to row 0 and lays the list out so its view holder exists before the title
        // is read; the text is Trakt Login or Trakt Logout.
        return ((TextView) StartApp.item((RecyclerView) settings.findViewById(R.id.gridview_settings), 0).findViewById(R.id.titleMenuPl)).getText().toString();
    }

    /** The device login: the row, the code approved in the browser, then the app's polling. */
    static Activity login(Activity home) throws Exception {
        Activity settings = settings(home);
        // Row 0 opens the login dialog; the first settle lets the app fetch its address and code,
        // approve opens that address with the code, and the second settle leaves time for the
        // app's polling to see the approval and store the token.
        StartApp.tap(settings, "gridview_settings:0");
        StartApp.settle();
        StartApp.tap(settings, "approve");
        StartApp.settle();
        return settings;
    }

    /** A call to Trakt as any of the user's Trakt apps makes it, with the user's token. */
    static HttpURLConnection traktCall(String url, String token) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(url).openConnection();
        // The Bearer token, client id and API version go on every call; the logout test reuses
        // this with the old token and expects 401.
        call.setRequestProperty("Authorization", "Bearer " + token);
        call.setRequestProperty("trakt-api-key", "hdmoviez-trakt-client-id");
        call.setRequestProperty("trakt-api-version", "2");
        return call;
    }

    /** Watches (list "history") or collects (list "collection") on another device: the user's Trakt list gets these movies and show seasons. */
    static void watchElsewhere(Activity activity, String list, String body) throws Exception {
        HttpURLConnection post = traktCall("https://api.trakt.tv/sync/" + list, token(activity));
        // With doOutput set, HttpURLConnection sends a POST once the output stream is used; the
        // body is written as UTF-8 and 201 is required.
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        assertEquals(201, post.getResponseCode());
    }

    static Activity open(Activity home, String drawerItem) throws Exception {
        StartApp.tap(home, drawerItem);
        Activity screen = StartApp.follow(home);
        // nav_history, nav_collection and the TV menu's history entry all open
        // Chandaya_HistoryActivity.
        assertEquals(Chandaya_HistoryActivity.class, screen.getClass());
        return screen;
    }

    /** The grid of the movies (page 0) or the shows (page 1). */
    static GridView grid(Activity screen, int page) {
        // getChildAt(page) takes the pager's child at that index, so that page must already have
        // been created.
        return (GridView) ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(page).findViewById(R.id.gridview_movie);
    }

    static int shown(Activity screen) {
        GridView grid = grid(screen, 0);
        // Only the movies page is counted; a grid with no adapter yet counts as empty.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    @Test
    public void loginThroughTheDeviceFlowStoresTheTokenAndPushesLocalBookmarks() throws Exception {
        Activity home = BrowsingTest.home();
        StartApp.tap(home, "rcv_fourth:3"); // Distant Orchard, a show: season 1, Trakt id 5440
        // The show is bookmarked while logged out, so login has a local bookmark to push.
        StartApp.tap(StartApp.follow(home), "btn_bookmark");

        Activity settings = login(home);
        assertTrue(token(settings).length() > 10);
        assertEquals("Trakt Logout", row(settings));
        boolean pushed = false;
        // Each account collection entry is kind, Trakt id and season; the OR over all entries
        // finds show 5440 season 1 wherever it sits.
        for (Object[] entry : Phone.trakt.account.collection) {
            pushed |= (entry[0] + " " + entry[1] + " " + entry[2]).equals("show 5440 1");
        }
        assertTrue(pushed);
    }

    @Test
    public void aLoginCancelledWhileItsPollIsOnTheWayStaysLoggedOut() throws Exception {
        Activity settings = settings(BrowsingTest.home());
        StartApp.tap(settings, "gridview_settings:0");
        StartApp.settle();
        // The next poll goes out and waits at Trakt, which is busy, while the user cancels.
        synchronized (Phone.trakt) {
            // While this thread holds Phone.trakt's lock, one second of main-looper time lets the
            // next poll go out, and Cancel is clicked before the lock is released.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        }
        // Approving after the cancel and settling twice gives any late poll answer time to arrive;
        // the token must still be empty.
        StartApp.tap(settings, "approve");
        StartApp.settle();
        StartApp.settle();
        assertEquals("", token(settings));
        assertEquals("Trakt Login", row(settings));
    }

    @Test
    public void anExpiredSessionIsRefreshedWithoutShowingItsTokens() throws Exception {
        Activity home = BrowsingTest.home();
        Activity settings = login(home);
        String token = token(settings);
        // An expiry of 1 lies long past, so opening Settings again makes the app refresh the
        // session.
        settings.getSharedPreferences("mycache", 0).edit().putLong("expires_date", 1).commit();
        settings(home);
        assertNotEquals(token, token(settings));
        // The check passes when no toast was shown or when the toast does not contain the new
        // token.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().contains(token(settings)));
    }

    @Test
    public void historyRefreshListsEachWatchedTitleOnceWithItsPosterAndEraseAllEmptiesIt() throws Exception {
        Activity home = BrowsingTest.home();
        login(home);
        Activity history = open(home, "nav_history");
        StartApp.tap(history, "refresh_icon"); // the first sync also fetches the poster file
        history = StartApp.follow(history);

        // Movie 5011 is sent twice and show 5440 season 1 twice; after the refresh the movies grid
        // shows 2, with two movie rows ("0") and one show row ("1") in the database, so duplicates
        // are stored once.
        watchElsewhere(history, "history", "{\"movies\":[{\"ids\":{\"trakt\":5011}},{\"ids\":{\"trakt\":5011}},{\"ids\":{\"trakt\":5022}}],"
                + "\"shows\":[{\"ids\":{\"trakt\":5440},\"seasons\":[{\"number\":1}]},{\"ids\":{\"trakt\":5440},\"seasons\":[{\"number\":1}]}]}");
        StartApp.tap(history, "refresh_icon");
        history = StartApp.follow(history);
        assertEquals(2, shown(history));
        android.database.Cursor movies = HistoryDatabase.getHistoryByShow("0");
        assertEquals(2, movies.getCount());
        assertTrue(movies.getString(movies.getColumnIndex("poster")).contains("/cover/"));
        assertEquals(1, HistoryDatabase.getHistoryByShow("1").getCount());

        // Erase All asks for confirmation; the positive button confirms. Afterwards no movie rows
        // remain locally, and the loop accepts only show entries left in the account, an empty
        // list included.
        StartApp.tap(history, "eraser_icon");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StartApp.settle();
        assertEquals(0, HistoryDatabase.getHistoryByShow("0").getCount());
        for (Object[] entry : Phone.trakt.account.history) {
            assertEquals("show", entry[0]);
        }
    }

    /** The history rows of movies: alias and Trakt id. */
    static java.util.Map<String, String> movieHistory() {
        java.util.Map<String, String> rows = new java.util.HashMap<>();
        android.database.Cursor movies = HistoryDatabase.getHistoryByShow("0");
        // The first row is read before any moveToNext, so this relies on the cursor coming back
        // already on its first row, as the history test's direct getString does; rows are keyed by
        // alias, so two rows with one alias count once.
        for (boolean more = movies.getCount() > 0; more; more = movies.moveToNext()) {
            rows.put(movies.getString(movies.getColumnIndex("alias")), movies.getString(movies.getColumnIndex("trakt_id")));
        }
        movies.close();
        return rows;
    }

    /** Titles the user opened: movie_details rows with their id and kind ("false" for a film, null unknown). */
    static void opened(Activity activity, String[][] titles) {
        for (String[] title : titles) {
            ContentValues row = new ContentValues();
            row.put("id", title[0]);
            row.put("title", title[0]);
            // title[1] may be null, which stores a null is_movie, the unknown kind.
            row.put("is_movie", title[1]);
            row.put("history", 1);
            activity.getContentResolver().insert(TableUris.MovieDetails.contentUri, row);
        }
    }

    @Test
    public void historySyncFilesEachOpenedTitleUnderItsOwnTraktIdAndKeepsTheOtherRows() throws Exception {
        Activity home = BrowsingTest.home();
        HistoryDatabase history = new HistoryDatabase(home);
        history.insertHistory(new FilmRecord("golden-canyon", "0", "5099", "0", "Golden Canyon", ""));
        // One title whose id is a single character is sent, and filed without touching the rest.
        opened(home, new String[][]{{"7", "false"}});
        history.syncHistoryWithTrakt(home);
        StartApp.settle();
        // The row inserted above plus title 7 make two movie rows.
        assertEquals(2, movieHistory().size());

        // A row that can't be read keeps its place, so Electric Meadow gets its own Trakt id.
        opened(home, new String[][]{{"x9", null}, {"k", "false"}, {"electric-meadow-2017", "false"}});
        history.syncHistoryWithTrakt(home);
        StartApp.settle();
        java.util.Map<String, String> rows = movieHistory();
        // Three more titles are opened but only two new rows appear, four in all, and one
        // movie_details row is left after the sync.
        assertEquals(4, rows.size());
        assertEquals("5011", rows.get("electric-meadow-2017"));
        android.database.Cursor left = home.getContentResolver().query(TableUris.MovieDetails.contentUri, null, null, null, null);
        assertEquals(1, left.getCount());
        left.close();
    }

    @Test
    public void collectionRefreshKeepsTheLocalHistory() throws Exception {
        Activity home = BrowsingTest.home();
        login(home);
        StartApp.tap(home, "rcv_fourth:3");
        // Playing the first episode from the detail screen writes one show row to history; the
        // collection refresh must leave it at one.
        PlaybackTest.firstEpisodeStream(StartApp.follow(home)); // playing writes the show to history
        assertEquals(1, HistoryDatabase.getHistoryByShow("1").getCount());

        Activity collection = open(home, "nav_collection");
        StartApp.tap(collection, "refresh_icon");
        StartApp.follow(collection);
        assertEquals(1, HistoryDatabase.getHistoryByShow("1").getCount());
    }

    @Test
    public void logoutEmptiesBookmarksAndHistoryAndRevokesTheToken() throws Exception {
        Activity home = BrowsingTest.home();
        StartApp.tap(home, "rcv_fourth:3");
        Activity detail = StartApp.follow(home);
        StartApp.tap(detail, "btn_bookmark");
        PlaybackTest.firstEpisodeStream(detail);
        Activity settings = login(home);
        String token = token(settings);

        // With a token stored, row 0 asks to log out, and the positive button confirms it.
        StartApp.tap(settings, "gridview_settings:0");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StartApp.settle();
        assertEquals("Trakt Login", row(settings));
        assertEquals(0, BookmarkDatabase.getBookmarksByShow("1").getCount());
        assertEquals(0, HistoryDatabase.getHistoryByShow("1").getCount());
        // The old token must now be refused with 401 on last_activities.
        assertEquals(401, traktCall("https://api.trakt.tv/sync/last_activities", token).getResponseCode());
    }

    @Test
    public void aSyncedBookmarkOpensItsDetailWithEpisodesAsBookmarkedAndATapRemovesIt() throws Exception {
        Activity home = BrowsingTest.home();
        Activity settings = login(home);
        // The collection gains show 5440 season 1 as if from another device, and the refresh shows
        // it as the only entry on the shows page.
        watchElsewhere(settings, "collection", "{\"shows\":[{\"ids\":{\"trakt\":5440},\"seasons\":[{\"number\":1}]}]}");
        Activity collection = open(home, "nav_collection");
        StartApp.tap(collection, "refresh_icon");
        collection = StartApp.follow(collection);
        GridView shows = grid(collection, 1);
        assertEquals(1, shows.getAdapter().getCount());

        shows.performItemClick(shows.getChildAt(0), 0, shows.getItemIdAtPosition(0));
        Activity detail = StartApp.follow(collection);
        assertEquals(Chandaya_DetailActivity.class, detail.getClass());
        assertEquals(4, BrowsingTest.count(detail, R.id.recyclerview_episodes)); // Distant Orchard, season 1
        // The bookmark button must use the filled bookmark drawable, checked through the resource
        // it was created from.
        assertEquals(R.drawable.chandaya_ic_bookmark_white_24dp, shadowOf(((ImageView) detail.findViewById(R.id.btn_bookmark)).getDrawable()).getCreatedFromResId());

        StartApp.tap(detail, "btn_bookmark");
        StartApp.settle();
        // Tapping the button again removes the bookmark here and the show from the account
        // collection.
        assertEquals(0, BookmarkDatabase.getBookmarksByShow("1").getCount());
        assertTrue(Phone.trakt.account.collection.isEmpty());
    }

    @Test
    @Config(qualifiers = "television")
    public void titlesOpenedFromCategoryOnTvAppearInHistory() throws Exception {
        Activity home = BrowsingTest.home();
        // On a television configuration, menu entry 2 opens the genres and two titles are opened
        // from the first genre; follow returns each detail screen, but the taps stay on the
        // category screen.
        StartApp.tap(home, "recycleMenuProl:2");
        Activity genres = StartApp.follow(home);
        StartApp.tap(genres, "gridview_movie:0");
        Activity category = StartApp.follow(genres);
        StartApp.tap(category, "gridview_movie:0");
        StartApp.follow(category);
        StartApp.tap(category, "gridview_movie:1");
        StartApp.follow(category);

        // History sends the opened titles to getTrakt and files each under its Trakt id.
        Activity history = open(home, "recycleMenuProl:5");
        // The two opened titles may land on either page, so the movie and show grids are summed.
        assertEquals(2, shown(history) + grid(history, 1).getAdapter().getCount());
    }
}
