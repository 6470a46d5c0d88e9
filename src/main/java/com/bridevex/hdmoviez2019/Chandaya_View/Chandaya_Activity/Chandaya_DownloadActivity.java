/*
 * Lists downloaded videos from the app's download content table and lets the user play, unlist or
 * delete them, in a TV layout or in a phone layout with a navigation drawer. onCreate picks the
 * layout from Chandaya_HomeActivity.isTvMode, sets up the ad banners and starts loader 0. That
 * loader's CursorLoader reads every download row, newest first, and onLoadFinished either shows an
 * empty message or binds the cursor to a DownloadAdapter. Row taps come back through the adapter's
 * listener, which copies that row's columns into shared fields such as filePathKey, downloadIdKey
 * and movieId. The play, dialog and context-menu delete paths read those fields afterwards, so a
 * context-menu delete acts on whichever row was tapped last.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.InterstitialAdHelper;
import com.bridevex.hdmoviez2019.Chandaya_Common.DownloadColumns;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.TableUris;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.DownloadAdapter;
import com.bridevex.hdmoviez2019.util.AppHelper;

import java.io.File;
import java.io.IOException;

/**
 * The loader callbacks use the raw interface type, so onLoadFinished receives an Object and casts
 * it to the Cursor made by onCreateLoader.
 */
public class Chandaya_DownloadActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, LoaderManager.LoaderCallbacks {

    /**
     * These ad fields are static, so every instance of this activity shares them and a new
     * instance overwrites the previous one's references.
     */
    public static com.facebook.ads.AdView facebookBannerAd;
    public static RelativeLayout facebookAdLayout;
    public static RelativeLayout adLayout;
    private static int lastPosition = -1;
    FrameLayout mainFrame;
    NavigationView navigationView;
    RecyclerView menuList;
    RelativeLayout contentLayout;
    TextView toolbarTitle;
    AdView adView;
    /**
     * Holds "download_id" only until a row is tapped; after that it is the tapped row's column 1,
     * which deleteFile uses when the file path is null.
     */
    String downloadIdKey ="download_id";
    private boolean backPressedOnce = false;
    /**
     * Holds "file_path" only until a row is tapped; after that it is the tapped row's column 3,
     * the path that playback and both delete paths use.
     */
    String filePathKey = "file_path";
    /**
     * Defaults to 3, the fourth drawer item, in phone mode; TV mode replaces it with the intent's
     * "index" extra.
     */
    int selectedMenuIndex = 3;
    private RecyclerView downloadList;
    private TextView emptyView;
    String extraInfo = "";
    int currentIndex = 0 ;
    String movieId = "LOCAL";
    private WebView browser;
    Activity activity;
    private View contentView;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

