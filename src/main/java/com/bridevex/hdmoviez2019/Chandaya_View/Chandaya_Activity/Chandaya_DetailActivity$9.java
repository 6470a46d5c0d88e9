package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.bridevex.hdmoviez2019.animation.ScrollAnimator;

final class Chandaya_DetailActivity$9 implements ScrollAnimator.ScrollListener {
    final Chandaya_DetailActivity this$0;

    Chandaya_DetailActivity$9(Chandaya_DetailActivity detailactivity) {
        this$0 = detailactivity;
    }

    @Override
    public final void onScroll(float f) {
        this$0.slideContainer.setAlpha(1.0F - f / 100F);
    }
}
