/*
 * Builds the app's home screen: a top-pick row, a suggestion row and three category rows (popular,
 * trending, last update), each filled either from a cached string in the "mycache" preferences or
 * from a signed request to the movie API. onCreate picks a TV or phone layout, then starts the
 * loaders when the network is up: loadTopPick first, then loadRow for the other three rows, each
 * about 100 ms after the one before. All loaders share the cache age in sinceLastFetch, which
 * decides whether they download or parse the cache, and forceRefresh raises it so every row
 * downloads again. Item clicks open the detail or category screen, and a banner slot tries AdMob,
 * then Facebook, then StartApp.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.com.tvrecyclerview.TvRecyclerView;

import com.facebook.ads.b_2;
import com.facebook.ads.f_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.network.MovieFetcher;
import com.bridevex.hdmoviez2019.adapter.FirstRowAdapter;
import com.bridevex.hdmoviez2019.adapter.SecondRowAdapter;
import com.bridevex.hdmoviez2019.adapter.ThirdRowAdapter;
import com.bridevex.hdmoviez2019.callback.ItemListCallback;
import com.bridevex.hdmoviez2019.callback.MoviesCallback;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.Callbacks;
import com.bridevex.hdmoviez2019.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Vector;

public class Chandaya_HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static fields outlive any one instance of this screen; each onCreate, and each failed AdMob
     * load in setupAdBanner, overwrites them.
     */
    public static i facebookAd;
    public static RelativeLayout facebookAdLayout;
    public static RelativeLayout adLayout;
    /**
     * Set to the newest instance at the start of onCreate, before any helper that reads it runs.
     */
    public static Activity currentActivity;
    public static String baseUrl;
    public static int screenHeight;
    public static boolean isTvMode;
    public static BroadcastReceiver appReceiver;
    /**
     * Host prefix of every request URL, built once per onCreate; the loaders append baseUrl, the
     * endpoint and the signed query to it.
     */
    public static String apiHost;
    public static int screenWidth;
    TvRecyclerView lastUpdateRecycler;
    TvRecyclerView topPickRecycler;
    TvRecyclerView trendingRecycler;
    TvRecyclerView suggestRecycler;
    TvRecyclerView popularRecycler;
    RecyclerView menuRecycler;
    RelativeLayout lastUpdateLayout;
    RelativeLayout noConnectLayout;
    RelativeLayout popularLayout;
    RelativeLayout trendingLayout;
    NestedScrollView scrollView;
    AppHelper.SpacingItemDecoration spacingDecoration;
    Thread refreshThread;
    long currentTime;
    /**
     * Cache age in ms, computed once in onCreate and read by loadTopPick and loadRow; a value
     * above 3,600,000 makes them download. forceRefresh writes 3,600,001 here, and nothing lowers
     * it again while this instance lives.
     */
    long sinceLastFetch;
    long lastFetchTime;
    Toolbar toolbar;
    TextView toolbarTitle;
    AdView adView;
    /**
     * Request code passed with both storage permission requests in onCreate.
     */
    int storagePermissionRequest = 123;
    FirstRowAdapter topPickAdapter;
    SecondRowAdapter suggestAdapter;
    ThirdRowAdapter categoryAdapter;
    ImageButton lastUpdateMoreButton;
    ImageButton popularMoreButton;
    ImageButton trendingMoreButton;
    SharedPreferences.Editor settingsEditor;
    SharedPreferences.Editor cacheEditor;
    FrameLayout mainFrame;
    TextView emptyText;
    ArrayList<MovieDetails> lastUpdateList;
    ArrayList<MovieDetails> popularList;
    ArrayList<MovieDetails> topPickList;
    ArrayList<MovieDetails> suggestList;
    ArrayList<MovieDetails> trendingList;
    NavigationView navigationView;
    private SharedPreferences settingsPrefs;
    private SharedPreferences cachePrefs;
    /**
     * Set by the first Back press and never cleared, so every later Back press exits.
     */
    private boolean exitPending = false;
    /**
     * Index of the Home entry in the drawer menu; it is checked in onCreate and onResume and
     * passed to AppHelper.navigateToMenuItem.
     */
    int selectedMenuItem = 0;
    /**
     * Passed to AppHelper.SpacingItemDecoration; the one decoration object is shared by the three
     * category rows.
     */
    int decorationOffset = 0;

    /**
     * Does all setup in a fixed order: the statics, the layout and ad banner, the views, the
     * preferences, the permissions and the cache age, then the loaders. After that it wires the
     * click handlers and the TV or phone navigation, and last it handles a launch intent that asks
     * for a movie. The loaders need cachePrefs and sinceLastFetch, so those must be set before
     * loadTopPick runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentActivity = Chandaya_HomeActivity.this;
        baseUrl = AdConfig.apiPath;
        apiHost = AppHelper.buildApiUrl(currentActivity);

        // Chooses between the TV layout, with an on-screen menu list, and the phone layout, with a
        // navigation drawer; later branches in this class test this flag again.
        isTvMode = AppHelper.isTelevision(Chandaya_HomeActivity.this);
        spacingDecoration = new AppHelper.SpacingItemDecoration(decorationOffset);

        if (isTvMode) {
            setContentView(com.bridevex.hdmoviez2019.R.layout.chandaya_activity_home_tv);
            // Needs setContentView to run first, because it looks up layout_ad in the inflated
            // layout and adds the banner to it.
            setupAdBanner();
            LinearLayout menuLayout = (LinearLayout) findViewById(com.bridevex.hdmoviez2019.R.id.lnr_menu_tv);
            menuLayout.setVisibility(View.VISIBLE);
            // Gives the TV menu focus so that remote D-pad input starts there.
            menuLayout.requestFocus();
        } else {
            setContentView(com.bridevex.hdmoviez2019.R.layout.chandaya_activity_home);
            setupAdBanner();
        }

        popularMoreButton = (ImageButton)findViewById(com.bridevex.hdmoviez2019.R.id.btnPopularMore);
        trendingMoreButton = (ImageButton)findViewById(com.bridevex.hdmoviez2019.R.id.btnTrendingMore);
        lastUpdateMoreButton = (ImageButton)findViewById(com.bridevex.hdmoviez2019.R.id.btnLastUpdateMore);

        topPickRecycler = (TvRecyclerView) findViewById(com.bridevex.hdmoviez2019.R.id.rcv_first);
        suggestRecycler = (TvRecyclerView) findViewById(com.bridevex.hdmoviez2019.R.id.rcv_second);
        popularRecycler = (TvRecyclerView) findViewById(com.bridevex.hdmoviez2019.R.id.rcv_third);
        trendingRecycler = (TvRecyclerView) findViewById(com.bridevex.hdmoviez2019.R.id.rcv_fourth);
        lastUpdateRecycler = (TvRecyclerView) findViewById(com.bridevex.hdmoviez2019.R.id.rcv_fifth);

        emptyText = (TextView) findViewById(com.bridevex.hdmoviez2019.R.id.emptyy);
        mainFrame = (FrameLayout) findViewById(com.bridevex.hdmoviez2019.R.id.frame_main);
        lastUpdateLayout = (RelativeLayout) findViewById(com.bridevex.hdmoviez2019.R.id.rltLastUpdate);
        popularLayout = (RelativeLayout) findViewById(com.bridevex.hdmoviez2019.R.id.rltPopular);
        trendingLayout = (RelativeLayout) findViewById(com.bridevex.hdmoviez2019.R.id.rltTrending);

        menuRecycler = (RecyclerView) findViewById(com.bridevex.hdmoviez2019.R.id.recycleMenuProl);
        scrollView = (NestedScrollView)findViewById(com.bridevex.hdmoviez2019.R.id.scrollview);
        noConnectLayout = (RelativeLayout) findViewById(com.bridevex.hdmoviez2019.R.id.rltNoConnect);

        // The default script is written only when "script" plus apiPath is absent, so a stored
        // value is kept. showAdsSearch is reset to 0 on every launch, and commit writes both
        // changes synchronously.
        settingsPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
        settingsEditor = settingsPrefs.edit();
        if (!settingsPrefs.contains("script" + AdConfig.apiPath)) {
            settingsEditor.putString("script" + AdConfig.apiPath, AdConfig.defaultScript);
        }
        settingsEditor.putInt("showAdsSearch", 0);
        settingsEditor.commit();

        // Kept in a static field and used below for the TV container margins.
        screenWidth = AppHelper.getScreenWidth(Chandaya_HomeActivity.this);

        // This first request runs only on Android 6.0 (API 23) and later, when write access to
        // external storage has not been granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            requestPermissions(PERMISSIONS_STORAGE, storagePermissionRequest);
        }

        // The three category sections stay hidden until a top-pick callback in loadTopPick makes
        // them visible. With no network they stay hidden.
        popularLayout.setVisibility(View.GONE);
        trendingLayout.setVisibility(View.GONE);
        lastUpdateLayout.setVisibility(View.GONE);

        //Load in sequence: First, second, third, fourth ,fifth row

        topPickList = new ArrayList<MovieDetails>();
        suggestList = new ArrayList<MovieDetails>();
        popularList = new ArrayList<MovieDetails>();
        trendingList = new ArrayList<MovieDetails>();
        lastUpdateList = new ArrayList<MovieDetails>();

        // The current time and the stored time are compared. An age above one hour (3,600,000
        // ms) makes every loader ignore the cache.
        currentTime = System.currentTimeMillis();
        cachePrefs = this.getSharedPreferences("mycache", MODE_PRIVATE);
        cacheEditor = cachePrefs.edit();

        // 0 when nothing was stored, so the age is the whole current time.
        lastFetchTime = cachePrefs.getLong("timeMiliSecond", 0);
        // Example: stored 10:00:00 and now 11:30:00 give 5,400,000 ms, which is above 3,600,000,
        // so every loader downloads again.
        sinceLastFetch = currentTime - lastFetchTime;
        // With no connection nothing is loaded at all, not even from the cache, and the rows stay
        // empty.
        if (DeviceUtils.isNetworkAvailable(Chandaya_HomeActivity.this)) {

            loadTopPick();

            // A chain of threads, each sleeping 100 ms and then posting the next loadRow to the UI
            // thread. Popular starts about 100 ms after the top picks, trending about 200 ms after
            // and last update about 300 ms after. An interrupted sleep is ignored and the chain
            // carries on.
            refreshThread = new Thread() {
                public void run() {
                    try {
                        sleep(100);
                    } catch (Exception e) {
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // loadRow touches views and adapters, which is why it runs through
                            // runOnUiThread and not on the sleeping thread.
                            loadRow("getPopular", popularList, popularRecycler);

                            new Thread() {
                                public void run() {
                                    try {
                                        sleep(100);
                                    } catch (Exception e) {
                                    }
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            loadRow("getTrending", trendingList, trendingRecycler);

                                            new Thread() {
                                                public void run() {
                                                    try {
                                                        sleep(100);
                                                    } catch (Exception e) {
                                                    }
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            loadRow("getLastUpdate", lastUpdateList, lastUpdateRecycler);
                                                        }
                                                    });
                                                }
                                            }.start();
                                        }
                                    });
                                }
                            }.start();
                        }
                    });
                }

            };
            refreshThread.start();
        }


        // Each "more" button opens the category screen for its endpoint keyword, with a display
        // title and the index string "9".
        popularMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_CategoryActivity.class);
                intent.putExtra("keyword","getPopular");
                intent.putExtra("title","Popular");
                intent.putExtra("index","9");
                startActivity(intent);
            }
        });

        trendingMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_CategoryActivity.class);
                intent.putExtra("keyword","getTrending");
                intent.putExtra("title","Trending");
                intent.putExtra("index","9");
                startActivity(intent);
            }
        });

        lastUpdateMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_CategoryActivity.class);
                intent.putExtra("keyword","getLastUpdate");
                intent.putExtra("title","Last Update");
                intent.putExtra("index","9");
                startActivity(intent);
            }
        });

        //Let the enclosing NestedScrollView handle the scrolling of the rows
        topPickRecycler.setNestedScrollingEnabled(false);
        suggestRecycler.setNestedScrollingEnabled(false);
        popularRecycler.setNestedScrollingEnabled(false);
        trendingRecycler.setNestedScrollingEnabled(false);
        lastUpdateRecycler.setNestedScrollingEnabled(false);

        // TV setup: a toolbar titled "Home", inset margins on the root container, and the menu
        // list.
        if (isTvMode) {
            RelativeLayout container = (RelativeLayout) findViewById(com.bridevex.hdmoviez2019.R.id.relative_layout);

            toolbarTitle = (TextView) findViewById(com.bridevex.hdmoviez2019.R.id.toolbar_title);
            toolbar = (Toolbar) findViewById(com.bridevex.hdmoviez2019.R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (!isTvMode) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
            toolbarTitle.setText("Home");
            toolbarTitle.setGravity(Gravity.LEFT);

            //Adjust menu layout according to the screen size
            screenHeight = AppHelper.getScreenHeight(Chandaya_HomeActivity.this);
            FrameLayout.LayoutParams params;
            params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.setMargins((int) AppHelper.pxToDp(Chandaya_HomeActivity.this, (screenWidth * 5) / 100), (int) AppHelper.pxToDp(Chandaya_HomeActivity.this, (screenHeight * 5) / 100)
                    , (int) AppHelper.pxToDp(Chandaya_HomeActivity.this, (screenWidth * 5) / 100), (int) AppHelper.pxToDp(Chandaya_HomeActivity.this, (screenHeight * 5) / 100));
            container.setLayoutParams(params);

            // Fills the TV menu list; the last argument 0 matches selectedMenuItem, the Home
            // entry.
            AppHelper.populateMenuList(Chandaya_HomeActivity.this, menuRecycler, 0);

            emptyText.setAlpha(1.0f);
            emptyText.setBackgroundColor(getResources().getColor(com.bridevex.hdmoviez2019.R.color.transparent));

        } else {
            // Phone setup: this activity receives drawer item selections, and the Home entry is
            // checked.
            navigationView = AppHelper.setupNavigationDrawer(Chandaya_HomeActivity.this,
                    getResources().getString(com.bridevex.hdmoviez2019.R.string.get_home));
            navigationView.setNavigationItemSelectedListener(Chandaya_HomeActivity.this);
            navigationView.getMenu().getItem(selectedMenuItem).setChecked(true);

            // On phones the whole section layout is clickable too, with the same targets as the
            // "more" buttons.
            popularLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_CategoryActivity.class);
                    intent.putExtra("keyword","getPopular");
                    intent.putExtra("title","Popular");
                    intent.putExtra("index","9");
                    startActivity(intent);
                }
            });

            lastUpdateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_CategoryActivity.class);
                    intent.putExtra("keyword","getLastUpdate");
                    intent.putExtra("title","Last Update");
                    intent.putExtra("index","9");
                    startActivity(intent);                }
            });

            trendingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_CategoryActivity.class);
                    intent.putExtra("keyword","getTrending");
                    intent.putExtra("title","Trending");
                    intent.putExtra("index","9");
                    startActivity(intent);                }
            });


        }

        //Check run time permissions:
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            requestPermissions(PERMISSIONS_STORAGE, storagePermissionRequest);
        }
        // Background image and download receiver are set up after the layout exists; the receiver
        // is stored in the static appReceiver that onPause, onStop and onBackPressed use.
        AppHelper.loadBackgroundImage(Chandaya_HomeActivity.this, mainFrame);
        appReceiver = AppHelper.createDownloadCompleteReceiver(Chandaya_HomeActivity.this);
        // A launch whose "type" extra contains "newmovie" opens the detail screen straight away
        // with the alias and title extras it was given.
        if (getIntent().getExtras() != null) {

            Intent intent = getIntent();
            String type = intent.getExtras().getString("type");
            if (type != null) {
                if (type.contains("newmovie")) {

                    String alias = intent.getExtras().getString("alias");
                    String title = intent.getExtras().getString("title");

                    Intent movieIntent = new Intent(Chandaya_HomeActivity.this, Chandaya_DetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("alias", alias);
                    bundle.putString("title", title);
                    movieIntent.putExtras(bundle);
                    startActivity(movieIntent);
                }
            }
        }
    }

    /**
     * Shows the loading text, then reloads every row with no delays between the calls. Which path
     * each loader takes still depends on sinceLastFetch.
     */
    private void refreshAll() {
        emptyText.setText(com.bridevex.hdmoviez2019.R.string.loading);
        emptyText.setVisibility(View.VISIBLE);

        // New lists replace the old ones, so items from the previous load are not added to; the
        // fetchers fill these new instances.
        topPickList = new ArrayList<MovieDetails>();
        suggestList = new ArrayList<MovieDetails>();
        popularList = new ArrayList<MovieDetails>();
        trendingList = new ArrayList<MovieDetails>();
        lastUpdateList = new ArrayList<MovieDetails>();

        loadTopPick();

        loadRow("getPopular", popularList, popularRecycler);
        loadRow("getTrending", trendingList, trendingRecycler);
        loadRow("getLastUpdate" ,lastUpdateList, lastUpdateRecycler);
    }

    /**
     * Fills the top-pick row and the suggestion row from one response, stored under "toppick" in
     * the cache. The network path also stamps the cache time. Both paths show the three category
     * sections once data comes back, and the onDone callback hides them again and shows the
     * no-data text.
     */
    private void loadTopPick() {

        String data = cachePrefs.getString("toppick","");

        // A cached string shorter than 10 characters, including the "" default when nothing is
        // stored, counts as missing, so the data is downloaded even when the cache is fresh.
        if ((sinceLastFetch > 3600000L) || (data.length() < 10)) {

            // The request is signed: the time comes from DeviceUtils.elapsedSinceDelay, and the
            // token from AdConfig.tokenKey and that time, giving apiHost + baseUrl +
            // "/toppick?page=1&time=T&token=K".
            long time = DeviceUtils.elapsedSinceDelay(Chandaya_HomeActivity.this);
            String token = DeviceUtils.createToken(AdConfig.tokenKey, time);
            final String url = apiHost + baseUrl + "/toppick?page=1&time=" +
                    time + "&token=" + token;

            // requestHome receives the two lists to fill and reports through the callback below.
            MovieFetcher.requestHome(Chandaya_HomeActivity.this, topPickList, suggestList, url, new MoviesCallback() {
                @Override
                public void onDone() {
                    emptyText.setText(com.bridevex.hdmoviez2019.R.string.no_data);
                    emptyText.setVisibility(View.VISIBLE);
                    popularLayout.setVisibility(View.GONE);
                    trendingLayout.setVisibility(View.GONE);
                    lastUpdateLayout.setVisibility(View.GONE);
                }

                @Override
                public void onMoviesUpdated(final ArrayList<MovieDetails> moviesList, final ArrayList<MovieDetails> suggestList) {
                    // An empty top-pick list keeps the loading text on screen; the sections below
                    // are made visible either way.
                    if (moviesList.size() == 0) {
                        emptyText.setText(com.bridevex.hdmoviez2019.R.string.loading);
                        emptyText.setVisibility(View.VISIBLE);

                    } else {
                        emptyText.setVisibility(View.GONE);
                        AppHelper.setEdgeTouchListener(topPickRecycler);
                        AppHelper.setEdgeTouchListener(suggestRecycler);
                    }

                    popularLayout.setVisibility(View.VISIBLE);
                    trendingLayout.setVisibility(View.VISIBLE);
                    lastUpdateLayout.setVisibility(View.VISIBLE);
                    topPickAdapter = new FirstRowAdapter(Chandaya_HomeActivity.this, moviesList);
                    // This layout manager replaces smooth scrolling with a scroller whose speed
                    // comes from screen density, so scrolling takes longer than the list's
                    // default.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(Chandaya_HomeActivity.this, LinearLayoutManager.HORIZONTAL, false){
                        @Override
                        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(Chandaya_HomeActivity.this){
                                @Override
                                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                    // Milliseconds per pixel: at 320 dpi, 300 / 320 = 0.9375, so a
                                    // scroll of 1000 px takes about 938 ms.
                                    return 300f / (float) displayMetrics.densityDpi;
                                }
                            };

                            smoothScroller.setTargetPosition(position);
                            startSmoothScroll(smoothScroller);
                        }
                    };
                    mLayoutManager.setAutoMeasureEnabled(true);
                    topPickRecycler.setHasFixedSize(true);

                    topPickRecycler.setAdapter(topPickAdapter);
                    topPickRecycler.setLayoutManager(mLayoutManager);

                    //Update UI
                    topPickAdapter.notifyDataSetChanged();

                    // A click opens the detail screen for the clicked item. Its alias goes in
                    // "alias" and its id field goes in "title".
                    topPickAdapter.itemClickListener = new Callbacks.ProgressListener() {
                        @Override
                        public void onProgress(int position) {
                            String title = moviesList.get(position).id;
                            String alias = moviesList.get(position).alias;
                            Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_DetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("alias", alias);
                            bundle.putString("title", title);
                            intent.putExtras(bundle);
                            Chandaya_HomeActivity.this.startActivity(intent);

                        }
                    };

                    // The suggestion row is built 1000 ms after the top-pick row on the main
                    // thread's Handler. It uses the suggestList the callback received, which hides
                    // the field of the same name.
                    Handler delaySuggestions = new Handler();
                    delaySuggestions.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            suggestAdapter = new SecondRowAdapter(Chandaya_HomeActivity.this, suggestList);
                            LinearLayoutManager dLayoutManager = new LinearLayoutManager(Chandaya_HomeActivity.this, LinearLayoutManager.HORIZONTAL, false){
                                @Override
                                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(Chandaya_HomeActivity.this){
                                        @Override
                                        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                            return 300f / (float) displayMetrics.densityDpi;
                                        }
                                    };

                                    smoothScroller.setTargetPosition(position);
                                    startSmoothScroll(smoothScroller);
                                }
                            };
                            dLayoutManager.setAutoMeasureEnabled(true);
                            suggestRecycler.setAdapter(suggestAdapter);
                            suggestRecycler.setLayoutManager(dLayoutManager);
                            suggestRecycler.setHasFixedSize(true);

                            //Update UI
                            suggestAdapter.notifyDataSetChanged();

                            // A suggestion opens the category screen for its keyword, with the
                            // item's id as the title and index "9".
                            suggestAdapter.itemClickListener = new Callbacks.ProgressListener() {
                                @Override
                                public void onProgress(int position) {
                                    String keyword = suggestList.get(position).keyword;
                                    String title = suggestList.get(position).id;
                                    Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_CategoryActivity.class);
                                    intent.putExtra("keyword", keyword);
                                    intent.putExtra("title", title);
                                    intent.putExtra("index", "9");
                                    startActivity(intent);
                                }
                            };
                        }
                    }, 1000);
                }
            });

            // The cache time is stamped right after the request is started. The sinceLastFetch
            // value already computed for this run does not change.
            currentTime = System.currentTimeMillis();
            cacheEditor.putLong("timeMiliSecond", currentTime);
            cacheEditor.commit();

        }else {
            // Cache path: the stored "toppick" string is parsed into the same two lists and
            // reported through the same callback methods.
            MovieFetcher.parseHome(topPickList,suggestList,data,new MoviesCallback() {
                @Override
                public void onDone() {
                    emptyText.setText(com.bridevex.hdmoviez2019.R.string.no_data);
                    emptyText.setVisibility(View.VISIBLE);
                    popularLayout.setVisibility(View.GONE);
                    trendingLayout.setVisibility(View.GONE);
                    lastUpdateLayout.setVisibility(View.GONE);
                }

                @Override
                public void onMoviesUpdated(final ArrayList<MovieDetails> moviesList, final ArrayList<MovieDetails> suggestList) {
                    if (moviesList.size() == 0) {
                        emptyText.setText(com.bridevex.hdmoviez2019.R.string.loading);
                        emptyText.setVisibility(View.VISIBLE);

                    } else {
                        emptyText.setVisibility(View.GONE);

                        AppHelper.setEdgeTouchListener(topPickRecycler);
                        AppHelper.setEdgeTouchListener(suggestRecycler);

                    }

                    popularLayout.setVisibility(View.VISIBLE);
                    trendingLayout.setVisibility(View.VISIBLE);
                    lastUpdateLayout.setVisibility(View.VISIBLE);
                    topPickAdapter = new FirstRowAdapter(Chandaya_HomeActivity.this, moviesList);

                    // Plain horizontal layout managers on this path, so these rows keep the
                    // default smooth-scroll speed, and the suggestion row is built with no delay.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(Chandaya_HomeActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    topPickRecycler.setAdapter(topPickAdapter);
                    topPickRecycler.setLayoutManager(mLayoutManager);

                    //Update UI
                    topPickAdapter.notifyDataSetChanged();

                    topPickAdapter.itemClickListener = new Callbacks.ProgressListener() {
                        @Override
                        public void onProgress(int position) {
                            String title = moviesList.get(position).id;
                            String alias = moviesList.get(position).alias;
                            Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_DetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("alias", alias);
                            bundle.putString("title", title);
                            intent.putExtras(bundle);
                            Chandaya_HomeActivity.this.startActivity(intent);

                        }
                    };


                    suggestAdapter = new SecondRowAdapter(Chandaya_HomeActivity.this, suggestList);

                    LinearLayoutManager dLayoutManager = new LinearLayoutManager(Chandaya_HomeActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    suggestRecycler.setAdapter(suggestAdapter);
                    suggestRecycler.setLayoutManager(dLayoutManager);
                    suggestRecycler.setHasFixedSize(true);

                    //Update UI
                    suggestAdapter.notifyDataSetChanged();

                    suggestAdapter.itemClickListener = new Callbacks.ProgressListener() {
                        @Override
                        public void onProgress(int position) {

                            String keyword = suggestList.get(position).keyword;
                            String title = suggestList.get(position).id;
                            Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_CategoryActivity.class);
                            intent.putExtra("keyword", keyword);
                            intent.putExtra("title", title);
                            intent.putExtra("index", "9");
                            startActivity(intent);
                        }
                    };
                }
            });
        }
    }

    /**
     * Loads one category row: the cache key and the endpoint are both the keyword. The row gets
     * the first ten items at most, and a click on one opens its detail screen. The network path
     * also stamps the cache time.
     */
    void loadRow(final String keyword, final ArrayList<MovieDetails> list, final RecyclerView recyclerView) {

        String data = cachePrefs.getString(keyword,"");

        // Same rule as loadTopPick: an age over one hour, or a cached string shorter than 10
        // characters, leads to a download.
        if ((sinceLastFetch > 3600000L) || (data.length() < 10)) {
            //Download from internet
            long time = DeviceUtils.elapsedSinceDelay(Chandaya_HomeActivity.this);
            String token = DeviceUtils.createToken(AdConfig.tokenKey, time);
            // Example: the keyword "getTrending" gives apiHost + baseUrl +
            // "/getTrending?page=1&time=T&token=K".
            final String url = apiHost + baseUrl + "/" + keyword + "?page=1&time="+
                    time +"&token=" + token;
            new Vector<MovieDetails>(list.size());

            MovieFetcher.requestMovies(Chandaya_HomeActivity.this, list, url, new ItemListCallback() {
                @Override
                public void onItemsLoaded(final ArrayList<MovieDetails> moviesList) {
                    // The row shows the first min(10, size) items; 25 items show 10, and 4 items
                    // show all 4.
                    categoryAdapter = new ThirdRowAdapter(Chandaya_HomeActivity.this, moviesList.subList(0, Math.min(10, moviesList.size())),keyword);
                    recyclerView.setLayoutManager(new LinearLayoutManager(Chandaya_HomeActivity.this,LinearLayoutManager.HORIZONTAL,false));
                    recyclerView.setAdapter(categoryAdapter);
                    // The one shared spacingDecoration is added each time a row is bound.
                    recyclerView.addItemDecoration(spacingDecoration);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    ViewCompat.requestApplyInsets(recyclerView);

                    //Update UI
                    categoryAdapter.notifyDataSetChanged();

                    // Positions are looked up in the full moviesList; the adapter holds at most
                    // its first ten items, so every clicked position is also valid there.
                    categoryAdapter.itemClickListener = new Callbacks.ProgressListener() {
                        @Override
                        public void onProgress(int position) {
                            String title = moviesList.get(position).id;
                            String alias = moviesList.get(position).alias;
                            Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_DetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("alias", alias);
                            bundle.putString("title", title);
                            intent.putExtras(bundle);
                            Chandaya_HomeActivity.this.startActivity(intent);
                        }
                    };
                }

                @Override
                public void onDone() {
                }
            });

            // Each download also stamps the shared cache time, so the last row started sets the
            // value that the next launch compares against.
            currentTime = System.currentTimeMillis();
            cacheEditor.putLong("timeMiliSecond", currentTime);
            cacheEditor.commit();

        } else {
            // Cache path: the stored string under the keyword is parsed into the list passed in.
            MovieFetcher.parseMovies(list, data, new ItemListCallback() {
                @Override
                public void onItemsLoaded(final ArrayList<MovieDetails> moviesList) {
                    // subList(0, 10) throws IndexOutOfBoundsException when fewer than 10 items
                    // were parsed; the catch then passes the whole list, so 6 items show 6.
                    try {
                        categoryAdapter = new ThirdRowAdapter(Chandaya_HomeActivity.this, moviesList.subList(0,10),keyword);
                    }catch (Exception e){
                        categoryAdapter = new ThirdRowAdapter(Chandaya_HomeActivity.this, moviesList,keyword);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(Chandaya_HomeActivity.this,LinearLayoutManager.HORIZONTAL,false));
                    recyclerView.setAdapter(categoryAdapter);
                    recyclerView.addItemDecoration(spacingDecoration);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    //Update UI
                    categoryAdapter.notifyDataSetChanged();

                    categoryAdapter.itemClickListener = new Callbacks.ProgressListener() {
                        @Override
                        public void onProgress(int position) {
                            String title = moviesList.get(position).id;
                            String alias = moviesList.get(position).alias;
                            Intent intent = new Intent(Chandaya_HomeActivity.this, Chandaya_DetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("alias", alias);
                            bundle.putString("title", title);
                            intent.putExtras(bundle);
                            Chandaya_HomeActivity.this.startActivity(intent);
                        }
                    };
                }
                @Override
                public void onDone() {
                }
            });
        }
    }

    /**
     * Handles the refresh menu item: with a network connection it hides the no-connection layout
     * and reloads every row, and without one it shows that layout.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == com.bridevex.hdmoviez2019.R.id.backup_icon) {
            if (DeviceUtils.isNetworkAvailable(Chandaya_HomeActivity.this)) {

                noConnectLayout.setVisibility(View.GONE);
                forceRefresh();
            } else {
                noConnectLayout.setVisibility(View.VISIBLE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Marks the cache as expired so every row is downloaded again
    void forceRefresh() {
        // One millisecond over the one-hour limit, so both loaders take the download path.
        sinceLastFetch = 3600001L;
        refreshAll();
    }

    /**
     * Inflates the refresh menu and shows the refresh icon in white. Its action view is an
     * ImageButton that repeats the refresh logic of onOptionsItemSelected, because it handles its
     * own clicks.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.bridevex.hdmoviez2019.R.menu.chandaya_refresh_icon, menu);
        Drawable iconDrawable = menu.getItem(0).getIcon();
        if (iconDrawable != null) {
            // mutate gives this icon its own drawable state, so the white filter does not change
            // other users of the same resource.
            iconDrawable.mutate();
            iconDrawable.setColorFilter(getResources().getColor(com.bridevex.hdmoviez2019.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        final ImageButton refreshButton = (ImageButton) menu.findItem(com.bridevex.hdmoviez2019.R.id.backup_icon).getActionView();
        refreshButton.setImageDrawable(getResources().getDrawable(com.bridevex.hdmoviez2019.R.drawable.chandaya_baseline_autorenew_white_24dp));
        refreshButton.setBackgroundColor(getResources().getColor(com.bridevex.hdmoviez2019.R.color.transparent));

        // Focused, the button gets an oval background, and unfocused it is transparent again, so a
        // D-pad user can see when it is selected.
        refreshButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    refreshButton.setBackground(getResources().getDrawable(com.bridevex.hdmoviez2019.R.drawable.chandaya_shape_oval));
                } else {
                    refreshButton.setBackgroundColor(getResources().getColor(com.bridevex.hdmoviez2019.R.color.transparent));

                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (DeviceUtils.isNetworkAvailable(Chandaya_HomeActivity.this)) {

                    noConnectLayout.setVisibility(View.GONE);
                    forceRefresh();
                } else {
                    noConnectLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return true;
    }



    /**
     * The receiver is unregistered only when getDebugUnregister returns true; onStop and
     * onBackPressed use the same test.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(appReceiver.getDebugUnregister()) unregisterReceiver(appReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(appReceiver.getDebugUnregister()) unregisterReceiver(appReceiver);
    }

    /**
     * Drawer selections go to AppHelper.navigateToMenuItem with the Home index, and then the
     * drawer closes. This listener is registered only in phone mode, where drawer_layout exists.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        AppHelper.navigateToMenuItem(id, Chandaya_HomeActivity.this, selectedMenuItem);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(com.bridevex.hdmoviez2019.R.id.drawer_layout);
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Checks the Home entry again on return. It is skipped on TV, where navigationView is never
     * assigned.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isTvMode) {
            navigationView.getMenu().getItem(selectedMenuItem).setChecked(true);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {

        if (intent != null) {
            intent.getStringExtra("pushtype");

            // On the phone layout lnr_menu_tv may be missing, and the NullPointerException that
            // would follow is caught and ignored.
            try {
                LinearLayout menuLayout = (LinearLayout) findViewById(com.bridevex.hdmoviez2019.R.id.lnr_menu_tv);
                menuLayout.setVisibility(View.VISIBLE);
                menuLayout.requestFocus();

            } catch (Exception e) {
            }
        }
    }

    /**
     * The first press only shows a toast and sets exitPending. A later press runs the default Back
     * handling, unregisters the receiver under the same test as onPause, and finishes every
     * activity in the task with finishAffinity.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            if(appReceiver.getDebugUnregister()) unregisterReceiver(appReceiver);
            finishAffinity();

        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exitPending = true;
        }

    }

    /**
     * Adds an AdMob smart banner to layout_ad and loads it. If the load fails, a Facebook banner
     * view is added to the same layout, and its listener's a() method adds a StartApp Banner there
     * as well.
     */
    private void setupAdBanner() {

        adLayout = (RelativeLayout) findViewById(com.bridevex.hdmoviez2019.R.id.layout_ad);

        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(AdConfig.admobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);

        adLayout.addView(adView);

        // The request is built with one registered test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Runs on each failed AdMob load; every call creates a new Facebook view and adds
                // it to the layout, and replaces the static facebookAd.
                facebookAdLayout = (RelativeLayout) findViewById(com.bridevex.hdmoviez2019.R.id.layout_ad);
                facebookAd = new i(getApplicationContext(), AdConfig.facebookBannerId, h.a);
                facebookAdLayout.addView(facebookAd);
                facebookAd.a.b();


                facebookAd.setAdListener(new f_2() {
                    @Override
                    public void a() {
                        // The StartApp banner wraps its content and is centered horizontally
                        // inside layout_ad.
                        RelativeLayout rlMain = (RelativeLayout)findViewById(com.bridevex.hdmoviez2019.R.id.layout_ad);
                        Banner startAppBanner= new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
                        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        rlMain.addView(startAppBanner,bannerParameters);
                    }

                    @Override
                    public void a(b_2 ad) {

                    }

                });
            }

            // These overrides take no action on a loaded, left or closed ad; onAdOpened only calls
            // the base class.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });

        // The listener is set before loadAd, so a failure of this load reaches onAdFailedToLoad.
        adView.loadAd(adRequest);
    }


}
