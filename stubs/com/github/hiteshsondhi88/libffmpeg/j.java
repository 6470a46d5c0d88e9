// Stand-in for FFmpegAndroid (minified name of its Log helper: b = d). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.util.Log;

public class j {

    public static void b(String message) {
        Log.d("FFmpeg", message);
    }
}
