/*
 * Fills a grid with entries from the history store or the bookmark store, depending on whether the
 * "title" argument contains "History", queried with "1". onCreateView wires up the grid and a
 * MovieGridCursorAdapter. It adds a layout listener that picks the column count and a click
 * listener that opens Chandaya_DetailActivity with the row's fields. onResume supplies a fresh
 * cursor each time. Without arguments, getArguments() returns null and onCreateView throws.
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

public final class ShowHistoryFragment extends Fragment
        implements Marker {
    /**
     * Replaced in onCreateView by the smaller of the display's height and width in pixels, so the
     * value does not depend on orientation.
     */
    public int posterWidth = 120;
    Cursor cursor;
    GridView gridView;
    TextView emptyView;
    String title = "";
    HistoryDatabase historyDatabase;
    BookmarkDatabase bookmarkDatabase;
    private MovieGridCursorAdapter adapter;
    private Boolean loaded = false;

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.chandaya_fragment_history_show, container, false);
        title = getArguments().getString("title");
        emptyView = (TextView) rootView.findViewById(R.id.emptyy);
        gridView = (GridView) rootView.findViewById(R.id.gridview_movie);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        posterWidth = height;
        if (posterWidth > width)
            posterWidth = width;
        adapter = new MovieGridCursorAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Runs on every global layout pass and is never removed, so the column count follows any
        // later change of the grid's width.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public final void onGlobalLayout() {
                        // Column count: grid width divided by half of the shorter screen side
                        int gridWidth = gridView.getWidth();
                        if (Chandaya_HomeActivity.screenWidth >= 1920)
                            gridWidth += 80;
                        double gridWidthValue = gridWidth;
                        // Integer division happens first: posterWidth 1081 gives 540, not 540.5.
                        // With posterWidth 720, a 720-px grid gives 720 / 360 = 2 columns and a
                        // 1500-px grid gives 4.17, rounded to 4. When screenWidth is 1920 or more,
                        // 80 px are added to the grid width before dividing.
                        double posterWidthHalf = posterWidth / 2;
                        double colDouble = gridWidthValue / posterWidthHalf;
                        int col = (int) Math.round(colDouble);
                        // In TV mode the computed col is discarded in favour of five columns with
                        // 8 dp of spacing.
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
                // The item at the position is read as a Cursor; a missing column makes
                // getColumnIndexOrThrow throw IllegalArgumentException rather than return -1.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
                String entryTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                String alias = cursor.getString(cursor.getColumnIndexOrThrow("alias"));
                String isShow = cursor.getString(cursor.getColumnIndexOrThrow("is_show"));
                String traktId = cursor.getString(cursor.getColumnIndexOrThrow("trakt_id"));
                String season = cursor.getString(cursor.getColumnIndexOrThrow("season"));
                String poster = cursor.getString(cursor.getColumnIndexOrThrow("poster"));
                // The six values travel as string extras keyed exactly like their cursor columns.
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
        // The same contains("History") test picks the query in onResume, so the store built here
        // matches the one queried.
        if (title.contains("History"))
            historyDatabase = new HistoryDatabase(getActivity());
        else
            bookmarkDatabase = new BookmarkDatabase(getActivity());

        return rootView;
    }

    public final void onResume() {
        if (title.contains("History"))
            cursor = HistoryDatabase.getHistoryByShow("1");
        else
            cursor = BookmarkDatabase.getBookmarksByShow("1");
        // Re-queried on every resume, so the grid reflects the database whenever the fragment
        // returns.
        // changeCursor closes the cursor of the previous resume.
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
        loaded = true;

        // Only the exact titles "History" and "Bookmarks" set a message. With any other title,
        // such as "Show History", history is still read but emptyView shows its layout text.
        if (adapter.getCount() == 0) {
            if (title.equals("History"))
                emptyView.setText(R.string.history_empty);
            else if (title.equals("Bookmarks"))
                emptyView.setText(R.string.bookmarks_empty);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The grid takes focus only when it is non-empty, so D-pad navigation begins inside
            // it.
            gridView.requestFocus();
            emptyView.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
