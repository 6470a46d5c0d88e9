/*
 * Walks the app's launcher path under Robolectric: the splash opens the start screen, whose
 * buttons lead to the local video list and player and to the streaming home, and back shows a
 * rating dialog. next() is the shared step: it takes the last explicit intent an activity started,
 * builds that activity with it, checks that it stayed open and lets its background work settle, so
 * each test chains screens by calling next on the previous one. startScreen calls Phone.setUp
 * before the splash is built. video() writes real clips with ffmpeg for the local-video test, and
 * filled() turns the rating bar's stars into a string of 1s and 0s.
 */
package com.bridevex.hdmoviez2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_Play;
import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_Splash;
import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_VideoView;
import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_VideosList;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_FirstActivity;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_Splash;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting.BaseRatingBar;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_CategoryActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DetailActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;
import com.github.hiteshsondhi88.libffmpeg.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Builds the screen that the activity started last, with the intent it was started with. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component cannot be turned into an activity class, so they are skipped
        // until one names a class or none are left.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        // The class is loaded by the name in the intent's component and narrowed to Activity so
        // Robolectric can build it with that same intent; setup runs create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // The check runs before settling, so a screen that closes itself during setup fails here
        // under its own name.
        assertFalse(screen.getClass().getSimpleName() + " closed at once", screen.isFinishing());
        // Its background work (loaders, database opens) ends before the next screen starts, as a user's pace allows.
        StartApp.settle();
        return screen;
    }

    private static Activity startScreen() throws Exception {
        Phone.setUp();
        // The splash is built and run, and next returns the screen it started.
        return next(Robolectric.buildActivity(Bhushanaya_Splash.class).setup().get());
    }

    @Test
    public void launcherLeadsToTheStartScreenWithItsFourButtons() throws Exception {
        Activity start = startScreen();
        assertEquals(Bhushanaya_FirstActivity.class, start.getClass());
        for (int id : new int[]{R.id.ll_start, R.id.ll_more, R.id.ll_share, R.id.ll_rate}) {
            assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
        }
        // The Application class loaded the FFmpeg binary for the phone's CPU.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The status is checked first, so the get below returns the finished result at once
        // instead of blocking the test.
        assertEquals(AsyncTask.Status.FINISHED, c_2.a(start).c.getStatus());
        assertTrue("the binary did not load", c_2.a(start).c.get());
    }

    @Test
    public void backOnTheStartScreenShowsTheRatingDialogWithFiveStarsThatATapChanges() throws Exception {
        Activity start = startScreen();
        // Back on the start screen opens the dialog, and one idle second lets it show before its
        // rating bar is looked up.
        start.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseRatingBar stars = (BaseRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rotationratingbar_main);
        // All five stars start filled.
        assertEquals("11111", filled(stars));

        View second = stars.getChildAt(1);
        // The tap lands at the middle of the second star in the bar's coordinates; with a left of
        // 100 and a width of 60, for example, x is 130, and y sits 5 px down from the top.
        float x = second.getLeft() + second.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event followed by an up event 50 ms later at the same point makes a tap on the
        // bar.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tap on the second star leaves exactly the first two filled.
        assertEquals("11000", filled(stars));
    }

    /** 1 for each star drawn filled, 0 for each drawn empty. */
    private static String filled(BaseRatingBar stars) {
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < stars.getChildCount(); i++) {
            // Each star is a ViewGroup whose first child is the image drawn as its fill.
            ImageView fill = (ImageView) ((ViewGroup) stars.getChildAt(i)).getChildAt(0);
            // A drawable level runs from 0 to 10000, so only a fully drawn fill counts as '1' and
            // a partly drawn one counts as '0'.
            drawn.append(fill.getDrawable().getLevel() == 10000 ? '1' : '0');
        }
        return drawn.toString();
    }

    /** Makes a video of the given length with Debian's ffmpeg, as if recorded at the given time. */
    private static void video(File file, int seconds, long recorded) {
        // The Movies folder may not exist yet, so it is created before ffmpeg writes into it.
        file.getParentFile().mkdirs();
        // The lavfi testsrc input produces a generated picture of the given length at 160x120 and
        // 10 frames per second; -y overwrites a file left from an earlier run.
        Phone.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10", "-y", file.getPath());
        // setLastModified returns false when it cannot set the time, and the list's order depends
        // on that time.
        assertTrue(file.setLastModified(recorded));
    }

    @Test
    public void startButtonListsThePhonesVideosNewestFirstAndPlaysThemWithTheControls() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        // party.mkv gets the later time, so it must come first in the list, and the lengths of 4
        // and 6 seconds let the duration label tell the two apart.
        video(new File(movies, "holiday.mp4"), 4, 1_600_000_000_000L);
        video(new File(movies, "party.mkv"), 6, 1_700_000_000_000L);
        Activity start = startScreen();
        start.findViewById(R.id.ll_start).performClick();
        // The start button's intent goes to Achyutaya_Splash here, built directly from the
        // recorded start without next's checks.
        Activity splash = Robolectric.buildActivity(Achyutaya_Splash.class, shadowOf(start).getNextStartedActivity()).setup().get();
        Activity list = next(splash);
        assertEquals(Achyutaya_VideosList.class, list.getClass());
        ListView videos = (ListView) list.findViewById(R.id.lv_videos);
        // populateItems creates the list's rows so getChildAt can return them.
        shadowOf(videos).populateItems();
        assertEquals("party.mkv", ((TextView) videos.getChildAt(0)).getText().toString());
        assertEquals("holiday.mp4", ((TextView) videos.getChildAt(1)).getText().toString());

        // Row 0, party.mkv, is the one clicked and opened in Achyutaya_Play.
        shadowOf(videos).performItemClick(0);
        Activity play = next(list);
        assertEquals(Achyutaya_Play.class, play.getClass());
        // The controls live in the latest popup window the app showed, not in the activity's own
        // view tree, so they are looked up through its content view.
        View controls = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView duration = (TextView) controls.findViewById(R.id.duration);
        assertTrue(((Achyutaya_VideoView) play.findViewById(R.id.vv)).isPlaying());
        // "00:00:06" is the six-second party.mkv, shown as hours, minutes and seconds.
        assertEquals("00:00:06", duration.getText().toString());

        // next moves to the second file in the list, holiday.mp4 at four seconds, and pre goes
        // back to party.mkv; each idle second lets the new file load and its label update.
        controls.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:04", duration.getText().toString());
        controls.findViewById(R.id.pre).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:06", duration.getText().toString());
        assertTrue(((Achyutaya_VideoView) play.findViewById(R.id.vv)).isPlaying());

        // The screenshot is the video's own frame: testsrc's size.
        controls.findViewById(R.id.screenshot).performClick();
        assertEquals("Screenshot captured...", ShadowToast.getTextOfLatestToast());
        // listFiles returns null if the folder was never created, which ends the test with an
        // exception; otherwise exactly one file must be there.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "My_Video_Screenshot ").listFiles();
        assertEquals(1, shots.length);
        Bitmap shot = BitmapFactory.decodeFile(shots[0].getPath());
        // The frame size matches the 160x120 that video() gave the clip.
        assertEquals(160, shot.getWidth());
        assertEquals(120, shot.getHeight());
    }

    @Test
    public void eachStreamingScreenOpensFromItsCaller() throws Exception {
        Activity start = startScreen();
        start.findViewById(R.id.ll_rate).performClick();
        // The cast fails the test if the rate button opened anything other than the streaming
        // home.
        Chandaya_HomeActivity home = (Chandaya_HomeActivity) next(start);

        home.findViewById(R.id.rltPopular).performClick();
        assertEquals(Chandaya_CategoryActivity.class, next(home).getClass());

        NavigationView drawer = (NavigationView) home.findViewById(R.id.nav_view);
        // The loop starts at item 1, so menu item 0 is not selected, and each other item must
        // start a screen that next can build and that stays open.
        for (int i = 1; i < drawer.getMenu().size(); i++) {
            home.onNavigationItemSelected(drawer.getMenu().getItem(i));
            next(home);
        }

        Intent detail = new Intent(home, Chandaya_DetailActivity.class);
        Bundle extras = new Bundle();
        extras.putString("alias", "alpha");
        extras.putString("title", "Alpha");
        detail.putExtras(extras);
        // The detail screen is built directly from only an alias and a title, and setup must
        // finish without throwing.
        Robolectric.buildActivity(Chandaya_DetailActivity.class, detail).setup();

        Intent player = new Intent(home, Chandaya_VideoPlayerActivity.class);
        // The same Bundle is reused, so the player's intent also carries the alias and title put
        // in above.
        extras.putString(Chandaya_VideoPlayerActivity.videoIdKey, "alpha-1");
        extras.putString("movieAlias", "alpha");
        extras.putString("movie_name", "Alpha");
        extras.putString("movie_id", "alpha");
        extras.putString("episode", "1");
        extras.putString("streaming", "http://127.0.0.1:1/alpha.mp4");
        extras.putString("local", "false");
        extras.putBoolean("isMovie", true);
        player.putExtras(extras);
        Activity video = Robolectric.buildActivity(Chandaya_VideoPlayerActivity.class, player).setup().get();
        // The only check on this player is that it has not finished after setup.
        assertFalse(video.isFinishing());
    }
}
