/*
 * Shows a grid of movies for one category or keyword passed in the launching Intent, fetched page
 * by page from the movie API. onCreate picks a TV or phone layout from the shared isTvMode flag,
 * sets up a banner with fallbacks, reads the extras and calls loadMovies for page 1, which builds
 * the adapter, layout manager and click handling once results arrive. addPaginationListener then
 * requests further pages whenever the grid is scrolled to its bottom, using the page, isLoading,
 * keyword and type fields shared with loadMovies. On phones, pull-to-refresh resets movies and
 * page and calls loadMovies again.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import static com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity.apiHost;
import static com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity.baseUrl;
import static com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity.isTvMode;
import static com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity.screenHeight;
import static com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity.screenWidth;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.b_2;
import com.facebook.ads.f_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.InterstitialAdHelper;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.network.MovieFetcher;
import com.bridevex.hdmoviez2019.adapter.MovieGridAdapter;
import com.bridevex.hdmoviez2019.adapter.TvMovieGridAdapter;
import com.bridevex.hdmoviez2019.callback.ItemListCallback;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.Callbacks.ProgressListener;
import com.bridevex.hdmoviez2019.util.DeviceUtils;

import java.util.ArrayList;

/**
 * All callbacks in this activity run against the same mutable fields: movies is the list handed to
 * MovieFetcher for every request, page counts the last requested page, and isLoading keeps the
 * scroll listener from starting a second page request before the current one reports back.
 */
public class Chandaya_CategoryActivity extends AppCompatActivity {


    FrameLayout mainFrame;
    RecyclerView tvGridView;
    RelativeLayout contentLayout, noConnectLayout;
    TextView titleView, toolbarTitle, emptyView;
    TvMovieGridAdapter listAdapter;
    /**
     * Parsed from the "index" string extra in both branches of onCreate.
     */
    int index;
    Toolbar toolbar;
    RecyclerView menuRecycler;
    RecyclerView gridView;
    /**
     * Created empty in onCreate and replaced with a new list on refresh; the click listeners read
     * movie details from this list by adapter position.
     */
    ArrayList<MovieDetails> movies;
    SwipeRefreshLayout swipeRefresh;
    MovieGridAdapter gridAdapter;
    /**
     * Recomputed from the display size in loadMovies and again on every global layout pass; see
     * the worked example in loadMovies.
     */
    int spanCount;
    GridLayoutManager gridLayoutManager;
    /**
     * The starting value 120 is overwritten with the smaller display dimension before it is used
     * for the span count.
     */
    public int minScreenSize = 120;

    String keyword, title;
    /**
     * Read from the "type" extra; when it is non-null, non-special keywords are sent as a cat=
     * search instead of being appended raw to the search query.
     */
    String type = "";
    /**
     * Starts at 1 on each new instance, so the page == 1 checks in onCreate always pass on first
     * creation; the scroll listener increments it before each further request.
     */
    int page = 1;
    /**
     * Set true when a page request starts and back to false only in that request's onItemsLoaded,
     * so while a response is pending, reaching the bottom again does nothing.
     */
    boolean isLoading = false;
    AdView adView;
    public RelativeLayout adContainer;

    /**
     * Created only if the first banner fails to load, then added to the same layout_ad container.
     */
    public i facebookBanner;
    public RelativeLayout facebookAdContainer;

