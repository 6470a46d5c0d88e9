// Stand-in for FFmpegAndroid (minified name of FFmpegLoadBinaryResponseHandler: a = onFailure, h_ = onSuccess). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

public interface e_2 {
    void a();

    void h_();
}
