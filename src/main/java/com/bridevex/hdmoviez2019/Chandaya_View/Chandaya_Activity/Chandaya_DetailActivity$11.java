package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.widget.RelativeLayout;

import com.facebook.ads.h;
import com.facebook.ads.i;
import com.google.android.gms.ads.AdListener;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.R;

final class Chandaya_DetailActivity$11 extends AdListener {
    final Chandaya_DetailActivity this$0;

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        Chandaya_DetailActivity.secondaryLayout = (RelativeLayout) this$0.findViewById(R.id.layout_ad);
        Chandaya_DetailActivity.interstitialAd = new i(this$0.getApplicationContext(), AdConfig.facebookPlacementId, h.a);
        Chandaya_DetailActivity.secondaryLayout.addView(Chandaya_DetailActivity.interstitialAd);
        Chandaya_DetailActivity.interstitialAd.a.b();
        Chandaya_DetailActivity.interstitialAd.setAdListener(new Chandaya_DetailActivity$11$1(this));
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }

    Chandaya_DetailActivity$11(Chandaya_DetailActivity detailactivity) {
        this$0 = detailactivity;
    }
}
