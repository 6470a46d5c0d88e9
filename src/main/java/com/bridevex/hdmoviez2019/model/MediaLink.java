/*
 * Holds a labelled media URL and a subtitle URL, set by the constructor.
 */
package com.bridevex.hdmoviez2019.model;

public final class MediaLink {

    public String label;
    public String url;
    public String subtitle;





    /**
     * Constructor
     */
    public MediaLink(String mediaLabel, String s3url, String subUrl) {
    	label = mediaLabel;
    	url = s3url;
    	subtitle = subUrl;
    }
}
