package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.widget.RelativeLayout;

import com.facebook.ads.b_2;
import com.facebook.ads.f_2;
import com.startapp.android.publish.ads.banner.Banner;
import com.bridevex.hdmoviez2019.R;

final class Chandaya_DetailActivity$11$1 implements f_2 {
	final Chandaya_DetailActivity$11 this$1;
	
	Chandaya_DetailActivity$11$1(Chandaya_DetailActivity$11 detailactivity11) {
	    this$1 = detailactivity11;
	}
	
	@Override
	public final void a() {
	    RelativeLayout relativelayout = (RelativeLayout) this$1.this$0.findViewById(R.id.layout_ad);
	    Banner banner = new Banner(this$1.this$0.getApplicationContext());
	    RelativeLayout.LayoutParams layoutparams = new
	    RelativeLayout.LayoutParams(-2, -2);
	    layoutparams.addRule(14);
	    relativelayout.addView(banner, layoutparams);
	}
	
	@Override
	public final void a(b_2 facebookad) {
	}
}
