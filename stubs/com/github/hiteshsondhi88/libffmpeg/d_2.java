// Stand-in for FFmpegAndroid (minified name of FFmpegExecuteAsyncTask: runs the command line, a = its process). It runs Debian's ffmpeg where the library runs its bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class d_2 extends AsyncTask<Void, String, Boolean> {

    public Process a;
    private final String[] command;
    private final long timeout;
    private final FFmpegExecuteResponseHandler handler;
    private final StringBuilder output = new StringBuilder();

    public d_2(String command, long timeout, FFmpegExecuteResponseHandler handler) {
        this.command = command.trim().split(" +");
        this.timeout = timeout;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        if (handler != null) {
            handler.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            a = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(a.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                publishProgress(line);
            }
            // The timeout is checked only here, once the output has ended, so it never stops a run
            // that is still writing; the library checks it as each line is read and fails the run
            // then.
            if (!a.waitFor(timeout, TimeUnit.MILLISECONDS)) {
                a.destroy();
                return false;
            }
            return a.exitValue() == 0;
        } catch (IOException | InterruptedException e) {
            output.append(e.getMessage());
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(String... lines) {
        if (handler != null) {
            handler.onProgress(lines[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (handler != null) {
            if (success) {
                handler.onSuccess(output.toString());
            } else {
                handler.onFailure(output.toString());
            }
            handler.onFinish();
        }
    }
}
