/*
 * Downloads an HLS stream into one file or into per-segment files, reporting progress to a
 * listener. A PlaylistLoader reads the playlist at baseUrl into the shared lines list in the
 * background. On the UI thread, if a BANDWIDTH variant resolves, baseUrl moves to it, lines is
 * cleared and a new loader repeats the work. Otherwise each segment line gets its own AsyncTask
 * that streams it, decrypting through the shared HlsCrypto after a key tag, and writes it out. A
 * failure sets the loader's failed flag so later tasks skip, and the listener gets percentages, 99
 * at the end, or -1.
 */
package com.bridevex.hdmoviez2019.hls;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.CipherInputStream;

final public class PlaylistParser {
    /**
     * Filled on a background thread by parsePlaylist and read in onPostExecute; bestIndex and
     * progressOf index into it.
     */
    private List<String> lines = new ArrayList();
    /**
     * Relative segment and variant URIs resolve against its directory. It is replaced by the
     * chosen variant's URL.
     */
    private URL baseUrl;
    private static String KEY_TAG = "#EXT-X-KEY";

    /**
     * Made anew for each segment pass; every download task of that pass shares it, so key fetches
     * go through its synchronized cipherFor one at a time.
     */
    HlsCrypto crypto;
    /**
     * Called from onProgressUpdate on the UI thread, with each finished segment's percentage or
     * -1.
     */
    ProgressListener listener;

    // Implement this interface
    public interface ProgressListener {
        void onProgress(int progress);
    }


    /**
     * The progress that the segment on line lineIndex reports once written: its line position as a
     * percentage below 99, and 99 for the last segment, whose write ends the download.
     */
    private int progressOf(int lineIndex) {
        // Example: with 10 lines and the last segment at index 8, index 5 gives (int)(5 * 99.0 /
        // 10) = 49, and index 8 gives 99. The backward scan skips trailing blank and tag lines and
        // never passes lineIndex.
        int last = lines.size() - 1;
        while (last > lineIndex && (lines.get(last).trim().isEmpty() || lines.get(last).trim().startsWith("#"))) {
            last--;
        }
        return last == lineIndex ? 99 : (int) (lineIndex * 99.0 / lines.size());
    }

    /**
     * Only parses the URL; a malformed one throws here, and nothing is fetched until a loader
     * runs.
     */
    public PlaylistParser(String playlistUrl, ProgressListener listener) throws MalformedURLException {
        this.baseUrl = new URL(playlistUrl);
        this.listener = listener;
    }

    /**
     * Its fields are per instance. A loader started for a variant therefore begins with
     * hasVariants false, bandwidth 0 and its own failed flag, while sharing the outer lines and
     * baseUrl.
     */
    public final class PlaylistLoader extends AsyncTask {
        boolean hasVariants = false;
        long maxBandwidth = 0;
        int bestIndex = 0;
        /** Set when a segment could not be written; the later ones are then skipped. */
        volatile boolean failed = false;


        /***********************************************************************************
         * doInBackground() is overridden from AsyncTask. This is the part of the code
         * that gets executed in the background.
         *
         * @param args String[output file name, key in hex]
         * @return whether the playlist lists variant streams
         ***********************************************************************************/
        @Override
        protected final Object doInBackground(Object[] args) {
            // execute is given a String[], which arrives here as the params array, so the cast
            // holds. At least two elements are needed.
            return parsePlaylist((String[]) args);
        }



