package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class Chandaya_DetailActivity$8 extends WebViewClient {
    final Chandaya_DetailActivity this$0;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        return openUrl(s);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public final boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webresourcerequest) {
        return openUrl(webresourcerequest.getUrl().toString());
    }

    private boolean openUrl(String s) {
        this$0.streamUrl = s;
        this$0.castStreamUrl = this$0.streamUrl;
        this$0.addStream(this$0.streamUrl, "0", "", "720", 5);
        return true;
    }



    Chandaya_DetailActivity$8(Chandaya_DetailActivity detailactivity) {
        this$0 = detailactivity;
    }
}
