package com.bridevex.hdmoviez2019.Chandaya_View.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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

/**
 * Grid of history or bookmark entries, chosen by the "title" argument. The fragment must be
 * created with arguments holding a "title" string; without one title is null and the contains()
 * checks throw.
 */
public final class MovieHistoryFragment extends android.support.v4.app.Fragment
        implements Marker {
    Cursor cursor;
    public int posterWidth = 120;
    GridView gridView;
    TextView emptyView;
    String title = "";
    HistoryDatabase historyDatabase;
    BookmarkDatabase bookmarkDatabase;
    private MovieGridCursorAdapter adapter;
    private Boolean loaded = false;

    public final android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final android.view.View rootView = inflater.inflate(R.layout.chandaya_fragment_history_movie, container, false);
        title = getArguments().getString("title");
        emptyView = (TextView) rootView.findViewById(R.id.emptyy);
        gridView = (GridView) rootView.findViewById(R.id.gridview_movie);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Poster width is the shorter screen side, e.g. 1080 on a 1080x1920 screen, whichever way
        // it is held.
        posterWidth = height;
        if (posterWidth > width)
            posterWidth = width;
        adapter = new MovieGridCursorAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Runs after every layout pass and is never removed, so the column count follows changes
        // in grid width.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public final void onGlobalLayout() {
                        // Column count: grid width divided by half of the shorter screen side
                        int gridWidth = gridView.getWidth();
                        // On screens at least 1920 wide, 80 px is added before dividing, which can
                        // push the rounding up by one column.
                        if (Chandaya_HomeActivity.screenWidth >= 1920)
                            gridWidth += 80;
                        double d = gridWidth;
                        // Halving is integer division done before the conversion to double, so an
                        // odd width loses its remainder: 1081 gives 540.
                        double posterWidthHalf = posterWidth / 2;
                        Double.isNaN(d);
                        Double.isNaN(posterWidthHalf);
                        double colDouble = d / posterWidthHalf;
                        Double.isNaN(d);
                        Double.isNaN(posterWidthHalf);
                        // Example: grid width 1080 and half-width 540 give 2 columns; 1280 / 540 =
                        // 2.37 also rounds to 2.
                        int col = (int) Math.round(colDouble);
                        // TV mode ignores the computed count and always uses 5 columns with 8 dp
                        // gaps.
                        if (Chandaya_HomeActivity.isTvMode) {
                            gridView.setNumColumns(5);
                            gridView.setVerticalSpacing((int) AppHelper.dpToPx(getActivity(), 8.0F));
                            gridView.setHorizontalSpacing((int) AppHelper.dpToPx(getActivity(), 8.0F));
                        } else {
                            gridView.setNumColumns(col);
                        }
                    }
                });
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id) {
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
                String str = "title";
                // getColumnIndexOrThrow throws if a column is missing, so both the history and
                // bookmark queries must return all six columns.
                String t = cursor.getString(cursor.getColumnIndexOrThrow(str));
                str = "alias";
                String a = cursor.getString(cursor.getColumnIndexOrThrow(str));
                str = "is_show";
                String i = cursor.getString(cursor.getColumnIndexOrThrow(str));
                str = "trakt_id";
                String ti = cursor.getString(cursor.getColumnIndexOrThrow(str));
                str = "season";
                String s = cursor.getString(cursor.getColumnIndexOrThrow(str));
                str = "poster";
                String p = cursor.getString(cursor.getColumnIndexOrThrow(str));
                // The six values reach the detail screen under the same keys as their column
                // names.
                android.content.Intent intent = new android.content.Intent(getActivity(), Chandaya_DetailActivity.class);
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("alias", a);
                bundle.putString("title", t);
                bundle.putString("is_show", i);
                bundle.putString("trakt_id", ti);
                bundle.putString("season", s);
                bundle.putString("poster", p);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        if (Chandaya_HomeActivity.isTvMode) {
            // Color 0 is fully transparent.
            gridView.setBackgroundColor(0);
            emptyView.setBackgroundColor(0);
        }
        // Only one database object is created, picked by the same "History" test that onResume
        // uses.
        if (title.contains("History"))
            historyDatabase = new HistoryDatabase(getActivity());
        else
            bookmarkDatabase = new BookmarkDatabase(getActivity());

        return rootView;
    }

    public final void onResume() {
        // The "0" argument is what separates these rows from ShowHistoryFragment, which passes "1"
        // to the same queries.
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

        if (adapter.getCount() == 0) {
            // Exact matches only; a title that merely contains "History" keeps the layout's
            // default empty text.
            if (title.equals("History"))
                emptyView.setText(R.string.history_empty);
            else if (title.equals("Bookmarks"))
                emptyView.setText(R.string.bookmarks_empty);
            // 0 is VISIBLE and 8 is GONE.
            emptyView.setVisibility(0);
        } else {
            // Focus moves to the grid only when it has items, for D-pad navigation.
            gridView.requestFocus();
            emptyView.setVisibility(8);
        }
        super.onResume();
    }
}