    /**
     * Only loader 0 exists, started in onCreate; any other id throws.
     */
    @Override
    public final void onLoadFinished(Loader loader, Object data) {

        Cursor cursor = (Cursor)data;
        switch (loader.getId()) {
            default:
                throw new UnsupportedOperationException("Unknown Loader");

            case 0:
                // moveToFirst is false only for an empty cursor, so an empty download table shows
                // the "NO DATA" message instead of the list.
                if(!cursor.moveToFirst()){

                    // On TV the empty view is made fully opaque with a transparent background, so
                    // the text shows over the loaded background image.
                    if (Chandaya_HomeActivity.isTvMode) {
                        emptyView.setAlpha(1.0f);
                        emptyView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }

                    emptyView.setText("NO DATA");
                    emptyView.setVisibility(View.VISIBLE);
                    // The list view is only looked up in the non-empty branch, so it is still null
                    // if the first result is empty.
                    if (downloadList !=null){
                        downloadList.setVisibility(View.GONE);
                    }
                    return;
                }
                emptyView.setVisibility(View.GONE);

                // A span count of 1 lays the grid out as a single column.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);

                activity.getContentResolver().query(TableUris.Download.contentUri,
                        DownloadColumns.DOWNLOAD_COLUMNS,
                        null,
                        null,"_id DESC").close();


                final DownloadAdapter downloadAdapter = new DownloadAdapter(cursor);

                // The adapter is rebuilt and reattached on every load, so each new cursor
                // delivered by the loader replaces the previous list contents.
                downloadList = (RecyclerView) contentView.findViewById(R.id.recyclerview_dowload_list);
                downloadList.setAdapter(downloadAdapter);
                downloadList.setLayoutManager(gridLayoutManager);
                downloadAdapter.listener = new DownloadAdapter.DownloadClickListener(){

                    @Override
                    public void onProgress(int position, int action) {
                        // Reads the cursor through DownloadAdapter's static getCursor at the
                        // tapped position; the column indexes follow the order of
                        // DownloadColumns.DOWNLOAD_COLUMNS.
                        Cursor cursor = DownloadAdapter.getCursor();
                        cursor.moveToPosition(position);
                        // Writing these into fields rather than locals lets the confirm dialog and
                        // onContextItemSelected act on this row later.
                        extraInfo = cursor.getString(10);
                        filePathKey = cursor.getString(3);
                        String movieIdUrl = cursor.getString(9);
                        downloadIdKey = cursor.getString(1);
                        movieId = cursor.getString(2);
                        String imdbid = cursor.getString(11);
                        String movieAlias = cursor.getString(7);
                        String cover = cursor.getString(6);

                        // Action 1 only shows a message, action 2 asks for confirmation before
                        // unlisting, and every other action value starts playback.
                        if(action == 1) {
                            Toast.makeText(activity, "Please try again late.This movie is updating ..", Toast.LENGTH_SHORT).show();
                        }
                        else if(action == 2){

                            new MaterialDialog.Builder(activity)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // Removes the record of filePathKey, which was set from
                                            // the tapped row before the dialog opened; the file stays.
                                            deleteDownloadRecord(filePathKey);
                                        }
                                    })
                                    .title("Confirm")
                                    .content("Remove from list?")
                                    .positiveText("YES")
                                    .negativeText("NO").show();

                        }else{
                            // Playback passes the local file path as both the stream and the cast
                            // source, with "local" set to "true".
                            Intent playerIntent = new Intent(activity, Chandaya_VideoPlayerActivity.class);
                            Bundle bundle = new Bundle();

                            // The player stores an episode's title as "episode ::: show", for
                            // example "Episode 1 ::: Title" gives episode "Episode 1" of show
                            // "Title". A value without the separator is a movie's name.
                            if (movieId.contains(":::")) {
                                // With "Episode 1 ::: Title", index 0 is "Episode 1 " and index 1
                                // is " Title"; the spaces around the separator stay in both parts.
                                String[] titleParts = movieId.split(":::");
                                String episodeTitle = titleParts[0];
                                String movieName = titleParts[1];
                                bundle.putString(Chandaya_VideoPlayerActivity.videoTitleKey, episodeTitle);
                                bundle.putString("movie_name", movieName);
                                bundle.putBoolean("isMovie", false);
                            } else {
                                bundle.putString("movie_name", movieId);
                                bundle.putBoolean("isMovie", true);
                            }

                            bundle.putString("streaming",filePathKey);
                            bundle.putString("streaming_cast", filePathKey);
                            bundle.putString("movie_id",movieIdUrl);
                            bundle.putString("local", "true");
                            bundle.putString("imdbid", imdbid);
                            bundle.putString("cover", cover);
                            bundle.putString("movieAlias", movieAlias);
                            playerIntent.putExtras(bundle);
                            startActivity(playerIntent);
                        }
                    }
                };

                // Moving focus to the list lets a TV remote navigate the rows at once.
                downloadList.requestFocus();
                break;

        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * The id and args are ignored; every loader reads all download columns sorted by "_id DESC",
     * so the newest download comes first.
     */
    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, TableUris.Download.contentUri, DownloadColumns.DOWNLOAD_COLUMNS, null, null, "_id DESC");
    }
    
    private void initAds() {

        // The AdMob view and both fallback banners are added to this same layout_ad container.
        adLayout =(RelativeLayout) findViewById(R.id.layout_ad);

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        adView = new AdView(getApplicationContext());

        adView.setAdUnitId(AdConfig.admobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adLayout.addView(adView);
        // Add a test device to show Test Ads
        final AdRequest adRequest = new AdRequest.Builder()
              .addTestDevice( "YOUR_TEST_DEVICE_ID" )
                .build();

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a Facebook banner, then to a StartApp banner
                facebookAdLayout = (RelativeLayout) findViewById(R.id.layout_ad);
                facebookBannerAd = new com.facebook.ads.AdView(getApplicationContext(),
                        AdConfig.facebookBannerId, com.facebook.ads.AdSize.a);
                facebookAdLayout.addView(facebookBannerAd);
                facebookBannerAd.a.b();
                facebookBannerAd.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void a(com.facebook.ads.b_2 ad) {

                    }

                    @Override
                    public void a() {
                        // Adds a StartApp banner, wrapping its content and centered horizontally,
                        // to the same layout_ad container that already holds the other banner
                        // views.
                        RelativeLayout startAppLayout = (RelativeLayout) findViewById(R.id.layout_ad);
                        Banner startAppBanner = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams bannerParameters =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        startAppLayout.addView(startAppBanner, bannerParameters);
                    }
                });
            }

            @Override
            public void onAdOpened() {
                // Only forwards to the base listener.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // Asks the helper for an interstitial each time the activity is created, right after the
        // banner request starts.
        InterstitialAdHelper.showInterstitialAd(getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two branches inflate different layouts, so fields like navigationView, toolbarTitle
        // and menuList are only set in one of them.
        if(Chandaya_HomeActivity.isTvMode){
            setContentView(R.layout.chandaya_download_tv);
            initAds();
            // Lock screen orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Initialize menu list
            menuList = (RecyclerView) findViewById(R.id.recycleMenuProl);
            // Located before any menu setup so AppHelper can draw the background behind the TV
            // screen.
            mainFrame = (FrameLayout)findViewById(R.id.frame_main);
            AppHelper.loadBackgroundImage(this, mainFrame);
//Populate menu list
            selectedMenuIndex =  Integer.parseInt(getIntent().getExtras().getString("index"));
            AppHelper.populateMenuList(this, menuList, selectedMenuIndex);

           LinearLayout lnrMenuTv = (LinearLayout) findViewById(R.id.lnr_menu_tv);
            lnrMenuTv.setVisibility(View.VISIBLE);

            contentView = (View) findViewById(android.R.id.content);
            emptyView = (TextView)contentView.findViewById(R.id.empty_download);
            // Hidden until onLoadFinished decides whether the table is empty.
            emptyView.setVisibility(View.GONE);

            contentLayout = (RelativeLayout)findViewById(R.id.relative_layout);

            FrameLayout.LayoutParams refreshMargin = (FrameLayout.LayoutParams)contentLayout.getLayoutParams();
            // Each margin is 5% of the screen side in pixels, passed through AppHelper.pxToDp; a
            // 1920x1080 screen gives raw values 96 and 54 from integer division before conversion.
            refreshMargin.setMargins((int) AppHelper.pxToDp(this, (Chandaya_HomeActivity.screenWidth * 5 / 100)), (int) AppHelper.pxToDp(this, (Chandaya_HomeActivity.screenHeight * 5 / 100)), (int) AppHelper.pxToDp(this, (Chandaya_HomeActivity.screenWidth * 5 / 100)), (int) AppHelper.pxToDp(this, (Chandaya_HomeActivity.screenHeight * 5 / 100)));
            contentLayout.setLayoutParams(refreshMargin);

        }else{
            setContentView(R.layout.chandaya_download);
            initAds();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Setup & Configure NavigationView drawer
            navigationView = AppHelper.setupNavigationDrawer(this,"Download");
            navigationView.setNavigationItemSelectedListener(this);
            // Marks the drawer item for this screen, at selectedMenuIndex, as checked.
            MenuItem item = navigationView.getMenu().getItem(selectedMenuIndex);
            item.setChecked(true);

            toolbarTitle  = (TextView) findViewById(R.id.toolbar_title);

            contentView = (View) findViewById(android.R.id.content);
            emptyView = (TextView)contentView.findViewById(R.id.empty_download);
            // Shown at first in phone mode until the first load result either hides it or fills it
            // with "NO DATA".
            emptyView.setVisibility(View.VISIBLE);
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }

            toolbarTitle.setPadding((int) AppHelper.dpToPx(this, 0),0,0,0);

        }
        // Set before initLoader, because the loader and row-tap callbacks use activity for the
        // content resolver, toasts, dialogs and intents.
        activity = this;
        loaderCallbacks = this;
        // Id 0 must match the only case handled in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, (LoaderManager.LoaderCallbacks)this);
        browser = (WebView) contentView.findViewById(R.id.browser_download);

        browser.setWebChromeClient(new WebChromeClient());
        browser.setWebViewClient(new WebViewClient());
        // Clears the cache and history, then enables JavaScript, popup windows and DOM storage for
        // the browser_download view.
        browser.clearCache( true ) ;
        browser.clearHistory() ;
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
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
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating a menu, so the options menu is shown but adds no items of
        // its own.
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        item.getItemId();
        // 1001 is consumed with no action, 1002 removes only the list record, and 1003 removes the
        // record and the file, all for the last tapped row's filePathKey.
        switch (item.getItemId()) {
            case 1001:
                return true;
            case 1002:
                deleteDownloadRecord(filePathKey);
                return true;
            case 1003:
                deleteFile(filePathKey);
                return true;
        }
        return false;
    }

    /**
     * Deletes every row whose file_path equals the given value and always reports true, whatever
     * number of rows the resolver removed.
     */
    private boolean deleteDownloadRecord(String fileUri) {
        activity.getContentResolver().delete(TableUris.Download.getContentUri(), "file_path = ? ", new String[]{fileUri});
        return true;
    }

    /**
     * Overrides Context.deleteFile to remove the download record first and then the file that the
     * given URI string points to.
     */
    @Override
    public boolean deleteFile(String fileUri) {
        deleteDownloadRecord(fileUri);
        // A null path cannot match by file_path, so the record is removed by id_download using the
        // last tapped row's downloadIdKey instead.
        if (fileUri==null) {
            activity.getContentResolver().delete(TableUris.Download.getContentUri(), "id_download = ? ", new String[]{downloadIdKey});
            return true;
        }
        File file = new File(Uri.parse(fileUri).getPath());
        boolean deleted = file.delete();
        // If the first delete left the file, the code tries the canonical path, then a private
        // file with the same name in the app's files directory.
        if (file.exists()) {

            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (file.exists()) {
                getApplicationContext().deleteFile(file.getName());
            }
        }
        // Reports only the result of the first delete attempt, not the fallbacks.
        return deleted;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home finishes this screen, and search opens the search activity; both still fall through
        // to the base class.
        if (itemId == android.R.id.home) {
            finish();
        }else if(itemId==R.id.search_icon){
            Intent startGetApp = new Intent(this, Chandaya_SearchActivity.class);
            startActivity(startGetApp);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem itemId) {

        // Handle menu navigation
        AppHelper.navigateToMenuItem(itemId.getItemId(),this,selectedMenuIndex);
        // Close drawer
        DrawerLayout mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer.closeDrawers();
        return true; // item selected
    }

    @Override
    public void onResume() {
        super.onResume();
        // navigationView is only created in phone mode, so the drawer item is re-checked there
        // only, after a return from another screen.
        if (!Chandaya_HomeActivity.isTvMode) {
            MenuItem item = navigationView.getMenu().getItem(selectedMenuIndex);
            item.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and sets the flag; any later press, however long
        // after, closes this activity and every activity below it in the same task.
        if (backPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }
        Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
        backPressedOnce = true;
    }

}
