/*
 * Holds a category's title, URL, image and summary, copied from the four constructor arguments in
 * that order.
 */
package com.bridevex.hdmoviez2019.model;

public final class Category {

    public String title;
    public String url;
    public String image;
    public String summary;

    

    /**
     * Constructor
     */
    public Category(String type, String uri, String cover, String overview) {
    	title = type;
    	url = uri;
    	image = cover;
    	summary = overview;
    }
}
