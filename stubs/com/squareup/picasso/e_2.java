// Stand-in for Picasso's minified callback: a() runs when the image fails to load.
package com.squareup.picasso;

public class e_2 {

    public void a() {
    }
}
