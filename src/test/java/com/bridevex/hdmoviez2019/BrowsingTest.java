/*
 * Drives the app through Robolectric from the splash screen into Home, then on to Category,
 * Genres, Search and the TV menu. It asserts on RecyclerView item counts, on the intents that were
 * started and on the requests logged in Phone.movieApi.seen. Each test reaches Home through
 * home(), which runs Phone.setUp before any screen is built. Phone.movieApi is static and started
 * only once, so its request log spans all tests, and request counts are compared as before and
 * after differences rather than absolute numbers.
 */
package com.bridevex.hdmoviez2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_Splash;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_CategoryActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DetailActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DownloadActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_GenresActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HistoryActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_SearchActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Browsing the streaming section against the movie API stand-in, from the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /** The launcher, then the start screen's movie button: Home, with its rows loaded. */
    static Activity home() throws Exception {
        // Phone.setUp must run first, so the package is signed and the local servers are listening
        // on the API base port before the splash activity is built.
        Phone.setUp();
        Activity start = StartApp.follow(Robolectric.buildActivity(Bhushanaya_Splash.class).setup().get());
        // The start screen's movie button is the view with id ll_rate, and following the tap leads
        // to Home.
        StartApp.tap(start, "ll_rate");
        return StartApp.follow(start);
    }

    static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // A list with no adapter yet counts as empty, so a test fails on the count instead of with
        // a NullPointerException.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void homeFillsItsRowsAndAPosterOpensDetailWithThatTitle() throws Exception {
        Activity home = home();
        // The first two rows only need some items, while each of the last three must hold exactly
        // 10.
        assertTrue(count(home, R.id.rcv_first) > 0);
        assertTrue(count(home, R.id.rcv_second) > 0);
        for (int row : new int[]{R.id.rcv_third, R.id.rcv_fourth, R.id.rcv_fifth}) {
            assertEquals(10, count(home, row));
        }
        RecyclerView popular = (RecyclerView) home.findViewById(R.id.rcv_third);
        // The row's title ("Popular") sits above its posters.
        assertTrue(((ViewGroup) home.findViewById(R.id.rltPopular)).getChildAt(0).getBottom() <= popular.getTop());
        // Keeps the title shown on the first poster, so it can be matched against the title extra
        // of the Detail intent.
        String shown = ((TextView) popular.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title_item3)).getText().toString();
        StartApp.tap(home, "rcv_third:0");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(Chandaya_DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shown, detail.getStringExtra("title"));
        // The alias extra must differ from the shown title, which catches the two extras being
        // swapped.
        assertNotEquals(shown, detail.getStringExtra("alias"));
    }

    /**
     * Counts logged requests whose text contains the path followed by '?', so only calls with a
     * query string match. The lock on seen guards the list while other threads may append to it.
     */
    static int requests(String path) {
        int count = 0;
        synchronized (Phone.movieApi.seen) {
            for (String request : Phone.movieApi.seen) {
                count += request.contains(path + "?") ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void homeAsksForEachRowOnceAndRefreshesACacheFromYesterday() throws Exception {
        // Setting up first ensures movieApi exists before the baseline count is read; the second
        // setUp inside home() finds the servers already started.
        Phone.setUp();
        int popular = requests("/getPopular");
        Activity home = home();
        assertEquals(popular + 1, requests("/getPopular"));
        assertEquals(10, count(home, R.id.rcv_third));

        // The rows were cached 23 and a half hours ago, at a slightly later time of day.
        home.getSharedPreferences("mycache", 0).edit().putLong("timeMiliSecond", System.currentTimeMillis() - 84600000L).commit();
        // 84600000 ms is 23.5 hours, less than a day, yet the relaunch below must still send
        // exactly one more toppick request.
        int topPicks = requests("/toppick");
        // A new instance of the same Home class reads the backdated timeMiliSecond value from the
        // mycache preferences.
        Robolectric.buildActivity(home.getClass()).setup().visible();
        StartApp.settle();
        assertEquals(topPicks + 1, requests("/toppick"));
    }

    @Test
    public void failedTopPicksShowNoDataAndHideTheRows() throws Exception {
        // A phone clock two days off makes every token stale, so the API refuses each request.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedDelay", 0).edit()
                .putLong("delayTime", 2 * 24 * 3600 * 1000L).commit();
        // delayTime is written before home(), so the clock offset is already stored when the first
        // request goes out.
        Activity home = home();
        assertEquals(home.getString(R.string.no_data), ((TextView) home.findViewById(R.id.emptyy)).getText().toString());
        // Both rows are hidden entirely, not only emptied.
        assertEquals(View.GONE, home.findViewById(R.id.rltPopular).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rltLastUpdate).getVisibility());
    }

    @Test
    public void categoryAppendsTheSecondPageOnScroll() throws Exception {
        Activity home = home();
        // btnPopularMore opens Category; its first page fills 20 cells, and scrolling to the last
        // cell, position 19, must append a second 20 for 40 in all.
        StartApp.tap(home, "btnPopularMore");
        Activity category = StartApp.follow(home);
        assertEquals(Chandaya_CategoryActivity.class, category.getClass());
        assertEquals(20, count(category, R.id.gridview_movie));
        ((RecyclerView) category.findViewById(R.id.gridview_movie)).smoothScrollToPosition(19);
        StartApp.settle();
        assertEquals(40, count(category, R.id.gridview_movie));
    }

    @Test
    public void genreTapOpensCategoryWithThatGenresTitles() throws Exception {
        Activity home = home();
        StartApp.tap(home, "nav_genres");
        Activity genres = StartApp.follow(home);
        assertEquals(Chandaya_GenresActivity.class, genres.getClass());
        // The genres list shows 3 entries, and the entry at position 1 is expected to carry the
        // title Comedy.
        assertEquals(3, count(genres, R.id.gridview_movie));
        StartApp.tap(genres, "gridview_movie:1");
        Activity category = StartApp.follow(genres);
        assertEquals("Comedy", category.getIntent().getStringExtra("title"));
        // titles.tsv holds 15 comedies, one in every three titles.
        assertEquals(15, count(category, R.id.gridview_movie));
    }

    @Test
    public void searchFindsATitleAndAnEmptyQuerySendsNothing() throws Exception {
        Activity home = home();
        StartApp.tap(home, "nav_search");
        Activity search = StartApp.follow(home);
        assertEquals(Chandaya_SearchActivity.class, search.getClass());
        // This baseline must be unchanged after the empty query settles, which proves nothing was
        // sent.
        int requests = Phone.movieApi.seen.size();
        StartApp.tap(search, "edt_search=");
        StartApp.settle();
        assertEquals(requests, Phone.movieApi.seen.size());

        // The text after '=' is the query, as the empty form above shows; two titles must match
        // harbor.
        StartApp.tap(search, "edt_search=harbor");
        StartApp.settle();
        assertEquals(2, count(search, R.id.rcv_search));
        // The first result's poster must have a drawable set once loading settles.
        assertNotNull(((ImageView) StartApp.item((RecyclerView) search.findViewById(R.id.rcv_search), 0).findViewById(R.id.similar_movie_poster)).getDrawable());
        StartApp.tap(search, "rcv_search:0");
        // The match ignores case, so a title spelled with a capital H still passes.
        assertTrue(shadowOf(search).getNextStartedActivity().getStringExtra("title").toLowerCase().contains("harbor"));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvMenuOpensEachScreen() throws Exception {
        // Under the television qualifier, Phone.setUp sets the UI mode manager to television mode
        // as well, so Home shows its TV menu.
        Activity home = home();
        // Menu positions 1 to 6 map in order to these screens; positions 4 and 5 both open
        // History, and position 0 is never tapped.
        Class<?>[] screens = {Chandaya_SearchActivity.class, Chandaya_GenresActivity.class, Chandaya_DownloadActivity.class,
                Chandaya_HistoryActivity.class, Chandaya_HistoryActivity.class, Chandaya_SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            StartApp.tap(home, "recycleMenuProl:" + (i + 1));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
