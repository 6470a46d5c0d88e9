/*
 * Shows the user's watch history or collection in two tabs, Movies and Shows, and keeps them in
 * step with Trakt. The "title" extra on the launching intent picks the mode: a title containing
 * "History" works on HistoryDatabase, and any other title works on BookmarkDatabase. The same test
 * recurs in fetchMovies, fetchShows and syncIfChanged. The refresh button runs syncTrakt, which
 * asks Trakt for its last-activity stamp and, only when that stamp differs from the stored one,
 * calls fetchMovies and then fetchShows. Each fetch parses its reply into FilmRecord lists, writes
 * them locally and bumps the shared syncCount, and the second fetch to finish relaunches the
 * activity so the tabs reload. The eraser button sends the selected tab's rows to Trakt through
 * removeFromTrakt, then deletes them locally and rebuilds the tabs.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.InterstitialAdHelper;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.BookmarkDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.FilmRecord;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.HistoryDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.tasks.PosterUpdateTask;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.MovieHistoryFragment;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.ShowHistoryFragment;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.MovieGridCursorAdapter;
import com.bridevex.hdmoviez2019.adapter.PagerAdapter;
import com.bridevex.hdmoviez2019.callback.Marker;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the drawer's item listener in the phone layout only. In the TV layout no
 * drawer is set up, and AppHelper.populateMenuList fills a menu list instead.
 */
public class Chandaya_HistoryActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, Marker {


    /**
     * Refers to this same instance and is set first in onCreate, so anonymous listeners and
     * callbacks can reach the activity without a qualified this.
     */
    Activity activity;

    /**
     * The private "mycache" preferences opened in onCreate. Only their "tokenTrakt" entry is read
     * in this class.
     */
    private SharedPreferences cachePrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Created in every mode in onCreate. fetchMovies clears it in history mode, and the eraser and
     * removeFromTrakt paths delete from it one tab at a time.
     */
    HistoryDatabase historyDatabase;
    /**
     * Created only when the title lacks "History", so it is null in history mode. Every use below
     * sits on a non-History branch.
     */
    BookmarkDatabase collectionDatabase;
    RecyclerView menuRecycler;
    FrameLayout mainFrame;
    Toolbar toolbar;
    TextView toolbarTitle, emptyText;

    String backgroundUrl = "";
    ArrayList<MovieDetails> items;

    GridView movieGrid;
    RelativeLayout contentLayout;

    /**
     * Built at the end of onCreate, before any menu handler can run. The sync and delete paths
     * share it and set its message before showing it.
     */
    private ProgressDialog progressDialog;
    AdView bannerAd;
    /**
     * These fields are static, so they point at the views of whichever instance ran setupAds most
     * recently.
     */
    public static RelativeLayout adContainer, facebookAdLayout;

