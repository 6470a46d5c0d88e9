/*
 * Holds one stored subtitle row as public, non-final strings. The constructor arguments follow the
 * field order: language, title, rating, subtitleId, path.
 */
package com.bridevex.hdmoviez2019.model;

/**
 * One stored subtitle row (table subtitleoffline).
 */
public final class SubtitleItem {

    public String language;
    public String title;
    public String rating;
    public String subtitleId;
    public String path;

    public SubtitleItem(String language, String title, String rating, String subtitleId, String path) {
        this.language = language;
        this.title = title;
        this.rating = rating;
        this.subtitleId = subtitleId;
        this.path = path;
    }
}
