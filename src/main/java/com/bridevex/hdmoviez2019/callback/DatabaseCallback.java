/*
 * Callback through which loaded FilmRecord entries are handed back as one list.
 */
package com.bridevex.hdmoviez2019.callback;

import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;

import java.util.ArrayList;

public interface DatabaseCallback {
    void onRecordsLoaded(ArrayList<FilmRecord> mediaRecords);
}
