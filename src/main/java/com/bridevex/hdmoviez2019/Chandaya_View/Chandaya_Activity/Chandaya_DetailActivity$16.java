package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.afollestad.materialdialogs.f_2;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;
import com.bridevex.hdmoviez2019.R;

final class Chandaya_DetailActivity$16 implements f_2.i {
    final Chandaya_DetailActivity this$0;

    @Override
    public final void a(f_2 dialog) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse("https://s-static-assets.androidapks.com/sdata/1544588fde7478baca0f71a3b31e7fda/com.google.android.webview_v70.0.3538.110-353811050_Android-5.0.apk"));
        if (Build.VERSION.SDK_INT >= 11) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(1);
        }
        String s = AdConfig.downloadName;
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                (new StringBuilder()).append(this$0.getString(R.string.webview_name)).append(".apk").toString());
        ((DownloadManager) this$0.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        this$0.registerReceiver(this$0.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        Chandaya_DetailActivity.downloadDialog.show();
    }

    Chandaya_DetailActivity$16(Chandaya_DetailActivity detailactivity) {
        this$0 = detailactivity;
    }
}
