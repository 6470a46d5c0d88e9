// Stand-in for Google Mobile Ads' AdRequest. ERROR_CODE_NO_FILL is what every load reports here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** An ad that was asked to load: its listener at the time the result arrives. */
    interface Loading {
        AdListener listener();
    }

    /** Reports "no fill" to the ad's listener on the main looper, as the SDK does when no ad is served. */
    static void reportNoFill(final Loading ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.listener() != null) {
                    ad.listener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
