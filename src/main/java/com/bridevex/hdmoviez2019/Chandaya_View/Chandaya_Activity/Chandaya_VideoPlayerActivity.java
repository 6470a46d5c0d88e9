/*
 * Plays one video from an intent-supplied stream URL or local path, with adjustable SRT subtitles,
 * Cast playback, downloads and Wi-Fi sharing. onCreate reads the extras, wires the controls,
 * builds the player and its media source, and restores a saved position. When this movie's
 * preferences name a subtitle, onCreate also loads it through loadVideo. Subtitles flow loadVideo
 * → readSubtitleFile or downloadSubtitles → convertSubtitles → saveSubtitleFile →
 * loadSubtitleAndPlay, which merges the cue file with mediaSource and, while casting, serves a
 * WebVTT copy and recasts through castVideo. Most state sits in static fields used by static
 * methods, so appActivity, player, prefs and the views must be set in onCreate before any of them
 * runs.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.ybq.android.spinkit.c.d_2;
import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.h.d.j;
import com.google.android.exoplayer2.h.l;
import com.google.android.exoplayer2.h.v;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k.h;
import com.google.android.exoplayer2.k.m;
import com.google.android.exoplayer2.k.t;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.l.ac;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.DatabaseHelper;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OfflineSubtitleFragment;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OnlineSubtitleFragment;
import com.bridevex.hdmoviez2019.Chandaya_WebServer.ShareServer;
import com.bridevex.hdmoviez2019.Chandaya_WebServer.StreamServer;
import com.bridevex.hdmoviez2019.Chandaya_WebServer.SubtitleServer;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.LanguageAdapter;
import com.bridevex.hdmoviez2019.adapter.PagerAdapter;
import com.bridevex.hdmoviez2019.adapter.SubtitleAdapter;
import com.bridevex.hdmoviez2019.animation.ScrollAnimator;
import com.bridevex.hdmoviez2019.hls.PlaylistParser;
import com.bridevex.hdmoviez2019.model.Category;
import com.bridevex.hdmoviez2019.model.ExternalFile;
import com.bridevex.hdmoviez2019.model.MovieList;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Registered on player in onCreate with player.a(this), and handed to the HLS download task as its
 * PlaylistParser.ProgressListener; the short-named overrides below are the player callbacks.
 */
