/*
 * Holds one episode's name, play URL, image URL, type, category and index. The constructor copies
 * its six arguments in that order.
 */
package com.bridevex.hdmoviez2019.model;

public final class Episode {

    public String name;
    public String url;
    public String imageUrl;
    public String type;
    public String category;
    public int index;


    /**
     * Constructor
     */
    public Episode(String episodeName, String episodePlayStr, String imgUrl, String episodeType, String category, int index) {
    	name = episodeName;
    	url = episodePlayStr;
    	imageUrl = imgUrl;
    	type = episodeType;
    	this.category = category;
    	this.index = index;
    }
}
