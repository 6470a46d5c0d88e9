// Stand-in for Picasso's minified name of com.squareup.picasso.RequestCreator. Fields set by the app:
// c = noFade, g = network policy bits (q.d). a(int) = placeholder, b(int) = error, a() = fit,
// a(Transformation) = transform, a(ImageView, e_2) = into.
package com.squareup.picasso;

import android.widget.ImageView;

public class x {

    public boolean c;
    public int g;

    private final RequestCreator creator;

    x(RequestCreator creator) {
        this.creator = creator;
    }

    public x a(int placeholderResId) {
        creator.placeholder(placeholderResId);
        return this;
    }

    public x b(int errorResId) {
        creator.error(errorResId);
        return this;
    }

    public x a() {
        creator.fit();
        return this;
    }

    public x a(Transformation transformation) {
        creator.transform(transformation);
        return this;
    }

    public void a(ImageView target, final e_2 callback) {
        if (c) {
            creator.noFade();
        }
        for (q policy : q.values()) {
            if ((g & policy.d) != 0) {
                creator.networkPolicy(policy.policy);
            }
        }
        creator.into(target, callback == null ? null : new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                callback.a();
            }
        });
    }
}
