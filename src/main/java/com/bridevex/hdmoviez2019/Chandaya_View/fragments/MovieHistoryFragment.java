/*
 * Shows a grid of saved entries from either the history store or the bookmark store, chosen by
 * whether the "title" argument contains "History". onCreateView builds the grid and its
 * MovieGridCursorAdapter. It also adds a layout listener that sizes the columns and a click
 * handler that opens Chandaya_DetailActivity. onResume then queries the chosen store with "0" and
 * hands the cursor to the adapter. A "title" argument is required: without arguments,
 * getArguments() returns null and onCreateView throws.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_DetailActivity;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.BookmarkDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.HistoryDatabase;
import com.bridevex.hdmoviez2019.adapter.MovieGridCursorAdapter;
import com.bridevex.hdmoviez2019.callback.Marker;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.R;

public final class MovieHistoryFragment extends Fragment
        implements Marker {
    Cursor cursor;
    /**
     * Holds 120 only until onCreateView replaces it with the shorter of the display's height and
     * width in pixels.
     */
    public int posterWidth = 120;
    GridView gridView;
    TextView emptyView;
    String title = "";
    HistoryDatabase historyDatabase;
    BookmarkDatabase bookmarkDatabase;
    private MovieGridCursorAdapter adapter;
    private Boolean loaded = false;

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.chandaya_fragment_history_movie, container, false);
        title = getArguments().getString("title");
        emptyView = (TextView) rootView.findViewById(R.id.emptyy);
        gridView = (GridView) rootView.findViewById(R.id.gridview_movie);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Taking the minimum of the two sides keeps posterWidth the same in portrait and
        // landscape: a 1080×1920 display gives 1080 either way.
        posterWidth = height;
        if (posterWidth > width)
            posterWidth = width;
        adapter = new MovieGridCursorAdapter(getActivity());
        gridView.setAdapter(adapter);
        // The listener is never removed, so the column count is recomputed on every global layout
        // pass, once the grid has its measured width.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public final void onGlobalLayout() {
                        // Column count: grid width divided by half of the shorter screen side
                        int gridWidth = gridView.getWidth();
                        if (Chandaya_HomeActivity.screenWidth >= 1920)
                            gridWidth += 80;
                        double gridWidthValue = gridWidth;
                        // posterWidth / 2 is integer division done before the conversion to
                        // double, so 1081 becomes 540. With posterWidth 1080, a 1080-px grid gives
                        // 1080 / 540 = 2 columns. When screenWidth is 1920 or more, the width
                        // first grows by 80, so a 1920-px grid gives 2000 / 540 ≈ 3.7, rounded to
                        // 4.
                        double posterWidthHalf = posterWidth / 2;
                        double colDouble = gridWidthValue / posterWidthHalf;
                        int col = (int) Math.round(colDouble);
                        // TV mode ignores the computed col and uses a fixed five columns with 8 dp
                        // spacing both ways.
                        if (Chandaya_HomeActivity.isTvMode) {
                            gridView.setNumColumns(5);
                            gridView.setVerticalSpacing((int) AppHelper.dpToPx(getActivity(), 8.0F));
                            gridView.setHorizontalSpacing((int) AppHelper.dpToPx(getActivity(), 8.0F));
                        } else {
                            gridView.setNumColumns(col);
                        }
                    }
                });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked item is read as a Cursor at its current row; getColumnIndexOrThrow
                // throws IllegalArgumentException if the query lacks any of these six columns.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
                String entryTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                String alias = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
                String isShow = cursor.getString(cursor.getColumnIndexOrThrow("is_show"));
                String traktId = cursor.getString(cursor.getColumnIndexOrThrow("trakt_id"));
                String season = cursor.getString(cursor.getColumnIndexOrThrow("season"));
                String poster = cursor.getString(cursor.getColumnIndexOrThrow("poster"));
                // Each value is passed as a string extra under the same key as its cursor column.
                Intent intent = new Intent(getActivity(), Chandaya_DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("alias", alias);
                bundle.putString("title", entryTitle);
                bundle.putString("is_show", isShow);
                bundle.putString("trakt_id", traktId);
                bundle.putString("season", season);
                bundle.putString("poster", poster);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        if (Chandaya_HomeActivity.isTvMode) {
            gridView.setBackgroundColor(Color.TRANSPARENT);
            emptyView.setBackgroundColor(Color.TRANSPARENT);
        }
        // onResume makes the same contains("History") test on the same title, so the store built
        // here is the one later queried.
        if (title.contains("History"))
            historyDatabase = new HistoryDatabase(getActivity());
        else
            bookmarkDatabase = new BookmarkDatabase(getActivity());

        return rootView;
    }

    public final void onResume() {
        if (title.contains("History"))
            cursor = HistoryDatabase.getHistoryByShow("0");
        else
            cursor = BookmarkDatabase.getBookmarksByShow("0");

        // Re-queried on every resume, so the grid matches the database each time the fragment
        // comes back to the foreground.
        // changeCursor closes the cursor of the previous resume.
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
        loaded = true;

        // The message is set only for the exact titles "History" and "Bookmarks". A title like
        // "Movie History" still queries history, but emptyView keeps its layout text.
        if (adapter.getCount() == 0) {
            if (title.equals("History"))
                emptyView.setText(R.string.history_empty);
            else if (title.equals("Bookmarks"))
                emptyView.setText(R.string.bookmarks_empty);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The grid takes focus only when it has items, so key navigation starts inside it.
            gridView.requestFocus();
            emptyView.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
