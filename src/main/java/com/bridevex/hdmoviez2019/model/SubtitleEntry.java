/*
 * Holds one stored subtitle as public, non-final strings. The constructor order is title, rating,
 * subtitleId, alias, path, which differs from the field order.
 */
package com.bridevex.hdmoviez2019.model;

/**
 * A stored subtitle in the offline list.
 */
public final class SubtitleEntry {

    public String alias;
    public String path;
    public String rating;
    public String title;
    public String subtitleId;

    public SubtitleEntry(String title, String rating, String subtitleId, String alias, String path) {
        this.title = title;
        this.rating = rating;
        this.subtitleId = subtitleId;
        this.alias = alias;
        this.path = path;
    }
}
