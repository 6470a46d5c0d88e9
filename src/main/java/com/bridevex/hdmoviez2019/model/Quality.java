/*
 * Holds one quality option's name, its URL and an integer rank, set by the constructor.
 */
package com.bridevex.hdmoviez2019.model;

public final class Quality {

    public String name;
    public String url;
    public int rank;


    /**
     * Constructor
     */
    public Quality(String quality, String qualityUrl, int qualityRank) {
        name = quality;
        url = qualityUrl;
        rank = qualityRank;
    }


}
