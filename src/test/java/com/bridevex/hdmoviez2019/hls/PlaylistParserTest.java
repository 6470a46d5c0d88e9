/*
 * Tests the HLS downloader end to end: a LocalServer serves playlists, keys and segments from an
 * in-memory map, and PlaylistLoader writes the chosen variant's segments into one output file. The
 * download helper starts the task and then alternates sleeps with main-looper idles until the
 * listener reports 99 or -1, so progress queued on the main looper gets delivered. The cases cover
 * picking the variant with the highest bandwidth, keys that change mid-playlist with
 * sequence-number IVs, an explicit IV, overwriting an existing file, and stopping at a missing
 * segment.
 */
package com.bridevex.hdmoviez2019.hls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridevex.hdmoviez2019.util.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class PlaylistParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sixteen ASCII bytes, so this is an AES-128 key; it is also served as one.key and k.key.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    /**
     * The last byte, 0x1A, matches the IV attribute in the last test's high-variant playlist, so
     * output from encrypt(text) decrypts with that explicit IV.
     */
    private static final byte[] IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x1A};

    private static byte[] encrypt(String text) throws Exception {
        return encrypt(text, KEY, IV);
    }

    private static byte[] encrypt(String text, byte[] key, byte[] iv) throws Exception {
        // PKCS5 padding grows each segment to a multiple of 16 bytes, so the byte-for-byte
        // assertions also require the parser to strip the padding.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** Downloads the playlist into output as the app does, and returns the progress it reported. */
    private static List<Integer> download(Map<String, byte[]> files, String playlist, File output) throws Exception {
        final List<Integer> progress = new ArrayList<>();
        try (LocalServer server = new LocalServer(files)) {
            PlaylistParser parser = new PlaylistParser(server.url(playlist), new PlaylistParser.ProgressListener() {
                @Override
                public void onProgress(int percent) {
                    progress.add(percent);
                }
            });
            parser.new PlaylistLoader().execute(new String[]{output.getAbsolutePath(), null});
            // Up to 400 rounds of 25 ms, at least 10 s, stopping early once 99 (finished) or -1
            // (failed) arrives; idling the main looper runs whatever the task has queued there,
            // including its progress reports.
            for (int i = 0; i < 400 && !(progress.contains(99) || progress.contains(-1)); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            // One more pause and idle collects reports queued just after the stop value; the
            // server closes only after that, when the try block ends.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return progress;
    }

    /**
     * Puts the media sequence number into the last byte of an otherwise zero 16-byte IV, the
     * big-endian form HLS uses when a key tag has no IV; the byte cast limits this to 0–255, so 5
     * gives fifteen zeros then 0x05.
     */
    private static byte[] sequenceIv(int sequence) {
        byte[] iv = new byte[16];
        iv[15] = (byte) sequence;
        return iv;
    }

    @Test
    public void aBandwidthAtTheLineEndCountsWholeAndRotatingKeysDecryptWithTheSequenceAsIv() throws Exception {
        byte[] secondKey = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
        Map<String, byte[]> files = new HashMap<>();
        // The high variant's BANDWIDTH ends its line with no comma after it; 300000 must be read
        // whole to beat 250000, otherwise the low variant's "low" would be written.
        files.put("/tv/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=250000\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:RESOLUTION=640x360,BANDWIDTH=300000\nhigh.m3u8\n").getBytes(StandardCharsets.US_ASCII));
        files.put("/tv/low.m3u8", "#EXTM3U\n#EXTINF:10,\nlow.ts\n".getBytes(StandardCharsets.US_ASCII));
        files.put("/tv/low.ts", "low".getBytes(StandardCharsets.US_ASCII));
        // Sequence 5 numbers a.ts, so b.ts is 6; each key tag applies to the segments after it,
        // and neither gives an IV.
        files.put("/tv/high.m3u8", ("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:5\n#EXT-X-KEY:METHOD=AES-128,URI=\"one.key\"\n#EXTINF:10,\na.ts\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"two.key\"\n#EXTINF:10,\nb.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.US_ASCII));
        files.put("/tv/one.key", KEY);
        files.put("/tv/two.key", secondKey);
        // Each segment is encrypted under its own key, with its sequence number as the IV.
        files.put("/tv/a.ts", encrypt("under the first key|", KEY, sequenceIv(5)));
        files.put("/tv/b.ts", encrypt("under the second key", secondKey, sequenceIv(6)));

        File output = new File(folder.getRoot(), "show.ts");
        assertTrue(download(files, "/tv/master.m3u8", output).contains(99));
        assertArrayEquals("under the first key|under the second key".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(output.toPath()));
    }

    @Test
    public void aRunAgainWritesTheFileAnewAndAMissingSegmentEndsItWithMinusOne() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        files.put("/v/index.m3u8", "#EXTM3U\n#EXTINF:10,\n0.ts\n#EXTINF:10,\n1.ts\n#EXTINF:10,\n2.ts\n".getBytes(StandardCharsets.US_ASCII));
        files.put("/v/0.ts", "zero|".getBytes(StandardCharsets.US_ASCII));
        files.put("/v/1.ts", "one|".getBytes(StandardCharsets.US_ASCII));
        files.put("/v/2.ts", "two".getBytes(StandardCharsets.US_ASCII));
        File output = new File(folder.getRoot(), "film.ts");
        // Stale content is in place before the first run; the assertion below shows it must be
        // replaced, not appended to.
        Files.write(output.toPath(), "left from the last run|".getBytes(StandardCharsets.US_ASCII));
        download(files, "/v/index.m3u8", output);
        assertArrayEquals("zero|one|two".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(output.toPath()));

        // The server reads the map on each request, so 1.ts now answers 404.
        files.remove("/v/1.ts");
        List<Integer> progress = download(files, "/v/index.m3u8", output);
        assertTrue(progress.contains(-1));
        assertTrue(!progress.contains(99));
        // The second run again starts the file empty and stops after writing 0.ts, so only those
        // bytes remain.
        assertArrayEquals("zero|".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(output.toPath()));
    }

    @Test
    public void bestVariantIsFollowedAndItsSegmentsDecryptedIntoOneFile() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        // 1280000 beats 300000; the low variant is served too, so its "low" bytes would show up if
        // it were chosen.
        files.put("/live/master.m3u8", ("#EXTM3U\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=300000,RESOLUTION=320x180\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=1280000,RESOLUTION=640x360\nhigh/index.m3u8\n").getBytes(StandardCharsets.US_ASCII));
        // Relative URIs resolve against this playlist's folder, hence k.key and the segments under
        // /live/high; the explicit IV equals the IV constant used by encrypt(text).
        files.put("/live/high/index.m3u8", ("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\",IV=0x0000000000000000000000000000001A\n"
                + "#EXTINF:10,\nseg0.ts\n#EXTINF:10,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.US_ASCII));
        files.put("/live/high/k.key", KEY);
        files.put("/live/high/seg0.ts", encrypt("first segment of the high variant|"));
        files.put("/live/high/seg1.ts", encrypt("second segment"));
        files.put("/live/low/index.m3u8", "#EXTM3U\n#EXTINF:10,\nlow.ts\n".getBytes(StandardCharsets.US_ASCII));
        files.put("/live/low/low.ts", "low".getBytes(StandardCharsets.US_ASCII));

        File output = new File(folder.getRoot(), "movie.ts");
        final List<Integer> progress = new ArrayList<>();
        try (LocalServer server = new LocalServer(files)) {
            PlaylistParser parser = new PlaylistParser(server.url("/live/master.m3u8"), new PlaylistParser.ProgressListener() {
                @Override
                public void onProgress(int percent) {
                    progress.add(percent);
                }
            });
            parser.new PlaylistLoader().execute(new String[]{output.getAbsolutePath(), null});
            // Stops as soon as two reports are in; a third one arriving in the same idle would
            // fail the size check below.
            for (int i = 0; i < 400 && progress.size() < 2; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
        }
        assertEquals(2, progress.size());
        // 99, which starts the remux, comes once: when the last segment is written.
        assertTrue(progress.get(0) < 99);
        assertEquals(99, (int) progress.get(1));
        assertArrayEquals("first segment of the high variant|second segment".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(output.toPath()));
    }
}
