/*
 * Shows a full-screen ad on every adInterval-th call, trying ad networks in a fixed order. A
 * static counter shared by all callers rises on each call and resets to 0 when it equals
 * adInterval. When AdConfig.admobEnabled is the string "true", an AdMob interstitial is tried
 * first; if it fails to load, an l object is built with the Facebook interstitial id and its a()
 * is called. Otherwise that object comes first and AdMob second. StartAppAd.showAd ends each
 * chain.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic;

import android.content.Context;

import com.facebook.ads.b_2;
import com.facebook.ads.l;
import com.facebook.ads.n;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * HelperClass to show Interstitial Ads
 */

public final class InterstitialAdHelper {

    // Impression Count for show the interAd
    public static int impressionCount = AdConfig.initialImpressionCount, adInterval = AdConfig.interstitialInterval;

    /**
     * Example: with adInterval 3 and a starting count of 0, the first two calls only raise the
     * count to 1 and 2. The third call raises it to 3, resets it to 0 and requests an ad.
     */
    public static void showInterstitialAd(final Context context) {
        if (AdConfig.admobEnabled.equals("true")) {

            if (++impressionCount == adInterval) {
                final InterstitialAd ad = new InterstitialAd(context);
                impressionCount = 0;
                ad.setAdUnitId(AdConfig.admobInterstitialId);
                ad.loadAd(new AdRequest.Builder().build());
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // loadAd works asynchronously, so showInterstitialAd returns before any ad
                        // appears; the ad is shown only from this callback.
                        ad.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        final l facebookAd = new l(context, AdConfig.facebookInterstitialId);

                        // The callback is assigned to field a before a() is called below. Its
                        // no-argument a() calls StartAppAd.showAd, and a(b_2) calls b() on the
                        // same object.
                        facebookAd.a = new n() {
                            @Override
                            public void a() {
                                StartAppAd.showAd(context);

                            }

                            @Override
                            public void a(b_2 loadedAd) {
                                facebookAd.b();
                            }
                        };
                        facebookAd.a();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
            }
        } else {
            if (++impressionCount == adInterval) {
                final l facebookAd = new l(context, AdConfig.facebookInterstitialId);
                impressionCount = 0;
                facebookAd.a = new n() {
                    @Override
                    public void a() {
                        // In this branch AdMob is tried only from here, and StartApp only after
                        // AdMob fails to load.
                        final InterstitialAd interstitialAd = new InterstitialAd(context);
                        interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                StartAppAd.showAd(context);
                            }

                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdLeftApplication() {

                            }
                        });

                    }
                    @Override
                    public void a(b_2 loadedAd) {
                        facebookAd.b();
                    }
                };
                facebookAd.a();
            }
        }
    }
}
