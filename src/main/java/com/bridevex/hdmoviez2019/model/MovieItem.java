/*
 * Holds a movie list entry; the constructor takes the URL before the name, so arguments must
 * follow that order.
 */
package com.bridevex.hdmoviez2019.model;

public final class MovieItem {

    public String title;
    public String url;
    public String poster;
    public String description;



    /**
     * Constructor
     */
    public MovieItem(String uri, String name, String cover, String desc) {
    	title = name;
    	url = uri;
    	poster = cover;
        description = desc;
    }
}
