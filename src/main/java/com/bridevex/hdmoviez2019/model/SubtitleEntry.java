package com.bridevex.hdmoviez2019.model;

/**
 * A stored subtitle in the offline list: d = title, c = rating, e = subtitle id, a = alias,
 * b = local file name.
 */
public final class SubtitleEntry {

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;

    public SubtitleEntry(String title, String rating, String subtitleId, String alias, String path) {
        this.d = title;
        this.c = rating;
        this.e = subtitleId;
        this.a = alias;
        this.b = path;
    }
}
