// Stand-in for FFmpegAndroid (minified name of FileUtils: a = the ffmpeg binary's path). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

public class h {

    static final String BINARY = "/usr/bin/ffmpeg";

    public static String a(Context context) {
        return BINARY;
    }
}
