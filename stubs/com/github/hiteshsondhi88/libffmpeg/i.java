// Stand-in for FFmpegAndroid (minified name of LoadBinaryResponseHandler). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

public abstract class i implements e_2 {

    @Override
    public void a() {
    }

    @Override
    public void h_() {
    }
}