    /**
     * Builds a smart banner inside layout_ad, chains a fallback banner when it fails, starts its
     * load and finally asks InterstitialAdHelper to show an interstitial. onCreate calls it right
     * after setContentView, before the other views are looked up, because it needs layout_ad to
     * exist.
     */
    private void setupAds() {
        adContainer = (RelativeLayout) findViewById(R.id.layout_ad);

        // The banner is built with the application context rather than the activity.
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(AdConfig.admobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adContainer.addView(adView);

        // The request registers one test device id before being built.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // Only onAdFailedToLoad does any work; the other overrides leave the default behaviour in
        // place.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {

            }

            // If the first banner fails, a banner from the AdConfig.facebookBannerId placement
            // is added to the same layout_ad container.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                facebookAdContainer = (RelativeLayout) findViewById(R.id.layout_ad);
                facebookBanner = new i(getApplicationContext(), AdConfig.facebookBannerId, h.a);
                facebookAdContainer.addView(facebookBanner);
                facebookBanner.a.b();

                // The one-argument a(b_2) override is empty; only the no-argument a() override
                // adds a further banner.
                facebookBanner.setAdListener(new f_2() {
                    @Override
                    public void a(b_2 ad) {
                    }

                    @Override
                    public void a() {
                        // Adds a third banner type to the same layout_ad container, sized to wrap
                        // its content.
                        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout_ad);
                        Banner bannerAd = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams adParams =
                                new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Centered horizontally so the banner sits in the middle of the
                        // RelativeLayout.
                        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        relativeLayout.addView(bannerAd, adParams);
                    }
                });
            }
        });
        //starting Google Ad
        adView.loadAd(adRequest);
        // Called right after loadAd is started, without waiting for the banner result.
        InterstitialAdHelper.showInterstitialAd(getApplicationContext());
    }


    /**
     * Both branches set a layout, set up ads, find views, read the keyword, title, type and index
     * extras and start the first load; only the phone branch adds a toolbar, a network check and
     * pull-to-refresh. The background image is loaded for both layouts at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTvMode is a static field of Chandaya_HomeActivity, so the layout chosen here depends
        // on what that activity set before launching this one.
        if (isTvMode) {
            setContentView(R.layout.chandaya_activity_category_tv);
            setupAds();
            mainFrame = (FrameLayout) findViewById(R.id.frame_main);
            contentLayout = (RelativeLayout) findViewById(R.id.relative_layout);

            titleView = (TextView) findViewById(R.id.title_category);
            noConnectLayout = (RelativeLayout) findViewById(R.id.rltNoConnect);

            // Margins are 5 percent of the shared screen width and height on each side, computed
            // with integer division and passed through AppHelper.pxToDp; for screenWidth 1920 the
            // left and right input is 96.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins((int) AppHelper.pxToDp(this, 5 * screenWidth / 100), (int) AppHelper.pxToDp(this, 5 * screenHeight / 100),
                    (int) AppHelper.pxToDp(this, 5 * screenWidth / 100), (int) AppHelper.pxToDp(this, 5 * screenHeight / 100));
            contentLayout.setLayoutParams(params);

            menuRecycler = (RecyclerView) findViewById(R.id.recycleMenuProl);
            movies = new ArrayList<>();
            emptyView = (TextView) findViewById(R.id.emptyy);
            tvGridView = (RecyclerView) findViewById(R.id.gridview_movie);

            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refreshmain);

            // getExtras() must be non-null and every one of these keys must be present, since
            // keyword and title are used directly afterwards.
            keyword = getIntent().getExtras().getString("keyword");
            title = getIntent().getExtras().getString("title");
            type = getIntent().getExtras().getString("type");
            // index arrives as a String; a value that is not a decimal integer makes
            // Integer.parseInt throw NumberFormatException here.
            index = Integer.parseInt(getIntent().getExtras().getString("index"));

            emptyView = (TextView) findViewById(R.id.emptyy);

            titleView.setText(title);

            // Makes the empty/loading text fully opaque over a transparent background before the
            // first load starts.
            emptyView.setAlpha(1f);
            emptyView.setBackgroundColor(getResources().getColor(R.color.transparent));
            // The TV branch starts loading without the network check the phone branch does.
            if (page == 1)
                loadMovies(keyword);
            // Registered after the first load is started; the listener itself only fires on scroll
            // state changes.
            addPaginationListener();
            // Fills the TV side menu in menuRecycler through AppHelper.
            AppHelper.populateMenuList(this, menuRecycler, 10);

        } else {
            // Phone layout: adds a toolbar with an up arrow and gates the first load on network
            // availability.
            setContentView(R.layout.chandaya_activity_category);

            setupAds();

            mainFrame = (FrameLayout) findViewById(R.id.frame_main);
            noConnectLayout = (RelativeLayout) findViewById(R.id.rltNoConnect);
            emptyView = (TextView) findViewById(R.id.emptyy);
            gridView = (RecyclerView) findViewById(R.id.gridview_movie);
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refreshmain);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Same extras as the TV branch, so the same presence and format rules apply.
            keyword = getIntent().getExtras().getString("keyword");
            title = getIntent().getExtras().getString("title");
            type = getIntent().getExtras().getString("type");
            index = Integer.parseInt(getIntent().getExtras().getString("index"));

            TextView toolbar_title;
            Toolbar toolbars;
            toolbar_title = (TextView) findViewById(R.id.toolbar_title);
            toolbars = (Toolbar) findViewById(R.id.toolbar);
            if (toolbars != null) {
                setSupportActionBar(toolbars);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // title must be non-null here because toUpperCase is called on it directly.
            toolbar_title.setText(title.toUpperCase());
            toolbars.setNavigationIcon(R.drawable.chandaya_baseline_keyboard_arrow_left_white_36dp);

            movies = new ArrayList<>();
            // When offline, the no-connection layout is shown and nothing is requested; the user
            // can retry with pull-to-refresh.
            if (page == 1) {
                if (DeviceUtils.isNetworkAvailable(this)) {
                    noConnectLayout.setVisibility(View.GONE);
                    loadMovies(keyword);
                } else {
                    noConnectLayout.setVisibility(View.VISIBLE);
                }
            }
            addPaginationListener();
            // Pull-to-refresh is wired only in the phone layout; in TV mode swipeRefresh is used
            // just to show and hide the progress spinner.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (DeviceUtils.isNetworkAvailable(Chandaya_CategoryActivity.this)) {
                        noConnectLayout.setVisibility(View.GONE);
                        // Shows the loading text at once, while the actual reload waits a second.
                        emptyView.setText(R.string.loading);
                        emptyView.setVisibility(View.VISIBLE);

                        // The reload runs 1000 ms later on a Handler created on the main thread,
                        // so the fields below are changed on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A new list and page 1 make the next scroll request continue from
                                // page 2 again; loadMovies then builds fresh adapters.
                                movies = new ArrayList<>();
                                page = 1;
                                loadMovies(keyword);
                            }
                        }, 1000);

                    } else {
                        // Without a network the spinner started by the swipe is stopped here,
                        // since no request will stop it.
                        noConnectLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
            // Resolves the theme's actionBarSize into pixels; actionBarHeight stays 0 if the theme
            // does not define the attribute.
            TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                        .getDisplayMetrics());
        }


        // Runs for both layouts, after mainFrame has been looked up in either branch.
        AppHelper.loadBackgroundImage(this, mainFrame);
    }


    /**
     * The up arrow closes this screen; the search item opens Chandaya_SearchActivity on top of it.
     * The item is still passed to the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.search_icon) {
            Intent intent = new Intent(Chandaya_CategoryActivity.this, Chandaya_SearchActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds one scroll listener to whichever grid the current mode uses; the TV and phone listeners
     * have the same body. Each request appends into the shared movies list and then only notifies
     * the existing adapter, so loadMovies must have created listAdapter or gridAdapter before the
     * first response arrives.
     */
    private void addPaginationListener() {
        if (isTvMode) {
            tvGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // canScrollVertically(1) is false once the list cannot move further down, so a
                    // page is requested each time scrolling settles or starts at the bottom while
                    // no other page is loading.
                    if (!recyclerView.canScrollVertically(1) && !isLoading) {
                        isLoading = true;
                        // page is incremented before the request, so the first scroll fetch asks
                        // for page 2.
                        page++;
                        swipeRefresh.setRefreshing(true);
                        final String category = keyword;
                        final int param = page;

                        // The same delay value is sent as the time parameter and used with
                        // AdConfig.tokenKey to build the token, so both must come from this one
                        // call.
                        final long delay = DeviceUtils.elapsedSinceDelay(Chandaya_CategoryActivity.this);
                        String token = DeviceUtils.createToken(AdConfig.tokenKey, delay);

                        // Default search form: the raw keyword is appended after page= as its own
                        // query fragment.
                        String url = apiHost + baseUrl + "/search?page=" + param + "&" + category + "&time=" + delay + "&token=" + token;

                        // Keywords containing Popular, Trending or LastUpdate skip the search
                        // request entirely; every other keyword gets a search request first and
                        // then the path request below.
                        if (category.contains("Popular") || category.contains("Trending") || category.contains("LastUpdate")) ;
                        else {
                            // With a type present, the keyword is sent as the cat parameter with
                            // an empty q and adult=false instead.
                            if (type != null) {
                                url = apiHost + baseUrl + "/search?page=" + param + "&q=&cat=" + category + "&time=" + delay + "&token=" + token + "&adult=false";
                            }
                            // The results are added to movies by MovieFetcher; this callback only
                            // refreshes the view and clears isLoading.
                            MovieFetcher.requestMovies(Chandaya_CategoryActivity.this, movies, url, new ItemListCallback() {
                                @Override
                                public void onItemsLoaded(ArrayList<MovieDetails> loadedMovies) {
                                    if (isTvMode) listAdapter.notifyDataSetChanged();
                                    else gridAdapter.notifyDataSetChanged();

                                    swipeRefresh.setRefreshing(false);
                                    isLoading = false;
                                }

                                @Override
                                public void onDone() {

                                }
                            });
                        }
                        // Path form: the keyword becomes a URL path segment with page, time and
                        // token as query parameters; this request is sent for every keyword.
                        url = apiHost + baseUrl + "/" + category + "?page=" + param + "&time=" + delay + "&token=" + token;
                        MovieFetcher.requestMovies(Chandaya_CategoryActivity.this, movies, url, new ItemListCallback() {
                            @Override
                            public void onItemsLoaded(ArrayList<MovieDetails> loadedMovies) {
                                if (isTvMode) listAdapter.notifyDataSetChanged();
                                else gridAdapter.notifyDataSetChanged();

                                swipeRefresh.setRefreshing(false);
                                isLoading = false;
                            }

                            @Override
                            public void onDone() {

                            }
                        });
                    }
                }
            });
        } else {
            // Phone listener; identical to the TV one except that it is attached to gridView.
            gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Same bottom-of-list trigger and isLoading guard as the TV listener.
                    if (!recyclerView.canScrollVertically(1) && !isLoading) {
                        isLoading = true;
                        page++;
                        swipeRefresh.setRefreshing(true);
                        final String category = keyword;
                        final int param = page;

                        final long delay = DeviceUtils.elapsedSinceDelay(Chandaya_CategoryActivity.this);
                        String token = DeviceUtils.createToken(AdConfig.tokenKey, delay);

                        // Same three URL forms as above, for the incremented page.
                        String url = apiHost + baseUrl + "/search?page=" + param + "&" + category + "&time=" + delay + "&token=" + token;

                        if (category.contains("Popular") || category.contains("Trending") || category.contains("LastUpdate")) ;
                        else {
                            if (type != null) {
                                url = apiHost + baseUrl + "/search?page=" + param + "&q=&cat=" + category + "&time=" + delay + "&token=" + token + "&adult=false";
                            }
                            MovieFetcher.requestMovies(Chandaya_CategoryActivity.this, movies, url, new ItemListCallback() {
                                @Override
                                public void onItemsLoaded(ArrayList<MovieDetails> loadedMovies) {
                                    if (isTvMode) listAdapter.notifyDataSetChanged();
                                    else gridAdapter.notifyDataSetChanged();

                                    swipeRefresh.setRefreshing(false);
                                    isLoading = false;
                                }

                                @Override
                                public void onDone() {

                                }
                            });
                        }
                        // As in the TV listener, the path form is requested for every keyword.
                        url = apiHost + baseUrl + "/" + category + "?page=" + param + "&time=" + delay + "&token=" + token;
                        MovieFetcher.requestMovies(Chandaya_CategoryActivity.this, movies, url, new ItemListCallback() {
                            @Override
                            public void onItemsLoaded(ArrayList<MovieDetails> loadedMovies) {
                                if (isTvMode) listAdapter.notifyDataSetChanged();
                                else gridAdapter.notifyDataSetChanged();

                                swipeRefresh.setRefreshing(false);
                                isLoading = false;
                            }

                            @Override
                            public void onDone() {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Loads page 1 for the given keyword with the same URL rules as the scroll listener, but each
     * response rebuilds the grid: it creates a new adapter over the returned list, sets the layout
     * manager and installs a click listener. The keyword parameter shadows the field of the same
     * name.
     */
    private void loadMovies(String keyword) {
        // The empty view stays visible until a response with at least one movie hides it.
        emptyView.setVisibility(View.VISIBLE);

        final String category = keyword;
        long delay = DeviceUtils.elapsedSinceDelay(Chandaya_CategoryActivity.this);
        String token = DeviceUtils.createToken(AdConfig.tokenKey, delay);

        // Page 1 default search form, with the keyword appended raw; the next lines may replace
        // it.
        String url = apiHost + baseUrl + "/search?page=1&" + category + "&time=" + delay + "&token=" + token;

        // Same special keywords as in pagination: Popular, Trending and LastUpdate only take the
        // path request at the end of this method.
        if (category.contains("Popular") || category.contains("Trending") || category.contains("LastUpdate")) ;
        else {

            if (type != null) {
                url = apiHost + baseUrl + "/search?page=1&q=&cat=" + category + "&time=" + delay + "&token=" + token + "&adult=false";
            }
            // Search-form response; its handling is the same as the path-form callback below.
            MovieFetcher.requestMovies(this, movies, url, new ItemListCallback() {
                @Override
                public void onItemsLoaded(ArrayList<MovieDetails> loadedMovies) {
                    // An empty result keeps the loading text on screen instead of showing a
                    // separate empty message.
                    if (loadedMovies.size() == 0) {
                        emptyView.setText(R.string.loading);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        if (isTvMode)
                            titleView.setVisibility(View.VISIBLE);
                    }
                    // TV: the grid always has 5 columns and the menu container is made visible
                    // once any response arrives.
                    if (isTvMode) {
                        ((LinearLayout) findViewById(R.id.lnr_menu_tv)).setVisibility(View.VISIBLE);
                        tvGridView.setLayoutManager(new GridLayoutManager(Chandaya_CategoryActivity.this, 5));
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space1);
                        // Spacing is added only when no decoration exists, so repeated loads on
                        // the same RecyclerView do not stack extra gaps.
                        if (tvGridView.getItemDecorationCount() == 0)
                            tvGridView.addItemDecoration(new AppHelper.SpacingItemDecoration(spacingInPixels));
                        tvGridView.setItemAnimator(new DefaultItemAnimator());
                        // The adapter is built over loadedMovies, while the click listener below
                        // reads from the movies field.
                        listAdapter = new TvMovieGridAdapter(Chandaya_CategoryActivity.this, loadedMovies);
                        tvGridView.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                        // Opening a movie passes its id under "title" and its title under "alias"
                        // to Chandaya_DetailActivity.
                        listAdapter.clickListener = new ProgressListener() {
                            @Override
                            public void onProgress(int position) {
                                String movieName = movies.get(position).id;
                                String movieAlias = movies.get(position).title;

                                Intent intent = new Intent(Chandaya_CategoryActivity.this, Chandaya_DetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("alias", movieAlias);
                                bundle.putString("title", movieName);
                                intent.putExtras(bundle);

                                // In TV mode the selected movie's fields are also stored through
                                // AppHelper.saveMovieRecord before the detail screen starts.
                                AppHelper.saveMovieRecord(movies.get(position).title, movies.get(position).cover, movies.get(position).thumbnail,
                                        movies.get(position).synopsis, movies.get(position).id, movies.get(position).homepage, movies.get(position).actors,
                                        movies.get(position).summary, movies.get(position).rating, new ContentValues[1], Chandaya_CategoryActivity.this);

                                startActivity(intent);
                            }
                        };
                        // Gives the grid focus so remote control navigation starts inside it.
                        tvGridView.requestFocus();
                    } else {
                        // Phone: the column count is derived from the current display size rather
                        // than from a fixed number.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        int heightPixels = displayMetrics.heightPixels;
                        int widthPixels = displayMetrics.widthPixels;

                        // minScreenSize becomes the smaller of height and width, so the same value
                        // is used in portrait and landscape.
                        minScreenSize = heightPixels;
                        if (minScreenSize > widthPixels) {
                            minScreenSize = widthPixels;
                        }
                        // Columns are the width divided by half the short side, rounded; a
                        // 1080x1920 portrait display gives 1080 / 540 = 2, while 1920x1080
                        // landscape gives 1920 / 540 = 3.56, rounded to 4.
                        spanCount = (int) Math.round((double) widthPixels / (double) (minScreenSize / 2));
                        gridAdapter = new MovieGridAdapter(Chandaya_CategoryActivity.this, loadedMovies);
                        // Overrides smoothScrollToPosition so programmatic smooth scrolls use the
                        // slower scroller defined below.
                        gridLayoutManager = new GridLayoutManager(Chandaya_CategoryActivity.this, spanCount) {
                            @Override
                            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(Chandaya_CategoryActivity.this) {
                                    @Override
                                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                        // calculateSpeedPerPixel returns milliseconds per pixel;
                                        // at 480 dpi this is 300 / 480 = 0.625 ms per pixel.
                                        return 300f / displayMetrics.densityDpi;
                                    }
                                };

                                smoothScroller.setTargetPosition(position);
                                startSmoothScroll(smoothScroller);
                            }
                        };
                        // Recomputes the span count on every global layout pass, so rotation or
                        // window resizing updates the column count without recreating the adapter.
                        // A new listener is added on each load.
                        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int heightPixels = displayMetrics.heightPixels;
                                int widthPixels = displayMetrics.widthPixels;

                                minScreenSize = heightPixels;
                                if (minScreenSize > widthPixels) {
                                    minScreenSize = widthPixels;
                                }
                                spanCount = (int) Math.round((double) widthPixels / (double) (minScreenSize / 2));
                                // Updates whichever layout manager is currently stored in the
                                // field, which is the one built by the latest load.
                                gridLayoutManager.setSpanCount(spanCount);
                            }
                        });
                        gridView.setLayoutManager(gridLayoutManager);
                        gridView.setAdapter(gridAdapter);
                        gridAdapter.notifyDataSetChanged();
                        // Unlike the TV listener, this one does nothing when movies is empty and
                        // does not save a movie record before opening details.
                        gridAdapter.clickListener = new ProgressListener() {
                            @Override
                            public void onProgress(int position) {
                                if (movies.size() > 0) {
                                    String movieName = movies.get(position).id;
                                    String movieAlias = movies.get(position).title;

                                    Intent intent = new Intent(Chandaya_CategoryActivity.this, Chandaya_DetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("alias", movieAlias);
                                    bundle.putString("title", movieName);
                                    intent.putExtras(bundle);

                                    startActivity(intent);
                                }
                            }
                        };
                    }
                    // Stops the spinner started by pull-to-refresh or by the scroll listener.
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onDone() {

                }
            });
        }
        // Path form for page 1, requested for every keyword, including the special ones that
        // skipped the search above.
        url = apiHost + baseUrl + "/" + category + "?page=1&time=" + delay + "&token=" + token;
        // Same rebuild logic as the search-form callback; whichever response arrives last sets the
        // adapter that the grid shows.
        MovieFetcher.requestMovies(this, movies, url, new ItemListCallback() {
            @Override
            public void onItemsLoaded(ArrayList<MovieDetails> loadedMovies) {
                if (loadedMovies.size() == 0) {
                    emptyView.setText(R.string.loading);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    if (isTvMode)
                        titleView.setVisibility(View.VISIBLE);
                }
                if (isTvMode) {
                    ((LinearLayout) findViewById(R.id.lnr_menu_tv)).setVisibility(View.VISIBLE);
                    tvGridView.setLayoutManager(new GridLayoutManager(Chandaya_CategoryActivity.this, 5));
                    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space1);
                    // The decoration count check keeps the spacing single even when both responses
                    // rebuild the TV grid.
                    if (tvGridView.getItemDecorationCount() == 0)
                        tvGridView.addItemDecoration(new AppHelper.SpacingItemDecoration(spacingInPixels));
                    tvGridView.setItemAnimator(new DefaultItemAnimator());
                    listAdapter = new TvMovieGridAdapter(Chandaya_CategoryActivity.this, loadedMovies);
                    tvGridView.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                    listAdapter.clickListener = new ProgressListener() {
                        @Override
                        public void onProgress(int position) {
                            String movieName = movies.get(position).id;
                            String movieAlias = movies.get(position).title;

                            Intent intent = new Intent(Chandaya_CategoryActivity.this, Chandaya_DetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("alias", movieAlias);
                            bundle.putString("title", movieName);
                            intent.putExtras(bundle);

                            AppHelper.saveMovieRecord(movies.get(position).title, movies.get(position).cover, movies.get(position).thumbnail,
                                    movies.get(position).synopsis, movies.get(position).id, movies.get(position).homepage, movies.get(position).actors,
                                    movies.get(position).summary, movies.get(position).rating, new ContentValues[1], Chandaya_CategoryActivity.this);
                            startActivity(intent);
                        }
                    };
                    tvGridView.requestFocus();
                } else {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    int heightPixels = displayMetrics.heightPixels;
                    int widthPixels = displayMetrics.widthPixels;

                    minScreenSize = heightPixels;
                    if (minScreenSize > widthPixels) {
                        minScreenSize = widthPixels;
                    }
                    // Same span formula as in the search-form callback; see the worked example
                    // there.
                    spanCount = (int) Math.round((double) widthPixels / (double) (minScreenSize / 2));
                    gridAdapter = new MovieGridAdapter(Chandaya_CategoryActivity.this, loadedMovies);
                    gridLayoutManager = new GridLayoutManager(Chandaya_CategoryActivity.this, spanCount) {
                        @Override
                        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(Chandaya_CategoryActivity.this) {
                                @Override
                                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                    return 300f / displayMetrics.densityDpi;
                                }
                            };

                            smoothScroller.setTargetPosition(position);
                            startSmoothScroll(smoothScroller);
                        }
                    };
                    gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int heightPixels = displayMetrics.heightPixels;
                            int widthPixels = displayMetrics.widthPixels;

                            minScreenSize = heightPixels;
                            if (minScreenSize > widthPixels) {
                                minScreenSize = widthPixels;
                            }
                            spanCount = (int) Math.round((double) widthPixels / (double) (minScreenSize / 2));
                            // Recomputed each layout pass for the latest gridLayoutManager,
                            // matching the earlier listener.
                            gridLayoutManager.setSpanCount(spanCount);
                        }
                    });
                    gridView.setLayoutManager(gridLayoutManager);
                    gridView.setAdapter(gridAdapter);
                    gridAdapter.notifyDataSetChanged();
                    gridAdapter.clickListener = new ProgressListener() {
                        @Override
                        public void onProgress(int position) {
                            if (movies.size() > 0) {
                                String movieName = movies.get(position).id;
                                String movieAlias = movies.get(position).title;

                                Intent intent = new Intent(Chandaya_CategoryActivity.this, Chandaya_DetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("alias", movieAlias);
                                bundle.putString("title", movieName);
                                intent.putExtras(bundle);

                                startActivity(intent);
                            }
                        }
                    };
                }
                // Clears the refresh spinner once the path-form response has been applied.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onDone() {

            }
        });
    }

    /**
     * Returns true without inflating a menu resource into menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The lifecycle overrides below only call the superclass and add no behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back navigation keeps the default behaviour of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
