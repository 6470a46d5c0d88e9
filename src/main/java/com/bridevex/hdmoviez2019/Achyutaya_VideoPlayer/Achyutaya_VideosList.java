/*
 * Lists the device's videos from a MediaStore query, newest first, and opens a tapped one in
 * Achyutaya_Play. The query's cursor and its row count are kept in static fields so the player
 * screen can step through the same result set.
 */
package com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.R;

/**
 * The device's videos from MediaStore, newest first. A tap plays the video in Achyutaya_Play,
 * which steps through the same cursor for next and previous.
 */
public class Achyutaya_VideosList extends AppCompatActivity {

    /**
     * Shared with the player and replaced on each onCreate; it is null when the provider query
     * fails, which leaves videoCount at 0.
     */
    public static Cursor videoCursor;
    public static int videoCount;
    public static int columnIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achyutaya_videos_list);
        // _ID is selected because SimpleCursorAdapter needs an _id column; DATA holds the file
        // path.
        videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        videoCount = videoCursor == null ? 0 : videoCursor.getCount();
        ListView list = (ListView) findViewById(R.id.lv_videos);
        // Shown in place of the list when the cursor is empty or null.
        list.setEmptyView((TextView) findViewById(R.id.tv_no_videos));
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, videoCursor,
                new String[]{MediaStore.Video.Media.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Achyutaya_VideosList.this, Achyutaya_Play.class);
                // The list position equals the cursor row, because the adapter shows rows in
                // cursor order, so the player can move to neighbouring rows; id is the row's _ID,
                // so a row with _ID 42 gets the video content URI ending in /42.
                intent.putExtra("position", position);
                intent.setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
                startActivity(intent);
            }
        });
    }
}
