/*
 * Builds the content URIs that name each stored data set under one shared authority, with one
 * nested class per set. Each class adds a single path segment to the base URI. Most classes also
 * have buildUri, which adds a numeric row id after that segment to address a single row. The
 * segments for movies, tv, favourites, similar movies, movie details, subtitles, genres, servers,
 * people, episodes and downloads match table names that DatabaseHelper creates.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Its only members are one constant and static nested classes, so nothing here needs an instance.
 */
public final class TableUris {

    /**
     * Every contentUri below is built from this one when the class loads. Uri.parse does not
     * validate the string, so these URIs resolve only if a content provider registers the same
     * authority.
     */
    private static final Uri baseUri = Uri.parse("content://com.bridevex.hdmoviez2019");


    /**
     * Implementing BaseColumns exposes _ID as "_id", which matches the _id primary key that every
     * table in DatabaseHelper declares.
     */
    public static final class Movies implements BaseColumns {

        /**
         * buildUpon works on a copy, so adding the segment leaves baseUri unchanged. The result is
         * the base URI followed by /movies.
         */
        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("movies").build();

        /**
         * withAppendedId adds the id as one more path segment; for example, buildUri(42) gives the
         * movies URI ending in /movies/42. The method is package-private, so only code in this
         * package can build row URIs this way.
         */
        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    /**
     * Same pattern with the tv segment, which names the tv table.
     */
    public static final class Tv implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    /**
     * The favourites_movies segment matches the table that holds favourite ids, where saving the
     * same id again replaces the row.
     */
    public static final class FavouritesMovies implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("favourites_movies").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    public static final class FavouritesTv implements BaseColumns {

        /**
         * Unlike the other URI constants, this one has no public modifier. Outside this package,
         * FavouritesTv therefore offers only its _ID column name and no URI.
         */
        static final Uri contentUri =
                baseUri.buildUpon().appendPath("favourites_tv").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    /**
     * The similar_movies segment matches its table, whose rows are unique on id_old and not on id.
     */
    public static final class SimilarMovies implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("similar_movies").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    /**
     * The movie_details segment matches the table whose rows carry the favoured, history, shown
     * and downloaded flags.
     */
    public static final class MovieDetails implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("movie_details").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    /**
     * TvVideos, Videos, TvSeasons and TvSimilar follow the same shape: a fixed segment plus an
     * id-suffix builder.
     */
    public static final class TvVideos implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_videos").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class Videos implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("videos").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvSeasons implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_seasons").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvSimilar implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_similar").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    public static final class SubtitleOffline implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("subtitleoffline").build();

        /**
         * Returns a new Uri equal to contentUri, because buildUpon followed by build copies it
         * unchanged. This class has no id builder, so subtitle rows are reached only through this
         * collection URI.
         */
        public static Uri getContentUri() {
            return contentUri.buildUpon().build();
        }

    }

    /**
     * The TV detail, cast, guest star, creator, crew, episode, network, genre and runtime classes
     * below follow the same pattern, each with its own segment.
     */
    public static final class TvSeasonDetails implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_season_details").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }



    public static final class TvDetails implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_details").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvCast implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_cast").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    public static final class TvEpisodeGuestStar implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_episode_guest_star").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvCreator implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_creator").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvEpisodeCrew implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_episode_crew").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvEpisode implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_episode").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvNetworks implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_networks").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvGenres implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_genres").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }
    public static final class TvEpisodeRuntime implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("tv_episode_runtime").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }



    /**
     * Casts and Crews use the plural segments casts and crews.
     */
    public static final class Casts implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("casts").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    public static final class Crews implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("crews").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    /**
     * The genres table is unique on the movie_id and id_genres pair, while buildUri addresses a
     * row by its _id, not by either key.
     */
    public static final class Genres implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("genres").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    public static final class Reviews implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("reviews").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    /**
     * Servers rows are unique per movie_id and server_id pair; buildUri again uses the _id row
     * number.
     */
    public static final class Servers implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("servers").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    /**
     * The people segment matches the people table, which is unique on its text id.
     */
    public static final class People implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("people").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }

    /**
     * Stream follows the same segment-plus-id pattern.
     */
    public static final class Stream implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("stream").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

    }


    /**
     * Episode offers both forms: buildUri within the package, and a public getContentUri for
     * outside callers.
     */
    public static final class Episode implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("episode").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

        /**
         * Gives outside callers a fresh copy equal to contentUri, since buildUri is not visible
         * outside the package.
         */
        public static Uri getContentUri() {
            return contentUri.buildUpon().build();
        }

    }

    /**
     * The download segment matches the download table, which is unique on id_download.
     */
    public static final class Download implements BaseColumns {

        public static final Uri contentUri =
                baseUri.buildUpon().appendPath("download").build();

        static Uri buildUri(long _id) {
            return ContentUris.withAppendedId(contentUri, _id);
        }

        /**
         * Like the other getContentUri methods, this returns a fresh copy of contentUri with no id
         * added.
         */
        public static Uri getContentUri() {
            return contentUri.buildUpon().build();
        }

    }
}
