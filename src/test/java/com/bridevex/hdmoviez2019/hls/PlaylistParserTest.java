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

    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x1A};

    private static byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void bestVariantIsFollowedAndItsSegmentsDecryptedIntoOneFile() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        files.put("/live/master.m3u8", ("#EXTM3U\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=300000,RESOLUTION=320x180\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=1280000,RESOLUTION=640x360\nhigh/index.m3u8\n").getBytes(StandardCharsets.US_ASCII));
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
