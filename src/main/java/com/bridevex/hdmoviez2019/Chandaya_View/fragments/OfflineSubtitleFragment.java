/*
 * Lists the saved subtitles for the alias in Chandaya_VideoPlayerActivity.movieAlias, grouped by
 * language, in a RecyclerView. All state is static. onCreateView records the fragment, database
 * and views, then calls loadSubtitles. loadSubtitles reads the subtitleoffline table, builds
 * language groups plus a MatrixCursor of the same rows, and installs a fresh SubtitleAdapter.
 * refreshList re-shows the list and reloads only when no adapter exists yet. Both static methods
 * rely on onCreateView having run first.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.DatabaseHelper;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.SubtitleAdapter;
import com.bridevex.hdmoviez2019.model.SubtitleItem;
import com.bridevex.hdmoviez2019.model.SubtitleEntry;
import com.bridevex.hdmoviez2019.model.MovieList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class OfflineSubtitleFragment extends Fragment {
    public static SubtitleAdapter adapter;
    public static RecyclerView recyclerView;
    public static TextView emptyText;
    public static ProgressDialog progressDialog;
    static OfflineSubtitleFragment instance;
    static DatabaseHelper database;
    static RecyclerView.LayoutManager layoutManager;
    static List<MovieList> groups;
    static List<SubtitleItem> group;
    static List<SubtitleItem> subtitles;
    static String alias = "";
    static String[] columns = {"language", "title", "rating", "subtitleId"};
    /**
     * Replaced on each load; the adapter built in loadSubtitles receives the current instance.
     */
    static MatrixCursor matrixCursor = new MatrixCursor(columns);

    @SuppressLint("WrongConstant")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.chandaya_fragment_subtitle_offline, viewGroup, false);
        // Set before loadSubtitles, which gets its context through instance.
        instance = this;
        progressDialog = new ProgressDialog(instance.getActivity());
        database = new DatabaseHelper(getContext());
        recyclerView = rootView.findViewById(R.id.rccSubtitleOffline);
        emptyText = rootView.findViewById(R.id.tv_nothing);
        loadSubtitles();
        return rootView;
    }

    public static void loadSubtitles() {
        subtitles = new ArrayList<>();
        group = new ArrayList<>();
        // Each load lists its rows anew.
        matrixCursor.close();
        matrixCursor = new MatrixCursor(columns);
        // Single quotes in the alias are doubled so it stays one SQL string literal; a null alias
        // becomes the text "null" through String.valueOf.
        String query = "SELECT * FROM subtitleoffline WHERE alias ='"
                + String.valueOf(Chandaya_VideoPlayerActivity.movieAlias).replace("'", "''")
                + "' ORDER BY _id ASC";
        Cursor subtitleRows = database.query(query);
        // With a null or empty result, the previous adapter, groups and emptyText visibility are
        // left as they were.
        if (subtitleRows != null && subtitleRows.getCount() > 0) {
            while (subtitleRows.moveToNext()) {
                // Column 5 holds the alias; only rows matching movieAlias become items, built from
                // columns 1 to 4 and 6. After the loop, the alias field keeps the last row's
                // value, and every entry below receives it.
                alias = subtitleRows.getString(5);
                if (alias.equals(Chandaya_VideoPlayerActivity.movieAlias)) {
                    subtitles.add(new SubtitleItem(subtitleRows.getString(1),
                            subtitleRows.getString(2),
                            subtitleRows.getString(3),
                            subtitleRows.getString(4),
                            subtitleRows.getString(6)));
                }
            }
            // This class only hides emptyText; nothing in it shows it again.
            if (subtitles.size() > 0)
                emptyText.setVisibility(View.INVISIBLE);

            groups = new ArrayList<>();
            // Group subtitles by language
            HashMap languageGroups = new HashMap();
            for (SubtitleItem subtitle : subtitles) {
                List list = (List) languageGroups.get(subtitle.language);
                if (list == null) {
                    list = new ArrayList();
                    languageGroups.put(subtitle.language, list);
                }
                list.add(subtitle);
            }
            // Sorting the keys orders the groups by language, while each group keeps the query's
            // _id order. Rows in the order English, Arabic, English give the groups Arabic (1) and
            // English (2), and the cursor rows Arabic, English, English.
            Object[] languages = languageGroups.keySet().toArray();
            Arrays.sort(languages);
            for (Object language : languages) {
                List entries = new ArrayList();
                group = (List) languageGroups.get(language);
                for (int i = 0; i < group.size(); i++) {
                    entries.add(new SubtitleEntry(group.get(i).title,
                            group.get(i).rating,
                            group.get(i).subtitleId,
                            alias,
                            group.get(i).path));

                    matrixCursor.addRow(new Object[]{language.toString(), group.get(i).title, group.get(i).rating, group.get(i).subtitleId});
                }
                groups.add(new MovieList(language.toString(), entries));
            }
            adapter = new SubtitleAdapter(groups, matrixCursor, instance.getContext());
            layoutManager = new LinearLayoutManager(instance.getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Closed on both paths, after its values have been copied into items.
        if (subtitleRows != null) subtitleRows.close();
    }

    public static void refreshList() {
        // A null adapter means no load has yet found rows, so this re-queries. Otherwise it
        // reattaches the existing adapter without reading the database, so rows added later appear
        // only after loadSubtitles.
        if (adapter == null) {
            loadSubtitles();
        } else {
            layoutManager = new LinearLayoutManager(instance.getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
