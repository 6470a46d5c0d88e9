package com.bridevex.hdmoviez2019.model;

/**
 * One subtitle file found online, as the search reply lists it.
 */
public final class ExternalFile {

    public String language;
    public String title;
    public String rating;
    public String downloadLink;
    public String fileId;

    public ExternalFile(String language, String title, String rating, String downloadLink, String fileId) {
        this.language = language;
        this.title = title;
        this.rating = rating;
        this.downloadLink = downloadLink;
        this.fileId = fileId;
    }
}
