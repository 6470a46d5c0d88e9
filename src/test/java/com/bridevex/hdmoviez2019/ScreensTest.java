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
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_Play;
import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_Splash;
import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_VideosList;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_FirstActivity;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_Splash;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_CategoryActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DetailActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Builds the screen that the activity started last, with the intent it was started with. */
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        assertFalse(screen.getClass().getSimpleName() + " closed at once", screen.isFinishing());
        return screen;
    }

    private static Activity startScreen() throws ClassNotFoundException {
        Phone.installSigned();
        return next(Robolectric.buildActivity(Bhushanaya_Splash.class).setup().get());
    }

    @Test
    public void launcherLeadsToTheStartScreenWithItsFourButtons() throws Exception {
        Activity start = startScreen();
        assertEquals(Bhushanaya_FirstActivity.class, start.getClass());
        for (int id : new int[]{R.id.ll_start, R.id.ll_more, R.id.ll_share, R.id.ll_rate}) {
            assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
        }
    }

    /** The device's media store, holding one video. */
    public static final class OneVideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "holiday.mp4", "/sdcard/Movies/holiday.mp4"});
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
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new OneVideoStore());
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
        assertEquals(0, play.getIntent().getIntExtra("position", -1));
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
