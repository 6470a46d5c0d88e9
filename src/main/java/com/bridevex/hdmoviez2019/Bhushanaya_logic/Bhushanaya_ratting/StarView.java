/*
 * Draws one star as two stacked images: the filled drawable clipped from the left and the empty
 * drawable clipped from the right. Each update sets their levels to add up to 10000,
 * ClipDrawable's full scale, so together they always cover the whole star.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class StarView extends RelativeLayout {

    private ImageView filledImage;
    private ImageView emptyImage;

    public StarView(Context context) {
        super(context);
        // initialize image views
        filledImage = new ImageView(getContext());
        filledImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        emptyImage = new ImageView(getContext());
        emptyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(filledImage);
        addView(emptyImage);
    }

    public void setFilledDrawable(Drawable filledDrawable) {
        filledImage.setImageDrawable(new ClipDrawable(filledDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL));
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        emptyImage.setImageDrawable(new ClipDrawable(emptyDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL));
    }



    //==================================
    // Update star
    //==================================

    public void setFull() {
        filledImage.setImageLevel(10000);
        emptyImage.setImageLevel(0);
    }

    public void setPartialFilled(float rating) {
        // The fractional part sets the split: 2.3 gives a level of about 3000, filling roughly 30%
        // from the left. A whole number gives 0, which becomes 10000 so the star is drawn full.
        int level = (int) ((rating % 1) * 10000);
        if (level == 0) {
            level = 10000;
        }

        filledImage.setImageLevel(level);
        emptyImage.setImageLevel(10000 - level);
    }
    public void setEmpty(){
        filledImage.setImageLevel(0);
        emptyImage.setImageLevel(10000);
    }

}
