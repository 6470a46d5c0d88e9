/*
 * Holds width and height, with a package-private visibility flag passed between them in the
 * constructor.
 */
package com.bridevex.hdmoviez2019.model;

public final class Dimensions {


    public int width;
    boolean visible;
    public int height;

    /**
     * Constructor
     */
    public Dimensions(int w, boolean show, int h) {
        width = w;
        visible = show;
        height = h;
    }
}