    /**
     * Fills the layout_ad container with a chain of banners. A Google Mobile Ads smart banner
     * comes first. If it fails to load, a com.facebook.ads.i view is added, and if that view's
     * listener reaches its no-argument a() callback, a StartApp Banner is added too. The method
     * also calls InterstitialAdHelper.showInterstitialAd every time it runs, which is once per
     * onCreate in either layout.
     */
    private void setupAds() {
        // banner ad
        adContainer = ((RelativeLayout) findViewById(R.id.layout_ad));
        bannerAd = new AdView(getApplicationContext());
        bannerAd.setAdUnitId(AdConfig.admobBannerId);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        adContainer.addView(bannerAd);
        // The request registers one test device id. It is loaded at the end of the method, after
        // the listener is attached, so no load callback is missed.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        bannerAd.setAdListener(new AdListener(){

            @Override
            public final void onAdLoaded()
            {
            }

            // Runs when the first banner fails to load. It places a second view into the same
            // layout_ad container, beside the failed banner.
            @Override
            public final void onAdFailedToLoad(int errorCode)
            {
                // Looks up the same layout_ad view that adContainer already holds and stores it in
                // the second static field.
                facebookAdLayout = ((RelativeLayout)findViewById(R.id.layout_ad));
                facebookAd = new com.facebook.ads.i(getApplicationContext(), AdConfig.facebookBannerId, com.facebook.ads.h.a);
                facebookAdLayout.addView(facebookAd);
                facebookAd.a.b();
                facebookAd.setAdListener(new com.facebook.ads.f_2(){

                    // In this callback a StartApp Banner is added to the same container, sized
                    // wrap_content and centred horizontally.
                    @Override
                    public final void a()
                    {
                        final RelativeLayout rel = ((RelativeLayout)findViewById(R.id.layout_ad));
                        final Banner startAppBanner = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        rel.addView(startAppBanner, layoutparams);
                    }

                    @Override
                    public final void a(com.facebook.ads.b_2 ad)
                    {
                    }
                });
            }

            @Override
            public final void onAdOpened()
            {
                super.onAdOpened();
            }

            @Override
            public final void onAdLeftApplication()
            {
            }

            @Override
            public final void onAdClosed()
            {
            }
        });
        bannerAd.loadAd(adRequest);
        // Runs right after the banner load is queued, whether or not the banner later loads.
        InterstitialAdHelper.showInterstitialAd(getApplicationContext());
    }




    TabLayout tabLayout;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    /**
     * Kept current by the listener in setupTabs. It is passed as the string "0" or "1" to the
     * HistoryDatabase queries in the eraser path and in removeFromTrakt.
     */
    int selectedTab = 0; //0 - movies, 1 - shows

    /**
     * Reads the Trakt token and the cached poster map, then picks the mode and drawer index from
     * the title extra. It then builds one of two layouts: a landscape TV layout with a side menu
     * list, or a portrait phone layout with a navigation drawer. Both layouts call setupAds right
     * after setContentView, because it needs layout_ad to exist, and both build the tabs. The
     * progress dialog is created last and is shared by both layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        cachePrefs = getSharedPreferences("mycache", Context.MODE_PRIVATE);
        prefsEditor = cachePrefs.edit();
        // Read once per creation. syncTrakt tests this value for length > 0 and removeFromTrakt
        // tests it for length > 5, so the two checks treat a short token differently.
        traktToken = cachePrefs.getString("tokenTrakt", "");

        // to get saved poster json
        posterJsonText = activity.getSharedPreferences("poster", Context.MODE_PRIVATE).getString("poster_json", "");
        // A missing or malformed entry throws here and is swallowed, leaving posterJson as the
        // empty object it was initialised with. Later lookups are also gated on posterJsonText
        // being longer than five characters.
        try {
            posterJson = new JSONObject(posterJsonText);
        } catch (Exception e) {
        }

        // Throws if the activity is started without extras. Each relaunch done in this class puts
        // a "title" extra.
        title = getIntent().getExtras().getString("title");
        historyDatabase = new HistoryDatabase(this);
        // Runs on every creation, including the relaunch that follows a finished sync.
        historyDatabase.syncHistoryWithTrakt(this);
        // A title containing "History" selects drawer item 5, and any other title selects item 4.
        // The same index goes to the TV menu list, to the drawer's checked item and to
        // AppHelper.navigateToMenuItem.
        if (title.contains("History")) {
            menuIndex = 5;
        } else {
            menuIndex = 4;
            collectionDatabase = new BookmarkDatabase(this);
        }

        // This static flag's value at creation decides the layout, the orientation and whether a
        // drawer is built.
        if(Chandaya_HomeActivity.isTvMode){
            setContentView(R.layout.chandaya_activity_history_tv);
            setupAds();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            mainFrame = (FrameLayout) findViewById(R.id.frame_main);
            contentLayout = (RelativeLayout) findViewById(R.id.relative_layout);
            emptyText = (TextView) findViewById(R.id.emptyy);
            menuRecycler = (RecyclerView) findViewById(R.id.recycleMenuProl);
            movieGrid = (GridView) findViewById(R.id.gridview_movie);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);


            // Insets the content by 5% of the screen on each side. With a 1920 by 1080 screen,
            // pxToDp receives 96 for the left and right margins and 54 for the top and bottom, and
            // each result is cast to int.
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            contentParams.setMargins((int) AppHelper.pxToDp(this, Chandaya_HomeActivity.screenWidth * 5 / 100),
                    (int) AppHelper.pxToDp(this, Chandaya_HomeActivity.screenHeight * 5 / 100),
                    (int) AppHelper.pxToDp(this, Chandaya_HomeActivity.screenWidth * 5 / 100),
                    (int) AppHelper.pxToDp(this, Chandaya_HomeActivity.screenHeight * 5 / 100)
            );
            contentLayout.setLayoutParams(contentParams);


            title = getIntent().getExtras().getString("title");
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (!Chandaya_HomeActivity.isTvMode) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }


            emptyText.setAlpha(1);
            emptyText.setBackgroundColor(getResources().getColor(R.color.transparent));

            // This is an exact match, unlike the contains test that picks the mode, so a title
            // such as "Watch History" takes the other image.
            if (title.equals("History")) {
                backgroundUrl = "https://i.ytimg.com/vi/PSoRx87OO6k/maxresdefault.jpg";
            } else {
                backgroundUrl = "https://t2.genius.com/unsafe/700x300/https%3A%2F%2Fimages.genius.com%2Fd0561ae5b05e1cfef38a689ea0d73e09.1000x429x1.jpg";
            }
            AppHelper.loadBackgroundImage(this, mainFrame);
            // menuIndex marks which entry of the TV menu list belongs to this screen.
            AppHelper.populateMenuList(this, menuRecycler, menuIndex);
            ((LinearLayout) findViewById(R.id.lnr_menu_tv)).setVisibility(View.VISIBLE);
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            toolbarTitle.setText(title);
            toolbarTitle.setGravity(Gravity.LEFT);
            items = new ArrayList<>();

            // The pager and tab layout must be found before this call, because setupTabs binds to
            // both views.
            setupTabs();

        }else {
            // The phone layout locks portrait orientation and uses a navigation drawer instead of
            // the TV menu list.
            setContentView(R.layout.chandaya_activity_history);
            setupAds();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            title = getIntent().getExtras().getString("title");

            viewPager = (ViewPager) findViewById(R.id.viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            setupTabs();

            // Returns the drawer's NavigationView for this title. The menu item at menuIndex is
            // then checked so the drawer highlights this screen.
            NavigationView navigationView = AppHelper.setupNavigationDrawer(this, title);
            navigationView.setNavigationItemSelectedListener(this);

            Menu drawerMenu = navigationView.getMenu();
            MenuItem item = drawerMenu.getItem(menuIndex);
            item.setChecked(true);

            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (!Chandaya_HomeActivity.isTvMode) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
            items = new ArrayList<>();

            historyAdapter = new MovieGridCursorAdapter(this);
            // Calculate ActionBar height
            TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }

            // Only the exact title "History" shifts the title text right by one action-bar height.
            // Every other title gets zero padding.
            if (title.equals("History")) {
                toolbarTitle.setPadding(actionBarHeight, 0, 0, 0);
            } else {
                toolbarTitle.setPadding(0, 0, 0, 0);
            }
        }

        // Dark-themed, and cancellable both by back and by touching outside, so the user can
        // dismiss it while a request is still pending.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);

        Drawable spinnerDrawable = new com.github.ybq.android.spinkit.c.d_2();
        progressDialog.setIndeterminateDrawable(spinnerDrawable);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);


    }

    /**
     * Builds a fresh pager adapter with new movie and show history fragments, both given the
     * current title in their arguments, and binds it to the tab layout. It runs from onCreate and
     * again after each removal reply in removeFromTrakt, so the fragments are recreated and show
     * what is left in the database. Each call adds one more tab listener to the same TabLayout,
     * and all of those listeners write the same field.
     */
    void setupTabs() {

        MovieHistoryFragment movieFrag = new MovieHistoryFragment();
        ShowHistoryFragment showFrag = new ShowHistoryFragment();

        Bundle pass = new Bundle();
        pass.putString("title", title);

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(movieFrag, "ONE");
        pagerAdapter.addFragment(showFrag, "TWO");

        // Both fragments share one Bundle, and their arguments are set before the adapter is
        // handed to the pager.
        movieFrag.setArguments(pass);
        showFrag.setArguments(pass);


        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so tabs 0 and 1 exist only because
        // two fragments were added above. The getTabAt calls below depend on that.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText("Movies");
        tabLayout.getTabAt(1).setText("Shows");

        tabLayout.getTabAt(0).setCustomView(R.layout.chandaya_menu_tab_layout);
        tabLayout.getTabAt(1).setCustomView(R.layout.chandaya_menu_tab_show);

        // Only selection is tracked. selectedTab starts at 0, matching the first tab shown.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * Inflates a different menu for each mode and wires action views by hand. In history mode it
     * adds an eraser that removes the selected tab's history, and in both modes a refresh button
     * that calls syncTrakt. In the history menu the icon at position 1 is tinted, and in whichever
     * menu is loaded the icon at position 0 is tinted.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (title.equals("History")) {
            inflater.inflate(R.menu.chandaya_history_menu, menu);
            Drawable searchDraw = menu.getItem(1).getIcon();
            if (searchDraw != null) {
                // mutate() gives this icon its own drawable state, so the colour filter does not
                // change other users of the same resource.
                searchDraw.mutate();
                searchDraw.setColorFilter(getResources().getColor(R.color.chandaya_selected_menu), PorterDuff.Mode.SRC_ATOP);
            }

            final ImageButton eraser = (ImageButton) menu.findItem(R.id.eraser_icon).getActionView();
            eraser.setImageDrawable(getResources().getDrawable(R.drawable.chandaya_baseline_delete_forever_white_24dp));
            eraser.setBackgroundColor(getResources().getColor(R.color.transparent));
            // Swaps in an oval background while the button has focus, so a remote or keyboard user
            // can see which control is selected.
            eraser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        eraser.setBackground(getResources().getDrawable(R.drawable.chandaya_shape_oval));
                    } else {
                        eraser.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
            });
            eraser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressDialog.setMessage("History Deleting...");
                    String moviesText = "Do you want to delete all history movies ?";
                    String showsText = "Do you want to delete all history shows ?";
                    // The prompt names movies when selectedTab is 0 and shows otherwise, matching
                    // the rows read once OK is pressed.
                    String message = (selectedTab == 0) ? moviesText : showsText;
                    new MaterialDialog.Builder(Chandaya_HistoryActivity.this)
                            .title("History")
                            .content(message)
                            .positiveText("OK")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    // Reads the local rows of the selected tab only. The cursor is
                                    // closed after the loop whether or not it had rows.
                                    Cursor cursor = HistoryDatabase.getHistoryByShow(String.valueOf(selectedTab));
                                    JSONObject ids, jObject, jSeason;
                                    JSONArray arrMovie = new JSONArray(), arrShow = new JSONArray(), arrSeason;
                                    int movieCount = 0, showCount = 0;
                                    if (cursor.moveToFirst()) {
                                        int pos = 0;
                                        do {
                                            try {
                                                // The is_show column sends each row into either the
                                                // shows array or the movies array. Both shapes
                                                // identify the row by its trakt_id under "ids".
                                                if (cursor.getInt(cursor.getColumnIndexOrThrow("is_show")) == 1) {
                                                    // a show entry carries its season under "seasons"
                                                    ids = new JSONObject();
                                                    ids.put("trakt", cursor.getString(cursor.getColumnIndexOrThrow("trakt_id")));

                                                    jObject = new JSONObject();
                                                    jObject.put("ids", ids);

                                                    arrSeason = new JSONArray();
                                                    jSeason = new JSONObject();
                                                    jSeason.put("number", cursor.getInt(cursor.getColumnIndexOrThrow("season")));
                                                    // Each show row becomes its own element with a
                                                    // one-element seasons array, so two seasons of one
                                                    // show are sent as two separate entries.
                                                    arrSeason.put(0, jSeason);

                                                    jObject.put("seasons", arrSeason);
                                                    arrShow.put(showCount, jObject);
                                                    showCount++;
                                                } else {
                                                    ids = new JSONObject();
                                                    ids.put("trakt", cursor.getString(cursor.getColumnIndexOrThrow("trakt_id")));

                                                    jObject = new JSONObject();
                                                    jObject.put("ids", ids);

                                                    // movieCount advances after the put, keeping the
                                                    // movie indices dense in the same way showCount
                                                    // does.
                                                    arrMovie.put(movieCount++, jObject);
                                                }

                                                // send the remove request every 50 items and at the last item
                                                if ((pos > 0 && pos % 50 == 0) || pos == cursor.getCount() - 1) {
                                                    // pos counts the rows handled before this one. A
                                                    // request goes out at pos 50, 100 and so on, and at
                                                    // the final row. The two arrays are never emptied,
                                                    // so each request carries every row read so far. The
                                                    // last flag is 1 once fewer than 50 rows remain:
                                                    // with 120 rows, pos 50 sends with 0 (70 left), pos
                                                    // 100 sends with 1 (20 left) and pos 119 sends with
                                                    // 1.
                                                    if (cursor.getCount() - pos < 50) {
                                                        removeFromTrakt(Chandaya_HistoryActivity.this, arrMovie, arrShow, 1);
                                                    } else {
                                                        removeFromTrakt(Chandaya_HistoryActivity.this, arrMovie, arrShow, 0);
                                                    }
                                                }
                                                // This increment sits inside the try, so a row whose
                                                // columns cannot be read or put is skipped without
                                                // advancing pos.
                                                pos++;
                                            } catch (Exception e) {
                                            }
                                        } while (cursor.moveToNext());
                                    }
                                    cursor.close();
                                }
                            })
                            .show();
                }
            });

        } else {
            // The non-history menu has no eraser, so only its icon tint and the refresh button are
            // wired below.
            inflater.inflate(R.menu.chandaya_backup_icon, menu);
        }

        Drawable searchDraw = menu.getItem(0).getIcon();
        if (searchDraw != null) {
            searchDraw.mutate();
            searchDraw.setColorFilter(getResources().getColor(R.color.chandaya_selected_menu), PorterDuff.Mode.SRC_ATOP);
        }

        // Both menus are expected to contain refresh_icon with an ImageButton action view.
        final ImageButton refresh = (ImageButton) menu.findItem(R.id.refresh_icon).getActionView();
        refresh.setImageDrawable(getResources().getDrawable(R.drawable.chandaya_baseline_autorenew_white_24dp));
        refresh.setBackgroundColor(getResources().getColor(R.color.transparent));

        refresh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    refresh.setBackground(getResources().getDrawable(R.drawable.chandaya_shape_oval));
                } else {
                    refresh.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        // A tap here runs the same syncTrakt that onOptionsItemSelected runs for refresh_icon.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncTrakt();
            }
        });
        return true;
    }

    /**
     * Up closes this screen, refresh starts a sync and search opens the search screen. The
     * superclass's answer is returned in every case, including for items handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.refresh_icon) {
            syncTrakt();

        } else if (id == R.id.search_icon) {
            startActivity(new Intent(this, Chandaya_SearchActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the choice to AppHelper together with this screen's menuIndex, then closes the drawer.
     * drawer_layout is looked up from the phone layout, the only layout where this listener is
     * registered.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        AppHelper.navigateToMenuItem(item.getItemId(), this, menuIndex);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawers();
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both branches are empty, so resuming runs only the superclass code.
        if(Chandaya_HomeActivity.isTvMode){}else {

        }
    }

    /**
     * Counts the fetches finished in one sync. syncIfChanged resets it to 0, fetchMovies and
     * fetchShows each add 1 after inserting, and whichever fetch brings it above 1 relaunches the
     * activity. A failed request adds nothing, and neither does a JSON error in fetchMovies, so no
     * relaunch follows.
     */
    int syncCount = 0;

    private MovieGridCursorAdapter historyAdapter;

    /**
     * Empties the local table for the current mode, then requests up to 500 of the user's movies
     * from Trakt's history or collection list and rebuilds FilmRecords from the reply. The table
     * is cleared before the request is queued, so it stays empty if the request fails. fetchShows
     * clears nothing and relies on this method running first, as both call sites in syncIfChanged
     * arrange.
     */
    void fetchMovies() {
        final String url;
        String token = activity.getSharedPreferences("mycache", Context.MODE_PRIVATE)
                .getString("tokenTrakt", "");
        if (title.contains("History")) {
            historyDatabase.clearHistory();
            url = "https://api.trakt.tv/sync/history/movies?limit=500&page=1";
        } else {
            collectionDatabase.deleteTraktBookmarks();
            url = "https://api.trakt.tv/sync/collection/movies?limit=500&page=1";
        }

        // Captured as final for the anonymous getHeaders below. It is read from preferences again
        // here, not taken from traktToken.
        final String finalToken = token;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String result = (String) response;


                ArrayList<FilmRecord> recordHistory = new ArrayList<>();
                ArrayList<FilmRecord> recordBookmark = new ArrayList<>();

                // Starting point for the repeat check below. In history mode it is replaced by
                // each record that is kept.
                FilmRecord previous = new FilmRecord("", "", "", "", "", "");
                try {
                    JSONArray arr = new JSONArray(result);
                    // Walks the reply from its last element to its first. Records are therefore
                    // built and inserted in the reverse of the reply's order, and the repeat check
                    // compares each entry with the one after it in the reply.
                    for (int i = arr.length() - 1; i >= 0; i--) {

                        JSONObject entry = arr.getJSONObject(i);
                        JSONObject jMovie = entry.getJSONObject("movie");
                        String date = "";
                        // History replies are read from watched_at and collection replies from
                        // collected_at. A missing field throws JSONException, which ends the whole
                        // loop with nothing inserted and syncCount unchanged.
                        if (title.contains("History"))
                            date = entry.getString("watched_at");
                        else
                            date = entry.getString("collected_at");

                        // This local title shadows the field for the rest of the loop body. That
                        // is why the mode checks inside the loop use
                        // Chandaya_HistoryActivity.this.title.
                        String title = jMovie.getString("title");
                        int traktId = jMovie.getJSONObject("ids").getInt("trakt");

                        // get the poster

                        String eachPoster = "";
                        // The poster is looked up only when the cached poster text is longer than
                        // five characters. The key combines type "0", the Trakt id and season "0".
                        // Otherwise eachPoster stays empty and the record below is built without a
                        // poster.
                        if (posterJsonText.length() > 5) {
                            try {

                                eachPoster = posterJson.getString(AppHelper.buildMediaKey("0",
                                        String.valueOf(traktId), "0"));

                            } catch (Exception e) {

                                // A movie missing from the poster map is stored with an empty
                                // poster and skips the repeat check by continuing, so in history
                                // mode it is always kept.
                                FilmRecord item = new FilmRecord("",
                                        "0",
                                        String.valueOf(traktId),
                                        "0",
                                        title,
                                        "", date);
                                if (!Chandaya_HistoryActivity.this.title.contains("History"))
                                    recordBookmark.add(item);
                                else {
                                    recordHistory.add(item);
                                    previous = item;
                                }
                                continue;
                            }
                        }

                        // Movies are stored with type "0" and season "0", so in the repeat check
                        // only the Trakt id can differ.
                        FilmRecord item = new FilmRecord("",
                                "0",
                                String.valueOf(traktId),
                                "0",
                                title,
                                eachPoster,
                                date);
                        // Collection records are always kept. In history mode a record is kept
                        // unless it repeats the last kept one (the same Trakt id and season).
                        if (!Chandaya_HistoryActivity.this.title.contains("History"))
                            recordBookmark.add(item);
                        else if (!(previous.traktId.equals(item.traktId) && previous.season.equals(item.season))){
                            // With movies A, A, B in loop order, the second A matches previous and
                            // is dropped, giving A, B. A, B, A keeps all three, because only the
                            // last kept record is compared.
                            recordHistory.add(item);
                            previous = item;
                        }
                    }

                    // Here title is the field again, since the loop's local title is out of scope.
                    if (title.contains("History"))
                        historyDatabase.insertHistoryList(recordHistory);
                    else
                        collectionDatabase.insertBookmarks(recordBookmark);
                    syncCount++;

                    // The second fetch to finish starts a new instance with the same title and
                    // finishes this one. onCreate then rebuilds the tabs from the fresh tables.
                    if (syncCount > 1) {
                        Intent intent = new Intent(activity, Chandaya_HistoryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle extras = new Bundle();
                        extras.putString("title", title);
                        intent.putExtras(extras);
                        startActivity(intent);
                        activity.finish();
                    }
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Shows Volley's error message. syncCount is not incremented and the progress
                // dialog is left as it is.
                Toast.makeText(activity, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Builds the Trakt headers inline from finalToken and AppHelper constants, whereas
            // removeFromTrakt and syncIfChanged use AppHelper.getTraktHeaders.
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + finalToken);
                params.put("trakt-api-version", AppHelper.TRAKT_API_VERSION);
                params.put("trakt-api-key", AppHelper.TRAKT_API_KEY);
                return params;
            }
        };

        // A new request queue is created for every request in this class.
        Volley.newRequestQueue(activity).add(request);

    }

    /**
     * Requests up to 500 of the user's shows from Trakt's history or collection list and turns
     * them into season-level FilmRecords. In history mode each entry carries one episode, whose
     * season gives one record per entry. In collection mode each entry carries a seasons array and
     * gives one record per season. It inserts into the table fetchMovies has already emptied and
     * shares syncCount with it.
     */
    void fetchShows() {
        String token = activity.getSharedPreferences("mycache", Context.MODE_PRIVATE)
                .getString("tokenTrakt", "");
        String url;
        if (title.contains("History")) {
            url = "https://api.trakt.tv/sync/history/shows?limit=500&page=1";
        } else {
            url = "https://api.trakt.tv/sync/collection/shows?limit=500&page=1";
        }

        final String finalToken = token;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String result = (String) response;
                JSONObject entry = null;
                JSONArray arr = null;
                JSONObject jEpisode = null;
                JSONObject jShow = null;
                JSONArray arrSeason = null;
                String date = null;
                int season = 0;
                String eachPoster = "";
                try {
                    arr = new JSONArray(result);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                FilmRecord previous = new FilmRecord("", "", "", "", "", "");
                ArrayList<FilmRecord> recordHistory = new ArrayList<>();
                ArrayList<FilmRecord> recordBookmark = new ArrayList<>();
                for (int i = arr.length() - 1; i >= 0; i--) {
                    // In history mode each entry is handled inside this block, which ends with
                    // continue. The collection code after the block therefore runs only for
                    // collection replies.
                    if (title.contains("History")) {
                        try {
                            entry = arr.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            entry = null;
                        }
                        try {
                            jShow = entry.getJSONObject("show");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jShow = null;
                        }
                        if (title.contains("History"))
                            try {
                                date = entry.getString("watched_at");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        else {
                            try {
                                date = entry.getString("last_collected_at");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        String title = null;
                        try {
                            title = jShow.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int traktId = 0;
                        try {
                            traktId = jShow.getJSONObject("ids").getInt("trakt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            jEpisode = entry.getJSONObject("episode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jEpisode = null;
                        }
                        // An episode that lacks a season field leaves season at 0, and the record
                        // is then titled with "Season 0".
                        try {
                            season = jEpisode.getInt("season");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            season = 0;
                        }

                        // A show titled X whose episode is in season 2 is stored as "X - Season
                        // 2".
                        title += " - Season " + season;
                        eachPoster = "";
                        // Show posters are keyed by type "1", the Trakt id and the season, so each
                        // season can carry its own poster.
                        if (posterJsonText.length() > 5) {
                            try {
                                eachPoster = posterJson.getString(AppHelper.buildMediaKey("1",
                                        String.valueOf(traktId), String.valueOf(season)));
                            } catch (Exception e) {
                                // On a poster miss, a record without a poster is added and becomes
                                // previous, and this block does not continue. The record built
                                // below then has the same id and season as previous and is dropped
                                // by the repeat check, so each miss yields one record.
                                FilmRecord item = new FilmRecord("",
                                        "1",
                                        String.valueOf(traktId),
                                        String.valueOf(season),
                                        title,
                                        "", date);
                                if (!Chandaya_HistoryActivity.this.title.contains("History"))
                                    recordBookmark.add(item);
                                else {
                                    recordHistory.add(item);
                                    previous = item;
                                }
                                eachPoster = "";
                            }
                        }
                        FilmRecord item = new FilmRecord("",
                                "1",
                                String.valueOf(traktId),
                                String.valueOf(season),
                                title,
                                eachPoster,
                                date);
                        if (!Chandaya_HistoryActivity.this.title.contains("History"))
                            recordBookmark.add(item);

                        else if (!(previous.traktId.equals(item.traktId) && previous.season.equals(item.season))){
                            recordHistory.add(item);
                            previous = item;
                        }
                        // history entries have no "seasons" list
                        continue;
                    }

                    // Collection entries are read from last_collected_at, and each element of
                    // their seasons array yields one record.
                    try {
                        entry = arr.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        entry = null;
                    }
                    try {
                        jShow = entry.getJSONObject("show");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jShow = null;
                    }
                    date = "";
                    if (title.contains("History"))
                        try {
                            date = entry.getString("watched_at");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    else {
                        try {
                            date = entry.getString("last_collected_at");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String title = null;
                    try {
                        title = jShow.getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int traktId = 0;
                    try {
                        traktId = jShow.getJSONObject("ids").getInt("trakt");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        arrSeason = entry.getJSONArray("seasons");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        arrSeason = null;
                    }
                    // No repeat check applies in collection mode, so every listed season becomes a
                    // record.
                    for (int j = 0; j < arrSeason.length(); j++) {
                        try {
                            JSONObject jSeason = arrSeason.getJSONObject(j);
                            season = jSeason.getInt("number");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String seasonTitle = title + " - Season " + season;

                        // Uses the same poster key as above, but here a miss adds a record without
                        // a poster and skips to the next season. When no poster map is cached,
                        // eachPoster is reset so a poster from an earlier season is not carried
                        // over.
                        if (posterJsonText.length() > 5) {
                            try {
                                eachPoster = posterJson.getString(AppHelper.buildMediaKey("1",
                                        String.valueOf(traktId), String.valueOf(season)));
                            } catch (Exception e) {
                                try{
                                    FilmRecord item = new FilmRecord("",
                                            "1",
                                            String.valueOf(traktId),
                                            String.valueOf(season),
                                            seasonTitle,
                                            "", date);
                                    if (Chandaya_HistoryActivity.this.title.contains("History"))
                                        recordHistory.add(item);
                                    else
                                        recordBookmark.add(item);
                                }catch (Exception exc){

                                }
                                continue;
                            }
                        } else {
                            eachPoster = "";
                        }

                        FilmRecord item = new FilmRecord("",
                                "1",
                                String.valueOf(traktId),
                                String.valueOf(season),
                                seasonTitle,
                                eachPoster,
                                date);
                        if (Chandaya_HistoryActivity.this.title.contains("History"))
                            recordHistory.add(item);
                        else
                            recordBookmark.add(item);
                    }
                }
                if (title.contains("History"))
                    historyDatabase.insertHistoryList(recordHistory);
                else
                    collectionDatabase.insertBookmarks(recordBookmark);

                // Works the same way as in fetchMovies: whichever fetch finishes second relaunches
                // the activity.
                syncCount++;
                if (syncCount > 1) {
                    Intent intent = new Intent(activity, Chandaya_HistoryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle extras = new Bundle();
                    extras.putString("title", title);
                    intent.putExtras(extras);
                    startActivity(intent);
                    activity.finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(activity, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + finalToken);
                params.put("trakt-api-version", AppHelper.TRAKT_API_VERSION);
                params.put("trakt-api-key", AppHelper.TRAKT_API_KEY);
                return params;
            }
        };
        Volley.newRequestQueue(activity).add(request);
    }

    /**
     * Posts the given movie and show arrays to Trakt's history removal call, then handles the
     * local side. With last set to 1, a success deletes the selected tab's local rows. With last
     * set to 0, a success only rebuilds the tabs. An error deletes locally whatever last is. A
     * token of five characters or fewer skips Trakt and deletes locally at once.
     */
    void removeFromTrakt(final Context context, JSONArray moviesArr, JSONArray showsArr, final int last) {
        if (traktToken.length() > 5) {
            if (progressDialog != null) {
                progressDialog.setMessage("History Deleting...");
                progressDialog.show();
            }
            // The body has the form {"movies":[...],"shows":[...]}. A put that throws is ignored
            // and leaves that key out.
            JSONObject jData = new JSONObject();
            try {
                jData.put("movies", moviesArr);
            } catch (Exception e) {
            }
            try {
                jData.put("shows", showsArr);
            } catch (Exception e) {
            }

            final String requestBody = jData.toString();
            RequestQueue queue = Volley.newRequestQueue(context);
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://api.trakt.tv/sync/history/remove",
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            if (last == 1) {
                                // delete history data after the last chunk has been removed on Trakt
                                historyDatabase.deleteHistoryByShow(
                                        String.valueOf(selectedTab));
                            }
                            // Runs after every reply, so with several chunks the pager is rebuilt
                            // once per reply.
                            setupTabs();
                            progressDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // When Trakt rejects the request or it fails, the local rows are
                            // deleted anyway.
                            historyDatabase.deleteHistoryByShow(
                                    String.valueOf(selectedTab));
                            setupTabs();
                            progressDialog.dismiss();
                        }
                    }
            ) {

                // Headers come from AppHelper.getTraktHeaders. The body and its JSON content type
                // are overridden so that the POST carries requestBody.
                @Override
                public final Map<String, String> getHeaders() throws AuthFailureError {
                    return AppHelper.getTraktHeaders(Chandaya_HistoryActivity.this);
                }

                @Override
                public final byte[] getBody() throws AuthFailureError {
                    return requestBody.getBytes();
                }

                @Override
                public final String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            queue.add(jsonObjReq);
            // Sets a 50000 ms timeout with Volley's default retry count and backoff multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            // With no usable token, the selected tab is cleared locally and the tabs are rebuilt
            // without contacting Trakt or showing the dialog.
            historyDatabase.deleteHistoryByShow(
                    String.valueOf(selectedTab));
            setupTabs();
        }
    }

    /**
     * The cached poster map parsed in onCreate. It stays an empty object when the stored text is
     * missing or invalid.
     */
    JSONObject posterJson = new JSONObject();
    /**
     * The raw text from the "poster" preferences. Its length, not the parse result, gates every
     * poster lookup.
     */
    String posterJsonText = "";

    /**
     * title selects the mode and comes from the intent's "title" extra. Most checks use
     * contains("History") and a few use equals.
     */
    String title = "", traktToken = "";
    /**
     * Set in onCreate to 5 for history or 4 otherwise, and used for the drawer and the TV menu.
     */
    int menuIndex;

    /**
     * Starts a PosterUpdateTask, then syncs if a Trakt token is stored. With no token it shows a
     * login prompt, and choosing OK opens Chandaya_SettingActivity and finishes this screen.
     */
    void syncTrakt() {
        progressDialog.setMessage("Trakt Syncing...");
        // Started on every refresh, with or without a token. The records built in this instance
        // still use the posterJson parsed in onCreate.
        new PosterUpdateTask(activity).execute();
        // traktToken was read in onCreate, so a login made after this screen opened is only picked
        // up once the activity is created again.
        if (traktToken.length() > 0) {
            syncIfChanged();
        } else {
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                            startActivity(new Intent(Chandaya_HistoryActivity.this, Chandaya_SettingActivity.class));
                            finish();
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                            materialDialog.dismiss();
                        }
                    })
                    .title("Login Trakt")
                    .content("You must login to sync data Trakt.")
                    .negativeText("Cancel")
                    .positiveText("OK").show();
        }
    }

    /*
    sync Trakt only when it has an update
     */
    private void syncIfChanged() {
        // Dismissed later either when the fetches relaunch and finish the activity, or below when
        // nothing has changed.
        if (progressDialog != null) {
            progressDialog.show();
        }

        // The "all" field of this reply is the stamp compared with the one stored for this mode.
        StringRequest request = new StringRequest(Request.Method.GET,
                "https://api.trakt.tv/sync/last_activities", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String result = (String) response;
                try {
                    JSONObject jActivity = new JSONObject(result);
                    String lastActivity = jActivity.getString("all");
                    String lastTraktActivity = "";
                    // History and collection keep separate stamps in the "lastTraktActivity"
                    // preferences, so syncing one screen does not mark the other as up to date.
                    if (title.contains("History"))
                        lastTraktActivity = activity.getSharedPreferences("lastTraktActivity", Context.MODE_PRIVATE)
                                .getString("lasttrakthis", "");
                    else
                        lastTraktActivity = activity.getSharedPreferences("lastTraktActivity", Context.MODE_PRIVATE)
                                .getString("lasttraktbookmark", "");

                    // Uses contains rather than equals, so a stored value that includes the new
                    // stamp counts as unchanged.
                    if (!lastTraktActivity.contains(lastActivity)) {

                        SharedPreferences.Editor editor = activity.getSharedPreferences("lastTraktActivity", Context.MODE_PRIVATE).edit();
                        if (title.contains("History"))
                            editor.putString("lasttrakthis", lastActivity);
                        else
                            editor.putString("lasttraktbookmark", lastActivity);
                        // The stamp is saved before the fetches run. If they then fail, the next
                        // refresh sees no change and skips the sync.
                        editor.apply();

                        // Reset so that exactly the two fetches below decide when to relaunch.
                        syncCount = 0;
                        fetchMovies();
                        fetchShows();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                } catch (Exception e) {
                    // If the reply cannot be read, both fetches run anyway without saving a stamp,
                    // and syncCount is not reset on this path.
                    fetchMovies();
                    fetchShows();
                }
            }
        },
                new Response.ErrorListener() {
                    // A failed request does nothing here, and the progress dialog stays until the
                    // user cancels it.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                return AppHelper.getTraktHeaders((Context) activity);
            }

            @Override
            public final byte[] getBody() throws AuthFailureError {
                return "".getBytes();
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        Volley.newRequestQueue(activity).add(request);
    }

    /**
     * The first press only shows a toast and sets backPressedOnce. A later press runs the default
     * back handling and then finishAffinity, which also finishes the activities below this one
     * that share its affinity in the task. The flag is never cleared, so every press after the
     * first exits.
     */
    @Override
    public void onBackPressed() {

        if (backPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }

        Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
        backPressedOnce = true;
    }
    private boolean backPressedOnce = false;

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Static and reassigned on each first-banner failure in setupAds, so it holds the most
     * recently created view.
     */
    public static com.facebook.ads.i facebookAd;
}
