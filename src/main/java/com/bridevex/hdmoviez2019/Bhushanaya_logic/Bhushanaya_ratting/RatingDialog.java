/*
 * Builds a no-title, non-cancelable dialog holding a rotating star bar, a face image, a cancel
 * icon and a submit label, and wires up their behaviour. Each rating change switches the face at
 * the 4-star mark and is forwarded to the optional listener. Submit spins the main layout out;
 * when that ends, it dismisses the dialog and calls onSubmit. Dismissal leaves the main layout
 * unrotated but transparent and scaled to nothing, with the star bar hidden.
 * RatingDialogAnimatorListener shows the bar again when the animation it is attached to ends.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_FirstActivity;
import com.bridevex.hdmoviez2019.R;

public final class RatingDialog {
    public SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public Dialog dialog;
    Context context;
    public RatingDialogListener listener;

    //Views
    private ImageView cancelButton,faceImage;
    public Bhushanaya_RotationRatingBar ratingBar;
    private TextView submitButton;
    public RelativeLayout mainLayout;

    public int rating ;
    public boolean enabled ;

    public RatingDialog(final Context context) {
        this.context=context;
        this.rating=0;
        this.enabled=true;
        prefs = context.getSharedPreferences("rateData", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bhushanaya_rating_dialog);
        // The back key and touches outside the dialog do not close it; only explicit dismiss
        // calls, such as the one at the end of the submit animation, do.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        this.cancelButton = (ImageView) dialog.findViewById(R.id.btnCacncel);
        this.faceImage= (ImageView) dialog.findViewById(R.id.ratingFace);
        this.mainLayout=(RelativeLayout)dialog.findViewById(R.id.main);
        this.ratingBar = (Bhushanaya_RotationRatingBar) dialog.findViewById(R.id.rotationratingbar_main);
        this.submitButton = (TextView) dialog.findViewById(R.id.btnSubmit);


        // Leaves the layout fully transparent and at zero scale, so whatever shows the dialog
        // again has to restore alpha and scale before anything is visible.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mainLayout.setRotation(0f);
                mainLayout.setAlpha(0f);
                mainLayout.setScaleY(0f);
                mainLayout.setScaleX(0f);
                mainLayout.clearAnimation();
                ratingBar.setVisibility(View.INVISIBLE);
            }
        });

        // Finishes the activity held in Bhushanaya_FirstActivity.activity instead of dismissing
        // the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bhushanaya_FirstActivity.activity.finish();

            }
        });


        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(BaseRatingBar ratingBar) {
                // Ratings below 4 show favorite2, and 4 or more show favorite; for example, 3.5
                // gives favorite2 and 4.0 gives favorite.
                if (ratingBar.getRating() < 4) {
                    updateFace(false);
                } else {
                    updateFace(true);
                }

                if (listener != null) {
                    listener.onRatingChanged(RatingDialog.this.ratingBar.getRating());
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Over 600 ms the layout shrinks to zero, fades out and turns -1800 degrees, which
                // is five full turns; only the end callback does any work.
                mainLayout.animate().scaleY(0f).scaleX(0f).alpha(0f).rotation(-1800f).setDuration(600).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Dismissing fires the dismiss listener above, which also collapses the
                        // layout.
                        dialog.dismiss();
                        mainLayout.clearAnimation();
                        ratingBar.setVisibility(View.INVISIBLE);
                        if (listener != null) {
                            ratingBar.getRating();
                            listener.onSubmit();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                }).start();
            }
        });
    }


    //==========================
    // Methods
    //==========================

    /** Turns the cancel and submit buttons and the star bar on or off together. */
    public void setViewsEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
        submitButton.setEnabled(enabled);
        ratingBar.setTouchable(enabled);
    }

    public void updateFace(boolean happy) {
        if (happy) {
            faceImage.setImageResource(R.drawable.favorite);
        } else{
            faceImage.setImageResource(R.drawable.favorite2);
        }
    }


    //====================================================
    // ENTRIES
    //====================================================

    public interface RatingDialogListener {
        /**
         * Receives the clamped rating on every change, including each new star passed during a
         * drag.
         */
        void onRatingChanged(float rating);
        void onSubmit();
    }
}
