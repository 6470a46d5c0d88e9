package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.bridevex.hdmoviez2019.util.AppHelper;

final class Chandaya_DetailActivity$StreamFetchTask$1
        implements AppHelper.UrlStatusTask.StatusCallback {
    final Chandaya_DetailActivity.StreamFetchTask this$1;

    @Override
    public final void onResult(String s) {
        if (s.contains("true")) {
            this$1.this$0.castStreamUrl = this$1.this$0.streamUrl;
            this$1.this$0.addStream(this$1.this$0.streamUrl, "0", "", "720", 5);
        }
    }


    Chandaya_DetailActivity$StreamFetchTask$1(Chandaya_DetailActivity.StreamFetchTask streamfetchtask) {
        this$1 = streamfetchtask;
    }
}
