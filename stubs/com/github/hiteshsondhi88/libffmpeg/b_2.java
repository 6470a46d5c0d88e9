// Stand-in for FFmpegAndroid (minified name of CpuArch). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

public enum b_2 {
    x86, ARMv7, ARMv7_NEON, NONE
}
