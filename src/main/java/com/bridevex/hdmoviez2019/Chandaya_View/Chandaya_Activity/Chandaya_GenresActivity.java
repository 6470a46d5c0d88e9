/*
 * Shows a grid of genres fetched from the server and opens a category screen when one is picked.
 * onCreate picks a TV or phone layout from Chandaya_HomeActivity.isTvMode, starts the banner chain
 * in setupAds, then calls loadCategories. The callback of loadCategories builds the GenresAdapter
 * and the grid once sections arrive. The categories list is shared: it is handed to the fetcher
 * and the adapter, and the click handler reads from it by position. On phones, pull-to-refresh
 * swaps in a fresh list and reloads, and a navigation drawer routes to other screens.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.com.tvrecyclerview.TvRecyclerView;

import com.facebook.ads.f_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.InterstitialAdHelper;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.network.MovieFetcher;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.GenresAdapter;
import com.bridevex.hdmoviez2019.callback.SectionsCallback;
import com.bridevex.hdmoviez2019.model.MediaLink;
import com.bridevex.hdmoviez2019.util.Callbacks.ProgressListener;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.DeviceUtils;

import java.util.ArrayList;

/**
 * Implements the drawer listener, but it is only registered in the phone branch of onCreate, so TV
 * mode never receives navigation callbacks here.
 */
