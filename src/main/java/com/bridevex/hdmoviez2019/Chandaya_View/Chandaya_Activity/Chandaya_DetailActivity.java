/*
 * Shows one title built from the intent extras, loading details and episodes with SerialDetailTask
 * and similar titles with SearchTask, and keeps a bookmark toggle in step with BookmarkDatabase
 * and Trakt. Tapping an episode clears the stream list, slides in the stream panel and starts
 * StreamFetchTask. That task's link goes through the hidden WebView when it is a Drive link and
 * through a status check otherwise, and each accepted link becomes a row via addStream. Tapping a
 * row records history and starts the video player. A failing AdMob banner is replaced by another
 * ad view, and that one's listener can add a StartApp banner.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.BookmarkDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.HistoryDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks.SearchTask;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks.SerialDetailTask;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.EpisodeAdapter;
import com.bridevex.hdmoviez2019.adapter.SimilarMovieAdapter;
import com.bridevex.hdmoviez2019.adapter.StreamAdapter;
import com.bridevex.hdmoviez2019.animation.ScrollAnimator;
import com.bridevex.hdmoviez2019.callback.DatabaseCallback;
import com.bridevex.hdmoviez2019.callback.ItemsCallback;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.model.MovieItem;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.Callbacks;
import com.bridevex.hdmoviez2019.util.DeviceUtils;
import com.facebook.ads.b_2;
import com.facebook.ads.f_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A title's page: its details and episodes, similar titles, the bookmark, and the streams of the
 * chosen episode. A stream opens the player.
 */
public class Chandaya_DetailActivity extends AppCompatActivity {

