/*
 * Holds a projection of twelve columns from the download table. Each name is prefixed with
 * "download.", which keeps it unambiguous if the query joins another table that has a column of
 * the same name.
 */
package com.bridevex.hdmoviez2019.Chandaya_Common;

public final class DownloadColumns {
    public static final String[] DOWNLOAD_COLUMNS =
            {"download._id",
                    "download.id_download",
                    "download.title",
                    "download.file_path",
                    "download.total_bytes",
                    "download.status",
                    "download.thumb",
                    "download.episode_alias",
                    "download.episode_id",
                    "download.serial_id",
                    "download.source",
                    "download.imdb"
            };

}
