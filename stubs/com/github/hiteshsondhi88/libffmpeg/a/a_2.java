// Stand-in for FFmpegAndroid (minified name of FFmpegCommandAlreadyRunningException). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg.a;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
