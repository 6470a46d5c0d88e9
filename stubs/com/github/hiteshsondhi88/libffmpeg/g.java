// Stand-in for FFmpegAndroid (minified name of FFmpegLoadLibraryAsyncTask: checks that the binary runs, then reports to the handler). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public class g extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final String assetFolder;
    private final i handler;

    public g(Context context, String assetFolder, i handler) {
        this.context = context;
        this.assetFolder = assetFolder;
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return new File(h.a(context)).canExecute();
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (handler != null) {
            if (loaded) {
                handler.h_();
            } else {
                handler.a();
            }
        }
    }
}
