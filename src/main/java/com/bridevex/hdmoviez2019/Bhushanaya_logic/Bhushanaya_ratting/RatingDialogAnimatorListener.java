/*
 * Animator callback for a RatingDialog. When the watched animation ends, it clears any view
 * animation on the dialog's main layout, makes the star bar visible and plays the bounce animation
 * on it; the other callbacks do nothing.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bridevex.hdmoviez2019.R;

public final class RatingDialogAnimatorListener implements Animator.AnimatorListener {
    final RatingDialog ratingDialog;

    public RatingDialogAnimatorListener(RatingDialog dialog) {
        ratingDialog = dialog;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        ratingDialog.mainLayout.clearAnimation();
        ratingDialog.ratingBar.setVisibility(View.VISIBLE);
        ratingDialog.ratingBar.startAnimation(AnimationUtils.loadAnimation(ratingDialog.context, R.anim.bhushanaya_bounce_amn));
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
