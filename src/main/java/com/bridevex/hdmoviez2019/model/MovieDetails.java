/*
 * Holds the details of one movie. Several fields are package-private, so only the model package
 * can read them. The constructor's 20 String arguments are assigned by position, so callers must
 * keep that order.
 */
package com.bridevex.hdmoviez2019.model;

public final class MovieDetails {


    public String id;
    public String title;
    public String cover;
    public String thumbnail;
    public String summary;
    String director;
    public String actors;
    public String synopsis;
    public String genre;
    String country;
    String year;
    String duration;
    public String rating;
    String quality;
    String language;
    String trailer;
    String studio;
    public String homepage;
    public String releaseDate;
    public String subtitleUrl;
    public String alias;
    public String keyword;



    /**
     * Constructor.
     */
    public MovieDetails(String id, String titleStr, String coverUrl, String posterUrl,
                        String taglineStr, String directorName, String starring, String summaryStr,
                        String genreName, String countryName, String yearName,
                        String runningTime, String imdb, String qualityStr,
                        String languageStr, String trailerUrl, String studioName, String siteUrl, String claimDate,String subtitle) {
        // Several arguments land under other names: the title is also stored as alias, the tagline
        // fills both summary and keyword, summaryStr goes to synopsis, posterUrl to thumbnail,
        // imdb to rating, siteUrl to homepage and claimDate to releaseDate.
        this.id = id;
        title = titleStr;
        alias = titleStr;
        cover = coverUrl;
        thumbnail = posterUrl;
        summary = taglineStr;
        keyword = taglineStr;
        director = directorName;
        actors = starring;
        synopsis = summaryStr;
        genre = genreName;
        country = countryName;
        year = yearName;
        duration = runningTime;
        rating = imdb;
        quality = qualityStr;
        language = languageStr;
        trailer = trailerUrl;
        studio = studioName;
        homepage = siteUrl;
        releaseDate = claimDate;
        subtitleUrl = subtitle;
    }
}
