/*
 * Runs a movie search from the typed query and lays the results out in a three-column grid, where
 * tapping one opens its detail screen. onCreate binds the views and routes the keyboard's search
 * or done action to search. search starts a SearchTask whose callback passes the loaded records to
 * showResults, which replaces the grid's adapter. emptyText serves as both the loading label and
 * the no-results message.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks.SearchTask;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.SimilarMovieAdapter;
import com.bridevex.hdmoviez2019.callback.DatabaseCallback;
import com.bridevex.hdmoviez2019.util.Callbacks;

import java.util.ArrayList;

/**
 * Searches the movie API for the typed words; a result opens its detail screen.
 */
public class Chandaya_SearchActivity extends AppCompatActivity {

    EditText queryEdit;
    TextView emptyText;
    RecyclerView resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandaya_activity_search);
        queryEdit = (EditText) findViewById(R.id.edt_search);
        emptyText = (TextView) findViewById(R.id.tv_search_empty);
        resultList = (RecyclerView) findViewById(R.id.rcv_search);
        resultList.setLayoutManager(new GridLayoutManager(this, 3));
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Both the search and done keys start a search; returning true consumes the
                // action, while any other action returns false and gets the default handling. The
                // text is trimmed first, so input of only spaces becomes empty and search ignores
                // it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(view.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    void search(String query) {
        // An empty query does nothing, so the label and any earlier results stay as they are.
        if (query.isEmpty()) {
            return;
        }
        // The label stays visible as a loading message until showResults either hides it or swaps
        // in the no-data text.
        emptyText.setText(R.string.loading);
        emptyText.setVisibility(View.VISIBLE);
        SearchTask task = new SearchTask(this);
        // The listener is set before execute so the loaded records reach showResults.
        task.listener = new DatabaseCallback() {
            @Override
            public void onRecordsLoaded(ArrayList<FilmRecord> records) {
                showResults(records);
            }
        };
        task.execute("1", query, "");
    }

    void showResults(final ArrayList<FilmRecord> records) {
        // A new adapter is installed even for an empty list, so earlier results are cleared and
        // only the no-data text remains.
        if (records.isEmpty()) {
            emptyText.setText(R.string.no_data);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        SimilarMovieAdapter adapter = new SimilarMovieAdapter(records);
        adapter.listener = new Callbacks.ProgressListener() {
            @Override
            public void onProgress(int position) {
                // The position indexes the same records list the adapter was built from, so it
                // picks the film that was tapped.
                FilmRecord film = records.get(position);
                Intent intent = new Intent(Chandaya_SearchActivity.this, Chandaya_DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("alias", film.alias);
                bundle.putString("title", film.title);
                bundle.putString("trakt_id", film.traktId);
                bundle.putString("is_show", film.isShow);
                bundle.putString("season", film.season);
                bundle.putString("poster", film.poster);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        resultList.setAdapter(adapter);
    }
}
