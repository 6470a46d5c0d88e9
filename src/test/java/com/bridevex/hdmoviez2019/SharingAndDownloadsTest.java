/*
 * Exercises what the player offers beyond playback: sharing the stream as a local web page,
 * casting to a receiver and back, and downloading into the app's download table, for a plain file
 * and for an HLS stream. player() chains a poster tap on home, the detail screen and
 * PlaybackTest.firstEpisodeStream into a built, visible player. get() reads a URL's whole body,
 * and downloads() queries the status, file_path and title columns, which the tests read by index.
 * Each download test waits until the row's status reads "1" before checking the file.
 */
package com.bridevex.hdmoviez2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DownloadActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** Wi-Fi share, cast and downloads from the player, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SharingAndDownloadsTest {

    static String get(String url) throws Exception {
        // The "\\A" delimiter makes the Scanner read the whole stream as one token, an empty body
        // gives "", and try-with-resources closes the Scanner and the stream.
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.hasNext() ? all.next() : "";
        }
    }

    /** Home, then a poster (e.g. "rcv_third:2"), its first episode and that episode's stream: the player. */
    static Activity player(Activity home, String poster) throws Exception {
        StartApp.tap(home, poster);
        Activity detail = StartApp.follow(home);
        Intent intent = PlaybackTest.firstEpisodeStream(detail);
        // The player is made visible so its buttons can be laid out and tapped by the tests.
        return StartApp.follow(Robolectric.buildActivity(Chandaya_VideoPlayerActivity.class, intent).setup().visible().get());
    }

    static Cursor downloads(Activity activity) {
        // The order of the projection fixes the indexes used below: 0 is status, 1 is file_path, 2
        // is title.
        return activity.getContentResolver().query(TableUris.Download.contentUri, new String[]{"status", "file_path", "title"}, null, null, null);
    }

    @Test
    public void wifiShareServesTheStandInsPageForTheStream() throws Exception {
        Activity player = player(BrowsingTest.home(), "rcv_fourth:3");
        StartApp.tap(player, "btn_wifi");
        StartApp.settle();
        // After the share button and a settle, the page on port 4321 must carry a video tag whose
        // source ends with the episode's path followed by a closing quote.
        String page = get("http://127.0.0.1:4321/");
        assertTrue(page, page.contains("<video") && page.contains("/media/distant-orchard-2010-s1e1.mp4\""));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void castingPlaysTheStreamAndSubtitleOnTheReceiverAndEndingResumesOnThePhone() throws Exception {
        Activity player = player(BrowsingTest.home(), "rcv_fourth:3");
        // A subtitle is pasted before casting, so the media loaded on the receiver carries a text
        // track.
        SubtitlesTest.paste(player, SubtitlesTest.PASTED);
        StartApp.tap(player, "media_route_button");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The cast session is reached through the shared CastContext, and its RemoteMediaClient
        // reports what the receiver loaded.
        RemoteMediaClient receiver = CastContext.getSharedInstance(player).getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        MediaInfo loaded = receiver.getMediaInfo();
        assertTrue(loaded.getContentId().endsWith("/media/distant-orchard-2010-s1e1.mp4"));
        String track = loaded.getMediaTracks().get(0).getContentId();
        // The first track's content id is a URL, and its body must be WebVTT holding both pasted
        // lines.
        String vtt = get(track);
        assertTrue(vtt, vtt.startsWith("WEBVTT") && vtt.contains("Pasted line") && vtt.contains("Second line"));
        long paused = Chandaya_VideoPlayerActivity.player.u();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // While casting, the phone's u() must not move over two idle seconds.
        assertEquals(paused, Chandaya_VideoPlayerActivity.player.u());

        // The receiver's position is read before the second tap ends the cast; afterwards the
        // receiver reports no positive position, and the phone must carry on from at least that
        // point.
        long onReceiver = receiver.getApproximateStreamPosition();
        StartApp.tap(player, "media_route_button");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(receiver.getApproximateStreamPosition() > 0);
        assertTrue(Chandaya_VideoPlayerActivity.player.u() >= onReceiver);
    }

    @Test
    public void aPlainDownloadCompletesAndTheDownloadsScreenPlaysAndDeletesIt() throws Exception {
        Activity home = BrowsingTest.home();
        Activity player = player(home, "rcv_fourth:3");
        StartApp.tap(player, "btn_download");
        // For the plain download, a single settle is expected to bring the row to status "1".
        StartApp.settle();
        Cursor row = downloads(player);
        assertTrue(row.moveToFirst());
        assertEquals("1", row.getString(0));
        // In this row file_path holds a URI, so its path part is what names the file on disk.
        File file = new File(android.net.Uri.parse(row.getString(1)).getPath());
        assertTrue(file.length() > 0);
        row.close();

        // The downloads screen is opened from the home screen's drawer entry, not from the player.
        StartApp.tap(home, "nav_download");
        Activity screen = StartApp.follow(home);
        assertEquals(Chandaya_DownloadActivity.class, screen.getClass());
        View item = StartApp.item((RecyclerView) screen.findViewById(R.id.recyclerview_dowload_list), 0);
        assertEquals("Complete", ((TextView) item.findViewById(R.id.tvCondition)).getText().toString());
        // The whole row, status and labelled buttons included, is on the screen.
        assertTrue(item.getBottom() <= screen.findViewById(R.id.recyclerview_dowload_list).getHeight());
        assertEquals("Delete", ((TextView) item.findViewById(R.id.download_del)).getText().toString());
        item.findViewById(R.id.download_play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        // Play starts the player with a streaming URI whose path is the downloaded file; isMovie
        // defaults to true, so a missing extra fails the check.
        assertEquals(file.getPath(), android.net.Uri.parse(play.getStringExtra("streaming")).getPath());
        assertFalse(play.getBooleanExtra("isMovie", true));
        assertTrue(play.getStringExtra("movie_name").contains("Distant Orchard"));

        item.findViewById(R.id.download_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StartApp.settle();
        // "Remove from list?" removes the row; the downloaded file stays.
        assertTrue(file.exists());
        assertEquals(0, downloads(screen).getCount());
    }

    @Test
    public void anHlsDownloadEndsAsACompleteRowWithAnMp4() throws Exception {
        Activity player = player(BrowsingTest.home(), "rcv_third:2"); // Electric Meadow, a film in full HD: HLS of 60 segments
        StartApp.tap(player, "btn_download");
        Cursor row = downloads(player);
        // The row is polled for up to 30 settle rounds, closing the old cursor and querying again
        // each time so the new status is seen.
        for (int i = 0; i < 30 && !(row.moveToFirst() && "1".equals(row.getString(0))); i++) {
            row.close();
            StartApp.settle();
            row = downloads(player);
        }
        // If the loop ran out first, this check fails on the row's last state.
        assertEquals("1", row.getString(0));
        // Unlike the plain download, this row's file_path is used as a plain file path.
        File remuxed = new File(row.getString(1));
        row.close();
        // ffprobe prints the format name and the duration as one CSV line, and the text after the
        // last comma is the duration.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=format_name,duration", "-of", "csv=p=0", remuxed.getPath()).start();
        String format = new Scanner(probe.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The whole film: every segment was written before the remux (60 of 0.2 s).
        assertTrue(format, format.contains("mp4") && Double.parseDouble(format.substring(format.lastIndexOf(',') + 1).trim()) > 11.5);
        assertNotEquals(0, remuxed.length());
    }
}