public class Chandaya_VideoPlayerActivity extends AppCompatActivity
    implements j_2.a_2, PlaylistParser.ProgressListener {
    /**
     * One shared instance, passed to every data source factory built here and to the adaptive
     * track selection inside trackSelector.
     */
    private static final m BANDWIDTH_METER = new m();
    /**
     * Created twice in onCreate, and only the second one carries the loading message; resolve,
     * loadVideo and the subtitle paths show or dismiss whichever instance is current.
     */
    public static ProgressDialog progressDialog;
    public static SimpleExoPlayerView playerView;
    public static h.a_2 dataSourceFactory;
    public static ag player;

    /**
     * Opened under the name movieAlias, so each movie keeps its own file holding the resume keys
     * (resumePosition, resumeWindow, aliasResume) and the subtitle keys (alias, displaysub,
     * filename, languagetype, languagerating, title).
     */
    public static SharedPreferences prefs;
    /**
     * Assigned only near the end of onCreate; saveResumePosition writes through it, so it must not
     * run before onCreate has finished.
     */
    public static SharedPreferences.Editor prefsEditor;


    /**
     * Wraps slideView; showSubtitleList opens it, while styleSubtitles and loadVideo close it.
     */
    public static ScrollAnimator slidePanel;
    public static View slideView;
    public static CheckBox subtitleCheckBox;
    public static Button subtitlesButton;
    public static ProgressBar progressBar;
    public static TextView durationText;

    /**
     * Refreshed from the current cast session on every castVideo call and used for load and the
     * listeners there.
     */
    public static RemoteMediaClient castClient;
    public static MediaInfo castMediaInfo;
    public static StreamServer streamServer;
    public static EditText subtitleDetailEdit;
    static CastContext mCastContext;
    static CastSession mCastSession;
    static TextTrackStyle textTrackStyle;
    /**
     * Holds at most one WebVTT server; every start path stops the old instance before replacing it
     * and stores the new address in subtitleUrl.
     */
    public static SubtitleServer subtitleServer;
    public static Activity appActivity;
    String episode;
    public static l mediaSource;
    /**
     * Filled by recordPlaybackState and persisted by saveResumePosition; loadSubtitleAndPlay seeks
     * to these in-memory values whenever no saved resume is pending.
     */
    public static long resumePosition;
    public static int resumeWindow;
    public static Button addExternalButton;
    public static Button closeExternalButton;
    public static String fileName;
    public static String movieAlias;
    public static String autoPlayKey = "AUTO_PLAY_ID";
    public static String fullscreenKey = "FULLSCREEN_ID";
    public static String episodeKey = "episode_id";
    public static String videoUrlKey = "VIDEO_URL_ID";
    public static String videoTitleKey = "VIDEO_TITLE";
    public static String videoPathKey = "VIDEO_PATH_ID";
    public static String videoIdKey = "VideoId";
    /**
     * Becomes true after saveSubtitleFile writes successfully; onCreate clears it for each launch.
     */
    public static boolean subtitleSaved;
    public static DatabaseHelper database;
    /**
     * First two characters of the saved subtitle title, shown as the label of subtitlesButton.
     */
    public static String titlePrefix;
    static LanguageAdapter languageAdapter;
    public static String videoTitle = "";
    public static String movieName = "";
    public static String lastDuration = "";
    static RecyclerView.LayoutManager externalLayoutManager;
    static List<ExternalFile> externalEntries;
    /**
     * Parsed cues keep their original, unshifted times; loadVideo swaps in an empty list so
     * convertSubtitles parses again, while later conversions reuse the cache and re-apply the
     * current offset from the original times.
     */
    static List<Category> subtitleCues;
    /**
     * True while a cast session is connected; it makes the player callback, loadSubtitleAndPlay
     * and styleSubtitles also act on the receiver.
     */
    static Boolean castConnected = Boolean.FALSE;
    static TabLayout tabLayout;
    /**
     * Set when onCreate restores a saved subtitle, so the first loadSubtitleAndPlay seeks to the
     * position stored in prefs rather than the in-memory one; cleared right after that use.
     */
    static Boolean resumePending = Boolean.FALSE;
    static String coverUrl = "";
    /**
     * Last receiver position in milliseconds, fed by the progress listener in castVideo and used
     * as the start point whenever the video is cast again.
     */
    static int castProgress = 0;
    public static RelativeLayout externalTabContainer;
    public static PagerAdapter tabAdapter;
    /**
     * Set by prepareShare and the share task; stopShareServers acts only when it is true.
     */
    private static boolean shareStarted = false;
    public static boolean finishing = false;
    /**
     * The subtitle file name or URL last passed to loadVideo, sent as the fourth share parameter.
     */
    public static String videoPath = "";
    public static String movieImdb = "";
    public static boolean isMovie = true;
    String serialId;
    /**
     * App-private file that always holds the shifted SRT the player reads in loadSubtitleAndPlay.
     */
    public static String subtitleFileName = "subtitle.srt";
    String savedAlias = "";
    private String pendingUrl = "";
    static String resumeAlias = "";


    /**
     * A value without "http" is treated as a local file and served over the LAN by
     * startStreamServer before casting or sharing.
     */
    public static String streamUrl = "";
    /**
     * Any value shorter than 10 characters blocks Cast and sharing; startStreamServer overwrites
     * it with the LAN URL, or with "" on failure, which blocks them again.
     */
    private static String castStreamUrl = "";
    public static String displayTitle = "";
    public static String languageType;
    /**
     * LAN address of the WebVTT server; null or "" means no subtitle track is offered to Cast or
     * sent with a share request.
     */
    private static String subtitleUrl = "";
    /**
     * The shifted SRT text last loaded; it must be non-null before any path converts it to WebVTT.
     */
    static String subtitleContent;
    /**
     * Text handed to ShareServer when no share response has replaced it.
     */
    private static String fetchedSubtitles = "This movie can't use this feature";
    private static MaterialDialog shareDialog;
    ArrayList<ExternalFile> externalFiles;
    ViewPager viewPager;
    Button plusButton;
    Button minusButton;
    CheckBox subtitleBackgroundCheckBox;
    RadioGroup sizeGroup;
    RadioGroup fontGroup;
    RelativeLayout rlv_main;
    /**
     * A width of 1920 or more selects the TV margins in onCreate and the two-step back handling in
     * onBackPressed.
     */
    int screenWidth;
    List<MovieList> seasonItems;
    ImageButton closeExternalTabButton;
    Boolean subtitleFound = false;
    /**
     * Tab that onBackPressed reselects when it closes the external area.
     */
    int tabIndex = 0;
    boolean onlineSubtitlesLoaded;
    // 默认为黑色背景
    int subtitleBackColor = 0xff000000;
    /**
     * Starts at 30, the same value the small size choice sets.
     */
    int subtitleTextSize = 30;
    private BroadcastReceiver networkReceiver;
    private Uri videoUri;
    private ShareServer shareServer;
    private Handler handler;
    private com.google.android.exoplayer2.j.c_2 trackSelector;

    private View videoLayout;
    private ImageButton closeButton;
    private ImageButton downloadButton;
    private ImageButton wifiButton;
    private Boolean autoPlay = true;
    private Boolean fullscreen = false;
    /**
     * Extra request headers as a JSON object text; the default "null" does not parse as an object,
     * so buildUserAgentFactory then adds no headers.
     */
    private String headerJson = "null";
    private int retryCount = 0;
    private SessionManagerListener<Session> mSessionManagerListener;
    private Boolean castAvailable = false;
    private MediaRouteButton mMediaRouteButton;
    Boolean liveStream = false;
    private String videoId;
    private int resumeCounter = 0;
    private String localFlag = "false";
    private TextView titleText;

    Typeface subtitleTypeface = Typeface.DEFAULT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(getApplicationContext());
        externalFiles = new ArrayList<>();
        externalEntries = new ArrayList<>();

        progressDialog = new ProgressDialog(this);

        appActivity = this;

        castAvailable = AppHelper.checkPlayServices(appActivity);
        textTrackStyle = new TextTrackStyle();
        textTrackStyle.setFontScale(1.7f);

        // Only the Cast layout is used when Play services are available; any inflation failure
        // falls back to the layout without Cast.
        try {
            if (castAvailable) {
                setContentView(R.layout.chandaya_activity_video);
            } else {
                setContentView(R.layout.chandaya_activity_video_nocast);
            }
        } catch (Exception ex) {
            setContentView(R.layout.chandaya_activity_video_nocast);
        }

        screenWidth = AppHelper.getScreenWidth(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoLayout = findViewById(R.id.layout_video);
        // A missing string extra comes back as null; castStreamUrl is normalised to "" below,
        // while the others are used as they arrive.
        if (getIntent().getExtras() != null) {
            videoId = getIntent().getExtras().getString(videoIdKey);
            movieAlias = getIntent().getExtras().getString("movieAlias");
            autoPlay = getIntent().getExtras().getBoolean(autoPlayKey, true);
            fullscreen = getIntent().getExtras().getBoolean(fullscreenKey, false);
            movieName = getIntent().getExtras().getString("movie_name");
            videoTitle = getIntent().getExtras().getString(videoTitleKey);
            serialId = getIntent().getExtras().getString("movie_id");
            coverUrl = getIntent().getExtras().getString("cover");
            episode = getIntent().getExtras().getString("episode");
            streamUrl = getIntent().getExtras().getString("streaming");
            castStreamUrl = getIntent().getExtras().getString("streaming_cast");
            localFlag = getIntent().getExtras().getString("local");
            isMovie = getIntent().getExtras().getBoolean("isMovie");
            headerJson = getIntent().getExtras().getString("headerStreaming");
            movieImdb = getIntent().getExtras().getString("imdbid");
        }

        // These fields are static and outlive a previous player screen, so each launch starts with
        // no subtitle loaded.
        subtitleUrl = null;
        subtitleContent = null;
        subtitleSaved = false;
        displayTitle = movieName;

        if (castStreamUrl == null) {
            castStreamUrl = "";
        }


        plusButton = findViewById(R.id.btn_plus);
        minusButton = findViewById(R.id.btn_minius);
        durationText = findViewById(R.id.edt_td);
        subtitleBackgroundCheckBox = findViewById(R.id.ckb_background);
        sizeGroup = findViewById(R.id.rdg_size);
        fontGroup = findViewById(R.id.rdg_font);
        subtitleCheckBox = findViewById(R.id.ckb_subtitle);
        titleText = findViewById(R.id.title_video);
        subtitlesButton = findViewById(R.id.btn_subtitles);
        downloadButton = findViewById(R.id.btn_download);
        wifiButton = findViewById(R.id.btn_wifi);
        closeButton = findViewById(R.id.btn_close);
        progressBar = findViewById(R.id.exo_player_progress_bar);
        slideView = findViewById(R.id.slideView);
        closeExternalTabButton = findViewById(R.id.btnclose);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.framecontent);
        externalTabContainer = findViewById(R.id.rlv_external_tab);
        closeExternalButton = findViewById(R.id.btn_close_external);
        subtitleDetailEdit = findViewById(R.id.tv_detailsub);
        addExternalButton = findViewById(R.id.btn_add_external);
        rlv_main = findViewById(R.id.rlv_main);

        slidePanel = new ScrollAnimator(slideView);
        slidePanel.init();

        // The spinner gets 100 by 100 bounds and the white colour before it replaces the progress
        // bar's indeterminate drawable.
        d_2 spinner = new d_2();
        spinner.setBounds(0, 0, 100, 100);
        spinner.a(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(spinner);

        subtitlesButton.setOnClickListener(new SubtitlesButtonListener(this));

        // TV layouts get a 5 percent margin on every side: a 1920 by 1080 screen passes 96 for the
        // sides and 54 for the top and bottom to pxToDp; any failure leaves the layout as
        // inflated.
        if (screenWidth >= 1920) {
            final UiModeManager uiManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            if (uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                try {
                    int screenHeight = AppHelper.getScreenHeight(this);
                    RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) rlv_main.getLayoutParams();
                    // 5% margin on each side on TV screens
                    marginParams.setMargins(
                            (int) AppHelper.pxToDp(this, ((5 * screenWidth) / 100)),
                            (int) AppHelper.pxToDp(this, ((5 * screenHeight) / 100)),
                            (int) AppHelper.pxToDp(this, ((5 * screenWidth) / 100)),
                            (int) AppHelper.pxToDp(this, ((5 * screenHeight) / 100))
                    );
                    rlv_main.setLayoutParams(marginParams);
                } catch (Exception exx) {
                }
            }
        }

        // This handler is passed to every media source that buildMediaSource creates.
        handler = new Handler();
        dataSourceFactory = buildDataSourceFactory(BANDWIDTH_METER);
        playerView = findViewById(R.id.player_view);
        // Each size choice adds 10 from 30 up to 70; styleSubtitles then re-applies the style and
        // closes the panel.
        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdb_small) {
                    subtitleTextSize = 30;
                } else if (checkedId == R.id.rdb_medium) {
                    subtitleTextSize = 40;
                } else if (checkedId == R.id.rdb_large) {
                    subtitleTextSize = 50;
                } else if (checkedId == R.id.rdb_large2) {
                    subtitleTextSize = 60;
                } else if (checkedId == R.id.rdb_large3) {
                    subtitleTextSize = 70;
                }
                styleSubtitles();
            }

        });
        subtitleBackgroundCheckBox.setOnCheckedChangeListener(new SubtitleBackgroundListener(this));

        subtitleCheckBox.setOnCheckedChangeListener(new SubtitleToggleListener(this));

        // The two custom typefaces are loaded from the app's assets on each selection; the default
        // choice reuses the system font.
        fontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdb_default) {
                    subtitleTypeface = Typeface.DEFAULT;
                } else if (checkedId == R.id.rdb_fishbowl) {
                    subtitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/fish_bowl_font.ttf");
                } else if (checkedId == R.id.rdb_cranch) {
                    subtitleTypeface = Typeface.createFromAsset(getAssets(), "fonts/kneeland.ttf");
                }
                styleSubtitles();
            }

        });

        // The first styling pass also hides the slide panel, so the player view starts with focus.
        styleSubtitles();
        playerView.requestFocus();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("It's loading....");
        // Records the offset text that the current cue times were shifted by.
        lastDuration = durationText.getText().toString();

        // When a session is already connected at launch, playback is handed straight to the
        // receiver from castProgress, which holds 0 unless a previous screen set it.
        if (AppHelper.checkPlayServices(appActivity)) {
            try {

                mSessionManagerListener = new CastSessionListener(this);
                mCastContext = CastContext.getSharedInstance(this);
                mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                mMediaRouteButton = findViewById(R.id.media_route_button);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);

                if (mCastSession != null && mCastSession.isConnected()) {
                    castConnected = true;
                    castVideo(castProgress);
                }
            } catch (Exception ignored) {
            }

        }

        // Downloads need an http stream; HLS playlists go to a background task and are remuxed
        // later by onProgress, while any other stream goes to the system DownloadManager and gets
        // a row in the download table.
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (streamUrl != null && streamUrl.length() > 0 && streamUrl.contains("http")) {
                    final Activity activity = Chandaya_VideoPlayerActivity.this;
                    final String url = streamUrl;
                    if (!isMovie) {
                        displayTitle = videoTitle + " ::: " + movieName;
                        String fullTitle = movieName + " - " + videoTitle;
                    }

                    try {
                        // After requesting with code 3 the click returns;
                        // onRequestPermissionsResult does nothing, so the download starts only on
                        // a later tap once permission is granted.
                        if (!AppHelper.checkStoragePermission(appActivity)) {
                            resolve("Please access permission Storage for CotoMovies App");
                            List<String> permissionsNeeded = new ArrayList<>();
                            permissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
                            ActivityCompat.requestPermissions(appActivity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 3);
                            return;
                        }
                        // The HLS target is "<serialId><episode>.mp4" under Download; the name
                        // must resolve inside that folder before the task starts with this
                        // activity as its progress listener.
                        if (url.contains("m3u8")) {
                            File playlistDir = new File(Environment.getExternalStorageDirectory() + "/Download/");
                            if (!isInsideFolder(playlistDir, serialId + episode + ".mp4")) {
                                resolve("Unable to download this video");
                                return;
                            }
                            AsyncTask.execute(new PlaylistDownloadTask(Chandaya_VideoPlayerActivity.this, url));

                            resolve(displayTitle + " downloading ...");
                        } else {
                            // displayTitle doubles as the file name, so a title that resolves
                            // outside the public Downloads folder stops the download.
                            File publicDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            if (!isInsideFolder(publicDownloads, displayTitle)) {
                                resolve("Unable to download this video");
                                return;
                            }
                            DownloadManager downloadManager;
                            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                            Uri uri = Uri.parse(url);
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setDescription("");
                            request.setTitle(displayTitle);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            }
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, displayTitle);
                            long enqueueId = downloadManager.enqueue(request);
                            // file_path stores the DownloadManager id as well as id_download;
                            // status starts at 0, and the same id links the row to the system
                            // download.
                            ContentValues[] bulkToInsert;
                            ContentValues downloadValues = new ContentValues();
                            downloadValues.put("id_download", enqueueId);
                            downloadValues.put("title", displayTitle);
                            downloadValues.put("thumb", coverUrl);
                            downloadValues.put("file_path", enqueueId);
                            downloadValues.put("serial_id", serialId);
                            downloadValues.put("episode_alias", movieAlias);
                            downloadValues.put("status", 0);
                            downloadValues.put("imdb", movieImdb);


                            bulkToInsert = new ContentValues[1];
                            bulkToInsert[0] = downloadValues;
                            appActivity.getContentResolver().bulkInsert(TableUris.Download.contentUri, bulkToInsert);
                            resolve(displayTitle + " downloading ...");
                        }

                    } catch (Exception ignored) {
                    }
                } else {
                    resolve("Download only works for watching online");
                }

            }
        });


        // The offset is kept as text in seconds and moves by half a second per tap, for example
        // "0.0" becomes "0.5"; convertSubtitles reads it on the next conversion.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationText.setText(Double.valueOf((Double.parseDouble(durationText.getText().toString()) + 0.5)).toString());
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationText.setText(Double.valueOf((Double.parseDouble(durationText.getText().toString()) - 0.5)).toString());
            }
        });

        // Both branches finish the activity, and onDestroy also calls player.H(); on Android M and
        // later player.H() is called here first.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    player.H();
                    Chandaya_VideoPlayerActivity.this.finish();
                } else {
                    Chandaya_VideoPlayerActivity.this.finish();
                }

            }
        });

        // Wi-Fi sharing requires a castable stream and an active Wi-Fi network; it starts the
        // share servers and shows the receiver address, and dismissing the dialog stops the
        // servers again.
        wifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check runs before startStreamServer, so a local file is shareable
                // only if the intent already supplied a castStreamUrl of 10 or more characters.
                if (castStreamUrl.length() < 10) {
                    resolve("Sorry, this feature can not be used because the stream is not supported cast for other devices");
                } else {

                    if (!streamUrl.contains("http")) {
                        startStreamServer(streamUrl);
                    }

                    Chandaya_VideoPlayerActivity current = Chandaya_VideoPlayerActivity.this;

                    WifiManager wifiManager = (WifiManager) current.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    ConnectivityManager connectivityManager = (ConnectivityManager) current.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

                    // All four tests must pass: an available, connected active network whose type
                    // name is exactly "WIFI", with Wi-Fi switched on.
                    boolean connectedWifi = activeNetwork != null && activeNetwork.isAvailable() &&
                            activeNetwork.isConnected() &&
                            wifiManager.isWifiEnabled() &&
                            activeNetwork.getTypeName().equals("WIFI");

                    if (!connectedWifi) {
                        resolve("You're Offline. Please connect to Wi-Fi");
                        return;
                    }

                    boolean sharing = prepareShare();
                    if (sharing) {
                        if (!isMovie) {
                            displayTitle = videoTitle + " ::: " + movieName;
                            String fullTitle = movieName + " - " + videoTitle;
                        }
                        player.a(false);
                        // The returned URL ends with ":", so appending "4321" completes the port
                        // shown to the user.
                        String ip = getLocalIpUrl();

                        String message = "Type the following link in receiver's web browser \n" +
                                ip + "4321\n" +
                                " * After selecting the subtitle please refresh the web browser";

                        // Dismiss and cancel do the same work; player.a(true) runs only when
                        // stopShareServers reports that a share server was running.
                        new MaterialDialog.Builder(appActivity)
                                .dismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        boolean stop = stopShareServers();
                                        if (stop) {
                                            player.a(true);
                                        }
                                    }
                                })
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        boolean stop = stopShareServers();
                                        if (stop) {
                                            player.a(true);
                                        }
                                    }
                                })
                                .title("Wifi Direct Share")
                                .content(message)
                                .positiveText("OK")
                                .show();

                    } else {
                        boolean stop = stopShareServers();
                        if (stop) {
                            player.a(true);
                        }
                    }

                }

            }
        });

        // Parsed once; onCreate builds mediaSource from it, and loadSubtitleAndPlay later merges
        // subtitles onto that same source.
        videoUri = Uri.parse(streamUrl);

        // For a castable http stream a series episode is titled "<episode> ::: <series>";
        // otherwise displayTitle keeps the movie name set earlier.
        if (streamUrl.contains("http")) {
            if (castStreamUrl.length() >= 10) {
                if (isMovie) {
                    displayTitle = movieName;
                } else {
                    displayTitle = videoTitle + " ::: " + movieName;
                }
            }
        }

        prefs = getSharedPreferences(movieAlias, MODE_PRIVATE);
        trackSelector = new com.google.android.exoplayer2.j.c_2(new com.google.android.exoplayer2.j.a_2.a_3(BANDWIDTH_METER));
        com.google.android.exoplayer2.f_2 loadControl = new com.google.android.exoplayer2.f_2();
        h_2 renderersFactory = new h_2(this);
        player = k_2.a(this, renderersFactory, trackSelector, loadControl);
        playerView.setPlayer(player);

        player.a(this);
        player.a(1);

        mediaSource = buildMediaSource(videoUri, null);
        // A stored position is restored only when aliasResume equals this movieAlias, and only in
        // window resumeWindow; a stored position of 0 skips the seek.
        long resumePosition = prefs.getLong("resumePosition", 0);
        resumeAlias = prefs.getString("aliasResume", "");

        if (resumePosition != 0 && resumeAlias.equals(movieAlias)) {

            int resumeWindow = prefs.getInt("resumeWindow", 0);
            player.a(resumeWindow, resumePosition);
        }

        // The first source has no subtitles; a restored subtitle below replaces it through
        // loadSubtitleAndPlay.
        player.a(mediaSource, false, false);
        player.a(true);

        titleText.setText(displayTitle);
        Toast.makeText(this, "The video will be started in a second ...", Toast.LENGTH_SHORT).show();

        // Any Wi-Fi state or connection change stops the share servers, because the advertised LAN
        // address may no longer be valid; onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopShareServers();
            }
        };
        super.registerReceiver(networkReceiver, intentFilter);

        // Closing the panel applies a changed offset; the paste area has its own close button.
        closeExternalTabButton.setOnClickListener(new SubtitlePanelCloseListener(this));

        // Pointing the up and left focus targets at the view itself keeps D-pad focus from leaving
        // these controls in that direction.
        closeExternalTabButton.setNextFocusUpId(R.id.btnclose);
        closeExternalTabButton.setNextFocusLeftId(R.id.btnclose);
        subtitleCheckBox.setNextFocusUpId(R.id.ckb_subtitle);
        subtitleBackgroundCheckBox.setNextFocusUpId(R.id.ckb_background);
        tabLayout.setNextFocusUpId(R.id.tablayout);

        // Tab order Offline, Online, External matches the three children styled below; a failure
        // here leaves the player running without the tab panel.
        try {

            OnlineSubtitleFragment onlineFragment = new OnlineSubtitleFragment();
            OfflineSubtitleFragment offlineFragment = new OfflineSubtitleFragment();
            Fragment externalFragment = new Fragment();

            tabAdapter = new PagerAdapter(getSupportFragmentManager());
            tabAdapter.addFragment(offlineFragment, "Offline");

            tabAdapter.addFragment(onlineFragment, "Online");
            tabAdapter.addFragment(externalFragment, "External");
            viewPager.setAdapter(tabAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // The tab layout's first child is the tab strip, and its children 0 to 2 are the views
            // of the three tabs in the order they were added.
            final ViewGroup leftTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0);
            final ViewGroup centerTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);
            final ViewGroup rightTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2);

            // 添加背景按钮美化
            leftTab.setBackground(getDrawable(R.drawable.chandaya_tab_left_selector));
            centerTab.setBackground(getDrawable(R.drawable.chandaya_tab_center_selector));
            rightTab.setBackground(getDrawable(R.drawable.chandaya_tab_right_selector));

            tabLayout.setNextFocusUpId(R.id.tablayout);
            tabLayout.setOnTabSelectedListener(new SubtitleTabListener(this, leftTab, centerTab, rightTab));
        } catch (Exception exx) {

        }

        // A saved subtitle is restored only when the stored alias matches this movie and
        // displaysub does not contain "none"; it then re-applies the saved file, language, rating
        // and label, and loads it with resumePending set.
        savedAlias = prefs.getString("alias", "");
        prefsEditor = prefs.edit();

        if (savedAlias == null) {
            subtitleCheckBox.setEnabled(false);
            subtitleCheckBox.setChecked(false);
        } else if (savedAlias.equals(movieAlias)) {
            String displaySub = prefs.getString("displaysub", "");

            if (displaySub.contains("none")) {
                subtitleCheckBox.setEnabled(false);
                subtitleCheckBox.setChecked(false);
            } else {
                subtitleFound = true;
                resumePending = true;
                subtitleCheckBox.setChecked(true);
                subtitleCheckBox.setEnabled(true);
                fileName = prefs.getString("filename", "");
                languageType = prefs.getString("languagetype", "");
                String languageRating = prefs.getString("languagerating", "");
                LanguageAdapter.subtitleFileName = fileName;
                LanguageAdapter.languageRating = languageRating;
                SubtitleAdapter.selectedRating = languageRating;
                SubtitleAdapter.selectedLanguageType = languageType;
                titlePrefix = prefs.getString("title", null);
                titlePrefix = titlePrefix.substring(0, 2);
                subtitlesButton.setText(titlePrefix);
                loadVideo(fileName);
            }
        } else {
            subtitleCheckBox.setEnabled(false);
            subtitleCheckBox.setChecked(false);
        }

    }

    /**
     * Nothing is written unless the recorded position is above zero, so a zero position or the
     * negative unset value from recordPlaybackState leaves the previously stored resume point in
     * place; commit writes synchronously.
     */
    static void saveResumePosition() {
        if (resumePosition > 0) {
            prefsEditor.putString("aliasResume", movieAlias);
            prefsEditor.putInt("resumeWindow", resumeWindow);
            prefsEditor.putLong("resumePosition", resumePosition);
            prefsEditor.commit();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (externalTabContainer.getVisibility() == View.VISIBLE) {
                externalTabContainer.setVisibility(View.GONE);
                slideView.setVisibility(View.VISIBLE);
                tabLayout.getTabAt(tabIndex).select();
                return;
            } else {
                if (slideView.getVisibility() == View.VISIBLE) {
                    if (screenWidth >= 1920) {
                        closeExternalTabButton.requestFocus();
                    }
                } else {
                    if (screenWidth < 1920) {
                        player.H();
                        super.onBackPressed();
                        return;
                    }
                    if (!finishing && !closeButton.isFocused()) {
                        closeButton.requestFocus();
                    } else {
                        if (!finishing && closeButton.isFocused()) {
                            finish();
                            super.onBackPressed();
                        } else {
                            if (finishing) {
                                finishing = false;
                                player.H();
                                super.onBackPressed();
                            }
                        }
                    }
                }
            }

        } catch (Exception exx) {
        }
    }

    /**
     * The content type comes from ac, from the URI when no extension is given (every call here
     * passes null) or else from the extension; cases 0 to 3 each build a different source, and any
     * other value throws.
     */
    private com.google.android.exoplayer2.h.a_2 buildMediaSource(Uri uri, String overrideExtension) {
        int type = TextUtils.isEmpty(overrideExtension) ? ac.b(uri)
                : ac.k("." + overrideExtension);
        // Pick the media source for the inferred content type
        switch (type) {
            case 0:
                return new com.google.android.exoplayer2.h.c.d_2(uri,
                        buildDataSourceFactory(BANDWIDTH_METER),
                        new com.google.android.exoplayer2.h.c.g.a_2(dataSourceFactory),
                        handler);
            case 1:
                return new com.google.android.exoplayer2.h.e.d_2(uri,
                        buildDataSourceFactory(BANDWIDTH_METER),
                        new com.google.android.exoplayer2.h.e.a_2.a_3(dataSourceFactory),
                        handler);
            case 2:
                return new j(uri,
                        dataSourceFactory,
                        handler);
            case 3:
                com.google.android.exoplayer2.e.e_2 extractorsFactory = new com.google.android.exoplayer2.e.e_2();
                extractorsFactory.a(1);
                extractorsFactory.a(8);
                return new com.google.android.exoplayer2.h.j(uri,
                        dataSourceFactory,
                        extractorsFactory,
                        handler);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Returns a {@link h.a_2} .
     */
    private h.a_2 buildDataSourceFactory(m bandwidthMeter) {
        // Every source built through this factory carries the shared bandwidth meter and the
        // user-agent and header settings from buildUserAgentFactory.
        return new com.google.android.exoplayer2.k.o(this, bandwidthMeter, buildUserAgentFactory());
    }

    /**
     * The user agent is the device's default WebView user agent string, and each key of headerJson
     * is added as an extra request header, for example {"Referer":"x"} adds one Referer header;
     * parse errors leave the header list empty.
     */
    private t.b_2 buildUserAgentFactory() {
        Context context;
        context = getApplicationContext();
        WebView wv = new WebView(context);
        WebSettings settings = wv.getSettings();
        String browserAgent = settings.getUserAgentString();

        t.a_2 userAgentFactory = new com.google.android.exoplayer2.k.q(browserAgent, null, true);

        try {
            JSONObject headers;
            headers = new JSONObject(headerJson);
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String headerValue = headers.getString(key);
                userAgentFactory.a.a(key, headerValue);
            }

        } catch (Exception ignored) {
        }
        return userAgentFactory;
    }

    /**
     * Central way to end an action with a message: any open progress dialog closes first, then a
     * short toast shows on appActivity.
     */
    static void resolve(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Toast.makeText(appActivity, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * The position is recorded first, so swapping in the merged source with the subtitle resumes
     * where playback was; while casting, a WebVTT copy is served and castVideo restarts the
     * receiver at castProgress.
     */
    public static void loadSubtitleAndPlay() {
        subtitleCheckBox.setEnabled(true);
        recordPlaybackState();
        // This reads the file that saveSubtitleFile wrote just before, so the shifted cues are
        // what the player shows.
        Uri subtitleUri = Uri.fromFile(appActivity.getFileStreamPath(subtitleFileName));
        com.google.android.exoplayer2.o subtitleFormat = com.google.android.exoplayer2.o.a(
                null, "application/x-subrip", 1);

        v subtitleSource;
        subtitleSource = new v(subtitleUri, dataSourceFactory, subtitleFormat);

        com.google.android.exoplayer2.h.o mergedSource =
                new com.google.android.exoplayer2.h.o(mediaSource, subtitleSource);

        // Only the first call after a restore seeks to the position stored in prefs; later calls
        // use the values recordPlaybackState has just taken.
        if (resumePending) {
            long resumePosition = prefs.getLong("resumePosition", 0);
            resumeAlias = prefs.getString("aliasResume", "");

            if (resumePosition != 0 && resumeAlias.equals(movieAlias)) {

                int resumeWindow = prefs.getInt("resumeWindow", 0);
                player.a(resumeWindow, resumePosition);
            }
            resumePending = false;
        } else {
            player.a(resumeWindow, resumePosition);
        }

        player.a(mergedSource, false, false);
        player.a(true);

        if (castConnected) {
            // SRT uses a comma before the milliseconds and WebVTT a dot, so "00:01:02,500" becomes
            // "00:01:02.500"; the WEBVTT header is then prepended.
            String vttSubtitles = subtitleContent.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
            vttSubtitles = "WEBVTT\n\n" + vttSubtitles;


            if (subtitleServer != null) {
                subtitleServer.stop();
            }
            subtitleServer = new SubtitleServer(vttSubtitles);

            try {
                subtitleServer.start();
                subtitleUrl = getLocalIpUrl() + "1234/subtitle.vtt";
            } catch (IOException e) {
                subtitleUrl = "";
                e.printStackTrace();
            }

            castVideo(castProgress);
        }

        progressBar.setVisibility(View.INVISIBLE);
        progressDialog.dismiss();
    }

    /**
     * Casts castStreamUrl to the receiver, starting at progress milliseconds, with a subtitle
     * track when one is served and enabled; exceptions anywhere are swallowed, so a failed cast
     * leaves local playback as it was.
     */
    public static void castVideo(int progress) {
        try {
            // A local file is first served on the LAN, which rewrites castStreamUrl to that
            // address.
            if (!streamUrl.contains("http")) {
                startStreamServer(streamUrl);
            }

            // A stream too short to cast stops anything the receiver is playing and shows a
            // message instead.
            if (castStreamUrl.length() < 10) {
                if (mCastSession.getRemoteMediaClient() != null) {
                    mCastSession.getRemoteMediaClient().stop();
                }
                resolve("Sorry, this feature can not be used because the stream is not supported cast for other devices");
                return;
            }

            if (!isMovie) {
                String fullTitle = movieName + " - " + videoTitle;
            }
            MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            // A series entry whose episode title was null reads "null ::: Name"; this strips the
            // prefix, leaving "Name".
            if (displayTitle.contains("null ::")) {
                displayTitle = displayTitle.replace("null ::: ", "");
            }
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, displayTitle);

            try {
                mediaMetadata.addImage(new WebImage(Uri.parse(coverUrl)));
            } catch (Exception exx) {
            }

            if (mCastSession != null) {
                castClient = mCastSession.getRemoteMediaClient();
            }

            if (mCastSession != null) {

                if (subtitleContent != null) {
                    refreshCastSubtitles();
                }

                String playDatas = prefs.getString("displaysub", "");

                // The subtitle track is attached only when a WebVTT address exists and displaysub
                // contains "yes"; its track id is 1, the same id listed as active in the load call
                // below.
                if (subtitleUrl != null && subtitleUrl.length() > 0 && playDatas.contains("yes")) {

                    MediaTrack englishSubtitle =
                            new MediaTrack.Builder(
                                    1,
                                    MediaTrack.TYPE_TEXT)
                                    .setName("Subtitle")
                                    .setContentId(subtitleUrl)
                                    .setContentType("text/vtt")
                                    .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                                    .setLanguage("en-US")
                                    .build();

                    List<MediaTrack> tracks = new ArrayList<>();
                    tracks.add(englishSubtitle);

                    castMediaInfo = new MediaInfo.Builder(castStreamUrl)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType("video/mp4")
                            .setMetadata(mediaMetadata)
                            .setMediaTracks(tracks)
                            .setStreamDuration(10000L)
                            .setTextTrackStyle(textTrackStyle)
                            .build();

                    castClient.load(castMediaInfo,
                            true,
                            progress,
                            new long[]{1},
                            null);

                } else {


                    // Without subtitles the receiver gets the same buffered MP4 description minus
                    // the media tracks; load errors are ignored.
                    castMediaInfo = new MediaInfo.Builder(Uri.parse(castStreamUrl).toString())
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType("video/mp4")
                            .setMetadata(mediaMetadata)
                            .setStreamDuration(10000L)
                            .setTextTrackStyle(textTrackStyle)
                            .build();

                    try {
                        castClient.load(castMediaInfo,
                                true,
                                progress);
                    } catch (Exception exx) {
                    }
                }

                if (castClient != null) {

                    // This listener removes itself on the first status update, so repeated
                    // castVideo calls do not pile up status listeners.
                    castClient.addListener(new RemoteMediaClient.Listener() {
                        @Override
                        public void onStatusUpdated() {
                            castClient.removeListener(this);
                        }

                        @Override
                        public void onMetadataUpdated() {

                        }

                        @Override
                        public void onQueueStatusUpdated() {

                        }

                        @Override
                        public void onPreloadStatusUpdated() {

                        }

                        @Override
                        public void onSendingRemoteMediaRequest() {

                        }

                        @Override
                        public void onAdBreakStatusUpdated() {

                        }
                    });

                    // Every 100 ms the receiver position is stored in castProgress, so a later
                    // recast, for example after a subtitle change, resumes there.
                    castClient.addProgressListener(new RemoteMediaClient.ProgressListener() {
                        @Override
                        public void onProgressUpdated(long progressMs, long durationMs) {
                            castProgress = (int) progressMs;
                        }
                    }, 100);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void a(boolean playWhenReady, int playbackState) {
        // 2: buffering, 3: ready
        if (playbackState == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (playbackState == 3 && castConnected) {
            player.a(false);
        }

    }

    @Override
    public final void e() {
    }

    @Override
    public final void a(i_2 e) {
        Toast.makeText(appActivity, "This stream can't play, please try another stream from quality list", Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void f() {

    }

    /**
     * Callers run this before saving or swapping sources, because resumeWindow and resumePosition
     * are only as current as its last run.
     */
    static void recordPlaybackState() {

        resumeWindow = player.s();
        // unset time when the player cannot report a position
        resumePosition = player.h()
                ? Math.max(0, player.u())
                : -9223372036854775807L;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_A) {
            return true;
        }
        playerView.a();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void h() {

    }

    @Override
    public final void i() {

    }

    @Override
    public final void j() {

    }

    @Override
    public final void l() {

    }

    @Override
    public void onProgress(int progress) {
        // -1: a segment could not be written, and the download row fails
        if (progress == -1) {
            new RemuxResultHandler(this, null, null).a();
        }
        // 99 marks the end of the playlist download; remux it with FFmpeg
        if (progress == 99) {
            // With serialId "12" and episode "3" the raw download is "123.mp4" and the remuxed
            // copy "12_3.mp4", both in the Download folder.
            String oldFilePath = Environment.getExternalStorageDirectory() + "/Download/" + serialId + episode + ".mp4";
            String newFilePath = Environment.getExternalStorageDirectory() + "/Download/" + serialId + "_" + episode + ".mp4";

            String storage = String.valueOf(Environment.getExternalStorageDirectory());
            File file = new File(storage + "/Download/");

            // Either name resolving outside the Download folder ends the call without running
            // FFmpeg.
            if (!isInsideFolder(file, serialId + episode + ".mp4")
                    || !isInsideFolder(file, serialId + "_" + episode + ".mp4")) {
                return;
            }

            if (!file.exists()) {
                file.mkdirs();
            }

            // The command is split on spaces and joined again, so cc equals cmd; the audio and
            // video streams are copied as they are.
            String cmd = String.format("-i %s -acodec %s -bsf:a aac_adtstoasc -vcodec %s %s",
                    oldFilePath, "copy", "copy", newFilePath);
            String[] convertCmd = cmd.split(" ");

            try {
                com.github.hiteshsondhi88.libffmpeg.c_2 ffmpeg = com.github.hiteshsondhi88.libffmpeg.c_2.a(this);
                String cc = TextUtils.join(" ", convertCmd);
                // The download row takes the remuxed file, or the failed status.
                final RemuxResultHandler remuxResult = new RemuxResultHandler(this, oldFilePath, newFilePath);
                FFmpegExecuteResponseHandler responseHandler = new FFmpegExecuteResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        remuxResult.h_();
                    }

                    @Override
                    public void onProgress(String s) {
                    }

                    @Override
                    public void onFailure(String s) {
                        remuxResult.a();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                // Only one FFmpeg command may run at a time
                if (ffmpeg.b != null && !com.github.hiteshsondhi88.libffmpeg.m.b(ffmpeg.b.a)) {
                    throw new com.github.hiteshsondhi88.libffmpeg.a.a_2("FFmpeg command is already running, you are only allowed to run single command at a time");
                }
                if (TextUtils.isEmpty(cc)) {
                    throw new IllegalArgumentException("shell command cannot be empty");
                }
                // The final command is the FFmpeg binary path followed by the arguments; it runs
                // in a new task stored in ffmpeg.b, and any exception, including the two thrown
                // above, is only printed.
                String ffmpegBinary = "" + com.github.hiteshsondhi88.libffmpeg.h.a(ffmpeg.a);
                String command = ffmpegBinary + " " + cc;
                ffmpeg.b = new com.github.hiteshsondhi88.libffmpeg.d_2(command, ffmpeg.d, responseHandler);
                ffmpeg.b.execute(new Void[0]);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void k() {

    }

    /**
     * Applies light-grey text with a dark-grey edge, the chosen background colour, a transparent
     * window, the chosen typeface and size; while casting, the receiver gets textTrackStyle, which
     * only carries the font scale from onCreate. It then closes the panel and gives focus back to
     * the player view.
     */
    final void styleSubtitles() {
        int foregroundColor = Color.argb(255, 218, 218, 218);
        int edgeColor = Color.argb(255, 43, 43, 43);
        // edge type 1: outline
        playerView.getSubtitleView()
                .setStyle(new com.google.android.exoplayer2.i.a_2(foregroundColor,
                        subtitleBackColor,
                        Color.TRANSPARENT,
                        1, edgeColor, subtitleTypeface));
        playerView.getSubtitleView().setFixedTextSize$255e752(subtitleTextSize);
        playerView.requestFocus();
        if (castConnected) {
            if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                mCastSession.getRemoteMediaClient().setTextTrackStyle(textTrackStyle);
            }
        }
        slidePanel.hide();
        playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
    }

    /**
     * WifiInfo stores the address least significant byte first, so the low byte becomes the first
     * dotted group; the result ends with ":" for the caller to append a port and path.
     */
    public static String getLocalIpUrl() {
        WifiManager wifiMgr = (WifiManager) appActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();

        String ipAddress = String.format("%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));

        String url = "http://" + ipAddress + ":";
        return url;
    }

    /**
     * Writes UTF-8 bytes into app-private storage, replacing any earlier file of that name; on
     * failure subtitleSaved stays as it was and a toast shows.
     */
    public static void saveSubtitleFile(String fileName, String data) {
        try {
            FileOutputStream fileOutputStream = appActivity.openFileOutput(fileName, Activity.MODE_PRIVATE);
            byte[] bytes = data.getBytes("UTF8");
            fileOutputStream.write(bytes);
            fileOutputStream.close();
            subtitleSaved = true;
        } catch (Exception exx) {
            exx.printStackTrace();
            Toast.makeText(appActivity, "Error to saving file!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same conversion and restart as the inline block in loadSubtitleAndPlay; the caller must
     * ensure subtitleContent is non-null.
     */
    private static void refreshCastSubtitles() {

        if (subtitleServer != null) {
            subtitleServer.stop();
        }

        String vttSubtitles = subtitleContent.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
        vttSubtitles = "WEBVTT\n\n" + vttSubtitles;

        subtitleServer = new SubtitleServer(vttSubtitles);

        try {
            subtitleServer.start();
            subtitleUrl = getLocalIpUrl() + "1234/subtitle.vtt";
        } catch (IOException e) {
            subtitleUrl = "";
            e.printStackTrace();
        }
    }

    /**
     * Decodes as ISO-8859-1, which maps every byte to one char, so convertSubtitles can turn the
     * text back into the original bytes and decode them as UTF-8; any error returns "".
     */
    public static String readSubtitleFile(String fileName) {
        try {
            FileInputStream fileInputStream = appActivity.openFileInput(fileName);
            int size = fileInputStream.available();
            byte[] buffer = new byte[size];
            fileInputStream.read(buffer);
            fileInputStream.close();
            String text = new String(buffer, "iso8859-1");
            return text;
        } catch (Exception exx) {
            exx.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the running stream server with one for this path; on success castStreamUrl becomes
     * the LAN address on port 2222, and on failure it becomes "", which fails the 10-character
     * checks.
     */
    public static void startStreamServer(String stream) {
        if (streamServer != null) {
            streamServer.stop();
        }

        streamServer = new StreamServer(stream);

        try {
            streamServer.start();
            castStreamUrl = getLocalIpUrl() + "2222/video.mp4";
        } catch (IOException e) {
            castStreamUrl = "";
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths and requires the base path plus a separator as prefix: with base
     * /a/Download, "x.mp4" gives /a/Download/x.mp4 and passes, "../x" gives /a/x and fails, and a
     * child that resolves to the base itself also fails.
     */
    private static boolean isInsideFolder(File base, String child) {
        if (child == null) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath();
            String childPath = new File(base, child).getCanonicalPath();
            return childPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Formats in UTC so the value reads as an offset from zero: 3500 ms becomes "00:00:03,500".
     */
    private static String formatTimestamp(long time) {
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("HH:mm:ss,SSS");
        simpleDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormatter.format(new Date(time));
    }

    /**
     * Parses in UTC, the inverse of formatTimestamp; on a parse failure time stays null, so
     * getTime throws and convertSubtitles drops that cue.
     */
    private static long parseTimestamp(String timestamp) {
        Date time = null;
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("HH:mm:ss,SSS");
        simpleDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            time = simpleDateFormatter.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time.getTime();
    }

    /**
     * Attaches a new vertical layout manager and languageAdapter to the online tab's list.
     */
    public static void setupExternalList() {
        externalLayoutManager = new LinearLayoutManager(appActivity.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        OnlineSubtitleFragment.subtitleList.setLayoutManager(externalLayoutManager);

        OnlineSubtitleFragment.subtitleList.setAdapter(languageAdapter);

    }

    /**
     * Opens the subtitle panel, moves focus to its close button and makes the player view
     * unfocusable so D-pad input stays in the panel until styleSubtitles restores it.
     */
    void showSubtitleList() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        slidePanel.show();
        closeExternalTabButton.requestFocus();
        playerView.setFocusable(false);
        playerView.setFocusableInTouchMode(false);
        externalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        OnlineSubtitleFragment.subtitleList.setLayoutManager(externalLayoutManager);
        OnlineSubtitleFragment.subtitleList.setAdapter(languageAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        stopShareServers();

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }


        // The position is recorded and saved before the player is released.
        recordPlaybackState();
        saveResumePosition();
        player.H();
        super.onDestroy();

    }

    @Override
    public void onStop() {
        recordPlaybackState();
        saveResumePosition();
        super.onStop();
    }

    @Override
    public void onPause() {
        if (mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener);
        }
        player.a(false);
        recordPlaybackState();
        saveResumePosition();
        super.onPause();
    }

    /**
     * Loads a subtitle by URL when the name contains "/", otherwise from app-private storage; both
     * paths convert, save and play the cues. The cue cache is reset first so the new file is
     * parsed afresh.
     */
    public static void loadVideo(String fileName) {
        slidePanel.hide();
        playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        subtitleCues = new ArrayList<Category>();
        videoPath = fileName;

        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        subtitleUrl = null;
        if (fileName.contains("/")) {
            downloadSubtitles(fileName);
        } else {
            String subtitles = readSubtitleFile(fileName);
            subtitles = convertSubtitles(subtitles);
            saveSubtitleFile(subtitleFileName, subtitles);
            subtitleContent = subtitles;
            loadSubtitleAndPlay();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Pauses through player.a(false) and shows progress while the file downloads; on success the
     * text takes the same convert, save and play path as a local file.
     */
    private static void downloadSubtitles(final String url) {
        player.a(false);
        progressBar.setVisibility(View.VISIBLE);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String subtitles = response;
                        subtitles = convertSubtitles(subtitles);
                        saveSubtitleFile(subtitleFileName, subtitles);
                        // Besides the player's file, a copy is written under the name held in
                        // LanguageAdapter.subtitleFileName.
                        saveSubtitleFile(LanguageAdapter.subtitleFileName, subtitles);

                        subtitleContent = subtitles;
                        loadSubtitleAndPlay();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without the subtitle, the video plays on as it was.
                        progressBar.setVisibility(View.INVISIBLE);
                        progressDialog.dismiss();
                        player.a(true);
                    }
                });
        Volley.newRequestQueue(appActivity).add(stringRequest);
    }

    /**
     * Parses the SRT text into subtitleCues only when the cache is empty, then rebuilds the whole
     * file with every cue shifted earlier by the offset in durationText; a cue that fails to parse
     * or shift is left out.
     */
    public static String convertSubtitles(String subtitles) {

        player.a(false);

        progressBar.setVisibility(View.VISIBLE);
        progressDialog.show();

        if (subtitleCues.size() <= 0) {

            String s = subtitles;

            try {
                // Undoes the ISO-8859-1 decoding of readSubtitleFile; if re-encoding fails the
                // text is used as it came.
                s = new String(subtitles.getBytes("iso8859-1"), "UTF-8");
            } catch (Exception exx) {
            }

            // SRT cue: index, start --> end, text up to a blank line
            Pattern pattern = Pattern.compile("(\\d+)\\n([\\d:,]+)\\s+-{2}\\>\\s+([\\d:,]+)\\n([\\s\\S]*?(?=\\n{2}|$))");

            // Carriage returns are removed first, so CRLF files match the newline-only pattern.
            Matcher matcher = pattern.matcher(s.replaceAll("(\r)", ""));

            while (matcher.find()) {
                subtitleCues.add(new Category(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4)));
            }
        }

        subtitles = "";

        // With offset text "1.5" the shift is 1500 ms, so a cue at 00:00:05,000 --> 00:00:07,000
        // becomes 00:00:03,500 --> 00:00:05,500; each cue keeps its index and text.
        for (int j = 0; j < subtitleCues.size(); j++) {
            try {
                long startTime = parseTimestamp(subtitleCues.get(j).url);
                long endTime = parseTimestamp(subtitleCues.get(j).image);
                int timeShift = (int) Math.round(Double.parseDouble(durationText.getText().toString()) * 1000);

                String newStartTime = formatTimestamp(startTime - Long.parseLong(String.valueOf(timeShift)));
                String newEndTime = formatTimestamp(endTime - Long.parseLong(String.valueOf(timeShift)));

                subtitles += subtitleCues.get(j).title + "\n"
                        + newStartTime + " --> " + newEndTime + "\n"
                        + subtitleCues.get(j).summary + "\n\n";
            } catch (Exception ignored) {
            }
        }
        // Records which offset the returned text was built with.
        lastDuration = durationText.getText().toString();
        return subtitles;
    }

    @Override
    public void onResume() {
        player.a(true);

        super.onResume();
        try {
            if (AppHelper.checkPlayServices(appActivity)) {
                mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, Session.class);
                if (mCastSession != null && mCastSession.isConnected()) {
                    castConnected = true;
                }
                if (mCastSession == null) {
                    mCastSession = CastContext.getSharedInstance(this).getSessionManager()
                            .getCurrentCastSession();
                }
            }
        } catch (Exception ignored) {
        }

        resumeCounter = 0;

    }

    /**
     * When subtitles are loaded, a fresh WebVTT server is started first so its address goes into
     * the share request; the share task then gets serialId, movieAlias, castStreamUrl and
     * videoPath in that order. It returns false only if starting either step throws.
     */
    private boolean prepareShare() {

        try {

            if (Chandaya_VideoPlayerActivity.subtitleContent != null) {

                String vttSubtitles = Chandaya_VideoPlayerActivity.subtitleContent.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
                vttSubtitles = "WEBVTT\n\n" + vttSubtitles;

                if (subtitleServer != null) {
                    subtitleServer.stop();
                }
                subtitleServer = new SubtitleServer(vttSubtitles);

                try {
                    subtitleServer.start();
                    subtitleUrl = getLocalIpUrl() + "1234/subtitle.vtt";
                } catch (IOException e) {
                    subtitleUrl = "";
                    e.printStackTrace();
                }
            }

            Chandaya_VideoPlayerActivity.ShareWifiTask shareTask = new Chandaya_VideoPlayerActivity.ShareWifiTask(this);
            shareTask.execute(new String[]{serialId, movieAlias, castStreamUrl, videoPath});
            shareStarted = true;
            return true;

        } catch (Exception exx) {
            exx.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only when a share was started and the share server exists; the share server is
     * created only after the share task finishes, so an earlier call returns false and stops
     * nothing.
     */
    final boolean stopShareServers() {
        if (shareStarted) {
            if (shareServer != null) {
                shareServer.stop();
                if (subtitleServer != null) {
                    subtitleServer.stop();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Tracks Cast sessions: a new session marks the cast as connected and casts from castProgress,
     * a resumed one only marks it connected, and an ending one marks it disconnected and calls
     * player.a(true).
     */
    private class SessionManagerListenerImpl implements SessionManagerListener<Session> {

        @Override
        public void onSessionStarting(Session session) {

        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            invalidateOptionsMenu();
            castConnected = true;
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            castVideo(castProgress);
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionEnding(Session session) {
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            castConnected = false;
            player.a(true);
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {

        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            invalidateOptionsMenu();
            castConnected = true;
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            invalidateOptionsMenu();
        }
    }


    /**
     * Sends the share request off the main thread, then starts the share server on the main thread
     * with whatever fetchedSubtitles holds.
     */
    public final class ShareWifiTask extends AsyncTask {
        private Activity activity;

        public ShareWifiTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return sendShareRequest((String[]) params);
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {

        }

        /**
         * Runs even when the request failed, in which case the server gets the previous or initial
         * text of fetchedSubtitles.
         */
        @Override
        protected final void onPostExecute(Object object) {

            shareServer = new ShareServer(fetchedSubtitles);
            try {
                shareServer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

            shareStarted = true;
        }

        /**
         * Builds the sharewifi request URL from a base address decrypted with values from
         * AdConfig, adds a time-based token, and stores any non-empty response in
         * fetchedSubtitles.
         */
        private String sendShareRequest(String... values) {
            try {
                String key = AdConfig.secretKey;
                String apiPath = AdConfig.apiPath;
                String salt = AdConfig.salt;

                String securedCode;

                securedCode = DeviceUtils.getAppSignature(activity);

                // When no app signature can be read, the value stored in AdConfig is used instead.
                if (securedCode == null) {
                    try {
                        securedCode = AdConfig.APP_SIGNATURE;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                try {
                    String cstring = DeviceUtils.decryptAes(securedCode, salt, key).trim();

                    String urlString = cstring + apiPath + "/sharewifi";
                    String userAgent = AdConfig.userAgentPrefix + apiPath + " - " + DeviceUtils.getUserAgent(activity);

                    // The token is derived from the salt and this elapsed-time value, and both are
                    // sent, so the request carries a matching time and token pair.
                    long hashTime = DeviceUtils.elapsedSinceDelay(appActivity);
                    String token = DeviceUtils.createToken(salt, hashTime);

                    String subtitleStatus = prefs.getString("displaysub", "");

                    Uri parsedUrl = Uri.parse(urlString).buildUpon()
                            .appendQueryParameter("serialAlias", values[0])
                            .appendQueryParameter("movieAlias", values[1])
                            .appendQueryParameter("streamUrl", URLEncoder.encode(values[2], "UTF-8"))
                            .appendQueryParameter("subtitleUrl", subtitleUrl)
                            .appendQueryParameter("token", token)
                            .appendQueryParameter("time", String.valueOf(hashTime))
                            .build();
                    // The subtitle address is sent only when this movie's subtitle display is not
                    // "none" and the address has at least 10 characters.
                    if (!subtitleStatus.contains("none") && subtitleUrl != null && subtitleUrl.length() >= 10) {
                        HttpURLConnection shiftCodeUrlConnection;
                        shiftCodeUrlConnection = (HttpURLConnection) (new URL(parsedUrl.toString())).openConnection();
                        shiftCodeUrlConnection.setRequestProperty("User-Agent", userAgent);
                        shiftCodeUrlConnection.setRequestMethod("GET");
                        shiftCodeUrlConnection.connect();
                        InputStream stream = shiftCodeUrlConnection.getInputStream();
                        StringBuilder buffer = new StringBuilder();
                        if (stream == null) {
                            // Nothing to do.
                            return null;
                        }
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                            buffer.append("\n");
                        }
                        reader.close();
                        shiftCodeUrlConnection.disconnect();
                        if (buffer.length() == 0) {
                            return null;
                        }
                        fetchedSubtitles = buffer.toString();
                    } else {
                        // Rebuilds the URL without subtitleUrl; the request and response handling
                        // are otherwise the same as above.
                        parsedUrl = Uri.parse(urlString).buildUpon()
                                .appendQueryParameter("serialAlias", values[0])
                                .appendQueryParameter("movieAlias", values[1])
                                .appendQueryParameter("streamUrl", URLEncoder.encode(values[2], "UTF-8"))
                                .appendQueryParameter("token", token)
                                .appendQueryParameter("time", String.valueOf(hashTime))
                                .build();
                        HttpURLConnection shiftCodeUrlConnection;
                        shiftCodeUrlConnection = (HttpURLConnection) (new URL(parsedUrl.toString())).openConnection();
                        shiftCodeUrlConnection.setRequestProperty("User-Agent", userAgent);
                        shiftCodeUrlConnection.setRequestMethod("GET");
                        shiftCodeUrlConnection.connect();
                        InputStream stream = shiftCodeUrlConnection.getInputStream();
                        StringBuilder buffer = new StringBuilder();
                        if (stream == null) {
                            // Nothing to do.
                            return null;
                        }
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                            buffer.append("\n");
                        }
                        reader.close();
                        shiftCodeUrlConnection.disconnect();
                        if (buffer.length() == 0) {
                            return null;
                        }
                        fetchedSubtitles = buffer.toString();
                    }

                } catch (MalformedURLException mexx) {
                    mexx.printStackTrace();
                } catch (Exception exx) {

                    exx.printStackTrace();
                }

            } catch (Exception exx) {
                exx.printStackTrace();
            }

            // Every path returns null; the only result is the fetchedSubtitles field, which
            // onPostExecute reads.
            return null;

        }
    }
}
