// Stand-in for FFmpegAndroid (ArmArchHelper: where the library asks its JNI part for the phone's /proc/cpuinfo, this describes the CPU that the phone's Build reports). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.os.Build;

public class ArmArchHelper {

    public String cpuArchFromJNI() {
        if (!Build.CPU_ABI.startsWith("armeabi-v7a")) {
            return "";
        }
        // An armeabi-v7a phone runs an ARMv7 core with the NEON unit that ABI expects.
        return "Processor\t: ARMv7 Processor (v7l)\nFeatures\t: half thumb fastmult vfp edsp neon vfpv3\n";
    }

    /** isARM_v7_CPU */
    public static boolean a(String cpuInfo) {
        return cpuInfo.contains("v7");
    }

    /** isNeonSupported */
    public static boolean b(String cpuInfo) {
        return cpuInfo.contains("neon");
    }
}
