/*
 * Runs a settings screen whose one row logs the user into or out of Trakt, and fills a banner slot
 * with a chain of fallback ads. onCreate reads the token and its expiry from the "mycache"
 * preferences and refreshes an expired token in the background. It then builds the TV or phone
 * layout, the ads and the row. Logging in requests a device code, shows it in a dialog, and polls
 * at the server's interval until success, Cancel or the countdown's end. A successful login stores
 * the tokens and pushes local bookmarks and history to Trakt; logging out clears them and revokes
 * the token.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.bridevex.hdmoviez2019.Bhushanaya_logic.InterstitialAdHelper;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.BookmarkDatabase;
import com.bridevex.hdmoviez2019.Chandaya_FetchData.Chandaya_Database.HistoryDatabase;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.MenuAdapter;
import com.bridevex.hdmoviez2019.model.Quality;
import com.bridevex.hdmoviez2019.util.AppHelper;
import com.bridevex.hdmoviez2019.util.Callbacks;
import com.bridevex.hdmoviez2019.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state ties the flows together. traktToken picks the row's label and the login or logout
 * branch. editor writes to the same "mycache" file that onCreate reads. loginDialog, pollHandler
 * and pollRunnable are read by the Cancel button, the countdown and the poll callbacks to decide
 * whether polling goes on.
 */
