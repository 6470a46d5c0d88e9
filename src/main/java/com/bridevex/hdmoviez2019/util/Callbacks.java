/*
 * Holder class for a listener that receives integer percentage progress updates.
 */
package com.bridevex.hdmoviez2019.util;

public final class Callbacks
{

    public interface ProgressListener {
        void onProgress(final int percent);
    }


}
