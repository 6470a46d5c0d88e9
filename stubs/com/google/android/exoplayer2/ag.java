// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// SimpleExoPlayer: prepare opens the source's media through the data source the app built (HTTP with its user
// agent and request properties, following redirects, or a local file) and reports ready, or the error, to the
// listeners on the main looper. It decodes nothing: while playing, the position moves on with the clock up to the
// media's length (Debian's ffprobe on what it read, or the sum of an HLS playlist's segments), and a SubRip side
// track of a merged source puts the current cue's text on the text output.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.android.exoplayer2.h.l;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ag {

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    /** C.TIME_UNSET: the length of media that is not open, or that ffprobe can't read. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final List<j_2.a_2> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int windowIndex;
    private long positionMs;
    private long durationMs = TIME_UNSET;
    /** The clock time at which positionMs was last brought up to date. */
    private long positionAt;
    private int repeatMode;
    private l source;
    private boolean released;
    private TextView textOutput;
    /** The side track's cues: start and end in ms, and the text. */
    private final List<Object[]> cues = new ArrayList<>();
    private final Runnable showCue = new Runnable() {
        @Override
        public void run() {
            if (released || textOutput == null) {
                return;
            }
            long position = u();
            String text = "";
            for (Object[] cue : cues) {
                if ((Long) cue[0] <= position && position < (Long) cue[1]) {
                    text = (String) cue[2];
                }
            }
            textOutput.setText(text);
            handler.postDelayed(this, 100);
        }
    };

    /** setTextOutput: where the current cue's text goes. */
    public void setTextOutput(TextView output) {
        textOutput = output;
        handler.removeCallbacks(showCue);
        handler.post(showCue);
    }

    /** addListener */
    public void a(j_2.a_2 listener) {
        listeners.add(listener);
    }

    /** setRepeatMode */
    public void a(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
        u();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            report();
        }
    }

    /** seekTo(window, position) */
    public void a(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        a(positionMs);
    }

    /** seekTo(position) */
    public void a(long positionMs) {
        this.positionMs = positionMs;
        this.positionAt = SystemClock.elapsedRealtime();
    }

    /** prepare(source, resetPosition, resetState): opens the media off the main thread. */
    public void a(final l source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            a(0L);
        }
        setState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long length = open(media(source));
                    final List<Object[]> sideCues = subRip(source);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ag.this.source == source && !released) {
                                durationMs = length;
                                cues.clear();
                                cues.addAll(sideCues);
                                setState(STATE_READY);
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ag.this.source == source && !released) {
                                setState(STATE_IDLE);
                                for (j_2.a_2 listener : new ArrayList<>(listeners)) {
                                    listener.a(new i_2(e));
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /** The media that a source plays: the first of a merged source, whose others are side tracks. */
    static com.google.android.exoplayer2.h.a_2 media(l source) {
        while (source instanceof com.google.android.exoplayer2.h.o) {
            source = ((com.google.android.exoplayer2.h.o) source).sources[0];
        }
        return (com.google.android.exoplayer2.h.a_2) source;
    }

    /** The cues of the SubRip side tracks of a merged source, read from their files. */
    static List<Object[]> subRip(l source) throws IOException {
        List<Object[]> cues = new ArrayList<>();
        if (!(source instanceof com.google.android.exoplayer2.h.o)) {
            return cues;
        }
        for (l side : ((com.google.android.exoplayer2.h.o) source).sources) {
            if (side instanceof com.google.android.exoplayer2.h.v && "application/x-subrip".equals(((com.google.android.exoplayer2.h.v) side).format.sampleMimeType)) {
                String srt = new String(Files.readAllBytes(new File(((com.google.android.exoplayer2.h.v) side).uri.getPath()).toPath()), StandardCharsets.UTF_8);
                Matcher cue = Pattern.compile("(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)[^\\n]*\\n([\\s\\S]*?)(?=\\n\\s*\\n|\\s*$)")
                        .matcher(srt.replace("\r", ""));
                while (cue.find()) {
                    cues.add(new Object[]{time(cue, 1), time(cue, 5), cue.group(9).trim()});
                }
            }
        }
        return cues;
    }

    private static long time(Matcher cue, int group) {
        return ((Long.parseLong(cue.group(group)) * 60 + Long.parseLong(cue.group(group + 1))) * 60 + Long.parseLong(cue.group(group + 2))) * 1000
                + Long.parseLong(cue.group(group + 3));
    }

    /** Reads the media as the data source the app built would, and returns its length in ms. */
    static long open(com.google.android.exoplayer2.h.a_2 media) throws IOException {
        Uri uri = media.uri;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.canRead()) {
                throw new FileNotFoundException(file.getPath());
            }
            return probe(file);
        }
        com.google.android.exoplayer2.k.h.a_2 factory = media.dataSourceFactory;
        if (factory instanceof com.google.android.exoplayer2.k.o) {
            factory = ((com.google.android.exoplayer2.k.o) factory).baseFactory;
        }
        return read(new URL(uri.toString()), factory);
    }

    private static long read(URL url, com.google.android.exoplayer2.k.h.a_2 factory) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(true);
        if (factory instanceof com.google.android.exoplayer2.k.q) {
            connection.setRequestProperty("User-Agent", ((com.google.android.exoplayer2.k.q) factory).userAgent);
        }
        if (factory instanceof com.google.android.exoplayer2.k.t.a_2) {
            for (Map.Entry<String, String> property : ((com.google.android.exoplayer2.k.t.a_2) factory).a.snapshot().entrySet()) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
        }
        connection.setRequestProperty("Range", "bytes=0-");
        byte[] body;
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("Response code: " + code);
            }
            InputStream in = connection.getInputStream();
            body = in.readAllBytes();
            in.close();
        } finally {
            connection.disconnect();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (!text.startsWith("#EXTM3U")) {
            File file = File.createTempFile("media", null);
            Files.write(file.toPath(), body);
            long length = probe(file);
            file.delete();
            return length;
        }
        // HLS: a master playlist plays its first variant; a media playlist lasts as long as its segments.
        Matcher variant = Pattern.compile("#EXT-X-STREAM-INF[^\\n]*\\n\\s*([^#\\s][^\\n]*)").matcher(text);
        if (variant.find()) {
            return read(new URL(url, variant.group(1).trim()), factory);
        }
        long length = 0;
        Matcher segment = Pattern.compile("#EXTINF:([\\d.]+)").matcher(text);
        while (segment.find()) {
            length += (long) (Double.parseDouble(segment.group(1)) * 1000);
        }
        return length;
    }

    /** The media's length by Debian's ffprobe, or TIME_UNSET when it can't tell. */
    private static long probe(File file) throws IOException {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
        String seconds = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            return (long) (Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            return TIME_UNSET;
        }
    }

    private void setState(int state) {
        u();
        if (this.state != state) {
            this.state = state;
            report();
        }
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (j_2.a_2 listener : new ArrayList<>(listeners)) {
                    listener.a(playWhenReady, state);
                }
            }
        });
    }

    /** release: stops the work and the listeners; the position stays where it was. */
    public void H() {
        u();
        released = true;
        handler.removeCallbacks(showCue);
        listeners.clear();
        state = STATE_IDLE;
    }

    /** getCurrentWindowIndex */
    public int s() {
        return windowIndex;
    }

    /** isCurrentWindowSeekable */
    public boolean h() {
        return source != null;
    }

    /** getDuration */
    public long getDuration() {
        return durationMs;
    }

    /** getPlayWhenReady */
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** getCurrentPosition: moves on with the clock while ready and playing, and stops at the end of the media. */
    public long u() {
        long now = SystemClock.elapsedRealtime();
        if (playWhenReady && state == STATE_READY && !released) {
            positionMs += now - positionAt;
        }
        if (durationMs != TIME_UNSET) {
            positionMs = Math.min(positionMs, durationMs);
        }
        positionAt = now;
        return positionMs;
    }
}
