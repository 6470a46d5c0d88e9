// Stand-in for Picasso's minified name of com.squareup.picasso.Picasso: a() = get(), a(path) and a(resId) = load.
package com.squareup.picasso;

public class t {

    private static t instance;

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static synchronized t a() {
        if (instance == null) {
            instance = new t(Picasso.get());
        }
        return instance;
    }

    public x a(String path) {
        return new x(picasso.load(path));
    }

    public x a(int resourceId) {
        return new x(picasso.load(resourceId));
    }
}
