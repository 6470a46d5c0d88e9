/*
 * Relative layout that animates itself when focus moves: gaining focus plays
 * chandaya_anim_scale_big, and losing it plays chandaya_anim_scale_small. Each animation is loaded
 * on first use and cached in its field, so later focus changes reuse the same Animation object.
 */
package com.bridevex.hdmoviez2019.Chandaya_Common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.bridevex.hdmoviez2019.R;

public class Chandaya_FocusRelativeLayout extends RelativeLayout {

    private Animation focusAnimation;
    private Animation unfocusAnimation;

    public Chandaya_FocusRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        // The superclass call runs first, so normal focus handling is kept before the animation
        // starts.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (this.focusAnimation == null) {
                this.focusAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.chandaya_anim_scale_big);
            }

            this.startAnimation(focusAnimation);
        } else {
            if (this.unfocusAnimation == null) {
                this.unfocusAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.chandaya_anim_scale_small);
            }

            this.startAnimation(unfocusAnimation);
        }
    }
}
