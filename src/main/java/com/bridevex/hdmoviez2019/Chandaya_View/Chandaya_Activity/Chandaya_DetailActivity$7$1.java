package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.webkit.ValueCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Chandaya_DetailActivity$7$1 implements ValueCallback<String> {
    final Chandaya_DetailActivity$7 this$1;

    @Override
    public final void onReceiveValue(String s) {
        if (s != null && s.length() > 10 && (s.contains("mp4") || s.contains("mkv") || s.contains("avi"))) {
            String s1 = "";
            Matcher matcher = Pattern.compile("confirm=(.*?)&amp").matcher(s.replace('"', '_').replace('\\', '_'));
            for (; matcher.find();) {
                s1 = matcher.group(1);
            }

            s1.length();
            String s2 = this$1.url;
            Chandaya_DetailActivity.access$8200(this$1.this$0, (new StringBuilder()).append(s2).append("&confirm=").append(s1).toString());
        }
    }



    Chandaya_DetailActivity$7$1(Chandaya_DetailActivity$7 detailactivity$7) {
        this$1 = detailactivity$7;
    }
}
