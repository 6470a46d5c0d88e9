// Stand-in for Google Mobile Ads' InterstitialAd: never loads, so it is never shown; each load reports "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdRequest.Loading {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(this);
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    public void show() {
    }
}
