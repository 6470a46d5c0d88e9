/*
 * Declares a callback interface for reporting download progress against a total.
 */
package com.bridevex.hdmoviez2019.Chandaya_Listener;

/**
 * Download progress callbacks
 */

public final class DownloadProgressCallbacks {

    public interface ProgressCallback {

        void onProgress(int progress, int total);

    }

}
