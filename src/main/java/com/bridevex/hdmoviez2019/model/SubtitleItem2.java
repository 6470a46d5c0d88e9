package com.bridevex.hdmoviez2019.model;

/**
 * An online subtitle in the language list: d = title, c = rating, e = download link, a = alias,
 * b = subtitle file id.
 */
public final class SubtitleItem2 {

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;

    public SubtitleItem2(String title, String rating, String downloadLink, String alias, String fileId) {
        this.d = title;
        this.c = rating;
        this.e = downloadLink;
        this.a = alias;
        this.b = fileId;
    }
}
