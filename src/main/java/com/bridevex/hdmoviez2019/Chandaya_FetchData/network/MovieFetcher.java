/*
 * Downloads movie lists, home sections and categories over HTTP with Volley, turns the JSON
 * payloads into MovieDetails or MediaLink lists, and hands them to callbacks. The request methods
 * send a GET with a custom User-Agent, and the list and home ones also store the raw body in the
 * "mycache" preferences before parsing it. The parse methods take the same payload shapes as a
 * string, so a stored body can be parsed again without a network call. Every method appends to
 * lists owned by the caller and never clears them. Failures are reported through each callback's
 * onDone, except in parseMovies, which always reports its list.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.callback.ItemListCallback;
import com.bridevex.hdmoviez2019.callback.MoviesCallback;
import com.bridevex.hdmoviez2019.callback.SectionsCallback;
import com.bridevex.hdmoviez2019.model.MediaLink;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so all state lives in the caller's lists, the callbacks
 * and the shared "mycache" preferences file.
 */
public final class MovieFetcher {
    /**
     * Expects an object whose "data" key is an array of movie objects. Each item is read strictly:
     * the first field that cannot be read throws and stops the whole loop, so later items are
     * skipped. Entries are appended, so parsing the same json twice into one list duplicates every
     * movie.
     */
    public static void parseMovies(ArrayList<MovieDetails> movies, String json, ItemListCallback itemListCallback) {
        try {
            JSONArray items = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // All twenty keys are required for an item to be added, and their order must match
                // the MovieDetails constructor's parameter order, since every argument is a plain
                // String.
                movies.add(new MovieDetails(item.getString("name"), item.getString("alias"), item.getString("cover"), item.getString("backdrop"), item.getString("description"), item.getString("director"), item.getString("star"), item.getString("tvshow"), item.getString("rating"), item.getString("tags"), item.getString("subtitle"), item.getString("duration"), item.getString("releaseDate"), item.getString("trailer"), item.getString("quality"), item.getString("year"), item.getString("episodesCount"), item.getString("imdb"), item.getString("trakt"), item.getString("season")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSON error, so the callback can receive a partial list. For example,
        // with five items where the third has no "year", the list gets the first two items and is
        // still reported as loaded.
        itemListCallback.onItemsLoaded(movies);
    }

    /**
     * Fetches a movie list and caches the raw response. Each call builds a new request queue.
     */
    public static void requestMovies(final Context context, final ArrayList<MovieDetails> movies, final String url, final ItemListCallback itemListCallback) {
        // The call returns at once, and Volley calls the listeners later, when the request
        // completes. The movies list is therefore filled after this method has returned.
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                JSONArray items;
                // The index is shared with the parse below, so items handled here are not added twice.
                int i = 0;
                // Every URL that names neither popular nor trending takes this lenient path, where
                // each field is read in its own try. A missing field then becomes null instead of
                // dropping the item or the rest of the list.
                if (!url.contains("getPopular") && !url.contains("getTrending")) {
                    try {
                        items = new JSONObject(response).getJSONArray("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // With items null the loop below does not run and i stays 0. The strict
                        // parse further down then fails on the same body and reports onDone.
                        items = null;
                    }
                    // After this loop i equals items.length(). The second parse further down
                    // therefore adds nothing for these URLs, and reports the list once.
                    for (; items != null && i < items.length(); i++) {
                        JSONObject item;
                        try {
                            item = items.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            item = null;
                        }
                        String name;
                        try {
                            // For example, an item that lacks only "trailer" still produces a
                            // MovieDetails, with trailer null and the other nineteen values
                            // filled.
                            name = item.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            name = null;
                        }
                        String alias;
                        try {
                            alias = item.getString("alias");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            alias = null;
                        }
                        String cover;
                        try {
                            cover = item.getString("cover");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cover = null;
                        }
                        String backdrop;
                        try {
                            backdrop = item.getString("backdrop");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            backdrop = null;
                        }
                        String description;
                        try {
                            description = item.getString("description");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            description = null;
                        }
                        String director;
                        try {
                            director = item.getString("director");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            director = null;
                        }
                        String star;
                        try {
                            star = item.getString("star");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            star = null;
                        }
                        String tvshow;
                        try {
                            tvshow = item.getString("tvshow");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tvshow = null;
                        }
                        String rating;
                        try {
                            rating = item.getString("rating");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            rating = null;
                        }
                        String tags;
                        try {
                            tags = item.getString("tags");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tags = null;
                        }
                        String subtitle;
                        try {
                            subtitle = item.getString("subtitle");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            subtitle = null;
                        }
                        String duration;
                        try {
                            duration = item.getString("duration");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            duration = null;
                        }
                        String releaseDate;
                        try {
                            releaseDate = item.getString("releaseDate");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            releaseDate = null;
                        }
                        String trailer;
                        try {
                            trailer = item.getString("trailer");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            trailer = null;
                        }
                        String quality;
                        try {
                            quality = item.getString("quality");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            quality = null;
                        }
                        String year;
                        try {
                            year = item.getString("year");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            year = null;
                        }
                        String episodesCount;
                        try {
                            episodesCount = item.getString("episodesCount");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            episodesCount = null;
                        }
                        String imdb;
                        try {
                            imdb = item.getString("imdb");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            imdb = null;
                        }
                        String trakt;
                        try {
                            trakt = item.getString("trakt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            trakt = null;
                        }
                        String season;
                        try {
                            season = item.getString("season");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            season = null;
                        }
                        // On this path an item is never dropped for a missing field: with three
                        // items of which one lacks "season", all three are added and one has
                        // season null.
                        movies.add(new MovieDetails(name, alias, cover, backdrop, description, director, star, tvshow, rating, tags, subtitle, duration, releaseDate, trailer, quality, year, episodesCount, imdb, trakt, season));
                    }
                }
                // The first matching substring wins, checked in the order getPopular, getTrending,
                // getLastUpdate. A URL matching none of them falls through to the last branch of
                // the chain, so all such responses share one key and each overwrites the one
                // before.
                String cacheKey = url.contains("getPopular") ? "getPopular" : url.contains("getTrending") ? "getTrending" : url.contains("getLastUpdate") ? "getLastUpdate" : "";
                SharedPreferences.Editor editor = context.getSharedPreferences("mycache", Context.MODE_PRIVATE).edit();
                editor.putString(cacheKey, response);
                // commit writes synchronously, and this happens before the strict parse. The raw
                // body is therefore cached even if it later fails to parse, and it replaces
                // whatever was stored under the same key.
                editor.commit();
                try {
                    // For popular and trending URLs i is still 0, so this loop does the full
                    // parse. Here any missing field aborts the rest of the list, and onDone is
                    // reported instead.
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    // For the lenient URLs i already equals data.length() here, so the loop body
                    // never runs. For popular and trending URLs it walks the array from index 0.
                    while (i < data.length()) {
                        JSONObject item = data.getJSONObject(i);
                        String name = item.getString("name");
                        String alias = item.getString("alias");
                        String cover = item.getString("cover");
                        String backdrop = item.getString("backdrop");
                        String description = item.getString("description");
                        String director = item.getString("director");
                        String star = item.getString("star");
                        String tvshow = item.getString("tvshow");
                        String rating = item.getString("rating");
                        String tags = item.getString("tags");
                        String subtitle = item.getString("subtitle");
                        String duration = item.getString("duration");
                        String releaseDate = item.getString("releaseDate");
                        String trailer = item.getString("trailer");
                        String quality = item.getString("quality");
                        String year = item.getString("year");
                        String episodesCount = item.getString("episodesCount");
                        String imdb = item.getString("imdb");
                        String trakt = item.getString("trakt");
                        String season = item.getString("season");
                        movies.add(new MovieDetails(name, alias, cover, backdrop, description, director, star, tvshow, rating, tags, subtitle, duration, releaseDate, trailer, quality, year, episodesCount, imdb, trakt, season));
                        // i is advanced only after the item is added. When getString throws
                        // partway through an item, that item is left out and no index is skipped
                        // or counted twice.
                        i++;
                    }
                    // Called once per successful response for both paths, with the same list
                    // object the caller passed in.
                    itemListCallback.onItemsLoaded(movies);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // For lenient URLs this is reached only when the body has no "data" array,
                    // because their items were already added above and the loop here is skipped.
                    itemListCallback.onDone();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                error.getMessage();
                // On a network or HTTP error no parsing happens and the movies list is left as it
                // was. Only onDone tells the caller the request ended.
                itemListCallback.onDone();
            }
        }) {
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Returning a fresh map makes this User-Agent the only extra header on the
                // request. The header joins two AdConfig values with the device user agent that
                // DeviceUtils derives from the context.
                headers.put("User-Agent", AdConfig.userAgentPrefix + AdConfig.apiPath + " - " + DeviceUtils.getUserAgent(context));
                return headers;
            }
        });
    }

    /**
     * Parses a stored home response into top picks and topic events. onMoviesUpdated fires only if
     * both arrays parse completely. On failure the lists may be partly filled and onDone is
     * reported.
     */
    public static void parseHome(ArrayList<MovieDetails> topPicks, ArrayList<MovieDetails> topicEvents, String json, MoviesCallback moviesCallback) {
        try {
            // Here "data" must be an object holding the two arrays, unlike the list responses,
            // where "data" is itself an array.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            JSONArray topPickItems = data.getJSONArray("topPick");
            for (int i = 0; i < topPickItems.length(); i++) {
                JSONObject item = topPickItems.getJSONObject(i);
                topPicks.add(new MovieDetails(item.getString("name"), item.getString("alias"), item.getString("cover"), item.getString("backdrop"), item.getString("description"), item.getString("director"), item.getString("star"), item.getString("tvshow"), item.getString("rating"), item.getString("tags"), item.getString("subtitle"), item.getString("duration"), item.getString("releaseDate"), item.getString("trailer"), item.getString("quality"), item.getString("year"), item.getString("episodesCount"), item.getString("imdb"), item.getString("trakt"), item.getString("season")));
            }
            JSONArray topicEventItems = data.getJSONArray("topicEvent");
            for (int i = 0; i < topicEventItems.length(); i++) {
                JSONObject event = topicEventItems.getJSONObject(i);
                // Topic events use a different shape from movies. The event's title becomes the
                // name, image becomes the cover and condition becomes the description, while every
                // other MovieDetails field is an empty string.
                topicEvents.add(new MovieDetails(event.getString("title"), "", event.getString("image"), "", event.getString("condition"), "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
            }
            // Hands back the same two list objects the caller passed in, now appended to, not
            // copies.
            moviesCallback.onMoviesUpdated(topPicks, topicEvents);
        } catch (JSONException e) {
            e.printStackTrace();
            moviesCallback.onDone();
        }
    }

    /**
     * Fetches the home payload, caches its raw body and then parses it the same way as parseHome.
     * url needs no final modifier because only the request constructor reads it, not the anonymous
     * listeners.
     */
    public static void requestHome(final Context context, final ArrayList<MovieDetails> topPicks, final ArrayList<MovieDetails> topicEvents, String url, final MoviesCallback moviesCallback) {
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                SharedPreferences.Editor editor = context.getSharedPreferences("mycache", Context.MODE_PRIVATE).edit();
                // Stored under its own key in the same "mycache" file the movie lists use. It is
                // written before parsing, so a malformed body is cached as well.
                editor.putString("toppick", response);
                editor.commit();
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    // The topPick array is fully read before topicEvent is looked up. If
                    // "topicEvent" is missing, topPicks is already filled, but onDone is still
                    // reported and onMoviesUpdated is not.
                    JSONArray topPickItems = data.getJSONArray("topPick");
                    // Any missing field in a top pick aborts parsing of both arrays, and onDone
                    // is called instead of onMoviesUpdated.
                    for (int i = 0; i < topPickItems.length(); i++) {
                        JSONObject item = topPickItems.getJSONObject(i);
                        String name = item.getString("name");
                        String alias = item.getString("alias");
                        String cover = item.getString("cover");
                        String backdrop = item.getString("backdrop");
                        String description = item.getString("description");
                        String director = item.getString("director");
                        String star = item.getString("star");
                        String tvshow = item.getString("tvshow");
                        String rating = item.getString("rating");
                        String tags = item.getString("tags");
                        String subtitle = item.getString("subtitle");
                        String duration = item.getString("duration");
                        String releaseDate = item.getString("releaseDate");
                        String trailer = item.getString("trailer");
                        String quality = item.getString("quality");
                        String year = item.getString("year");
                        String episodesCount = item.getString("episodesCount");
                        String imdb = item.getString("imdb");
                        String trakt = item.getString("trakt");
                        String season = item.getString("season");
                        topPicks.add(new MovieDetails(name, alias, cover, backdrop, description, director, star, tvshow, rating, tags, subtitle, duration, releaseDate, trailer, quality, year, episodesCount, imdb, trakt, season));
                    }
                    JSONArray topicEventItems = data.getJSONArray("topicEvent");
                    for (int i = 0; i < topicEventItems.length(); i++) {
                        JSONObject event = topicEventItems.getJSONObject(i);
                        String image = event.getString("image");
                        String condition = event.getString("condition");
                        String title = event.getString("title");
                        // Uses the same field mapping as parseHome: title as name, image as cover
                        // and condition as description, with every other field empty.
                        topicEvents.add(new MovieDetails(title, "", image, "", condition, "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                    }
                    // Reached only when both arrays parsed completely. Both lists are handed back
                    // together in a single call.
                    moviesCallback.onMoviesUpdated(topPicks, topicEvents);
                } catch (JSONException e) {
                    e.printStackTrace();
                    moviesCallback.onDone();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                error.getMessage();
                // Network or HTTP errors; a JSON error in the listener above reports onDone too.
                moviesCallback.onDone();
            }
        }) {
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AdConfig.userAgentPrefix + AdConfig.apiPath + " - " + DeviceUtils.getUserAgent(context));
                return headers;
            }
        });
    }

    /**
     * Unlike the movie and home requests, this one caches nothing, so each call depends on a
     * working network. Every item in "data" becomes a MediaLink.
     */
    public static void requestCategories(final Context context, final ArrayList<MediaLink> categories, String url, final SectionsCallback sectionsCallback) {
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                try {
                    JSONArray items = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        String name = item.getString("name");
                        // name is read before alias, but the constructor takes alias first, then
                        // name, then image. If any of the three keys is missing, this item and all
                        // later ones are skipped.
                        categories.add(new MediaLink(item.getString("alias"), name, item.getString("image")));
                    }
                    // Reached only when every item parsed. A JSON error leaves the list partly
                    // filled and reports onDone.
                    sectionsCallback.onSectionsLoaded(categories);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sectionsCallback.onDone();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                error.getMessage();
                // On a network or HTTP error the categories list stays untouched and only onDone
                // is reported.
                sectionsCallback.onDone();
            }
        }) {
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Builds the same User-Agent value as the movie and home requests, so all three
                // request types identify themselves the same way.
                headers.put("User-Agent", AdConfig.userAgentPrefix + AdConfig.apiPath + " - " + DeviceUtils.getUserAgent(context));
                return headers;
            }
        });
    }
}
