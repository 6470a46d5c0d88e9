package com.bridevex.hdmoviez2019;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

/** The phone as the installed app sees it: Robolectric installs the package unsigned, a phone never does. */
public final class Phone {

    public static void installSigned() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x00})};
    }
}
