/*
 * Drives a streaming show under Robolectric from the home screen to its detail screen, the first
 * episode's stream list and the video player, checking the bookmark row, the player's intent, the
 * position kept after leaving, the playback controls and the toast for a missing stream. The
 * helpers chain: showDetail builds on BrowsingTest.home, and firstEpisodeStream takes the detail
 * screen it returns and hands back the intent the stream tap recorded. The tests then build
 * Chandaya_VideoPlayerActivity from that intent themselves, because the shadow only records the
 * start and launches nothing.
 */
package com.bridevex.hdmoviez2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.BookmarkDatabase;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DetailActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A show from Home to its player, against the movie API stand-in and its media host. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** Home's Trending row, fourth poster: Distant Orchard, a show of four episodes in season 1. */
    static Activity showDetail() throws Exception {
        // The tap target reads as a view id and a zero-based position, so ":3" is the fourth
        // poster and ":0" below is the first row.
        Activity home = BrowsingTest.home();
        StartApp.tap(home, "rcv_fourth:3");
        // The class check fails here if the poster opened some other screen.
        Activity detail = StartApp.follow(home);
        assertEquals(Chandaya_DetailActivity.class, detail.getClass());
        return detail;
    }

    /** The first episode's stream, tapped: the player's intent. */
    static Intent firstEpisodeStream(Activity detail) throws Exception {
        // Episode 0's streams are fetched after the tap, so the loop below allows up to ten settle
        // rounds for the list to fill before stream 0 is tapped.
        StartApp.tap(detail, "recyclerview_episodes:0");
        // The stream is listed once the host answers; the first HLS answer waits for ffmpeg to make the stream.
        for (int i = 0; i < 10 && BrowsingTest.count(detail, R.id.recyclerview_streams) == 0; i++) {
            StartApp.settle();
        }
        StartApp.tap(detail, "recyclerview_streams:0");
        // The intent is only read back from the shadow, never started, and it is null if the
        // stream tap started nothing.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showDetailListsEpisodesBookmarksTheShowAndAStreamOpensThatEpisode() throws Exception {
        Activity detail = showDetail();
        assertEquals(4, BrowsingTest.count(detail, R.id.recyclerview_episodes));

        // The bookmark is read back by show "1", and moveToFirst fails the test if no row was
        // written.
        StartApp.tap(detail, "btn_bookmark");
        Cursor bookmarks = BookmarkDatabase.getBookmarksByShow("1");
        assertTrue(bookmarks.moveToFirst());
        assertEquals("distant-orchard-2010", bookmarks.getString(bookmarks.getColumnIndex("alias")));
        assertEquals(5440, bookmarks.getInt(bookmarks.getColumnIndex("trakt_id")));
        assertEquals(1, bookmarks.getInt(bookmarks.getColumnIndex("season")));
        bookmarks.close();

        Intent player = firstEpisodeStream(detail);
        // Only the end of the streaming URL is checked, so the host and port of the media server
        // are not fixed by the test.
        assertEquals(Chandaya_VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("distant-orchard-2010-s1e1", player.getStringExtra("movieAlias"));
        assertEquals("distant-orchard-2010", player.getStringExtra("movie_id"));
        assertTrue(player.getStringExtra("streaming").endsWith("/media/distant-orchard-2010-s1e1.mp4"));
    }

    @Test
    public void playerOpensTheStreamAndBackStoresThePositionThatReopeningResumes() throws Exception {
        Intent intent = firstEpisodeStream(showDetail());
        // setup runs create, start and resume, and visible attaches the window so the views can be
        // laid out and tapped; the controller is kept to finish the lifecycle later.
        ActivityController<Chandaya_VideoPlayerActivity> controller = Robolectric.buildActivity(Chandaya_VideoPlayerActivity.class, intent).setup().visible();
        Activity player = StartApp.follow(controller.get());
        boolean fetched = false;
        // Each entry in seen is a request line such as "GET /path UA=...", and any line for the
        // episode file proves the player fetched the media itself.
        for (String request : Phone.movieApi.seen) {
            fetched |= request.startsWith("GET /media/distant-orchard-2010-s1e1.mp4 UA=");
        }
        assertTrue(fetched);

        // Three seconds of main-looper time let playback run, which is why at least 3000 is
        // expected below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // Pausing, stopping and destroying run the rest of the lifecycle before the stored value
        // is read, so whatever is saved on those steps is in place.
        controller.pause().stop().destroy();
        // The preferences file is named after the episode alias, and the default 0 makes a missing
        // value fail the ">= 3000" check.
        long stored = player.getSharedPreferences("distant-orchard-2010-s1e1", 0).getLong("resumePosition", 0);
        assertTrue("stored " + stored, stored >= 3000);

        // A second player built from the same intent must report a u() no lower than the stored
        // value, which shows it did not restart from zero.
        StartApp.follow(Robolectric.buildActivity(Chandaya_VideoPlayerActivity.class, intent).setup().visible().get());
        assertTrue(Chandaya_VideoPlayerActivity.player.u() >= stored);
    }

    @Test
    public void theControllerPausesResumesAndSeeksWithinTheMediasLength() throws Exception {
        Activity player = StartApp.follow(Robolectric.buildActivity(Chandaya_VideoPlayerActivity.class, firstEpisodeStream(showDetail())).setup().visible().get());
        StartApp.tap(player, "player_view");
        // 300 ms of idle lets the controller shown by the tap lay out and fill its duration label,
        // which is "00:05" for the five-second video.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("00:05", ((TextView) player.getWindow().getDecorView().findViewWithTag("exo_duration")).getText().toString());

        StartApp.tap(player, "exo_pause");
        long paused = Chandaya_VideoPlayerActivity.player.u();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With playback paused, two idle seconds must leave u() exactly where it was.
        assertEquals(paused, Chandaya_VideoPlayerActivity.player.u());
        StartApp.tap(player, "exo_play");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After play, one idle second must move u() by a full second; paused at 2100, for example,
        // it must reach at least 3100.
        assertTrue(Chandaya_VideoPlayerActivity.player.u() >= paused + 1000);

        // The tap sets the seek bar to 1000, and the check allows 50 either way.
        StartApp.tap(player, "exo_progress=1000");
        assertEquals(1000, Chandaya_VideoPlayerActivity.player.u(), 50);
        // Playing on, the position stops at the end of the five-second video.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(5000, Chandaya_VideoPlayerActivity.player.u());
    }

    @Test
    public void aDeadLinkShowsTheErrorToast() throws Exception {
        Intent intent = firstEpisodeStream(showDetail());
        // Swapping "s1e1" for "s9e9" keeps the host and path shape but asks for an episode file
        // that is not served.
        intent.putExtra("streaming", intent.getStringExtra("streaming").replace("-s1e1.mp4", "-s9e9.mp4"));
        StartApp.follow(Robolectric.buildActivity(Chandaya_VideoPlayerActivity.class, intent).setup().visible().get());
        assertEquals("This stream can't play, please try another stream from quality list", ShadowToast.getTextOfLatestToast());
    }
}
