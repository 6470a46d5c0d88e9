package com.bridevex.hdmoviez2019.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides a panel up from the bottom edge of its parent and back down. Listeners get the hidden
 * share from 0 (shown) to 100 (hidden).
 */
public final class ScrollAnimator {

    public interface ScrollListener {
        void onScroll(float percent);
    }

    private static final long DURATION = 300;

    private final View view;
    private ScrollListener listener;
    private ValueAnimator animator;

    public ScrollAnimator(View view) {
        this.view = view;
    }

    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    /** Starts hidden: invisible, so that its views are still laid out (a pager inside it makes its pages). */
    public void init() {
        view.setVisibility(View.INVISIBLE);
        report(100);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        animateTo(0);
    }

    public void hide() {
        animateTo(100);
    }

    /** Hides at once, without the slide. */
    public void hideNow() {
        if (animator != null) {
            animator.cancel();
        }
        view.setTranslationY(view.getHeight());
        view.setVisibility(View.INVISIBLE);
        report(100);
    }

    private void animateTo(final float percent) {
        if (animator != null) {
            animator.cancel();
        }
        float from = view.getHeight() == 0 ? (100 - percent) : 100f * view.getTranslationY() / view.getHeight();
        animator = ValueAnimator.ofFloat(from, percent);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setTranslationY(view.getHeight() * value / 100f);
                report(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (percent >= 100) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        animator.start();
    }

    private void report(float percent) {
        if (listener != null) {
            listener.onScroll(percent);
        }
    }
}
