// Stand-in for Audience Network's internal ad loader (minified name): b() loads, and since no ad is ever
// served here, it reports "no fill" to its listener on the main looper.
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    /** What the loader reports to. */
    public interface Listener {
        void onError();
    }

    private final String placementId;
    private Listener listener;

    public a_2(Context context, String placementId, int viewType, Object size, Object extraHints, int count) {
        this.placementId = placementId;
    }

    public void a(Listener listener) {
        this.listener = listener;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }
}
