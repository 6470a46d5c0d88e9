/*
 * Runs a paged keyword search against the API on a background thread and parses each entry of the
 * returned data array into a FilmRecord. The collected list is then handed to the listener on the
 * UI thread. The caller must set listener before calling execute and must pass a page, a keyword
 * and an alias, in that order. Network, parse and other failures are swallowed, so the listener
 * then gets whatever records were added before the failure, which may be an empty list.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.callback.DatabaseCallback;
import com.bridevex.hdmoviez2019.util.DeviceUtils;
import com.bridevex.hdmoviez2019.util.AppHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchTask extends AsyncTask<String, Void, Void> {
    /**
     * Must be assigned before execute, because onPostExecute calls it with no null check.
     */
    public DatabaseCallback listener = null;
    /**
     * Filled only by parseResults on the background thread and read in onPostExecute after that
     * finishes; an AsyncTask runs once, so the list is never cleared.
     */
    private ArrayList<FilmRecord> results = new ArrayList<>();
    /**
     * Must be an Activity, because searchSerials casts it to get the time value; any other Context
     * throws there, and the search ends with an empty list.
     */
    private final Context context;

    @Override
    protected final Void doInBackground(String... params) {
        return searchSerials(params);
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.onRecordsLoaded(results);
    }

    public SearchTask(Context context) {
        this.context = context;
    }

    private void parseResults(String data) throws JSONException {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject serialData = array.getJSONObject(i);
                // A missing key or a wrong type throws JSONException, which stops the loop;
                // entries added before it stay in results and are still delivered.
                String serialAlias = serialData.getString("alias");
                String serialTitle = serialData.getString("name");
                String serialCover = serialData.getString("cover");
                String serialTrakt = serialData.getString("trakt");
                String serialSeason = serialData.getString("season");
                boolean serialIsShow = serialData.getBoolean("tvshow");
                // tvshow true becomes type "1" and false becomes "0"; for example, a movie entry
                // yields "0".
                String serialType = "0";
                if (serialIsShow) {
                    serialType = "1";
                }
                results.add(new FilmRecord(
                        serialAlias,
                        serialType,
                        serialTrakt,
                        serialSeason,
                        serialTitle,
                        serialCover));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads params[0] as the page, params[1] as the keyword and params[2] as the alias. With one
     * or two params the array access throws, and the Throwable catch ends the search with no
     * results.
     */
    private Void searchSerials(String... params) {
        if (params.length == 0) {
            return null;
        }
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            String apiSection = AdConfig.apiPath;
            String baseUri = AppHelper.buildApiUrl(context);
            String apiUri = baseUri + apiSection + "/search?";
            String userAgent = AdConfig.userAgentPrefix + apiSection + " - " + DeviceUtils.getUserAgent(context);
            String keyword = params[1];
            // The same time value goes into the time parameter and into the token, so both must
            // come from this single reading.
            long time = DeviceUtils.elapsedSinceDelay((Activity) context);
            Uri uri = Uri.parse(apiUri)
                    .buildUpon()
                    .appendQueryParameter("page", params[0])
                    .appendQueryParameter("q", keyword)
                    .appendQueryParameter("serialAlias", params[2])
                    .appendQueryParameter("time", String.valueOf(time))
                    .appendQueryParameter("token", DeviceUtils.createToken(AdConfig.tokenKey, time))
                    .build();
            URL conUri = new URL(uri.toString());
            urlConnection = (HttpURLConnection) conUri.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", userAgent);
            urlConnection.connect();
            StringBuilder buffer = new StringBuilder();
            InputStream inputStream = urlConnection.getInputStream();
            if (inputStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are put back so the buffer keeps the body's line structure for the
                // JSON parser.
                buffer.append(line).append("\n");
            }
            // An empty body returns early with no results, and the finally block still releases
            // the connection.
            if (buffer.length() == 0) {
                return null;
            }
            String serialResult = buffer.toString();
            parseResults(serialResult);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            //Do nothing
        } catch (Throwable e) {
            //Do nothing
        } finally {
            // Runs on success, on early return and on any caught error, so the connection and
            // reader are always released.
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
