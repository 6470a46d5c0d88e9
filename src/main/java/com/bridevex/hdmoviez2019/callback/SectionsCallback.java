/*
 * Callback that delivers a list of MediaLink sections and, separately, a completion signal.
 */
package com.bridevex.hdmoviez2019.callback;

import com.bridevex.hdmoviez2019.model.MediaLink;

import java.util.ArrayList;

public interface SectionsCallback {
    void onDone();

    void onSectionsLoaded(ArrayList<MediaLink> mediaLinks);
}
