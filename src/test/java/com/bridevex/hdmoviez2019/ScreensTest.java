package com.bridevex.hdmoviez2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_Play;
import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_Splash;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Builds the screen that the activity started last, with the intent it was started with. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        assertFalse(screen.getClass().getSimpleName() + " closed at once", screen.isFinishing());
        // Its background work (loaders, database opens) ends before the next screen starts, as a user's pace allows.
        StartApp.settle();
        return screen;
    }

    private static Activity startScreen() throws Exception {
        Phone.setUp();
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
        assertEquals(AsyncTask.Status.FINISHED, c_2.a(start).c.getStatus());
    }

    @Test
    public void backOnTheStartScreenShowsTheRatingDialogWithFiveStarsThatATapChanges() throws Exception {
        Activity start = startScreen();
        start.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BaseRatingBar stars = (BaseRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rotationratingbar_main);
        assertEquals("11111", filled(stars));

        View second = stars.getChildAt(1);
        float x = second.getLeft() + second.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("11000", filled(stars));
    }

    /** 1 for each star drawn filled, 0 for each drawn empty. */
    private static String filled(BaseRatingBar stars) {
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < stars.getChildCount(); i++) {
            ImageView fill = (ImageView) ((ViewGroup) stars.getChildAt(i)).getChildAt(0);
            drawn.append(fill.getDrawable().getLevel() == 10000 ? '1' : '0');
        }
        return drawn.toString();
    }

    /** The device's media store, holding two videos. */
    public static final class TwoVideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "holiday.mp4", "/sdcard/Movies/holiday.mp4"});
            cursor.addRow(new Object[]{8L, "party.mp4", "/sdcard/Movies/party.mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void startButtonOpensTheVideoListAndATapPlaysTheVideo() throws Exception {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new TwoVideoStore());
        // The phone's part: its media player opens the files, and the window creates the video's surface.
        for (String path : new String[]{"/sdcard/Movies/holiday.mp4", "/sdcard/Movies/party.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        Activity start = startScreen();
        start.findViewById(R.id.ll_start).performClick();
        Activity splash = Robolectric.buildActivity(Achyutaya_Splash.class, shadowOf(start).getNextStartedActivity()).setup().get();
        Activity list = next(splash);
        assertEquals(Achyutaya_VideosList.class, list.getClass());
        ListView videos = (ListView) list.findViewById(R.id.lv_videos);
        shadowOf(videos).populateItems();
        shadowOf(videos).performItemClick(0);
        Activity play = next(list);
        assertEquals(Achyutaya_Play.class, play.getClass());
        SurfaceView surface = (SurfaceView) play.findViewById(R.id.vv);
        ((SurfaceHolder.Callback) surface).surfaceCreated(surface.getHolder());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertPlaying(players, "/sdcard/Movies/holiday.mp4");

        View controls = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        controls.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertPlaying(players, "/sdcard/Movies/party.mp4");

        controls.findViewById(R.id.pre).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertPlaying(players, "/sdcard/Movies/holiday.mp4");
        assertFalse(play.isFinishing());
    }

    private static void assertPlaying(List<ShadowMediaPlayer> players, String path) {
        ShadowMediaPlayer latest = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)), latest.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, latest.getState());
    }

    @Test
    public void eachStreamingScreenOpensFromItsCaller() throws Exception {
        Activity start = startScreen();
        start.findViewById(R.id.ll_rate).performClick();
        Chandaya_HomeActivity home = (Chandaya_HomeActivity) next(start);

        home.findViewById(R.id.rltPopular).performClick();
        assertEquals(Chandaya_CategoryActivity.class, next(home).getClass());

        NavigationView drawer = (NavigationView) home.findViewById(R.id.nav_view);
        for (int i = 1; i < drawer.getMenu().size(); i++) {
            home.onNavigationItemSelected(drawer.getMenu().getItem(i));
            next(home);
        }

        Intent detail = new Intent(home, Chandaya_DetailActivity.class);
        Bundle extras = new Bundle();
        extras.putString("alias", "alpha");
        extras.putString("title", "Alpha");
        detail.putExtras(extras);
        Robolectric.buildActivity(Chandaya_DetailActivity.class, detail).setup();

        Intent player = new Intent(home, Chandaya_VideoPlayerActivity.class);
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
        assertFalse(video.isFinishing());
    }
}
