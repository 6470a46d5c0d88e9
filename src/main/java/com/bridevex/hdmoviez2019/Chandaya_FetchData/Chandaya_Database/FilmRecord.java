/*
 * Carries one film's fields between the app and the bookmark and history tables, all as strings,
 * including the trakt id and the "0"/"1" show flag. createAt is package-private and set only by
 * the seven-argument constructor. The six-argument constructor leaves it null, which makes the
 * database classes stamp the current time.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database;

public final class FilmRecord {
    public String title;
    public String poster;
    public String alias;
    public String isShow;
    public String traktId;
    public String season;
    String createAt;

    public FilmRecord(String alias, String isShow, String traktId, String season, String title, String poster) {
        this.alias = alias;
        this.isShow = isShow;
        this.traktId = traktId;
        this.season = season;
        this.title = title;
        this.poster = poster;
    }

    public FilmRecord(String alias, String isShow, String traktId, String season, String title, String poster, String createAt) {
        this.alias = alias;
        this.isShow = isShow;
        this.traktId = traktId;
        this.season = season;
        this.title = title;
        this.poster = poster;
        this.createAt = createAt;
    }

}
