package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class Chandaya_DetailActivity$7 extends WebViewClient {
    final Chandaya_DetailActivity this$0;
    final String url;

    @Override
    public final void onPageFinished(WebView webview, String s) {
        if (s.contains("googleuser")) {
            this$0.streamUrl = this$0.castStreamUrl = s;
            this$0.addStream(s, "0", "", "720", 5);
        } else
        if (Build.VERSION.SDK_INT >= 19) {
            this$0.webView.evaluateJavascript("(function() { return (document.getElementById('uc-download-link').parentElement.innerHTML); })();", new Chandaya_DetailActivity$7$1(this));
        } else {
            this$0.webView.loadUrl("javascript:window.HTMLOUT.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        }
    }

    Chandaya_DetailActivity$7(Chandaya_DetailActivity detailactivity, String s) {
        this$0 = detailactivity;
        url = s;
    }
}