        /***********************************************************************************
         * parsePlaylist() reads the playlist lines and finds the line of the variant
         * stream with the highest bandwidth.
         *
         * @param args String[output file name, key in hex]
         ***********************************************************************************/
        private String outputName;
        /**
         * Kept so that onPostExecute and the download tasks can read them. A null keyHex makes
         * keys come from key tag URIs; a null outputName gives each segment its own file.
         */
        private String keyHex;
        private Boolean parsePlaylist(String... args) {
            outputName = args[0];
            keyHex = args[1];

            try {
                // The whole playlist is read before any download starts. Lines are stored
                // untrimmed and trimmed later in onPostExecute.
                BufferedReader reader = new BufferedReader(new InputStreamReader(baseUrl.openStream()));
                String line;
                int lineIndex = 0;

                // lineIndex is this line's index in lines, because lines is empty when a pass starts.
                while ((line = reader.readLine()) != null) {
                    lines.add(line);

                    if (line.contains("BANDWIDTH")) {
                        hasVariants = true;
                    }
                    if (hasVariants && line.contains("BANDWIDTH")) {
                        try {
                            // Takes the last "BANDWIDTH=" on the line and reads up to the next
                            // comma, or to the end of the line. Example:
                            // BANDWIDTH=800000,RESOLUTION=640x360 yields 800000.
                            int bwIndexStart = line.lastIndexOf("BANDWIDTH=") + "BANDWIDTH=".length();
                            int bwIndexEnd = line.indexOf(",", bwIndexStart);
                            if (bwIndexEnd < 0 || bwIndexEnd < bwIndexStart) {
                                bwIndexEnd = line.length();
                            }
                            // A value that is not a whole number throws NumberFormatException,
                            // which skips this line and leaves the best variant unchanged.
                            long bandwidth = Long.parseLong(line.substring(bwIndexStart, bwIndexEnd));
                            maxBandwidth = Math.max(bandwidth, this.maxBandwidth);
                            // Equal bandwidths go to the later entry. The variant URI is taken
                            // from the line right after the tag, hence lineIndex + 1.
                            if (bandwidth == maxBandwidth) {
                                bestIndex = lineIndex + 1;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    lineIndex++;
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // onPostExecute reads the hasVariants field, not this result.
            return hasVariants;
        }



        /***********************************************************************************
         * onPostExecute() is overridden from AsyncTask. This is the method that
         * gets executed after the playlist file is parsed.
         *
         * @param result The result that was returned from parsePlaylist().
         ***********************************************************************************/
        @Override
        protected final void onPostExecute(Object result) {
            // The best variant is followed first: the same output name and key pass to a new
            // loader for it.
            if (hasVariants) {
                URL variantUrl = resolve(lines.get(bestIndex));
                if (variantUrl != null) {
                    baseUrl = variantUrl;
                    // Without this, the variant's lines would be appended after the current
                    // playlist's.
                    lines.clear();
                    // The new loader is a separate task, so this returns at once and the new
                    // loader's onPostExecute carries on.
                    new PlaylistLoader().execute(new String[]{outputName, keyHex});
                } else {
                    // Reached when resolve returned null for the variant URI; the lines already
                    // read are then walked for segments as in the branch without variants.
                    try {
                        crypto = new HlsCrypto(directoryOf(baseUrl), keyHex);
                        // A run again writes the output anew.
                        if (outputName != null) new File(outputName).delete();
                        String keyUrl = null;
                        byte[] iv = null;
                        // Starts at 0 unless a media-sequence tag sets it, and rises by one per
                        // segment. It supplies the IV whenever the last key tag had none.
                        long sequence = 0;
                        for (int i = 0; i < lines.size(); i++) {
                            String line = lines.get(i).trim();

                            // The second comma field must hold the quoted URI, and a third field,
                            // if present, "0x" plus the IV hex. Example:
                            // METHOD=AES-128,URI="k.key",IV=0x1A gives URI k.key and IV hex 1A.
                            // Without the third field each segment's media sequence number is its IV.
                            // The segments that follow use this key, which their tasks fetch.
                            if (line.startsWith(KEY_TAG)) {
                                String[] keyParts = line.split(",");
                                String keyUri = keyParts[1].split("\"")[1];
                                if (keyParts.length > 2) {
                                    iv = HlsCrypto.hexToBytes(keyParts[2].split("0x")[1]);
                                } else {
                                    iv = null;
                                }
                                if (keyUri.startsWith("http")) {
                                    keyUrl = keyUri;
                                } else {
                                    keyUrl = crypto.baseUrl + keyUri;
                                }

                            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                                // 22 is the length of "#EXT-X-MEDIA-SEQUENCE:", so the rest of the
                                // line is the number.
                                sequence = Long.parseLong(line.substring(22).trim());
                            } else if (line.length() > 0 && !line.startsWith("#")) {
                                // Any other non-empty line that does not start with # is a segment
                                // URI. One starting with http is used whole; others are appended
                                // to the playlist's directory.
                                final int lineIndex = i;
                                final URL segmentUrl;
                                if (line.startsWith("http")) {
                                    segmentUrl = new URL(line);
                                } else {
                                    String baseDir = directoryOf(baseUrl);
                                    segmentUrl = new URL(baseDir + line);
                                }

                                // Computed now and captured with the key URL and IV, so each task
                                // keeps the values in force at its own line while the loop moves
                                // on.
                                final int percent = progressOf(lineIndex);
                                final String segmentKeyUrl = keyUrl;
                                // Example: with no IV attribute and sequence 7, Long.toHexString
                                // gives "7", and hexToBytes yields 15 zero bytes followed by 0x07.
                                final byte[] segmentIv = iv != null ? iv : HlsCrypto.hexToBytes(Long.toHexString(sequence));
                                sequence++;
                                // One task per segment, queued by execute() on AsyncTask's default
                                // executor. Appends land in playlist order only if tasks run one
                                // at a time in queue order.
                                AsyncTask downloadTask = new AsyncTask() {
                                    @Override
                                    protected final Object doInBackground(Object[] args) {
                                        return download();
                                    }

                                    @Override
                                    protected final void onProgressUpdate(Object[] values) {
                                        // Runs on the UI thread with the value given to
                                        // publishProgress.
                                        Integer[] ints = (Integer[]) values;
                                        super.onProgressUpdate(ints);

                                        listener.onProgress(ints[0]);
                                    }

                                    private Void download() {
                                        // After a failed segment the output is not joined further.
                                        if (failed) return null;
                                        try {
                                            InputStream input;
                                            // Under a key tag, bytes are decrypted while streaming
                                            // through this segment's cipher; without one they are
                                            // copied as they arrive.
                                            if (segmentKeyUrl != null) {
                                                // cipherFor may fetch the key over the network,
                                                // which happens here on the task's background
                                                // thread. Closing input also closes the segment
                                                // stream beneath it.
                                                input = new CipherInputStream(segmentUrl.openStream(), crypto.cipherFor(segmentKeyUrl, segmentIv));
                                            } else {
                                                input = segmentUrl.openStream();
                                            }

                                            FileOutputStream output;
                                            // The output file was deleted before this pass, so the
                                            // first segment creates it and the later ones append.
                                            if (outputName != null) {
                                                File file = new File(outputName);
                                                boolean alreadyExists = file.exists();
                                                output = new FileOutputStream(outputName, alreadyExists);
                                            } else {
                                                String name = segmentUrl.getPath();
                                                // Each segment overwrites a file named after the
                                                // last part of its URL path, relative to the working
                                                // directory. For example, /v/seg3.ts becomes
                                                // seg3.ts.
                                                output = new FileOutputStream(name.substring(name.lastIndexOf('/') + 1), false);
                                            }

                                            byte[] buffer = new byte[512];
                                            int read;
                                            // With a cipher, the final block is unpadded when the
                                            // underlying stream ends.
                                            while ((read = input.read(buffer)) >= 0) {
                                                output.write(buffer, 0, read);
                                            }
                                            // Published only after the whole segment is copied.
                                            publishProgress(new Integer[]{percent});
                                            input.close();
                                            output.close();
                                        } catch (IOException e) {
                                            // The download stops here and reports -1.
                                            e.printStackTrace();
                                            // Every later task of this loader sees the flag and
                                            // returns without writing.
                                            failed = true;
                                            publishProgress(new Integer[]{-1});
                                        }
                                        return null;
                                    }
                                };
                                downloadTask.execute();
                            }
                        }
                    } catch (IOException e) {
                        // A malformed segment URL ends the loop here, so no tasks are queued for
                        // the segments after it; tasks already queued still run.
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // Same segment pass as above, used when no line mentions BANDWIDTH.
                    crypto = new HlsCrypto(directoryOf(baseUrl), keyHex);
                    if (outputName != null) new File(outputName).delete();
                    String keyUrl = null;
                    byte[] iv = null;
                    long sequence = 0;
                    for (int i = 0; i < lines.size(); i++) {
                        String line = lines.get(i).trim();

                        // Same key tag format as above: quoted URI in the second field, optional
                        // "0x" IV in the third, else the media sequence number.
                        if (line.startsWith(KEY_TAG)) {
                            String[] keyParts = line.split(",");
                            String keyUri = keyParts[1].split("\"")[1];
                            if (keyParts.length > 2) {
                                iv = HlsCrypto.hexToBytes(keyParts[2].split("0x")[1]);
                            } else {
                                iv = null;
                            }
                            if (keyUri.startsWith("http")) {
                                keyUrl = keyUri;
                            } else {
                                keyUrl = crypto.baseUrl + keyUri;
                            }

                        } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                            sequence = Long.parseLong(line.substring(22).trim());
                        } else if (line.length() > 0 && !line.startsWith("#")) {
                            final int lineIndex = i;
                            final URL segmentUrl;
                            if (line.startsWith("http")) {
                                segmentUrl = new URL(line);
                            } else {
                                String baseDir = directoryOf(baseUrl);
                                segmentUrl = new URL(baseDir + line);
                            }
                                final int percent = progressOf(lineIndex);
                                final String segmentKeyUrl = keyUrl;
                                // Explicit IV while the last key tag had one, otherwise the
                                // current sequence number.
                                final byte[] segmentIv = iv != null ? iv : HlsCrypto.hexToBytes(Long.toHexString(sequence));
                                sequence++;
                                AsyncTask downloadTask = new AsyncTask() {
                                @Override
                                protected final Object doInBackground(Object[] args) {
                                    return download();
                                }
                                @Override
                                protected final void onProgressUpdate(Object[] values) {
                                    Integer[] ints = (Integer[]) values;
                                    super.onProgressUpdate(ints);
                                    listener.onProgress(ints[0]);

                                }
                                private Void download() {
                                    // Skips this segment once an earlier task of this loader has
                                    // failed.
                                    if (failed) return null;
                                    try {
                                        InputStream input;
                                        if (segmentKeyUrl != null) {
                                            input = new CipherInputStream(segmentUrl.openStream(), crypto.cipherFor(segmentKeyUrl, segmentIv));
                                        } else {
                                            input = segmentUrl.openStream();
                                        }
                                        FileOutputStream output;
                                        if (outputName != null) {
                                            File file = new File(outputName);
                                            boolean alreadyExists = file.exists();
                                            output = new FileOutputStream(outputName, alreadyExists);
                                        } else {
                                            String name = segmentUrl.getPath();
                                            output = new FileOutputStream(name.substring(name.lastIndexOf('/') + 1), false);
                                        }

                                        int read;
                                        byte[] buffer = new byte[512];
                                        while ((read = input.read(buffer)) >= 0) {
                                            output.write(buffer, 0, read);
                                        }
                                        publishProgress(new Integer[]{percent});
                                        input.close();
                                        output.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        failed = true;
                                        publishProgress(new Integer[]{-1});
                                    }
                                    return null;
                                }

                            };
                            downloadTask.execute();
                        }
                    }
                } catch (IOException e) {
                    // A malformed segment URL likewise ends the loop.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Keeps everything up to and including the last '/'. For example, a/b/index.m3u8 gives a/b/;
     * relative URIs are appended to this as text.
     */
    private static String directoryOf(URL url) {
        String urlStr = url.toString();

        return urlStr.substring(0, urlStr.lastIndexOf('/') + 1);
    }

    /**
     * Returns null instead of throwing when the text is not a valid URL. onPostExecute then walks
     * the current lines for segments.
     */
    private URL resolve(String urlString) {
        String resolved = urlString;
        if (!urlString.startsWith("http")) {
            String directory = directoryOf(baseUrl);
            resolved = directory + urlString;
        }
        URL result = null;
        try {
            result = new URL(resolved);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return result;
    }

}
