// Stand-in for FFmpegAndroid (ArmArchHelper: reads /proc/cpuinfo where the library asks its JNI part). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ArmArchHelper {

    public String cpuArchFromJNI() {
        StringBuilder info = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                info.append(line).append('\n');
            }
        } catch (IOException e) {
            return "";
        }
        return info.toString();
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
