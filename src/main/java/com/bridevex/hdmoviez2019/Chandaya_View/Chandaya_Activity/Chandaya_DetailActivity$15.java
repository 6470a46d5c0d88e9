package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.f_2;

final class Chandaya_DetailActivity$15 implements f_2.i {
    final Chandaya_DetailActivity this$0;

    @Override
    public final void a(f_2 dialog) {
        try {
            this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("market://details?id=")).append("com.google.android.webview").toString())));
            return;
        } catch (ActivityNotFoundException activitynotfoundexception) {
            this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("https://play.google.com/store/apps/details?id=")).append("com.google.android.webview").toString())));
        }
    }



    Chandaya_DetailActivity$15(Chandaya_DetailActivity detailactivity) {
        this$0 = detailactivity;
    }
}
