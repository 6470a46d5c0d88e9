/*
 * Holds one online subtitle as public, non-final strings. The constructor takes title, rating,
 * downloadLink, alias, fileId, which is not the field order, so arguments must follow the
 * constructor.
 */
package com.bridevex.hdmoviez2019.model;

/**
 * An online subtitle in the language list.
 */
public final class OnlineSubtitleItem {

    public String alias;
    public String fileId;
    public String rating;
    public String title;
    public String downloadLink;

    public OnlineSubtitleItem(String title, String rating, String downloadLink, String alias, String fileId) {
        this.title = title;
        this.rating = rating;
        this.downloadLink = downloadLink;
        this.alias = alias;
        this.fileId = fileId;
    }
}
