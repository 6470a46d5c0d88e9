/*
 * Application class whose onCreate does its startup work in this order. It first listens for
 * completed DownloadManager downloads for the life of the process. It then swaps the serif
 * typeface for an asset font and, only on the first launch, picks a CPU-specific binary folder
 * from the libffmpeg package and starts a g task with it. Last, it hands a com.onesignal setup
 * object, carrying a notification-open handler, to ak.a. attachBaseContext installs MultiDex
 * before any of this runs.
 */
package com.bridevex.hdmoviez2019.Chandaya_Common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.github.hiteshsondhi88.libffmpeg.ArmArchHelper;
import com.github.hiteshsondhi88.libffmpeg.c_2;
import com.github.hiteshsondhi88.libffmpeg.g;
import com.github.hiteshsondhi88.libffmpeg.i;
import com.github.hiteshsondhi88.libffmpeg.j;
import com.onesignal.ac;
import com.onesignal.ad;
import com.onesignal.ak;
import com.bridevex.hdmoviez2019.Chandaya_Listener.Chandaya_DownloadListenerService;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class Chandaya_AppTracking extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered on the application itself, so it gets every download-complete
        // broadcast while the process lives; nothing here unregisters it.
        registerReceiver(new Chandaya_DownloadListenerService(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Context context = getApplicationContext();
        // Replace the default serif typeface for the whole app
        try {
            // Reflection overwrites the static Typeface.SERIF field, so serif lookups after this
            // point get the asset font; if the asset or the field is missing, the exception is
            // swallowed and the platform serif stays.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/robotolight.ttf");
            Field staticField = Typeface.class.getDeclaredField("SERIF");
            staticField.setAccessible(true);
            staticField.set(null, typeface);
        } catch (Exception e) {
        }

        SharedPreferences prefs = getSharedPreferences("defaultPreferences", MODE_PRIVATE);
        // The flag defaults to true when the key is absent and is written false right away. The
        // block below therefore runs only on the launch where the flag was never stored, and it
        // uses the value read before the write.
        boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
        if (isFirstRun) {
            prefs.edit().putBoolean("isFirstRun", false).apply();
        }

        if (isFirstRun) {
            try {
                c_2 ffmpeg = c_2.a(this);
                i loadHandler = new i() {

                    @Override
                    public void h_() {

                    }

                };
                String binaryFolder = null;

                // Pick the FFmpeg binary that matches the device CPU
                com.github.hiteshsondhi88.libffmpeg.b_2 cpuArch;
                // Build.CPU_ABI is compared exactly. "x86" maps to x86. "armeabi-v7a" maps to
                // ARMv7_NEON or ARMv7, chosen by ArmArchHelper.b, but only once ArmArchHelper.a
                // accepts the JNI CPU string. Any other value, such as "arm64-v8a", maps to NONE.
                if (Build.CPU_ABI.equals("x86")) {
                    cpuArch = com.github.hiteshsondhi88.libffmpeg.b_2.x86;
                } else if (Build.CPU_ABI.equals("armeabi-v7a")) {
                    String cpuInfo = new ArmArchHelper().cpuArchFromJNI();
                    if (ArmArchHelper.a(cpuInfo)) {
                        cpuArch = ArmArchHelper.b(cpuInfo) ? com.github.hiteshsondhi88.libffmpeg.b_2.ARMv7_NEON
                                : com.github.hiteshsondhi88.libffmpeg.b_2.ARMv7;
                    } else {
                        cpuArch = com.github.hiteshsondhi88.libffmpeg.b_2.NONE;
                    }
                } else {
                    cpuArch = com.github.hiteshsondhi88.libffmpeg.b_2.NONE;
                }

                // Each supported value sets the folder name used below. NONE throws straight into
                // the empty catch, so on an unsupported device the setup is skipped without any
                // message.
                switch (cpuArch) {
                    case x86:
                        j.b("Loading FFmpeg for x86 CPU");
                        binaryFolder = "x86";
                        break;
                    case ARMv7:
                        j.b("Loading FFmpeg for armv7 CPU");
                        binaryFolder = "armeabi-v7a";
                        break;
                    case ARMv7_NEON:
                        j.b("Loading FFmpeg for armv7-neon CPU");
                        binaryFolder = "armeabi-v7a-neon";
                        break;
                    case NONE:
                        throw new com.github.hiteshsondhi88.libffmpeg.a.b_2("Device not supported");
                    default:
                        break;
                }

                // The only other way to reach this with no folder is the default branch, and it
                // ends in the same swallowed exception.
                if (TextUtils.isEmpty(binaryFolder)) {
                    throw new com.github.hiteshsondhi88.libffmpeg.a.b_2("Device not supported");
                }
                // The folder and the empty handler are stored on the object that c_2.a returned
                // before execute is called on it.
                ffmpeg.c = new g(ffmpeg.a, binaryFolder, loadHandler);
                ffmpeg.c.execute();
            } catch (com.github.hiteshsondhi88.libffmpeg.a.b_2 e) {

            }
        }
        // Fields b and d of the object returned by ak.b are filled before the object is passed to
        // ak.a.
        ak.a_2 notificationSetup = ak.b(this);
        ak.i handler;
        handler = new NotificationOpenHandler();
        notificationSetup.b = handler;
        notificationSetup.d = true;
        ak.a(notificationSetup);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs as soon as the base context is attached, which is before onCreate, so classes
        // kept in secondary dex files can be loaded by onCreate.
        MultiDex.install(this);
    }

    final class NotificationOpenHandler implements ak.i {

        @Override
        public final void a(ad result) {

            // The JSON object is reached through fields of the result. "customkey" is read only
            // when that object is non-null, and optString gives null when the key is absent.
            JSONObject data = result.a.d.f;
            String customKey;

            if (data != null) {
                customKey = data.optString("customkey", null);
            }
            int notificationAction = ac.a_2.b;

        }

    }

}
