/*
 * Robolectric tests of three list adapters, all sharing one activity that is built after
 * Phone.setUp() before each test. The download test inserts rows through the activity's content
 * resolver, queries them back and binds two rows into one holder. The grid test feeds a seven-row
 * MatrixCursor and fires each cell's focus listener by hand. The row test lays out a real
 * RecyclerView so that a tap on its first child reaches the adapter's click listener.
 */
package com.bridevex.hdmoviez2019.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.database.MatrixCursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.bridevex.hdmoviez2019.Chandaya_Common.DownloadColumns;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.Phone;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.util.Callbacks;
import com.bridevex.hdmoviez2019.model.MovieDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Rows that the list adapters bind, rebind and route focus and clicks for. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        // setup() drives the activity through create, start and resume, so it can later take a
        // content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Inserts one row into the download table through the resolver; status is stored as text, and
     * the tests use "1" for an ordinary row and "-1" for the row expected to offer a retry.
     */
    private void download(String id, String title, String status) {
        ContentValues row = new ContentValues();
        row.put("id_download", id);
        row.put("title", title);
        row.put("status", status);
        row.put("thumb", "http://127.0.0.1/poster.png");
        activity.getContentResolver().insert(TableUris.Download.contentUri, row);
    }

    @Test
    public void aFailedDownloadOffersRetryAndAReusedRowShowsTheEpisodeTitle() {
        download("1", "Film One", "1");
        download("2", "Episode 2 ::: Broken Harbor", "-1");
        // Sorting by _id ascending keeps insertion order, so position 0 is Film One and position 1
        // is the episode with status -1.
        DownloadAdapter adapter = new DownloadAdapter(activity.getContentResolver().query(TableUris.Download.contentUri,
                DownloadColumns.DOWNLOAD_COLUMNS, null, null, "_id ASC"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DownloadAdapter.DownloadViewHolder row = (DownloadAdapter.DownloadViewHolder) adapter.onCreateViewHolder(list, 0);
        // Binding position 0 and then position 1 into the same holder mimics a recycled row:
        // whatever the first bind set must be overwritten by the second.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.retryButton.getVisibility());
        assertEquals(View.VISIBLE, row.titleView.getVisibility());
        // Only the part before " ::: " is expected, once surrounding space is trimmed.
        assertEquals("Episode 2", row.titleView.getText().toString().trim());
    }

    @Test
    public void onlyTheFirstFiveGridCellsSendFocusUpWhateverCellWasBoundLast() {
        // Columns a to e are left blank; only the vote text differs, from 7.0 to 7.6.
        MatrixCursor movies = new MatrixCursor(new String[]{"_id", "a", "b", "c", "d", "e", "vote", "poster"});
        for (int i = 0; i < 7; i++) {
            movies.addRow(new Object[]{i, "", "", "", "", "", "7." + i, ""});
        }
        MovieGridCursorAdapter adapter = new MovieGridCursorAdapter(activity);
        adapter.changeCursor(movies);
        GridView grid = new GridView(activity);
        // Position 6 is bound before position 0, so the last bind is a first-row cell; a listener
        // that read the latest bind instead of its own position would give the sixth cell the tab
        // bar too.
        View sixth = adapter.getView(6, null, grid);
        View first = adapter.getView(0, null, grid);
        // The listeners are called directly because these views are never attached or focused.
        sixth.getOnFocusChangeListener().onFocusChange(sixth, true);
        first.getOnFocusChangeListener().onFocusChange(first, true);
        assertEquals(View.NO_ID, sixth.getNextFocusUpId());
        assertEquals(R.id.tabLayout, first.getNextFocusUpId());
    }

    @Test
    public void aTitleWithoutACoverStillOpensOnATap() {
        // The cover argument is null while the other text fields are empty.
        MovieDetails noCover = new MovieDetails("Quiet Field", "quiet-field", null, "", "", "", "", "false", "", "", "", "", "", "", "", "", "", "", "0", "0");
        ThirdRowAdapter adapter = new ThirdRowAdapter(activity, Collections.singletonList(noCover), "getPopular");
        // Starts at -1, so a recorded 0 proves that the listener ran for the first item.
        final int[] opened = {-1};
        adapter.itemClickListener = new Callbacks.ProgressListener() {
            @Override
            public void onProgress(int position) {
                opened[0] = position;
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(list, 600, 1000);
        activity.setContentView(screen);
        // Explicit measure and layout create the child views; without them, getChildAt(0) would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        list.getChildAt(0).performClick();
        assertEquals(0, opened[0]);
    }
}
