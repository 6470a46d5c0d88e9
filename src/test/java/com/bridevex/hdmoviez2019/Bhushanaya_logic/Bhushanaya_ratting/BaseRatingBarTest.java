/*
 * Checks under Robolectric that a rotation rating bar built from layout attributes draws its
 * rating as filled stars, and that lowering the star count pulls the rating down to fit. How full
 * a star is gets read from the level of its image drawable.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridevex.hdmoviez2019.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseRatingBarTest {

    /** How much of star n (1-based) is drawn filled, 0 to 10000. */
    private static int filled(BaseRatingBar bar, int n) {
        // Assumes each star is a ViewGroup whose first child is the ImageView, so a different star
        // layout makes these casts fail.
        return ((ImageView) ((ViewGroup) bar.getChildAt(n - 1)).getChildAt(0)).getDrawable().getLevel();
    }

    @Test
    public void theLayoutsRatingIsDrawnAndFewerStarsKeepItWithinThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRatingBar bar = new Bhushanaya_RotationRatingBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.srb_numStars, "5").addAttribute(R.attr.srb_rating, "3").build());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the stars fill one after another
        assertEquals(10000, filled(bar, 3));
        assertEquals(0, filled(bar, 4));

        // With 5 stars at rating 3, cutting to 2 stars must leave rating 2, so the second star is
        // drawn full.
        bar.setNumStars(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, bar.getRating(), 0);
        assertEquals(10000, filled(bar, 2));
    }
}
