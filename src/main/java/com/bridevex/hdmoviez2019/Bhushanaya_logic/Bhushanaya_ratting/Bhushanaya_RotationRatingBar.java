/*
 * Redraws a rating bar by filling stars one after another with a growing delay, then spins the
 * star that matches a whole-number rating. Each redraw first drops every pending step on a single
 * Handler shared by all instances, so only the latest redraw's steps run.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.bridevex.hdmoviez2019.R;

public class Bhushanaya_RotationRatingBar extends BaseRatingBar {

    private static Handler handler = new Handler();

    public Bhushanaya_RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void updateStars(final float rating) {

        handler.removeCallbacksAndMessages(null);

        // Each filled star waits 15 ms longer than the one before it: star 1 at 15 ms, star 2 at
        // 30 ms, star 3 at 45 ms.
        int delay = 0;
        for (final StarView star : stars) {

            final int starId = star.getId();
            final double ceil = Math.ceil(rating);
            if (starId <= ceil) {
                // animate the filled star
                delay += 15; // gradually increase the delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (starId == ceil) {
                            star.setPartialFilled(rating);
                        } else {
                            star.setFull();
                        }

                        // Only true for whole ratings: 3.0 spins star 3, while 2.5 spins none.
                        if(starId==rating) {
                            //play rotation effect on the selected star
                            star.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bhushanaya_rotation));
                        }
                    }
                }, delay);
            } else {
                star.setEmpty(); // non filled stars
            }
        }
    }
}
