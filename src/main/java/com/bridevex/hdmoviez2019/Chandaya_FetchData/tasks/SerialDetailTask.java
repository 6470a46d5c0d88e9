/*
 * Fetches the full details of one FilmRecord from the getDetail endpoint on a background thread.
 * The data.serial object becomes a MovieDetails, and each data.episodes entry becomes a MovieItem.
 * onPostExecute calls listener.onFinished and then onItemsLoaded with both results, so listener
 * must be set before execute. If the request fails before parsing, serial and episodes both stay
 * null. If parsing fails, episodes holds whatever was added, and serial may be null or already
 * set.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.callback.ItemsCallback;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.model.MovieItem;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SerialDetailTask extends AsyncTask<FilmRecord, Void, Void> {
    /**
     * Must be set before execute, because onPostExecute calls it with no null check.
     */
    public ItemsCallback listener = null;
    /**
     * Must be an Activity, because loadDetail casts it to get the time value; any other Context
     * throws, and the listener then receives nulls.
     */
    private final Context context;
    /**
     * Stays null unless every serial field below is present and readable.
     */
    private MovieDetails serial;
    /**
     * Null until parseDetail runs; after that it is a list, which may be empty or partly filled.
     */
    private ArrayList<MovieItem> episodes;

    @Override
    protected final Void doInBackground(FilmRecord... params) {
        return loadDetail(params);
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.onFinished();
        listener.onItemsLoaded(serial, episodes);
    }

    public SerialDetailTask(Context context) {
        this.context = context;
    }

    private void parseDetail(String data) {
        // Created before any parsing, so once a body reaches this method the listener gets a
        // non-null list even if the JSON is invalid.
        episodes = new ArrayList<>();
        try {
            JSONObject results = new JSONObject(data);
            JSONObject serialData = results.getJSONObject("data").getJSONObject("serial");
            String serialAlias = serialData.getString("alias");
            String serialTitle = serialData.getString("name");
            String serialCover = serialData.getString("cover");
            String serialBackdrop = serialData.getString("backdrop");
            String serialDescription = serialData.getString("description");
            String serialDirector = serialData.getString("director");
            String serialStars = serialData.getString("star");
            String serialType = serialData.getString("tvshow");
            String serialRating = serialData.getString("rating");
            String serialTags = serialData.getString("tags");
            String serialSubtitle = serialData.getString("subtitle");
            String serialDuration = serialData.getString("duration");
            String serialRelease = serialData.getString("releaseDate");
            String serialTrailer = serialData.getString("trailer");
            String serialQuality = serialData.getString("quality");
            String serialYear = serialData.getString("year");
            String serialCount = serialData.getString("episodesCount");
            String serialImdb = serialData.getString("imdb");
            String serialTrakt = serialData.getString("trakt");
            String serialSeason = serialData.getString("season");
            serial = new MovieDetails(
                    serialTitle,
                    serialAlias,
                    serialCover,
                    serialBackdrop,
                    serialDescription,
                    serialDirector,
                    serialStars,
                    serialType,
                    serialRating,
                    serialTags,
                    serialSubtitle,
                    serialDuration,
                    serialRelease,
                    serialTrailer,
                    serialQuality,
                    serialYear,
                    serialCount,
                    serialImdb,
                    serialTrakt,
                    serialSeason);
            // Episodes are read only after serial is built, so a missing or broken episodes array
            // leaves serial set and episodes empty or partial.
            JSONArray items = results.getJSONObject("data").getJSONArray("episodes");
            for (int i = 0; i < items.length(); i++) {
                JSONObject serialItem = items.getJSONObject(i);
                // Each episode's imdb value becomes the MovieItem id.
                String id = serialItem.getString("imdb");
                String episodeAlias = serialItem.getString("alias");
                String episodeTitle = serialItem.getString("title");
                String episodeNumber = serialItem.getString("episode");
                episodes.add(new MovieItem(
                        id,
                        episodeAlias,
                        episodeTitle,
                        episodeNumber));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Void loadDetail(FilmRecord... params) {
        // With no record there is nothing to look up, so serial and episodes stay null for the
        // listener.
        if (params.length == 0 || params[0] == null) {
            return null;
        }
        FilmRecord serialInfo = params[0];
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            String apiSection = AdConfig.apiPath;
            String baseUri = AppHelper.buildApiUrl(context);
            String apiUri = baseUri + apiSection + "/getDetail";
            String userAgent = AdConfig.userAgentPrefix + apiSection + " - " + DeviceUtils.getUserAgent(context);
            // isShow must be numeric text: 1 selects show, and any other number selects movie.
            // Non-numeric text throws NumberFormatException, which is caught below and leaves both
            // results null.
            String serialType = "movie";
            if (Integer.parseInt(serialInfo.isShow) == 1) {
                serialType = "show";
            }
            // One time value feeds both the time parameter and the token, so they always match.
            long time = DeviceUtils.elapsedSinceDelay((Activity) context);
            Uri uri = Uri.parse(apiUri)
                    .buildUpon()
                    .appendQueryParameter("alias", serialInfo.alias)
                    .appendQueryParameter("type", serialType)
                    .appendQueryParameter("trakt", serialInfo.traktId)
                    .appendQueryParameter("season", serialInfo.season)
                    .appendQueryParameter("time", String.valueOf(time))
                    .appendQueryParameter("token", DeviceUtils.createToken(AdConfig.tokenKey, time))
                    .build();
            URL conUrl = new URL(uri.toString());
            urlConnection = (HttpURLConnection) conUrl.openConnection();
            // Request headers and method must be set before connect; after it the connection no
            // longer accepts them.
            urlConnection.setRequestProperty("User-Agent", userAgent);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            StringBuilder buffer = new StringBuilder();
            InputStream inputStream = urlConnection.getInputStream();
            // Returning here skips parsing, so the listener receives null for both serial and
            // episodes.
            if (inputStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            // An empty body also skips parsing, so both results stay null while the finally block
            // still cleans up.
            if (buffer.length() == 0) {
                return null;
            }
            String serialDetail = buffer.toString();
            parseDetail(serialDetail);
        } catch (Throwable e) {
            //Do nothing
        } finally {
            // Runs on every path, including early returns and swallowed errors, so the connection
            // and reader are released each time.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException ignore) {
                    //Do nothing
                }
            }
        }
        return null;
    }
}
