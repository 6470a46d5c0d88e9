// Stand-in for FFmpegAndroid (minified name of FFmpeg: a(context) = getInstance; a = context, b = the running command, c = the load task, d = timeout). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

public class c_2 {

    private static c_2 instance;

    public final Context a;
    public d_2 b;
    public g c;
    public long d = Long.MAX_VALUE;

    private c_2(Context context) {
        this.a = context.getApplicationContext();
    }

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2(context);
        }
        return instance;
    }
}
