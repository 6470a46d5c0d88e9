// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// Util: b(uri) and k(fileName) = inferContentType (0 DASH, 1 SmoothStreaming, 2 HLS, 3 other).
package com.google.android.exoplayer2.l;

import android.net.Uri;

public class ac {

    public static int b(Uri uri) {
        String path = uri.getPath();
        return path == null ? 3 : k(path);
    }

    public static int k(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".mpd")) {
            return 0;
        } else if (name.endsWith(".ism") || name.endsWith(".isml") || name.endsWith(".ism/manifest") || name.endsWith(".isml/manifest")) {
            return 1;
        } else if (name.endsWith(".m3u8")) {
            return 2;
        }
        return 3;
    }
}
