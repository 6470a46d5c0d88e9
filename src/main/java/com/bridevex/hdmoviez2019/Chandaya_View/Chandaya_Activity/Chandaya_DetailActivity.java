package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.f_2;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.BookmarkDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.HistoryDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks.SearchTask;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks.SerialDetailTask;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.EpisodeAdapter;
import com.bridevex.hdmoviez2019.adapter.SimilarMovieAdapter;
import com.bridevex.hdmoviez2019.adapter.StreamAdapter;
import com.bridevex.hdmoviez2019.animation.ScrollAnimator;
import com.bridevex.hdmoviez2019.callback.ItemsCallback;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.model.MovieItem;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.Callbacks;
import com.bridevex.hdmoviez2019.util.DeviceUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.t;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * A title's page: its details and episodes, similar titles, the bookmark, and the streams of the
 * chosen episode. A stream opens the player.
 */
public class Chandaya_DetailActivity extends AppCompatActivity {

    public static RelativeLayout secondaryLayout;
    public static com.facebook.ads.i interstitialAd;
    public static f_2 downloadDialog;

    Activity activity;
    String movieAlias;
    String movieTitle;
    FilmRecord movieInfo;
    boolean isMovie;
    boolean isBookmarked;
    BookmarkDatabase bookmarkDb;
    ImageView bookmarkButton;
    SwipeRefreshLayout swipeRefresh;
    View detailLayout;
    View slideContainer;
    ScrollAnimator streamPanel;
    SimilarMovieAdapter serverAdapter;
    WebView webView;
    BroadcastReceiver downloadReceiver;
    String streamUrl;
    String castStreamUrl;
    MovieItem currentEpisode;
    MatrixCursor streams;
    RecyclerView streamList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandaya_activity_detail);
        activity = this;
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        movieAlias = extras.getString("alias", "");
        movieTitle = extras.getString("title", "");
        String isShow = extras.getString("is_show", "0");
        movieInfo = new FilmRecord(movieAlias, isShow, extras.getString("trakt_id", "0"),
                extras.getString("season", "0"), movieTitle, extras.getString("poster", ""));
        isMovie = !"1".equals(isShow);

        detailLayout = findViewById(R.id.layout_detail);
        ((TextView) findViewById(R.id.tv_detail_title)).setText(movieTitle);
        bookmarkDb = new BookmarkDatabase(this);
        isBookmarked = isBookmarked(isShow);
        bookmarkButton = (ImageView) findViewById(R.id.btn_bookmark);
        bookmarkButton.setImageResource(isBookmarked ? R.drawable.chandaya_ic_bookmark_white_24dp : R.drawable.chandaya_ic_bookmark_border_white_24dp);
        bookmarkButton.setOnClickListener(Chandaya_HomeActivity.isTvMode ? new Chandaya_DetailActivity$18(this) : new Chandaya_DetailActivity$2(this));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new Chandaya_DetailActivity$17(this));

        slideContainer = findViewById(R.id.layout_streams);
        streamPanel = new ScrollAnimator(slideContainer);
        streamPanel.setScrollListener(new Chandaya_DetailActivity$9(this));
        streamPanel.init();
        streamList = (RecyclerView) findViewById(R.id.recyclerview_streams);
        streamList.setLayoutManager(new LinearLayoutManager(this));

        setupAdBanner();
        try {
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (RuntimeException e) {
            // Without a WebView, Drive links cannot be resolved: offer to install one.
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    downloadDialog.dismiss();
                }
            };
            downloadDialog = (f_2) new f_2.Builder(this).a(getString(R.string.webview_name)).b(getString(R.string.loading)).build();
            new f_2.Builder(this).a(getString(R.string.webview_name)).b("This screen needs Android System WebView.")
                    .c("Play Store").d("Download").a(new Chandaya_DetailActivity$15(this)).b(new Chandaya_DetailActivity$16(this)).b();
        }
        loadDetail();
        SearchTask similar = new SearchTask(this);
        similar.listener = new Chandaya_DetailActivity$4(this);
        similar.execute("1", "", movieAlias);
    }

    private boolean isBookmarked(String isShow) {
        Cursor cursor = BookmarkDatabase.getBookmarksByShow(isShow);
        boolean found = false;
        // As deleteBookmark matches: by alias, or by Trakt key for a synced title, which has no alias.
        for (boolean more = cursor.getCount() > 0; more && !found; more = cursor.moveToNext()) {
            found = movieAlias.length() > 1 && movieAlias.equals(cursor.getString(cursor.getColumnIndex("alias")))
                    || Integer.parseInt(movieInfo.traktId) > 0 && BookmarkDatabase.buildTraktKey(movieInfo).equals(cursor.getString(cursor.getColumnIndex("trakt_key")));
        }
        cursor.close();
        return found;
    }

    private void setupAdBanner() {
        AdView admobBanner = new AdView(getApplicationContext());
        admobBanner.setAdUnitId(AdConfig.bannerAdUnitId);
        admobBanner.setAdSize(AdSize.SMART_BANNER);
        ((RelativeLayout) findViewById(R.id.layout_ad)).addView(admobBanner);
        admobBanner.setAdListener(new Chandaya_DetailActivity$11(this));
        admobBanner.loadAd(new AdRequest.Builder().build());
    }

    /** Loads the details and the episodes of the title. */
    void loadDetail() {
        SerialDetailTask task = new SerialDetailTask(this);
        task.listener = new ItemsCallback() {
            @Override
            public void onFinished() {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onItemsLoaded(MovieDetails details, ArrayList<MovieItem> episodes) {
                showDetail(details, episodes);
            }
        };
        task.execute(movieInfo);
    }

    static void access$5800(Chandaya_DetailActivity detail) {
        detail.loadDetail();
    }

    void showDetail(MovieDetails details, final ArrayList<MovieItem> episodes) {
        if (details != null) {
            // The reply's fields by their MovieDetails slots: id name, synopsis tvshow, releaseDate
            // trakt, subtitleUrl season.
            movieTitle = movieInfo.title = details.id;
            movieInfo.isShow = "true".equals(details.synopsis) ? "1" : "0";
            movieInfo.traktId = details.releaseDate;
            movieInfo.season = details.subtitleUrl;
            movieInfo.poster = details.cover;
            isMovie = !"1".equals(movieInfo.isShow);
            isBookmarked = isBookmarked(movieInfo.isShow);
            bookmarkButton.setImageResource(isBookmarked ? R.drawable.chandaya_ic_bookmark_white_24dp : R.drawable.chandaya_ic_bookmark_border_white_24dp);
            ((TextView) findViewById(R.id.tv_detail_title)).setText(details.id);
            ((TextView) findViewById(R.id.tv_detail_description)).setText(details.summary);
            if (details.cover != null && details.cover.length() > 5) {
                t.a().a(details.cover).a(R.drawable.chandaya_default_movie).a((ImageView) findViewById(R.id.img_detail_poster), null);
            }
        }
        EpisodeAdapter adapter = new EpisodeAdapter(episodes);
        adapter.listener = new Callbacks.ProgressListener() {
            @Override
            public void onProgress(int position) {
                currentEpisode = episodes.get(position);
                streams = null;
                streamList.setAdapter(null);
                streamPanel.show();
                new StreamFetchTask(Chandaya_DetailActivity.this).execute(currentEpisode.title);
            }
        };
        RecyclerView episodeList = (RecyclerView) findViewById(R.id.recyclerview_episodes);
        episodeList.setLayoutManager(new LinearLayoutManager(this));
        episodeList.setAdapter(adapter);
    }

    /** Adds a stream of the chosen episode to the list: its URL, cast flag, headers, label and speed level. */
    public void addStream(String url, String cast, String header, String label, int speed) {
        if (streams == null) {
            streams = new MatrixCursor(new String[]{"_id", "url", "cast", "header", "label", "speed"});
        }
        streams.addRow(new Object[]{streams.getCount(), url, cast, header, label, speed});
        final StreamAdapter adapter = new StreamAdapter(streams);
        adapter.listener = new Callbacks.ProgressListener() {
            @Override
            public void onProgress(int position) {
                adapter.cursor.moveToPosition(position);
                play(adapter.cursor.getString(1), adapter.cursor.getString(3));
            }
        };
        streamList.setAdapter(adapter);
    }

    void play(String url, String header) {
        new HistoryDatabase(this).insertHistory(movieInfo);
        Intent intent = new Intent(this, Chandaya_VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Chandaya_VideoPlayerActivity.videoIdKey, currentEpisode.title);
        bundle.putString("movieAlias", currentEpisode.title);
        bundle.putString("movie_name", movieTitle);
        bundle.putString(Chandaya_VideoPlayerActivity.videoTitleKey, currentEpisode.poster);
        bundle.putString("movie_id", movieAlias);
        bundle.putString("cover", movieInfo.poster);
        bundle.putString("episode", currentEpisode.description);
        bundle.putString("streaming", url);
        bundle.putString("streaming_cast", castStreamUrl);
        bundle.putString("local", "false");
        bundle.putBoolean("isMovie", isMovie);
        bundle.putString("headerStreaming", header);
        bundle.putString("imdbid", currentEpisode.url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** Resolves a Drive page in the hidden WebView; the page it leads to is the stream. */
    static void access$8200(Chandaya_DetailActivity detail, String url) {
        detail.webView.setWebViewClient(new Chandaya_DetailActivity$8(detail));
        detail.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (slideContainer.getVisibility() == View.VISIBLE) {
            streamPanel.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks the movie API for the stream of an episode alias. A Drive link is resolved in the
     * WebView; any other link is added once it answers.
     */
    static final class StreamFetchTask extends AsyncTask<String, Void, String> {
        final Chandaya_DetailActivity this$0;

        StreamFetchTask(Chandaya_DetailActivity detail) {
            this$0 = detail;
        }

        @Override
        protected String doInBackground(String... aliases) {
            try {
                long time = DeviceUtils.elapsedSinceDelay(this$0);
                Uri uri = Uri.parse(AppHelper.buildApiUrl(this$0) + AdConfig.apiSection + "/getStream").buildUpon()
                        .appendQueryParameter("alias", aliases[0])
                        .appendQueryParameter("time", String.valueOf(time))
                        .appendQueryParameter("token", DeviceUtils.createToken(AdConfig.tokenKey, time))
                        .build();
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", AdConfig.userAgentPrefix + AdConfig.apiSection + " - " + DeviceUtils.getUserAgent(this$0));
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
                reader.close();
                return new JSONObject(body.toString()).getJSONObject("data").getString("link");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String link) {
            if (link == null) {
                return;
            }
            this$0.streamUrl = link;
            if (link.contains("drive.google") && this$0.webView != null) {
                this$0.webView.setWebViewClient(new Chandaya_DetailActivity$7(this$0, link));
                this$0.webView.loadUrl(link);
            } else {
                new AppHelper.UrlStatusTask(new Chandaya_DetailActivity$StreamFetchTask$1(this)).execute(link);
            }
        }
    }
}
