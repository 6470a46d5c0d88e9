/*
 * Shows a float rating as a row of star views and lets the user change it by touch. The
 * constructor reads layout attributes, fills in defaults, builds one StarView per star with ids 1
 * to numStars, then draws the starting rating. Every change, whether from code or from touch, goes
 * through setRating. setRating clamps the value, tells the listener and redraws through
 * updateStars, which subclasses may override. The stars list is rebuilt by setNumStars and walked
 * by the padding and drawable setters.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bridevex.hdmoviez2019.R;

import java.util.ArrayList;
import java.util.List;

public class BaseRatingBar extends LinearLayout {

    /**
     * -1 lies outside the 0..numStars range that setRating allows. When the layout gives no
     * rating, the constructor's setRating(-1) clamps it to 0, sees a change and stores 0.
     */
    private float rating = -1f;
    private int numStars;
    private int starPadding = 0;
    private int starWidth, starHeight;

    private Drawable filledDrawable, emptyDrawable;
    protected List<StarView> stars;

    private OnRatingChangeListener listener;

    /**
     * Rating at ACTION_DOWN, saved before the fall-through into the move code can change it. With
     * rating 3, a quick tap on star 3 finds 3 here, and ACTION_UP clears the rating to 0.
     */
    private float ratingOnTouchDown = 0f;

    private float rawXPress, rawYPress; // the last position where the user pressed

    private boolean touchable = true;
    private boolean clearRatingEnabled = true;

    public interface OnRatingChangeListener {
        void onRatingChanged(BaseRatingBar ratingBar);
    }


    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Bhushanaya_BaseRatingBar);
        // Missing attributes keep the field defaults: rating -1, numStars 0 (replaced by 5 below)
        // and padding 0. Width and height default to 0, which initStars turns into wrap content.
        // Padding is read as a plain integer and applied as pixels on every side of each star.
        rating = ta.getFloat(R.styleable.Bhushanaya_BaseRatingBar_srb_rating, rating);
        numStars = ta.getInt(R.styleable.Bhushanaya_BaseRatingBar_srb_numStars, numStars);
        starPadding = ta.getInt(R.styleable.Bhushanaya_BaseRatingBar_srb_starPadding, starPadding);
        starWidth = ta.getDimensionPixelSize(R.styleable.Bhushanaya_BaseRatingBar_srb_starWidth, 0);
        starHeight = ta.getDimensionPixelSize(R.styleable.Bhushanaya_BaseRatingBar_srb_starHeight, 0);
        emptyDrawable = ta.getDrawable(R.styleable.Bhushanaya_BaseRatingBar_srb_drawableEmpty);
        filledDrawable = ta.getDrawable(R.styleable.Bhushanaya_BaseRatingBar_srb_drawableFilled);
        touchable = ta.getBoolean(R.styleable.Bhushanaya_BaseRatingBar_srb_clickable, touchable);
        clearRatingEnabled = ta.getBoolean(R.styleable.Bhushanaya_BaseRatingBar_srb_clearRatingEnabled, clearRatingEnabled);
        ta.recycle();


        if (numStars <= 0) {
            // numStars cannot be less than 1
            numStars = 5;
        }

        if (starPadding < 0) {
            // star padding cannot be less than 0
            starPadding = 0;
        }

        if (emptyDrawable == null) {
            //use default star images
            emptyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.empty);
        }

        if (filledDrawable == null) {
            //use default star images
            filledDrawable = ContextCompat.getDrawable(getContext(), R.drawable.filled);
        }

        // Stars must exist before setRating and updateStars, which walk the list. The field
        // already holds the layout's rating, so setRating alone would not draw it.
        initStars();
        setRating(rating);
        updateStars(this.rating);
    }

    /**
     * Adds the stars left to right with ids 1 to numStars. updateStars and the touch code treat
     * each id as that star's value, so the ids must start at 1 and follow layout order. All stars
     * share one LayoutParams object and the same two drawables.
     */
    private void initStars() {
        stars = new ArrayList<>();

        int width = starWidth;
        if(starWidth == 0)
            width = LayoutParams.WRAP_CONTENT;

        int height = starHeight;
        if(starHeight == 0)
            height = LayoutParams.WRAP_CONTENT;

        LayoutParams starImageP = new LayoutParams(width, height);

        for (int i = 1; i <= numStars; i++) {
            Drawable filledDrawable = this.filledDrawable;
            Drawable emptyDrawable = this.emptyDrawable;
            StarView starView = new StarView(getContext());
            starView.setId(i);
            starView.setPadding(starPadding, starPadding, starPadding, starPadding);
            starView.setFilledDrawable(filledDrawable);
            starView.setEmptyDrawable(emptyDrawable);
            stars.add(starView);
            addView(starView, starImageP);
        }
    }


    /**
     * Picks each star's state from ceil(rating): ids above it are empty, the id equal to it is
     * partly filled and lower ids are full. With 2.3, ceil is 3, so stars 1-2 are full, star 3
     * shows about 0.3 and stars 4-5 are empty. At 3.0, star 3 is drawn full because StarView
     * treats a zero fraction as full; at 0 every star is empty.
     */
    protected void updateStars(float rating) {
        for (StarView star : stars) {
            int starId = star.getId();
            if (starId > Math.ceil(rating)) {
                star.setEmpty();
            } else if (starId == Math.ceil(rating)) {
                star.setPartialFilled(rating);
            } else {
                star.setFull();
            }
        }
    }

    /**
     * Counts of 0 or less are ignored. The new stars keep the current padding, size and drawables.
     */
    public void setNumStars(int numStars) {
        if (numStars > 0) {
            stars.clear();
            removeAllViews();
            this.numStars = numStars;
            initStars(); // need to re-init stars
            // The rating stays within the new count, and the new stars show it.
            setRating(rating);
            updateStars(this.rating);
        }
    }

    public int getNumStars() {
        return numStars;
    }

    /**
     * Clamps first, so 7 on a 5-star bar becomes 5 and -2 becomes 0. The listener runs only when
     * the clamped value differs from the stored one, and it runs before the redraw, so getRating
     * already returns the new value.
     */
    public void setRating(float rating) {
        if (rating > numStars) {
            rating = numStars;
        }
        if (rating < 0) {
            rating = 0;
        }
        if (this.rating != rating) {
            this.rating = rating;
            if (listener != null) {
                listener.onRatingChanged(this);
            }
            updateStars(rating);// update stars only when the rating is changed
        }
    }

    public float getRating() {
        return this.rating;
    }

    public void setStarPadding(int starPadding) {
        if (starPadding >= 0) {
            this.starPadding = starPadding;
            for (StarView star : stars) {
                star.setPadding(this.starPadding, this.starPadding, this.starPadding, this.starPadding);
            }
        }
    }

    public int getStarPadding() {
        return this.starPadding;
    }


    public void setEmptyDrawableRes(int emptyDrawableRes) {
        Drawable emptyD = ContextCompat.getDrawable(getContext(), emptyDrawableRes);
        setEmptyDrawable(emptyD);
    }

    public void setFilledDrawableRes(int filledDrawableRes) {
        Drawable filledD = ContextCompat.getDrawable(getContext(), filledDrawableRes);
        setFilledDrawable(filledD);
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        for (StarView star : stars) {
            star.setEmptyDrawable(this.emptyDrawable);
        }
    }

    public void setFilledDrawable(Drawable filledDrawable) {
        this.filledDrawable = filledDrawable;
        for (StarView star : stars) {
            star.setFilledDrawable((this.filledDrawable));
        }
    }

    /**
     * Returns false for every event while touchable is off. Otherwise every event is consumed,
     * except an ACTION_UP that is not a tap; other actions, such as cancel, change nothing.
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public boolean onTouchEvent(MotionEvent e) {

        if (!touchable) {
            return false;
        }

        float touchPositionX = e.getX();
        float touchPositionY = e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rawXPress = touchPositionX;
                rawYPress = touchPositionY;
                ratingOnTouchDown = rating;
            // ACTION_DOWN has no break, so a press also runs the move code and selects the star
            // under the finger at once.
            case MotionEvent.ACTION_MOVE:
                for (StarView star : stars) {
                    // An x below half a star's width sets the rating to 0 and stops the loop.
                    // Otherwise the star whose edges enclose x gives its id, so dragging only ever
                    // sets whole numbers.
                    if (touchPositionX < star.getWidth() / 2f) {
                        // the touched position is less than the first star --> a zero rating
                        setRating(0f);
                        break;
                    } else if (isXInView(touchPositionX, star) && rating != star.getId()) {
                        setRating(star.getId());
                    }
                }
                break;
            // A release counts as a tap only if it comes within 200 ms of the press and within 5
            // pixels of the press point on each axis. A tap then sets the star under x, or sets 0
            // when that star equalled the rating at press time and clearing is enabled.
            case MotionEvent.ACTION_UP:
                // These hold the press point; the release point is read from e below.
                float rawXRelease = rawXPress;
                float rawYRelease = rawYPress;

                float elapsedTime = e.getEventTime() - e.getDownTime();

                boolean isClick = false;

                if (elapsedTime <= 200f) {
                    // it is a "fast" tap only if the elapsed time is <= 200 ms
                    float deltaX = Math.abs(rawXRelease - e.getX());
                    float deltaY = Math.abs(rawYRelease - e.getY());

                    // if the user had pressed and released on the same position, then it is a tap here
                    isClick = deltaX <= 5f && deltaY <= 5f;
                }


                if (!isClick) {
                    // if not a tap, then do nothing
                    return false;
                }
                for (StarView star : stars) {
                    if (isXInView(touchPositionX, star)) {
                        if (ratingOnTouchDown == star.getId() && clearRatingEnabled) {
                            setRating(0f);
                            break;
                        }
                        setRating(star.getId());
                        break;
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Take every touch event so it reaches onTouchEvent
        return true;
    }

    /**
     * The bounds are strict, so an x exactly on a star's edge matches no star. Both x and the
     * edges are in this bar's coordinates.
     */
    private static boolean isXInView(float x, View view) {
        return x > view.getLeft() && x < view.getRight();
    }


    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }


    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setClearRatingEnabled(boolean clearRatingEnabled) {
        this.clearRatingEnabled = clearRatingEnabled;
    }

}
