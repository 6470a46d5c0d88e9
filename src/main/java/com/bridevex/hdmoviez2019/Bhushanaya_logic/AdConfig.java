package com.bridevex.hdmoviez2019.Bhushanaya_logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's configuration: one value per role. The instance keeps the stored rating state.
 */
public final class AdConfig {

    // Ads
    public static final String admobEnabled = "true";
    public static final String admobBannerId = "ca-app-pub-0000000000000000/0000000001";
    public static final String admobInterstitialId = "ca-app-pub-0000000000000000/0000000002";
    public static final String facebookBannerId = "000000000000000_000000000000001";
    public static final String facebookNativeId = "000000000000000_000000000000002";
    public static final String facebookInterstitialId = "000000000000000_000000000000003";
    public static final int initialImpressionCount = 0;
    public static final int interstitialInterval = 3;

    // Start screen
    public static final String latestVersion = "1.0";
    public static final String updateUrl = "https://play.google.com/store/apps/details?id=com.bridevex.hdmoviez2019";
    public static final String ratingEnabled = "true";
    public static final String developerId = "Bridevex";
    public static String lastMovie = "";

    // Movie API: secretKey is the API base URL, AES/CBC with APP_SIGNATURE as key and salt as IV, Base64.
    public static final String APP_SIGNATURE = "hdmz2019signatur";
    public static final String salt = "hdmz2019saltvec0";
    public static final String secretKey = "jC6I72C4sgyilsBTAPmcf3amMX8RYkiRdQ+TbHFBxWM=";
    public static final String tokenKey = salt;
    public static final String apiPath = "/api";
    public static final String userAgentPrefix = "HDMoviez";
    public static final String defaultScript = "";
    public static final String traktRedirectUri = "urn:ietf:wg:oauth:2.0:oob";

    public final String ratingKey = "rating_state";
    public final SharedPreferences.Editor prefsEditor;
    private final SharedPreferences prefs;

    public AdConfig(Context context) {
        prefs = context.getSharedPreferences("appConfig", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /** The forced-update check always runs; the dialog shows only when latestVersion is newer. */
    public boolean isUpdateRequired() {
        return true;
    }

    public String getRatingState() {
        return prefs.getString(ratingKey, "true");
    }
}