    /**
     * Static so the nested listener classes can reach them. The ad fields are set only when the
     * AdMob banner fails, and downloadDialog only when the WebView cannot be built.
     */
    public static RelativeLayout facebookAdLayout;
    public static i facebookAd;
    public static MaterialDialog downloadDialog;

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
    SimilarMovieAdapter similarAdapter;
    WebView webView;
    BroadcastReceiver downloadReceiver;
    /**
     * streamUrl holds the latest link from the API or the WebView. castStreamUrl is set only when
     * a link is accepted as a row, and it is passed to the player as streaming_cast.
     */
    String streamUrl;
    String castStreamUrl;
    MovieItem currentEpisode;
    /**
     * Rows for the current episode's streams; reset to null when another episode is picked, so
     * addStream starts a fresh cursor.
     */
    MatrixCursor streams;
    RecyclerView streamList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandaya_activity_detail);
        activity = this;
        // Missing extras fall back to an empty Bundle, so every field gets its default instead of
        // failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        movieAlias = extras.getString("alias", "");
        movieTitle = extras.getString("title", "");
        String isShow = extras.getString("is_show", "0");
        movieInfo = new FilmRecord(movieAlias, isShow, extras.getString("trakt_id", "0"),
                extras.getString("season", "0"), movieTitle, extras.getString("poster", ""));
        // is_show "1" marks a series; any other value, including the default "0", counts as a
        // movie.
        isMovie = !"1".equals(isShow);

        detailLayout = findViewById(R.id.layout_detail);
        ((TextView) findViewById(R.id.tv_detail_title)).setText(movieTitle);
        bookmarkDb = new BookmarkDatabase(this);
        isBookmarked = isBookmarked(isShow);
        bookmarkButton = (ImageView) findViewById(R.id.btn_bookmark);
        bookmarkButton.setImageResource(isBookmarked ? R.drawable.chandaya_ic_bookmark_white_24dp : R.drawable.chandaya_ic_bookmark_border_white_24dp);
        bookmarkButton.setOnClickListener(new BookmarkClickListener(this));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new DetailRefreshListener(this));

        slideContainer = findViewById(R.id.layout_streams);
        streamPanel = new ScrollAnimator(slideContainer);
        streamPanel.setScrollListener(new StreamPanelScrollListener(this));
        streamPanel.init();
        streamList = (RecyclerView) findViewById(R.id.recyclerview_streams);
        streamList.setLayoutManager(new LinearLayoutManager(this));

        setupAdBanner();
        // If the WebView cannot be created, the catch prepares the install dialogs and leaves
        // webView null, which StreamFetchTask checks before using it.
        try {
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (RuntimeException e) {
            // Without a WebView, Drive links cannot be resolved: offer to install one.
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Runs when DownloadManager reports a finished download and closes the
                    // progress dialog shown by WebViewDownloadCallback.
                    downloadDialog.dismiss();
                }
            };
            downloadDialog = new MaterialDialog.Builder(this).title(getString(R.string.webview_name)).content(getString(R.string.loading)).build();
            new MaterialDialog.Builder(this).title(getString(R.string.webview_name)).content("This screen needs Android System WebView.")
                    .positiveText("Play Store").negativeText("Download").onPositive(new PlayStoreCallback(this)).onNegative(new WebViewDownloadCallback(this)).show();
        }
        loadDetail();
        SearchTask similar = new SearchTask(this);
        similar.listener = new SimilarTitlesCallback(this);
        similar.execute("1", "", movieAlias);
    }

    private boolean isBookmarked(String isShow) {
        Cursor cursor = BookmarkDatabase.getBookmarksByShow(isShow);
        boolean found = false;
        // As deleteBookmark matches: by alias, or by Trakt key for a synced title, which has no alias.
        for (boolean more = cursor.getCount() > 0; more && !found; more = cursor.moveToNext()) {
            // An alias of one character or less never matches, and a traktId of 0 skips the Trakt
            // comparison; parseInt throws on a traktId that is not numeric.
            found = movieAlias.length() > 1 && movieAlias.equals(cursor.getString(cursor.getColumnIndex("alias")))
                    || Integer.parseInt(movieInfo.traktId) > 0 && BookmarkDatabase.buildTraktKey(movieInfo).equals(cursor.getString(cursor.getColumnIndex("trakt_key")));
        }
        // Closed here because the caller receives only the boolean.
        cursor.close();
        return found;
    }

    /**
     * Puts an AdMob smart banner into layout_ad; BannerAdListener places another ad view in the
     * same slot if it fails to load.
     */
    private void setupAdBanner() {
        AdView admobBanner = new AdView(getApplicationContext());
        admobBanner.setAdUnitId(AdConfig.admobBannerId);
        admobBanner.setAdSize(AdSize.SMART_BANNER);
        ((RelativeLayout) findViewById(R.id.layout_ad)).addView(admobBanner);
        admobBanner.setAdListener(new BannerAdListener(this));
        admobBanner.loadAd(new AdRequest.Builder().build());
    }

    /** Loads the details and the episodes of the title. */
    void loadDetail() {
        // A new task is built for each load, because an AsyncTask instance can run only once.
        SerialDetailTask task = new SerialDetailTask(this);
        task.listener = new ItemsCallback() {
            @Override
            public void onFinished() {
                // Stops the refresh spinner whether or not items arrived.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onItemsLoaded(MovieDetails details, ArrayList<MovieItem> episodes) {
                showDetail(details, episodes);
            }
        };
        task.execute(movieInfo);
    }

    void showDetail(MovieDetails details, final ArrayList<MovieItem> episodes) {
        // details can be null; the episode list is still rebuilt from episodes.
        if (details != null) {
            // The reply's fields by their MovieDetails slots: id name, synopsis tvshow, releaseDate
            // trakt, subtitleUrl season.
            movieTitle = movieInfo.title = details.id;
            // The reply's tvshow value "true" marks a series, and it is stored in FilmRecord's
            // "1"/"0" form that the bookmark lookup and isMovie rely on.
            movieInfo.isShow = "true".equals(details.synopsis) ? "1" : "0";
            movieInfo.traktId = details.releaseDate;
            movieInfo.season = details.subtitleUrl;
            movieInfo.poster = details.cover;
            isMovie = !"1".equals(movieInfo.isShow);
            // Looked up again because the title's kind and Trakt id may have changed with the
            // reply.
            isBookmarked = isBookmarked(movieInfo.isShow);
            bookmarkButton.setImageResource(isBookmarked ? R.drawable.chandaya_ic_bookmark_white_24dp : R.drawable.chandaya_ic_bookmark_border_white_24dp);
            ((TextView) findViewById(R.id.tv_detail_title)).setText(details.id);
            ((TextView) findViewById(R.id.tv_detail_description)).setText(details.summary);
            // A cover of five characters or fewer counts as absent and leaves the poster view
            // untouched.
            if (details.cover != null && details.cover.length() > 5) {
                Picasso.get().load(details.cover).placeholder(R.drawable.chandaya_default_movie).into((ImageView) findViewById(R.id.img_detail_poster), null);
            }
        }
        EpisodeAdapter adapter = new EpisodeAdapter(episodes);
        adapter.listener = new Callbacks.ProgressListener() {
            @Override
            public void onProgress(int position) {
                currentEpisode = episodes.get(position);
                // The old streams are dropped and the list emptied before the fetch, so the new
                // episode's rows start from an empty list.
                streams = null;
                streamList.setAdapter(null);
                streamPanel.show();
                // The episode's title field carries the alias sent to the API; the same value
                // later goes to the player as its video id.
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
            // Columns are fixed in this order: _id 0, url 1, cast 2, header 3, label 4, speed 5.
            streams = new MatrixCursor(new String[]{"_id", "url", "cast", "header", "label", "speed"});
        }
        // _id is the row count before the add, so rows are numbered 0, 1, 2 in arrival order; the
        // adapter is rebuilt on each add so the list shows the new row.
        streams.addRow(new Object[]{streams.getCount(), url, cast, header, label, speed});
        final StreamAdapter adapter = new StreamAdapter(streams);
        adapter.listener = new Callbacks.ProgressListener() {
            @Override
            public void onProgress(int position) {
                // Reads columns 1 and 3, url and header; changing the column order above breaks
                // this lookup.
                adapter.cursor.moveToPosition(position);
                play(adapter.cursor.getString(1), adapter.cursor.getString(3));
            }
        };
        streamList.setAdapter(adapter);
    }

    void play(String url, String header) {
        // The title goes into history on every play, before the player starts.
        new HistoryDatabase(this).insertHistory(movieInfo);
        Intent intent = new Intent(this, Chandaya_VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        // The episode's title field goes under both videoIdKey and "movieAlias", its poster field
        // under videoTitleKey, its description under "episode" and its url field under "imdbid".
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
    static void openDrivePage(Chandaya_DetailActivity detail, String url) {
        // Swapping in StreamPageClient ends the DrivePageClient stage, so the confirmed page's
        // next navigation is taken as the stream instead of being loaded.
        detail.webView.setWebViewClient(new StreamPageClient(detail));
        detail.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open stream panel and leaves the screen only when the panel is
        // hidden.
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
        final Chandaya_DetailActivity detail;

        StreamFetchTask(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }

        @Override
        protected String doInBackground(String... aliases) {
            try {
                // The time and the token derived from it with tokenKey travel together in the
                // query, so both must be computed from the same value.
                long time = DeviceUtils.elapsedSinceDelay(detail);
                Uri uri = Uri.parse(AppHelper.buildApiUrl(detail) + AdConfig.apiPath + "/getStream").buildUpon()
                        .appendQueryParameter("alias", aliases[0])
                        .appendQueryParameter("time", String.valueOf(time))
                        .appendQueryParameter("token", DeviceUtils.createToken(AdConfig.tokenKey, time))
                        .build();
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", AdConfig.userAgentPrefix + AdConfig.apiPath + " - " + DeviceUtils.getUserAgent(detail));
                // Any failure from here on, whether network, JSON parsing or a missing data.link
                // field, ends in the catch and returns null.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
                reader.close();
                // The reply must have the shape {"data":{"link":"..."}}; other fields are ignored.
                return new JSONObject(body.toString()).getJSONObject("data").getString("link");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String link) {
            // A null link adds no stream and shows no message, leaving the panel empty.
            if (link == null) {
                return;
            }
            detail.streamUrl = link;
            // Drive links go through the WebView to get past Drive's page; without a WebView they
            // take the status check like any other link.
            if (link.contains("drive.google") && detail.webView != null) {
                detail.webView.setWebViewClient(new DrivePageClient(detail, link));
                detail.webView.loadUrl(link);
            } else {
                // The link is added only if StreamStatusCallback accepts the status reply.
                new AppHelper.UrlStatusTask(new StreamStatusCallback(this)).execute(link);
            }
        }
    }

    static final class BookmarkClickListener implements View.OnClickListener {
        final Chandaya_DetailActivity detail;

        @Override
        public final void onClick(View view) {
            // Each tap flips the flag and mirrors the change to Trakt and the bookmark table; the
            // return keeps the add branch from running after a removal.
            if (detail.isBookmarked) {
                detail.isBookmarked = false;
                AppHelper.removeFromTraktCollection(detail.activity, detail.movieInfo);
                detail.bookmarkDb.deleteBookmark(detail.movieInfo);
                Toast.makeText(detail.getApplicationContext(), "Removed from bookmarks", Toast.LENGTH_SHORT).show();
                detail.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(detail.activity, R.drawable.chandaya_ic_bookmark_border_white_24dp));
                return;
            }
            detail.isBookmarked = true;
            AppHelper.addToTraktCollection(detail.activity, detail.movieInfo);
            detail.bookmarkDb.insertBookmark(detail.movieInfo);
            Toast.makeText(detail.getApplicationContext(), "Added to bookmarks", Toast.LENGTH_SHORT).show();
            detail.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(detail.activity, R.drawable.chandaya_ic_bookmark_white_24dp));
        }

        BookmarkClickListener(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }
    }

    static final class DetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final Chandaya_DetailActivity detail;

        @Override
        public final void onRefresh() {
            detail.activity.getContentResolver().delete(TableUris.Episode.getContentUri(), "movie_id = ? ", new String[]{
                    detail.movieAlias
            });
            // loadDetail's onFinished turns the spinner off again when the reload ends; the call
            // below turns it off at once.
            detail.loadDetail();
            detail.swipeRefresh.setRefreshing(false);
        }

        DetailRefreshListener(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }
    }

    static final class StreamPanelScrollListener implements ScrollAnimator.ScrollListener {
        final Chandaya_DetailActivity detail;

        StreamPanelScrollListener(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }

        @Override
        public final void onScroll(float percent) {
            // percent 0 keeps the panel opaque and 100 makes it fully transparent, so 50 gives
            // alpha 0.5.
            detail.slideContainer.setAlpha(1.0F - percent / 100F);
        }
    }

    static final class PlayStoreCallback implements MaterialDialog.SingleButtonCallback {
        final Chandaya_DetailActivity detail;

        @Override
        public final void onClick(MaterialDialog dialog, DialogAction which) {
            try {
                // Tries the Play Store app first and falls back to the web page when no app
                // handles market: links.
                detail.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("market://details?id=")).append("com.google.android.webview").toString())));
                return;
            } catch (ActivityNotFoundException e) {
                detail.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("https://play.google.com/store/apps/details?id=")).append("com.google.android.webview").toString())));
            }
        }

        PlayStoreCallback(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }
    }

    static final class WebViewDownloadCallback implements MaterialDialog.SingleButtonCallback {
        final Chandaya_DetailActivity detail;

        @Override
        public final void onClick(MaterialDialog dialog, DialogAction which) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://s-static-assets.androidapks.com/sdata/1544588fde7478baca0f71a3b31e7fda/com.google.android.webview_v70.0.3538.110-353811050_Android-5.0.apk"));
            // On API 11 and later the file is also media-scanned and its notification stays after
            // completion.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // Saved to the public Downloads folder as the webview_name string plus ".apk".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    (new StringBuilder()).append(detail.getString(R.string.webview_name)).append(".apk").toString());
            ((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // The receiver is the one built in onCreate's catch, which is the only path that shows
            // this dialog.
            detail.registerReceiver(detail.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
            Chandaya_DetailActivity.downloadDialog.show();
        }

        WebViewDownloadCallback(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }
    }

    static final class SimilarTitlesCallback
            implements DatabaseCallback {
        final Chandaya_DetailActivity detail;

        @Override
        public final void onRecordsLoaded(ArrayList<FilmRecord> records) {
            // With no similar titles, nothing is bound and the row keeps its empty layout.
            if (records != null && records.size() > 0) {
                LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(detail.activity, LinearLayoutManager.HORIZONTAL, false);
                detail.similarAdapter = new SimilarMovieAdapter(records);
                RecyclerView recyclerview = (RecyclerView) detail.detailLayout.findViewById(R.id.recyclerview_similar_movies);
                recyclerview.setAdapter(detail.similarAdapter);
                recyclerview.setLayoutManager(linearlayoutmanager);
                detail.similarAdapter.listener = new EpisodeAdapter.EpisodeClickListener() {
                    @Override
                    public final void onProgress(int position) {
                        // Opens a new detail screen with the tapped record's fields and finishes
                        // this one, so Back skips the replaced screen.
                        FilmRecord filmrecord = detail.similarAdapter.items.get(position);
                        Intent intent = new Intent(detail.activity, Chandaya_DetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("alias", filmrecord.alias);
                        bundle.putString("title", filmrecord.title);
                        bundle.putString("trakt_id", filmrecord.traktId);
                        bundle.putString("is_show", filmrecord.isShow);
                        bundle.putString("season", filmrecord.season);
                        bundle.putString("poster", filmrecord.poster);
                        intent.putExtras(bundle);
                        detail.activity.startActivity(intent);
                        detail.activity.finish();
                    }
                };
            }
        }

        SimilarTitlesCallback(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }
    }

    static final class BannerAdListener extends AdListener {
        final Chandaya_DetailActivity detail;

        @Override
        public final void onAdClosed() {
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            // Builds a replacement ad view with AdConfig.facebookBannerId in the same layout_ad
            // slot that held the failed AdMob banner.
            Chandaya_DetailActivity.facebookAdLayout = (RelativeLayout) detail.findViewById(R.id.layout_ad);
            Chandaya_DetailActivity.facebookAd = new i(detail.getApplicationContext(), AdConfig.facebookBannerId, h.a);
            Chandaya_DetailActivity.facebookAdLayout.addView(Chandaya_DetailActivity.facebookAd);
            Chandaya_DetailActivity.facebookAd.a.b();
            Chandaya_DetailActivity.facebookAd.setAdListener(new FacebookBannerListener(this));
        }

        @Override
        public final void onAdLeftApplication() {
        }

        @Override
        public final void onAdLoaded() {
        }

        @Override
        public final void onAdOpened() {
            super.onAdOpened();
        }

        BannerAdListener(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }
    }

    static final class FacebookBannerListener implements f_2 {
        final BannerAdListener adListener;

        FacebookBannerListener(BannerAdListener adListener) {
            this.adListener = adListener;
        }

        @Override
        public final void a() {
            // Adds a StartApp Banner, centred horizontally, to the same layout_ad slot.
            RelativeLayout relativelayout = (RelativeLayout) adListener.detail.findViewById(R.id.layout_ad);
            Banner banner = new Banner(adListener.detail.getApplicationContext());
            RelativeLayout.LayoutParams layoutparams = new
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativelayout.addView(banner, layoutparams);
        }

        @Override
        public final void a(b_2 ad) {
        }
    }

    static final class DrivePageClient extends WebViewClient {
        final Chandaya_DetailActivity detail;
        final String url;

        @Override
        public final void onPageFinished(WebView webview, String pageUrl) {
            // A finished URL containing "googleuser" is taken as the file itself and added as a
            // 720 stream with speed 5; any other finished page is treated as Drive's download
            // page.
            if (pageUrl.contains("googleuser")) {
                detail.streamUrl = detail.castStreamUrl = pageUrl;
                detail.addStream(pageUrl, "0", "", "720", 5);
            } else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // evaluateJavascript hands the parent markup of the uc-download-link element to
                // DownloadLinkCallback as a JSON-encoded string.
                detail.webView.evaluateJavascript("(function() { return (document.getElementById('uc-download-link').parentElement.innerHTML); })();", new DownloadLinkCallback(this));
            } else {
                // Releases before KitKat instead pass the whole page to a window.HTMLOUT object
                // through a javascript: URL.
                detail.webView.loadUrl("javascript:window.HTMLOUT.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }
        }

        DrivePageClient(Chandaya_DetailActivity detail, String url) {
            this.detail = detail;
            this.url = url;
        }
    }

    static final class DownloadLinkCallback implements ValueCallback<String> {
        final DrivePageClient client;

        @Override
        public final void onReceiveValue(String html) {
            // Only markup naming an mp4, mkv or avi file is followed; any other result ends the
            // Drive path without a stream.
            if (html != null && html.length() > 10 && (html.contains("mp4") || html.contains("mkv") || html.contains("avi"))) {
                String confirmCode = "";
                // Quotes and backslashes from the JSON encoding become underscores before
                // matching, and the last confirm= value found wins: "...confirm=AbC1&amp;id=..."
                // yields AbC1.
                Matcher matcher = Pattern.compile("confirm=(.*?)&amp").matcher(html.replace('"', '_').replace('\\', '_'));
                for (; matcher.find();) {
                    confirmCode = matcher.group(1);
                }
                String pageUrl = client.url;
                // Reloads the original Drive URL with &confirm= and the code, now under
                // StreamPageClient; with no match the code is empty and the URL simply ends in
                // &confirm=.
                Chandaya_DetailActivity.openDrivePage(client.detail, (new StringBuilder()).append(pageUrl).append("&confirm=").append(confirmCode).toString());
            }
        }

        DownloadLinkCallback(DrivePageClient client) {
            this.client = client;
        }
    }

    static final class StreamPageClient extends WebViewClient {
        final Chandaya_DetailActivity detail;

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // Every navigation the page attempts is blocked by returning true and added as its own
            // row, so a chain of redirects adds several streams.
            return openUrl(url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webresourcerequest) {
            // Used on API 24 and later, where WebView calls the request-based overload.
            return openUrl(webresourcerequest.getUrl().toString());
        }

        private boolean openUrl(String url) {
            detail.streamUrl = url;
            detail.castStreamUrl = detail.streamUrl;
            detail.addStream(detail.streamUrl, "0", "", "720", 5);
            return true;
        }

        StreamPageClient(Chandaya_DetailActivity detail) {
            this.detail = detail;
        }
    }

    static final class StreamStatusCallback
            implements AppHelper.UrlStatusTask.StatusCallback {
        final StreamFetchTask task;

        @Override
        public final void onResult(String status) {
            // The status is matched by substring, so any reply containing "true" accepts the link.
            if (status.contains("true")) {
                task.detail.castStreamUrl = task.detail.streamUrl;
                task.detail.addStream(task.detail.streamUrl, "0", "", "720", 5);
            }
        }

        StreamStatusCallback(StreamFetchTask task) {
            this.task = task;
        }
    }
}
