// Stand-in for FFmpegAndroid (minified name of FFmpegNotSupportedException). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg.a;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }
}
