/*
 * Checks the video player's subtitles by opening the player on the first episode stream that
 * PlaybackTest builds and driving it with StartApp's taps and settling. player starts the activity
 * and follows anything it opens; tab opens the subtitles dialog on a given tab; paste adds text
 * through the paste tab; cueAt seeks by dragging the time bar and returns what the subtitle view
 * then shows. Every test starts a fresh player, and the other helpers all act on the activity it
 * returns.
 */
package com.bridevex.hdmoviez2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OnlineSubtitleFragment;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The player's subtitles, for Distant Orchard S1E1 (imdb tt1004001), against the OpenSubtitles stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubtitlesTest {

    /**
     * Two SRT cues, 1–2 s and 3–4 s, with no cue from 2 to 3 s; the offset test relies on that
     * gap, since after a one-second shift 1500 ms falls in it.
     */
    static final String PASTED = "1\n00:00:01,000 --> 00:00:02,000\nPasted line\n\n2\n00:00:03,000 --> 00:00:04,000\nSecond line";

    static Activity player() throws Exception {
        // Going through follow settles the looper and, if the player starts another screen,
        // returns that screen instead.
        return StartApp.follow(Robolectric.buildActivity(Chandaya_VideoPlayerActivity.class,
                PlaybackTest.firstEpisodeStream(PlaybackTest.showDetail())).setup().visible().get());
    }

    /** Seeks where a user drags the time bar, and returns the text on the video there. */
    static String cueAt(Activity player, long positionMs) {
        SimpleExoPlayerView video = (SimpleExoPlayerView) player.findViewById(R.id.player_view);
        video.a();
        // Main-looper tasks due in the next 300 ms run before the drag, and those due in the 150
        // ms after it run too, so the subtitle view is read once the seek has been handled.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // drag puts the touch at value/max of the bar's track, so with a max of 4000 and a
        // 400-pixel track, 1500 lands 150 pixels in.
        StartApp.drag((SeekBar) video.findViewWithTag("exo_progress"), (int) positionMs);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        return subtitleView(player).getText().toString();
    }

    static TextView subtitleView(Activity player) {
        return ((SimpleExoPlayerView) player.findViewById(R.id.player_view)).getSubtitleView();
    }

    static void tab(Activity player, int index) throws Exception {
        // The tests use tab 1 for the online list and tab 2 for the paste box.
        StartApp.tap(player, "btn_subtitles");
        ((TabLayout) player.findViewById(R.id.tablayout)).getTabAt(index).select();
        StartApp.settle();
    }

    static void paste(Activity player, String text) throws Exception {
        tab(player, 2);
        ((EditText) player.findViewById(R.id.tv_detailsub)).setText(text);
        StartApp.tap(player, "btn_add_external");
        StartApp.settle();
    }

    @Test
    public void onlineTabListsTheEpisodesSubtitlesAndAChoiceIsSavedListedAndShown() throws Exception {
        Activity player = player();
        tab(player, 1);
        RecyclerView online = OnlineSubtitleFragment.subtitleList;
        assertEquals(2, online.getAdapter().getItemCount()); // English, French
        StartApp.item(online, 0).performClick();
        StartApp.item(online, 1).performClick();
        StartApp.settle();

        assertEquals(1, ((RecyclerView) player.findViewById(R.id.rccSubtitleOffline)).getAdapter().getItemCount());
        // 1500 ms lies in the first cue, 2700 ms between the two, and 3200 ms in the second, so
        // both cues and the gap are checked.
        assertEquals("The orchard is quiet tonight.", cueAt(player, 1500));
        assertEquals("", cueAt(player, 2700));
        assertEquals("Then we wait for the wind.", cueAt(player, 3200));
        // The cue is drawn at the bottom of the video.
        assertTrue(subtitleView(player).getTop() > player.findViewById(R.id.player_view).getHeight() / 2);
    }

    @Test
    public void aSubtitleThatCannotBeDownloadedLeavesTheVideoPlaying() throws Exception {
        Activity player = player();
        // A subtitle file that the server no longer has.
        Chandaya_VideoPlayerActivity.loadVideo("https://dl.opensubtitles.org/en/download/subencoding-utf8/file/1.srt");
        StartApp.settle();
        // assertNotEquals lets either INVISIBLE or GONE pass, as long as the loading bar is not
        // left showing.
        assertNotEquals(View.VISIBLE, player.findViewById(R.id.exo_player_progress_bar).getVisibility());
        assertTrue(Chandaya_VideoPlayerActivity.player.getPlayWhenReady());
    }

    @Test
    public void pastedTextIsSavedAndShownAndTextWithoutACueIsRefused() throws Exception {
        Activity player = player();
        // Text with no timing line is refused with a toast, and the same player is then given
        // valid text.
        paste(player, "just some words");
        assertEquals("Wrong format", ShadowToast.getTextOfLatestToast());

        paste(player, PASTED);
        assertEquals(1, ((RecyclerView) player.findViewById(R.id.rccSubtitleOffline)).getAdapter().getItemCount());
        assertEquals("Pasted line", cueAt(player, 1500));
    }

    @Test
    public void anOffsetOfOneSecondShiftsTheCues() throws Exception {
        Activity player = player();
        paste(player, PASTED);
        StartApp.tap(player, "btn_subtitles");
        StartApp.tap(player, "btn_plus");
        StartApp.tap(player, "btn_plus");
        // Two taps of btn_plus give 1.0, so each tap adds half a second.
        assertEquals("1.0", ((TextView) player.findViewById(R.id.edt_td)).getText().toString());
        StartApp.tap(player, "btnclose");
        StartApp.settle();
        // The offset is taken off each cue's times: the cues come a second earlier.
        assertEquals("Pasted line", cueAt(player, 500));
        // With the cues moved to 0–1 s and 2–3 s, 1500 ms falls between them and 2500 ms inside
        // the second.
        assertEquals("", cueAt(player, 1500));
        assertEquals("Second line", cueAt(player, 2500));
    }

    @Test
    public void onOffHidesAndShowsTheCueAndTheStyleControlsRestyleIt() throws Exception {
        Activity player = player();
        paste(player, PASTED);
        TextView cue = subtitleView(player);
        // ckb_subtitle toggles: the first tap hides the cue view and the second shows it again.
        StartApp.tap(player, "ckb_subtitle");
        assertNotEquals(View.VISIBLE, cue.getVisibility());
        StartApp.tap(player, "ckb_subtitle");
        assertEquals(View.VISIBLE, cue.getVisibility());

        StartApp.tap(player, "rdb_large3");
        // rdb_large3 gives 70 sp, converted to pixels with the display metrics; half a pixel of
        // difference is allowed.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 70, player.getResources().getDisplayMetrics()), cue.getTextSize(), 0.5f);
        StartApp.tap(player, "rdb_fishbowl");
        assertTrue(cue.getTypeface() != null && !cue.getTypeface().equals(android.graphics.Typeface.DEFAULT));
        StartApp.tap(player, "ckb_background");
        // ckb_background sets an opaque black ColorDrawable behind the cue.
        assertEquals(0xff000000, ((android.graphics.drawable.ColorDrawable) cue.getBackground()).getColor());
    }
}
