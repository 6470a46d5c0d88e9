/*
 * Checks on a background thread whether the remote poster JSON has a newer Last-Modified header
 * than the one saved in private preferences. If it does, it asks AppHelper.fetchPosterJson to load
 * the posters and saves the new date only when that call returns true. Any exception, including a
 * network failure, is swallowed and the task returns null.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bridevex.hdmoviez2019.util.AppHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class PosterUpdateTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    @Override
    protected final Void doInBackground(Void... params) {
        return checkPosterUpdate();
    }

    /**
     * Does nothing beyond the superclass, so callers get no signal when the check ends or whether
     * posters were refreshed.
     */
    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    public PosterUpdateTask(Context context) {
        this.context = context;
    }

    private Void checkPosterUpdate() {
        try {
            String posterUri = "https://static.media-api.example/poster.json";
            URLConnection connection = new URL(posterUri).openConnection();
            // Only the response headers are used, so the connection is closed straight after
            // reading this one without touching the body.
            String lastPosterDate = connection.getHeaderField("Last-Modified");
            ((HttpURLConnection) connection).disconnect();
            SharedPreferences pref = context.getSharedPreferences("lastPosterJson", Context.MODE_PRIVATE);
            // If the server sends no Last-Modified header, the contains call below receives null
            // and throws, and the catch ends the task without fetching.
            String pastDate = pref.getString("last", "");
            // Refresh the posters only when the server copy has changed; its date is kept once
            // the posters are read, so a failed read is tried again.
            if (!pastDate.contains(lastPosterDate) && AppHelper.fetchPosterJson(context)) {
                SharedPreferences.Editor editor = context.getSharedPreferences("lastPosterJson", Context.MODE_PRIVATE).edit();
                editor.putString("last", lastPosterDate);
                editor.apply();
            }
        } catch (Exception e) {
        }
        return null;
    }
}