public class Chandaya_GenresActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    FrameLayout frameMain;


    /**
     * Assigned only in the TV branch of onCreate and stays null on phones, which is why
     * onNewIntent checks it before use.
     */
    TvRecyclerView tvRecyclerView;


    TextView emptyView;
    TextView titleView;
    /**
     * The same list reference is passed to MovieFetcher and to each new GenresAdapter, and the
     * click handler indexes into it. Refresh replaces it with a new list before reloading.
     */
    ArrayList<MediaLink> categories;
    RecyclerView recyclerView;
    AdView adView;
    public RelativeLayout interstitialContainer;
    /**
     * Assigned only after the AdMob banner fails, when the second-tier view built from
     * facebookBannerId is added to layout_ad; null until then.
     */
    public i interstitialAd;
    public RelativeLayout bannerContainer;
    GenresAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Gates the first load in onCreate; it starts at 1 and refresh sets it back to 1 before
     * calling loadCategories.
     */
    int loadStep = 1;
    RelativeLayout contentLayout;
    /**
     * Set by the first Back press and never cleared, so every later Back press in this activity
     * exits.
     */
    private boolean exitPending = false;
    RecyclerView menuRecyclerView;
    GridLayoutManager gridLayoutManager;
    /**
     * Index of the Genres entry in the drawer menu; used to check that item and passed to the
     * navigation helper.
     */
    int menuItemIndex = 2;
    private Boolean loading = true;
    RelativeLayout noConnectLayout;
    /**
     * Overwritten with the shorter screen side in pixels each time sections load, before the
     * column count is derived from it.
     */
    public int screenSize = 120;

    int spanCount;

    /**
     * Must run after setContentView, because it looks up layout_ad. Each fallback adds its view to
     * that same container only after the previous tier reports failure.
     */
    private void setupAds() {
        bannerContainer = (RelativeLayout) findViewById(R.id.layout_ad);
        adView = new AdView(this.getApplicationContext());
        adView.setAdUnitId(AdConfig.admobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        bannerContainer.addView(adView);
        // The test device id only changes how AdMob serves requests from that one device; other
        // devices get normal requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                // AdMob failed: fall back to a Facebook banner
                interstitialContainer = (RelativeLayout) findViewById(R.id.layout_ad);
                // Looks up the same layout_ad container, so this view is added alongside the AdMob
                // view already placed there.
                interstitialAd = new i(getApplicationContext(), AdConfig.facebookBannerId, h.a);
                interstitialContainer.addView(interstitialAd);
                interstitialAd.a.b();

                interstitialAd.setAdListener(new f_2() {
                    @Override
                    public void a() {
                        // Facebook failed as well: show a StartApp banner
                        RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.layout_ad);
                        Banner defaultBanner = new Banner(getApplicationContext());
                        // The StartApp banner wraps its own size and is centred horizontally
                        // within the container.
                        RelativeLayout.LayoutParams parameters =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                        parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bannerContainer.addView(defaultBanner, parameters);
                    }

                    @Override
                    public void a(com.facebook.ads.b_2 facebookAd) {
                    }
                });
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

            @Override
            public void onAdLoaded() {
            }
        });
        adView.loadAd(adRequest);

        // Runs right after the banner request starts and does not wait for the banner outcome, so
        // an interstitial is requested on every onCreate.
        InterstitialAdHelper.showInterstitialAd(getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so the layout chosen here stays fixed for this activity instance.
        if (Chandaya_HomeActivity.isTvMode) {

            setContentView(R.layout.chandaya_activity_genres_tv);

            setupAds();

            noConnectLayout = (RelativeLayout) findViewById(R.id.rltNoConnect);
            frameMain = (FrameLayout) findViewById(R.id.frame_main);
            contentLayout = (RelativeLayout) findViewById(R.id.relative_layout);
            titleView = (TextView) findViewById(R.id.title_category);
            // Margins are 5% of the home screen's stored size, passed through dpToPx as dp. For
            // example, a width of 1920 gives 96 for left and right, using integer division.
            FrameLayout.LayoutParams containerV = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            containerV.setMargins(
                    (int) AppHelper.dpToPx(this, (Chandaya_HomeActivity.screenWidth * 5) / 100),
                    (int) AppHelper.dpToPx(this, (Chandaya_HomeActivity.screenHeight * 5) / 100),
                    (int) AppHelper.dpToPx(this, (Chandaya_HomeActivity.screenWidth * 5) / 100),
                    (int) AppHelper.dpToPx(this, (Chandaya_HomeActivity.screenHeight * 5) / 100)
            );
            contentLayout.setLayoutParams(containerV);
            menuRecyclerView = (RecyclerView) findViewById(R.id.recycleMenuProl);
            categories = new ArrayList<>();
            emptyView = (TextView) findViewById(R.id.emptyy);
            tvRecyclerView = (TvRecyclerView) findViewById(R.id.gridview_movie);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshmain);
            titleView.setText("Genres");
            emptyView.setAlpha((float) 1.0);
            emptyView.setBackgroundColor(getResources().getColor(R.color.transparent));
            // The TV side menu is filled with a literal 2 rather than menuItemIndex, and it is
            // filled again when an empty section list arrives.
            AppHelper.populateMenuList(this, menuRecyclerView, 2);
            // The TV branch loads without checking the network and registers no refresh listener,
            // so TV mode has no pull-to-refresh reload.
            if (loadStep == 1) {
                loadCategories();
            }
        } else {

            setContentView(R.layout.chandaya_activity_genres);

            setupAds();

            frameMain = (FrameLayout) findViewById(R.id.frame_main);
            noConnectLayout = (RelativeLayout) findViewById(R.id.rltNoConnect);
            emptyView = (TextView) findViewById(R.id.emptyy);
            recyclerView = (RecyclerView) findViewById(R.id.gridview_movie);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshmain);

            NavigationView navigationView = AppHelper.setupNavigationDrawer(this, "Genres");
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getMenu().getItem(menuItemIndex).setChecked(true);
            categories = new ArrayList<>();
            if (loadStep == 1) {
                // When offline, only the no-connection layout is shown and nothing is fetched
                // until the user pulls to refresh.
                if (DeviceUtils.isNetworkAvailable(this)) {
                    noConnectLayout.setVisibility(View.GONE);
                    loadCategories();
                } else {
                    noConnectLayout.setVisibility(View.VISIBLE);
                }
            }
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (DeviceUtils.isNetworkAvailable(Chandaya_GenresActivity.this)) {
                        noConnectLayout.setVisibility(View.GONE);
                        emptyView.setText(R.string.loading);
                        emptyView.setVisibility(View.VISIBLE);
                        // The reload waits 1000 ms on a main-thread Handler, so the loading text
                        // is visible before the fetch starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh list keeps the old entries from being appended to again;
                                // the adapter built in the callback receives this new reference.
                                categories = new ArrayList<>();
                                loadStep = 1;
                                loadCategories();
                            }

                        }, 1000);
                    } else {
                        noConnectLayout.setVisibility(View.VISIBLE);
                        // Offline refreshes start no load, so the spinner must be stopped here, or
                        // it would keep spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

        }
        // Runs for both layouts, since frameMain is looked up in each branch.
        AppHelper.loadBackgroundImage(this, frameMain);
    }

    /**
     * Shows emptyView while the request is in flight. One of the two callbacks then updates the
     * text or hides it, and stops the refresh spinner.
     */
    void loadCategories() {
        loading = true;
        emptyView.setVisibility(View.VISIBLE);
        // The URL joins the home activity's apiHost and baseUrl with a fixed getCategory query
        // string.
        MovieFetcher.requestCategories(Chandaya_GenresActivity.this, categories,
                (Chandaya_HomeActivity.apiHost + Chandaya_HomeActivity.baseUrl + "/getCategory?time=1544158190045&token=YOUR_API_TOKEN"), new SectionsCallback() {
                    @Override
                    public void onDone() {
                        emptyView.setText(R.string.no_data);
                        emptyView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSectionsLoaded(ArrayList<MediaLink> sections) {
                        // An empty result still falls through to build the adapter and grid below,
                        // so the grid exists but shows nothing.
                        if (sections.size() == 0) {
                            emptyView.setText(R.string.loading);
                            emptyView.setVisibility(View.VISIBLE);
                            AppHelper.populateMenuList(Chandaya_GenresActivity.this, menuRecyclerView, 2);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            if (Chandaya_HomeActivity.isTvMode) {
                                titleView.setVisibility(View.VISIBLE);
                            }
                        }
                        // One column per screen's shorter side
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height = displayMetrics.heightPixels;
                        int width = displayMetrics.widthPixels;
                        screenSize = height;
                        if (height > width) {
                            screenSize = width;
                        }
                        // Dividing by itself does not change screenSize. For a 1080x1920 portrait
                        // screen this gives 1080/1080 = 1 column; for 1920x1080 landscape it gives
                        // 1920/1080 ≈ 1.78, which rounds to 2.
                        spanCount = (int) Math.round((double) width / (double) (screenSize / 1));
                        if (Chandaya_HomeActivity.isTvMode) {
                            adapter = new GenresAdapter(R.layout.chandaya_row_genres_tv, Chandaya_GenresActivity.this, categories);
                            // TV mode uses a fixed five columns and ignores the spanCount computed
                            // above.
                            gridLayoutManager = new GridLayoutManager(Chandaya_GenresActivity.this, 5);
                            LinearLayout linearLayoutMenuTV = (LinearLayout) findViewById(R.id.lnr_menu_tv);
                            linearLayoutMenuTV.setVisibility(View.VISIBLE);
                            tvRecyclerView.setLayoutManager(gridLayoutManager);
                            tvRecyclerView.setAdapter(adapter);
                            // Gives the grid focus so that D-pad navigation starts inside it.
                            tvRecyclerView.requestFocus();
                        } else {

                            adapter = new GenresAdapter(R.layout.chandaya_row_genres, Chandaya_GenresActivity.this, categories);
                            gridLayoutManager = new GridLayoutManager(Chandaya_GenresActivity.this, spanCount);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(adapter);
                            // Recomputes the column count on every layout pass, so a rotation or
                            // window resize updates the span without reloading data. A new
                            // listener is added on each successful load.
                            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            DisplayMetrics displayMetrics = new DisplayMetrics();
                                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                            int height = displayMetrics.heightPixels;
                                            int width = displayMetrics.widthPixels;
                                            screenSize = height;
                                            if (height > width) {
                                                screenSize = width;
                                            }
                                            spanCount = (int) Math.round((double) width / (double) (screenSize / 1));
                                            gridLayoutManager.setSpanCount(spanCount);

                                        }

                                    });
                        }
                        // Needed because the adapter was built on a list the fetcher may already
                        // have filled.
                        adapter.notifyDataSetChanged();
                        // The pull-to-refresh spinner is cleared here, after sections arrive, or
                        // when the load ends without them.
                        swipeRefreshLayout.setRefreshing(false);
                        // Set after the adapter is created, so taps are only handled once a load
                        // has completed; each load replaces the adapter and its listener.
                        adapter.progressListener = new ProgressListener() {
                            @Override
                            public void onProgress(int position) {
                                if (categories.size() > 0) {
                                    // The entry's url goes out as the "title" extra and its label
                                    // as "keyword". The fixed type "category" and index "9" tell
                                    // the category screen how to query.
                                    String genreName = categories.get(position).url;
                                    String genreKeyword = categories.get(position).label;
                                    Intent intent = new Intent(Chandaya_GenresActivity.this, Chandaya_CategoryActivity.class);
                                    intent.putExtra("keyword", genreKeyword);
                                    intent.putExtra("title", genreName);
                                    intent.putExtra("type", "category");
                                    intent.putExtra("index", "9");
                                    startActivity(intent);
                                }
                            }
                        };

                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no options menu items come from this method.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Both the home and search branches still fall through to the superclass call, whose
        // result is returned.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.search_icon) {
            startActivity(new Intent(this, Chandaya_SearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The helper receives the current screen's index, then the drawer is closed whatever item
        // was chosen.
        AppHelper.navigateToMenuItem(item.getItemId(), this, menuItemIndex);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawers();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isTvMode = Chandaya_HomeActivity.isTvMode;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // When the activity is brought back with a new intent, focus returns to the TV grid. Any
        // exception from that is swallowed, and on phones nothing happens.
        if (intent != null) {
            try {
                if (tvRecyclerView != null) {
                    tvRecyclerView.requestFocus();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast. A later press finishes this activity and, through
        // finishAffinity, the activities below it in the same task.
        if (exitPending) {
            super.onBackPressed();
            finishAffinity();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exitPending = true;
        }
    }

}