public class Chandaya_SettingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These fields are static, so they hold the views from the latest setupAds call of any
     * instance; facebookAdLayout and adLayout both resolve to R.id.layout_ad.
     */
    public static RelativeLayout facebookAdLayout;
    public static i facebookAd;
    public static RelativeLayout adLayout;
    FrameLayout mainFrame;
    /**
     * Stays true unless onCreate finds a stored, nonzero expiry in the past; it only decides
     * whether the refresh request is sent.
     */
    boolean tokenFresh = true;
    /**
     * traktToken is empty when logged out; refreshToken is read once in onCreate and is the value
     * the refresh request sends.
     */
    String traktToken, refreshToken = "";
    /**
     * Both are epoch seconds; tokenExpiry 0 means no expiry has been stored.
     */
    long currentTime, tokenExpiry = 0;
    SharedPreferences.Editor editor;
    Toolbar toolbar;
    TextView toolbarTitle, titleText;
    MenuAdapter adapter;
    Activity activity;
    RecyclerView settingsGrid, menuRecycler;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<Quality> items;
    Dialog loginDialog;
    /**
     * Holds the pending retry of pollDeviceToken; it is replaced on each failed poll, so
     * removeCallbacks cancels the latest one.
     */
    Runnable pollRunnable;
    Handler pollHandler;
    RelativeLayout contentLayout;
    NavigationView navigationView;
    /**
     * Index of the navigation menu item checked for this screen; it is also handed to AppHelper
     * for the TV menu and for navigation.
     */
    int selectedIndex = 6;
    AdView adView;
    private SharedPreferences preferences;

    /**
     * Must run after setContentView, since each step looks up R.id.layout_ad in the current
     * layout. It adds an AdMob smart banner there. Only when that banner fails to load does it add
     * the facebookAd view with the next listener in the chain. Each call also shows an
     * interstitial through InterstitialAdHelper.
     */
    private void setupAds() {
        adLayout = (RelativeLayout) findViewById(R.id.layout_ad);

        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(AdConfig.admobBannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adLayout.addView(adView);
        // addTestDevice marks one device to receive test ads; other devices get normal requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure fallback: the same layout_ad container receives a second view, added
                // beside the AdMob view rather than replacing it.
                Chandaya_SettingActivity.facebookAdLayout = (RelativeLayout) findViewById(R.id.layout_ad);
                facebookAd = new i(getApplicationContext(), AdConfig.facebookBannerId, h.a);
                facebookAdLayout.addView(facebookAd);
                facebookAd.a.b();
                facebookAd.setAdListener(new f_2() {

                    @Override
                    public void a() {
                        RelativeLayout relativeLayout;
                        Banner startAppBanner;
                        RelativeLayout.LayoutParams bannerParameters;
                        // Last fallback: a StartApp Banner centred horizontally in layout_ad,
                        // added each time the listener's no-argument a() is invoked.
                        relativeLayout = (RelativeLayout) findViewById(R.id.layout_ad);
                        startAppBanner = new Banner(getApplicationContext());
                        bannerParameters = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        relativeLayout.addView(startAppBanner, bannerParameters);
                    }

                    @Override
                    public void a(b_2 facebookAd) {

                    }


                });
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

        // loadAd runs after the listener is attached so that a failure reaches onAdFailedToLoad.
        adView.loadAd(adRequest);
        InterstitialAdHelper.showInterstitialAd(getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The token, refresh token and expiry live in the private "mycache" file; the refresh,
        // login and logout paths write back through this editor.
        preferences = getSharedPreferences("mycache", Context.MODE_PRIVATE);
        editor = preferences.edit();
        traktToken = preferences.getString("tokenTrakt", "");
        refreshToken = preferences.getString("refresh_token", "");
        tokenExpiry = preferences.getLong("expires_date", 0);
        currentTime = AppHelper.getCurrentEpochSeconds();
        // Example: an expiry of 1700 with a current time of 1800 marks the token stale. An expiry
        // of 0 never does, so a token with no stored expiry is left as it is.
        if (currentTime > tokenExpiry && tokenExpiry != 0) tokenFresh = false;
        // Refresh runs only for a stale, non-empty token, and it does not block the rest of
        // onCreate. The row is built with the old token, and its label stays right because only
        // whether traktToken is empty picks it.
        if (!tokenFresh && !traktToken.equals("")) {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // Uses the refresh_token grant with the app's client id and secret, sent as form
            // parameters through getParams.
            StringRequest tokenRequest = new StringRequest(Request.Method.POST, "https://api.trakt.tv/oauth/token", new Response.Listener() {
                @Override
                public void onResponse(Object responseObject) {
                    String response = (String) responseObject;
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        String tokenG = responseJson.getString("access_token");
                        String refreshTokenG = responseJson.getString("refresh_token");
                        // The stored expiry is expires_in added to created_at, for example 7776000
                        // + 1000 = 7777000. The onCreate check compares this value against
                        // AppHelper.getCurrentEpochSeconds().
                        long tokenExpiryG = responseJson.getLong("expires_in") + responseJson.getLong("created_at");
                        // Only traktToken is updated in memory. The new refresh token goes to
                        // preferences, while the refreshToken field keeps its old value for this
                        // instance.
                        traktToken = tokenG;
                        editor.putString("refresh_token", refreshTokenG);
                        editor.putString("tokenTrakt", tokenG);
                        editor.putLong("expires_date", tokenExpiryG);
                        editor.commit();
                    } catch (JSONException e) {
                        // A body missing any key throws before anything is written, so the old
                        // token and expiry stay stored.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed refresh only shows the Volley message. The stale expiry stays in
                    // preferences, so the next onCreate tries again.
                    Toast.makeText(Chandaya_SettingActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }

                @Override
                public Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("client_id", AppHelper.TRAKT_API_KEY);
                    params.put("client_secret", AppHelper.TRAKT_CLIENT_SECRET);
                    params.put("refresh_token", refreshToken);
                    params.put("redirect_uri", AdConfig.traktRedirectUri);
                    params.put("grant_type", "refresh_token");
                    return params;
                }
            };
            requestQueue.add(tokenRequest);
        }
        // isTvMode picks the layout and how navigation is shown: a menu RecyclerView in TV mode, a
        // navigation drawer otherwise. setupAds follows setContentView in both branches.
        if (Chandaya_HomeActivity.isTvMode) {
            setContentView(R.layout.chandaya_activity_setting_tv);
            setupAds();
            mainFrame = (FrameLayout) findViewById(R.id.frame_main);
            contentLayout = (RelativeLayout) findViewById(R.id.relative_layout);
            titleText = (TextView) findViewById(R.id.title_category);
            LinearLayout topLayout = (LinearLayout) findViewById(R.id.lnr_menu_tv);
            menuRecycler = (RecyclerView) findViewById(R.id.recycleMenuProl);
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // Each margin is 5% of the screen, converted with AppHelper.pxToDp; for example, a
            // width of 1920 gives 1920*5/100 = 96 before conversion.
            contentParams.setMargins((int) AppHelper.pxToDp(this, Chandaya_HomeActivity.screenWidth * 5 / 100), (int) AppHelper.pxToDp(this, Chandaya_HomeActivity.screenHeight * 5 / 100), (int) AppHelper.pxToDp(this, Chandaya_HomeActivity.screenWidth * 5 / 100), (int) AppHelper.pxToDp(this, Chandaya_HomeActivity.screenHeight * 5 / 100));
            contentLayout.setLayoutParams(contentParams);
            titleText.setText("Settings");
            titleText.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            AppHelper.populateMenuList(this, menuRecycler, selectedIndex);
            AppHelper.loadBackgroundImage(this, mainFrame);
            populateSettings();

        } else {
            setContentView(R.layout.chandaya_activity_setting);
            setupAds();

            mainFrame = (FrameLayout) findViewById(R.id.frame_main);
            // Phone mode only; navigationView stays null in TV mode, which is why onResume checks
            // isTvMode first.
            navigationView = AppHelper.setupNavigationDrawer(this, getResources().getString(R.string.settings));
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getMenu().getItem(selectedIndex).setChecked(true);
            populateSettings();
        }
        // Toolbar views are looked up only in phone mode.
        if (!Chandaya_HomeActivity.isTvMode) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            }
        }

    }

    /**
     * Rebuilds the list from scratch with a new adapter each time. It is called again after login
     * and logout to flip the row's label.
     */
    void populateSettings() {
        items = new ArrayList<>();
        settingsGrid = (RecyclerView) findViewById(R.id.gridview_settings);

        // Exactly one row is built, and its label reflects whether traktToken is empty.
        if (traktToken.equals("")) items.add(new Quality("0", "Trakt Login", R.mipmap.ic_launcher));
        else items.add(new Quality("0", "Trakt Logout", R.mipmap.ic_launcher));
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        settingsGrid.setLayoutManager(layoutManager);
        int rowLayout = Chandaya_HomeActivity.isTvMode ? R.layout.chandaya_row_settings_tv : R.layout.chandaya_row_settings;
        adapter = new MenuAdapter(rowLayout, this, items);
        settingsGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Set after setAdapter. Position 0 is the only row, so it is the only case handled.
        adapter.listener = new Callbacks.ProgressListener() {
            @Override
            public void onProgress(int position) {
                switch (position) {
                        case 0:
                            // Login path when no token is held: asks Trakt for a device code and
                            // user code, sending only client_id.
                            if (traktToken.equals("")) {
                                RequestQueue requestQueue = Volley.newRequestQueue(activity);
                                StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST, "https://api.trakt.tv/oauth/device/code", new Response.Listener() {
                                    @Override
                                    public void onResponse(Object responseObject) {
                                        String response = (String) responseObject;
                                        try {
                                            JSONObject responseJson = new JSONObject(response);
                                            final String device_code = responseJson.getString("device_code");
                                            final String user_code = responseJson.getString("user_code");
                                            final String verification_url = responseJson.getString("verification_url");
                                            // expires_in drives the countdown and interval drives
                                            // the polling delay, both in seconds.
                                            final int expires_in = responseJson.getInt("expires_in");
                                            int interval = responseJson.getInt("interval");
                                            // Polling starts before the dialog exists. Volley
                                            // delivers responses on the main thread after this
                                            // handler returns, so the first poll result already
                                            // finds loginDialog showing.
                                            pollDeviceToken(device_code, interval);
                                            loginDialog = new Dialog(Chandaya_SettingActivity.this);
                                            Rect displayRectangle = new Rect();
                                            Window window = getWindow();
                                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View layout = inflater.inflate(R.layout.chandaya_dialog_login_trakt, null);
                                            // TV dialogs get a fixed 320dp minimum width. On
                                            // phones the minimum is 90% of the visible frame, so
                                            // 1080 px gives 972 px.
                                            if (Chandaya_HomeActivity.isTvMode)
                                                layout.setMinimumWidth((int) (AppHelper.dpToPx(Chandaya_SettingActivity.this, 320)));
                                            else
                                                layout.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
                                            loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            loginDialog.setContentView(layout);
                                            TextView txtUrl = (TextView) loginDialog.findViewById(R.id.txtUrl);
                                            txtUrl.setText(verification_url);
                                            txtUrl.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Tapping the URL opens it through a chooser, so the
                                                    // user can enter the shown code in a browser.
                                                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(verification_url));
                                                    startActivity(Intent.createChooser(browse, "Open With"));
                                                }
                                            });
                                            TextView txtCode = (TextView) loginDialog.findViewById(R.id.txtCode);
                                            txtCode.setText(user_code);
                                            final TextView txtExpires = (TextView) loginDialog.findViewById(R.id.txtExpires);
                                            txtExpires.setText(expires_in + "");
                                            Button btnCancel = (Button) loginDialog.findViewById(R.id.btnCancel);
                                            // Outside touches no longer dismiss the dialog. Once
                                            // it is not showing, by any route, pollDeviceToken's
                                            // callbacks stop acting.
                                            loginDialog.setCanceledOnTouchOutside(false);

                                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // pollHandler is null until the first failed poll
                                                    // schedules a retry, hence the check.
                                                    loginDialog.dismiss();
                                                    if (pollHandler != null)
                                                        pollHandler.removeCallbacks(pollRunnable);
                                                }
                                            });
                                            loginDialog.show();

                                            // Counts down the code's lifetime once per second and
                                            // shows whole seconds left. For example, expires_in
                                            // 600 gives 600000 ms, and at 1500 ms left the label
                                            // reads 1. At the end it closes the dialog and cancels
                                            // any pending retry.
                                            CountDownTimer timer = new CountDownTimer(expires_in * 1000, 1000) {
                                                public void onTick(long millisUntilFinished) {
                                                    txtExpires.setText(millisUntilFinished / 1000 + "");
                                                }

                                                public void onFinish() {
                                                    loginDialog.dismiss();
                                                    if (pollHandler != null)
                                                        pollHandler.removeCallbacks(pollRunnable);
                                                }
                                            }.start();

                                        } catch (JSONException e) {
                                            // If any of the five keys is missing, the exception is
                                            // thrown before pollDeviceToken is called, so neither
                                            // polling nor the dialog starts.
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }) {
                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                        Map<String, String> headers = new HashMap<String, String>();
                                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                                        return headers;
                                    }

                                    @Override
                                    public Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("client_id", AppHelper.TRAKT_API_KEY);
                                        return params;
                                    }

                                    @Override
                                    public String getBodyContentType() {
                                        return "application/json; charset=utf-8";
                                    }
                                };
                                requestQueue.add(jsonArrayRequest);

                            } else {
                                // Logout path: after confirmation, it clears local bookmarks, the
                                // stored token and expiry, and the last-activity markers, rebuilds
                                // the row, then revokes the token on the server.
                                new MaterialDialog.Builder(Chandaya_SettingActivity.this)
                                        .title("Trakt Logout")
                                        .content("Do you want Logout Trakt??")
                                        .positiveText("OK")
                                        .negativeText("Cancel")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(activity);
                                                bookmarkDatabase.clearAll();
                                                // Copied before traktToken is cleared, because
                                                // getParams runs later when the queued request is
                                                // sent.
                                                final String revokedToken = traktToken;
                                                traktToken = "";
                                                editor.putString("tokenTrakt", "");
                                                editor.putLong("expires_date", 0);

                                                // Both markers live in a separate
                                                // "lastTraktActivity" file with its own editor and
                                                // commit.
                                                SharedPreferences activityPrefs = activity.getSharedPreferences("lastTraktActivity", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor activityEditor = activityPrefs.edit();
                                                activityEditor.putString("lasttrakthis", "");
                                                activityEditor.putString("lasttraktbookmark", "");
                                                activityEditor.commit();
                                                editor.commit();
                                                // Runs after traktToken is emptied, so the rebuilt
                                                // row reads "Trakt Login".
                                                populateSettings();
                                                RequestQueue requestQueue = Volley.newRequestQueue(activity);
                                                // The revoke result is ignored by both listeners, so
                                                // the local logout stands whatever the server
                                                // answers.
                                                StringRequest tokenRequest = new StringRequest(Request.Method.POST, "https://api.trakt.tv/oauth/revoke", new Response.Listener() {
                                                    @Override
                                                    public void onResponse(Object response) {
                                                    }
                                                }, new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                    }
                                                }) {
                                                    @Override
                                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                                        Map<String, String> headers = new HashMap<String, String>();
                                                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                                                        return headers;
                                                    }

                                                    @Override
                                                    public Map<String, String> getParams() throws AuthFailureError {
                                                        Map<String, String> params = new HashMap<String, String>();

                                                        params.put("client_id", AppHelper.TRAKT_API_KEY);
                                                        params.put("client_secret", AppHelper.TRAKT_CLIENT_SECRET);
                                                        params.put("token", revokedToken);
                                                        return params;
                                                    }
                                                };
                                                requestQueue.add(tokenRequest);
                                            }
                                        })
                                        .show();

                            }
                            break;

                    }

            }

        };
    }

    /**
     * Sends one poll for the device code and schedules the next one from the error listener.
     * Polling is therefore a chain of single requests spaced interval seconds apart, not a fixed
     * timer. It ends on success, when the dialog is no longer showing, or when the device is
     * offline.
     */
    void pollDeviceToken(final String device_code, final int interval) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest pollRequest = new StringRequest(Request.Method.POST, "https://api.trakt.tv/oauth/device/token", new Response.Listener() {
            @Override
            public void onResponse(Object responseObject) {
                String response = (String) responseObject;
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // A success body missing any of these keys goes to the catch below, which
                    // schedules no further poll.
                    String tokenG = responseJson.getString("access_token");
                    String refreshTokenG = responseJson.getString("refresh_token");
                    long tokenExpiryG = responseJson.getLong("expires_in") + responseJson.getLong("created_at");
                    // A success that arrives after Cancel or the code's expiry, when the dialog is
                    // no longer showing, is dropped.
                    if (loginDialog != null && loginDialog.isShowing()) {
                        // Tokens are committed before the sync calls, which build their headers
                        // through AppHelper.getTraktHeaders. The row is then rebuilt so that it
                        // reads "Trakt Logout".
                        traktToken = tokenG;
                        editor.putString("refresh_token", refreshTokenG);
                        editor.putString("tokenTrakt", tokenG);
                        editor.putLong("expires_date", tokenExpiryG);
                        editor.commit();
                        loginDialog.dismiss();
                        // Pushes local bookmarks to the collection endpoint and local history to
                        // the history endpoint as two separate requests.
                        syncBookmarks();
                        syncHistory();
                        populateSettings();
                        Toast.makeText(Chandaya_SettingActivity.this, "Login Success", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After Cancel or the code's expiry the login is over, and polling stops.
                if (loginDialog == null || !loginDialog.isShowing()) return;
                if (DeviceUtils.isNetworkAvailable(Chandaya_SettingActivity.this)) {

                    // A fresh Handler and Runnable replace the fields on every failure, so Cancel
                    // and the countdown remove the latest pending retry.
                    pollHandler = new Handler();

                    pollRunnable = new Runnable() {
                        @Override
                        public void run() {
                            pollDeviceToken(device_code, interval);
                        }
                    };
                    // The delay is interval seconds in milliseconds; for example, interval 5 gives
                    // 5000 ms.
                    pollHandler.postDelayed(pollRunnable, interval * 1000);
                } else {
                    // Offline: the pending retry is removed and no new one is posted. Polling
                    // stops, while the login dialog stays open until Cancel or the countdown.
                    if (pollHandler != null)
                        pollHandler.removeCallbacks(pollRunnable);
                    new MaterialDialog.Builder(Chandaya_SettingActivity.this).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    }).title("CotoMovies").content("You're Offline.\nPlease connect to internet").positiveText("OK").show();


                }
            }
        }) {
            // Form fields carry the device code and the app credentials; the Content-Type header
            // below marks them as form-encoded.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", AppHelper.TRAKT_API_KEY);
                params.put("client_secret", AppHelper.TRAKT_CLIENT_SECRET);
                params.put("code", device_code);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(pollRequest);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Delegates to AppHelper with this screen's index and closes the drawer; returning true
        // marks the item as handled.
        AppHelper.navigateToMenuItem(menuItem.getItemId(), this, selectedIndex);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks this screen's item on return from another screen. It is skipped in TV mode,
        // where navigationView is never assigned.
        if (!Chandaya_HomeActivity.isTvMode)
            navigationView.getMenu().getItem(selectedIndex).setChecked(true);
    }

    void syncBookmarks() {
        // Reads each row of bookmark_film, newest create_at first, and splits the rows into Trakt
        // movie and show entries for postSync with mode 1. The new BookmarkDatabase instance is
        // discarded; the query goes through the static BookmarkDatabase.dbHelper.
        new BookmarkDatabase(activity);
        String selectQuery = "SELECT * FROM bookmark_film ORDER BY create_at DESC  ;";
        Cursor cursor = BookmarkDatabase.dbHelper.query(selectQuery);
        cursor.moveToFirst();
        JSONArray movies = new JSONArray(), shows = new JSONArray();
        int movieCount = 0, showCount = 0;
        // An empty table leaves both arrays empty, and postSync still sends them. Duplicate
        // trakt_ids are sent as separate entries.
        if (cursor.moveToFirst()) {
            do {
                // Any exception in a row, such as a missing column, skips that row silently and
                // the loop goes on.
                try {
                    // Example: is_show 1, trakt_id 42 and season 3 become
                    // {"ids":{"trakt":42},"seasons":[{"number":3,"episodes":[{"number":1}]}]};
                    // each show entry names episode 1 only.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("is_show")) == 1) {
                        JSONObject ids = new JSONObject();
                        ids.put("trakt", cursor.getInt(cursor.getColumnIndexOrThrow("trakt_id")));
                        JSONObject show = new JSONObject();
                        show.put("ids", ids);
                        JSONArray seasons = new JSONArray();
                        JSONObject season = new JSONObject();
                        season.put("number", cursor.getInt(cursor.getColumnIndexOrThrow("season")));
                        JSONObject episode = new JSONObject();
                        episode.put("number", 1);
                        JSONArray episodes = new JSONArray();
                        episodes.put(0, episode);
                        season.put("episodes", episodes);
                        seasons.put(0, season);
                        show.put("seasons", seasons);
                        // The counter advances only after a successful put, so a failed row leaves
                        // no gap in the array.
                        shows.put(showCount, show);
                        showCount++;

                    } else {
                        JSONObject ids = new JSONObject();
                        // Movie ids are read as strings, unlike show ids, so the JSON carries a
                        // string value here.
                        ids.put("trakt", cursor.getString(cursor.getColumnIndexOrThrow("trakt_id")));
                        JSONObject movie = new JSONObject();
                        movie.put("ids", ids);
                        movies.put(movieCount, movie);
                        movieCount++;

                    }
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());

        }
        // Closed before the request is queued, since postSync works only on the built arrays.
        cursor.close();
        postSync(activity, movies, shows, 1);
    }

    void syncHistory() {
        // Same conversion as syncBookmarks, but over history_film and with mode 0, so the entries
        // go to the history endpoint.
        new HistoryDatabase(activity);
        String selectQuery = "SELECT * FROM history_film ORDER BY create_at DESC ;";
        Cursor cursor = HistoryDatabase.dbHelper.query(selectQuery);
        cursor.moveToFirst();
        JSONArray movies = new JSONArray(), shows = new JSONArray();
        int movieCount = 0, showCount = 0;
        if (cursor.moveToFirst()) {
            do {
                try {
                    // Same show shape as in syncBookmarks: the stored season with episode 1.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("is_show")) == 1) {
                        JSONObject ids = new JSONObject();
                        ids.put("trakt", cursor.getInt(cursor.getColumnIndexOrThrow("trakt_id")));
                        JSONObject show = new JSONObject();
                        show.put("ids", ids);
                        JSONArray seasons = new JSONArray();
                        JSONObject season = new JSONObject();
                        season.put("number", cursor.getInt(cursor.getColumnIndexOrThrow("season")));
                        JSONObject episode = new JSONObject();
                        episode.put("number", 1);
                        JSONArray episodes = new JSONArray();
                        episodes.put(0, episode);
                        season.put("episodes", episodes);
                        seasons.put(0, season);
                        show.put("seasons", seasons);
                        shows.put(showCount, show);
                        showCount++;

                    } else {
                        JSONObject ids = new JSONObject();
                        ids.put("trakt", cursor.getString(cursor.getColumnIndexOrThrow("trakt_id")));
                        JSONObject movie = new JSONObject();
                        movie.put("ids", ids);
                        movies.put(movieCount, movie);
                        movieCount++;

                    }
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());

        }
        cursor.close();
        postSync(activity, movies, shows, 0);
    }

    // 0 -- history
    // 1 -- collection

    private void postSync(Context context, JSONArray movies, JSONArray shows, int bookmark) {
        // Picks the endpoint from the mode flag and wraps both arrays as
        // {"movies":[...],"shows":[...]}. It posts them as a raw JSON body with headers from
        // AppHelper.getTraktHeaders. Both listeners ignore the result, so a failed sync is not
        // retried.
        String url = "";
        if (bookmark == 0) {
            url = "https://api.trakt.tv/sync/history";
        } else {
            url = "https://api.trakt.tv/sync/collection";
        }
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        JSONObject payload = new JSONObject();
        try {
            payload.put("movies", movies);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            payload.put("shows", shows);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Serialized once here; getBody returns these bytes when Volley sends the request.
        final String jsonO = payload.toString();

        StringRequest pollRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // All headers come from AppHelper.getTraktHeaders and are read when the request is
                // sent.
                Map<String, String> headers = AppHelper.getTraktHeaders(Chandaya_SettingActivity.this);
                return headers;
            }

            @Override
            public byte[] getBody() {
                return jsonO.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(pollRequest);
    }


}
