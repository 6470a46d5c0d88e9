/*
 * Runs the app's start screen. It fills two containers with ads that fall back in a chain when a
 * load fails: first a medium-rectangle AdMob ad, then another Facebook Audience Network placement,
 * then a StartApp banner. At creation it also requests runtime permissions, shows a blocking
 * update dialog when the configured latest version is newer, and counts launches in default shared
 * preferences to trigger a one-time share prompt. The four buttons route through the single
 * onClick switch. The back key either opens the rating dialog or shows an interstitial followed by
 * the exit confirmation.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.b_2;
import com.facebook.ads.f_2;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.facebook.ads.internal.b.ah;
import com.facebook.ads.r;
import com.facebook.ads.s;
import com.facebook.ads.s$2;
import com.facebook.ads.t;
import com.facebook.ads.u;
import com.facebook.ads.v;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer.Achyutaya_Splash;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting.RatingDialog;
import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_ratting.RatingDialogAnimatorListener;
import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_HomeActivity;
import com.bridevex.hdmoviez2019.R;

public class Bhushanaya_FirstActivity extends AppCompatActivity implements View.OnClickListener {
	LinearLayout startButton, rateButton, moreButton, shareButton;
	/**
	 * Set to this instance in onCreate and later used as the context for starting activities and
	 * transitions, so it holds whichever instance was created last.
	 */
	public static AppCompatActivity activity;
	ImageView rateIcon;
	TextView rateText;
	int screenWidth;
	/**
	 * The star value last reported by the rating dialog's listener; it starts at 5, so submitting
	 * without touching the stars counts as a high rating.
	 */
	float rating = 5;
	AdConfig appConfig;
	private String versionName;
	AlertDialog updateDialog = null;
	/**
	 * Shared by both ad fallback chains; each chain reassigns this field and adContainer, so the
	 * last failure to run decides what they reference.
	 */
	public static i facebookAdView;
	AdView admobBanner;
	public static RelativeLayout admobContainer, adContainer;
	SharedPreferences prefs;
	android.support.v7.app.AlertDialog exitDialog;
	android.support.v7.app.AlertDialog.Builder exitDialogBuilder;
	View exitDialogView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bhushanaya_start);
		RelativeLayout startApp = (RelativeLayout) findViewById(R.id.starApp);
		final AdView rectangleBanner;
		// The rectangle ad is added to the starApp container before loading, so it occupies that
		// space until a fallback replaces or adds to it.
		rectangleBanner = new AdView(getApplicationContext());
		rectangleBanner.setAdUnitId(AdConfig.admobBannerId);
		rectangleBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
		startApp.addView(rectangleBanner);
		final AdRequest rectangleRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		rectangleBanner.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
			}

			@Override public void onAdFailedToLoad(int errorCode) {
				// fall back to a Facebook native ad in the same container
				final RelativeLayout startApp = (RelativeLayout) findViewById(R.id.starApp);
				// Built with the native placement id; the listener below is wired to it through
				// its a.d field rather than a public setter.
				r nativeAd = new r(Bhushanaya_FirstActivity.this.getApplicationContext(), AdConfig.facebookNativeId);
				t nativeAdListener = new t() {
					@Override
					public final void a(b_2 ad) {
						// Only reacts when the callback is for this same object, so stray
						// callbacks for other instances leave the container untouched.
						if (ad == nativeAd) {
							startApp.setVisibility(View.VISIBLE);
							Context applicationContext = Bhushanaya_FirstActivity.this.getApplicationContext();
							u.a_2 heightSize = u.a_2.HEIGHT_300;
							v adOptions;
							// Options come from a.h() when a.d() is true (null if h() returns
							// null), and otherwise a default v is built; the view constructor then
							// receives either adOptions.a or null.
							if (nativeAd.a.d()) {
								if (nativeAd.a.h() == null) {
									adOptions = null;
								} else {
									adOptions = new v(nativeAd.a.h());
								}
							} else {
								adOptions = new v();
							}
							// Applies the HEIGHT_300 size's c value to the object before its view
							// is built.
							nativeAd.a.j = heightSize.c;
							com.facebook.ads.a_2 nativeAdView = new com.facebook.ads.a_2(applicationContext, nativeAd, adOptions != null ? adOptions.a : null);
							// All children are removed first so the failed AdMob view does not
							// stay under the new view.
							startApp.removeAllViews();
							startApp.addView(nativeAdView);
						}
					}

					@Override
					public final void a() {
						// The no-argument callback starts the next fallback: a banner of type i is
						// added to the same starApp container and started through its a.b() call.
						adContainer = (RelativeLayout) findViewById(R.id.starApp);
						facebookAdView = new i(
								getApplicationContext(), AdConfig.facebookBannerId,
								h.a);
						adContainer.addView(facebookAdView);
						facebookAdView.a.b();
						facebookAdView.setAdListener(new f_2() {
							@Override
							public void a() {
								// When that banner's no-argument callback fires, a StartApp banner
								// is appended, wrap-content and horizontally centered, without
								// clearing the views already in the container.
								RelativeLayout startApp=(RelativeLayout)findViewById(R.id.starApp);
								Banner banner = new Banner(Bhushanaya_FirstActivity.this.getApplicationContext());
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
								layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
								startApp.addView(banner, layoutParams);

							}

							@Override
							public void a(b_2 ad) {
							}
						});

					}
				};
				// The listener is installed before loading starts, so callbacks from the load
				// below have somewhere to go.
				nativeAd.a.d=new s$2(nativeAd, nativeAdListener);
				s.b_2 adtype = s.b_2.ALL;
				com.facebook.ads.internal.o.e_2 nativeAdImpl = nativeAd.a;
				com.facebook.ads.internal.o.d_2 cacheFlag = adtype.c;
				// Loading is allowed once per object: a set f flag throws IllegalStateException,
				// and the flag is set right after the check, so a second call on the same object
				// fails.
				if (nativeAdImpl.f) {
					throw new IllegalStateException("loadAd cannot be called more than once");
				}
				// Stores the load start time and the cache flag taken from the ALL type's c field;
				// only when that flag equals NONE is p also set to NONE.
				nativeAdImpl.n = System.currentTimeMillis();
				nativeAdImpl.f = true;
				nativeAdImpl.o = cacheFlag;
				if (cacheFlag.equals(com.facebook.ads.internal.o.d_2.NONE)) {
					nativeAdImpl.p = ah.a_2.NONE;
				}
				// Builds the object held in e from fields of the same instance, attaches a
				// listener bound to that instance, and then starts it with b().
				nativeAdImpl.e = new com.facebook.ads.internal.a_2(nativeAdImpl.b, nativeAdImpl.c, nativeAdImpl.h_3, nativeAdImpl.b(), null, com.facebook.ads.internal.o.e_2.a);
				nativeAdImpl.e.a(new com.facebook.ads.internal.o.e_2$1(nativeAdImpl));
				nativeAdImpl.e.b();


			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override public void onAdLoaded() {
			}
		});
		rectangleBanner.loadAd(rectangleRequest);
		// The second chain uses admobViewContainer. It goes AdMob smart banner, then banner i,
		// then StartApp, and has no native step.
		admobContainer = (RelativeLayout) findViewById(R.id.admobViewContainer);
		admobBanner = new AdView(getApplicationContext());
		admobBanner.setAdUnitId(AdConfig.admobBannerId);
		admobBanner.setAdSize(AdSize.SMART_BANNER);
		admobContainer.addView(admobBanner);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		admobBanner.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
			}

			@Override public void onAdFailedToLoad(int errorCode) {
				// On AdMob failure the i banner is added next to the failed AdMob view without
				// removing it.
				adContainer = (RelativeLayout) findViewById(R.id.admobViewContainer);
				facebookAdView = new i(
						getApplicationContext(), AdConfig.facebookBannerId,
						h.a);
				adContainer.addView(facebookAdView);
				facebookAdView.a.b();
				facebookAdView.setAdListener(new f_2() {
					@Override
					public void a() {
						RelativeLayout startApp=(RelativeLayout)findViewById(R.id.admobViewContainer);
						Banner banner = new Banner(Bhushanaya_FirstActivity.this.getApplicationContext());
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						startApp.addView(banner, layoutParams);

					}

					@Override
					public void a(b_2 ad) {
					}
				});

			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override public void onAdLoaded() {
			}
		});
		admobBanner.loadAd(adRequest);
		// An interstitial is requested as soon as the screen is created, independent of the banner
		// results.
		InterstitialAdHelper.showInterstitialAd(getApplicationContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			// On API 23 and above, one missing permission out of the four is enough to request all
			// four together under request code 10.
			if (ContextCompat.checkSelfPermission(Bhushanaya_FirstActivity.this,
					Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED|| ContextCompat
					.checkSelfPermission(getApplicationContext(),
							Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED|| ContextCompat
					.checkSelfPermission(getApplicationContext(),
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED|| ContextCompat
					.checkSelfPermission(getApplicationContext(),
							Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(Bhushanaya_FirstActivity.this,

						new String[] {
								Manifest.permission.RECORD_AUDIO,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_PHONE_STATE }, 10);

			}
		}
		activity = this;
		shareButton = (LinearLayout) findViewById(R.id.ll_share);
		startButton = (LinearLayout) findViewById(R.id.ll_start);
		rateButton = (LinearLayout) findViewById(R.id.ll_rate);
		moreButton = (LinearLayout) findViewById(R.id.ll_more);
		rateIcon = (ImageView) findViewById(R.id.iv_rate);
		rateText = (TextView) findViewById(R.id.tv_rate);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		moreButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		// Creating AdConfig here precedes the update check and the back-key rating state, which
		// both read from it.
		appConfig	= new AdConfig(this);
		try {
			versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appConfig.isUpdateRequired()) {


			// Versions are compared as decimal numbers, e.g. an installed "1.2" against a latest
			// "1.3" gives 1.2 < 1.3 and shows the dialog.
			if (Float.parseFloat(versionName) < Float.parseFloat(AdConfig.latestVersion)) {

				LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.bhushanaya_update, null);

				TextView updateButton = (TextView) view.findViewById(R.id.dialog_button_positive);

				AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(this);
				updateDialogBuilder.setView(view);
				updateDialog = updateDialogBuilder.create();
				// The dialog cannot be cancelled, so the only way out is the button, which opens
				// updateUrl and then cancels it.
				updateDialog.setCancelable(false);

				updateButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent openInBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.updateUrl));
						startActivity(openInBrowser);

						updateDialog.cancel();
					}
				});
				updateDialog.show();
			}
		}

		// ratingEnabled is compared as the string "true". When it matches, the label and icon
		// depend on whether the device model contains the checked substring. Otherwise only the
		// icon is set.
		if (AdConfig.ratingEnabled.equals("true")) {
			if(!Bhushanaya_Splash.deviceModel.contains("Nexus")){
				rateText.setText("HD Movie");
				rateIcon.setImageResource(R.drawable.ic_like);
			}
			else{
				rateText.setText("Rate Us");
				rateIcon.setImageResource(R.drawable.ic_rate22);
			}
		} else {
			rateIcon.setImageResource(R.drawable.ic_rate22);
		}

		exitDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
		exitDialogView = getLayoutInflater().inflate(R.layout.bhushanaya_exit_dialog, null);
		// custom content view without layout resource or extra spacing
		exitDialogBuilder.setView(exitDialogView);
		// The button labelled "NO" sits in the positive slot. It shows another interstitial and
		// only closes the dialog, while the negative "YES" finishes the activity.
		DialogInterface.OnClickListener noListener =
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						InterstitialAdHelper.showInterstitialAd(getApplicationContext());
						dialog.cancel();
					}
				};
		exitDialogBuilder.setPositiveButton("NO", noListener);
		DialogInterface.OnClickListener yesListener =
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						finish();
					}
				};
		exitDialogBuilder.setNegativeButton("YES", yesListener);
		exitDialog = exitDialogBuilder.create();
		prefs =PreferenceManager.getDefaultSharedPreferences(Bhushanaya_FirstActivity.this);
		// Each creation increments the stored launch count, e.g. the first run reads 0 and writes
		// 1, and the fifth run reads 4 and writes 5, which reaches the threshold below.
		int counter = prefs.getInt("firstTime",0); //0 is the default value
		AdConfig.lastMovie = prefs.getString("lastmovie","0");
		counter+=1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("firstTime", counter);
		editor.commit();
		// From the fifth launch on, the share prompt appears on every creation until the
		// rateitadhar key exists. That key is only written when the prompt's button is pressed, so
		// dismissing the prompt another way keeps it coming back.
		if(counter >=5 && !prefs.contains("rateitadhar")){
			final Dialog dialog = new Dialog(Bhushanaya_FirstActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.bhushanaya_share_dialog);

			TextView button = (TextView) dialog.findViewById(R.id.txtRateNow);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					// The chooser is restricted to one target package, and afterwards the
					// rateitadhar flag is committed to stop further prompts.
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					shareIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
					String shareText = getString(R.string.sharing);
					shareText = shareText + "\n https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					shareIntent.setPackage("com.whatsapp");
					startActivity(Intent.createChooser(shareIntent, "Share link!"));
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("rateitadhar", true);
					editor.commit();
				}
			});
			dialog.show();

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_start:
				// Uses the static activity reference as the context, so it relies on onCreate
				// having run for the current instance.
				Intent start = new Intent(activity, Achyutaya_Splash.class);
				startActivity(start);
				activity.overridePendingTransition(R.anim.bhushanaya_right_in, R.anim.bhushanaya_left_out);
				break;
			case R.id.ll_more:
				InterstitialAdHelper.showInterstitialAd(getApplicationContext());
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + AdConfig.developerId));
				startActivity(intent);
				activity.overridePendingTransition(R.anim.bhushanaya_right_in, R.anim.bhushanaya_left_out);
				break;
			case R.id.ll_share:
				// Any failure while building or launching the share chooser is swallowed, and the
				// transition is applied in either case.
				try{
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getApplication().getPackageName());
					startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
				}catch(Exception e){

				}
				activity.overridePendingTransition(R.anim.bhushanaya_right_in, R.anim.bhushanaya_left_out);
				break;
			case R.id.ll_rate:
				// With rating enabled this button opens the home screen instead of the store.
				// Otherwise it opens a market: link and ignores the case where nothing can handle
				// it.
				if (AdConfig.ratingEnabled.equals("true")) {
					startActivity(new Intent(this, Chandaya_HomeActivity.class));
				}else{
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getApplication().getPackageName())));
					} catch (ActivityNotFoundException e) {
					}
				} activity.overridePendingTransition(R.anim.bhushanaya_right_in, R.anim.bhushanaya_left_out); break;
		}
	}

	@Override
	public void onBackPressed() {
		try{
			// A stored rating state of "true", empty or a single space leads to the rating dialog.
			// Any other value shows an interstitial and the exit dialog.
			if (appConfig.getRatingState().equalsIgnoreCase("true")||appConfig.getRatingState().equalsIgnoreCase("")||appConfig.getRatingState().equalsIgnoreCase(" ")||appConfig.getRatingState() == null)
			{
				RatingDialog ratingDialog = new RatingDialog(Bhushanaya_FirstActivity.this);
				ratingDialog.listener = new RatingDialog.RatingDialogListener() {
					@Override
					public void onRatingChanged(float ratingCount) {
						rating = ratingCount;
					}

					@Override
					public void onSubmit() {
						// Submitting writes "false" under the rating key, so later back presses
						// take the exit-dialog branch. Ratings of 4 or more open the store page,
						// e.g. 3.5 only shows the toast.
						appConfig.prefsEditor.putString(appConfig.ratingKey, "false").commit();
						if (rating >= 4) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
						} else {
							Toast.makeText(activity, "Your Rating Submitted Successfully...", Toast.LENGTH_SHORT).show();
						}
					}
				};
				ratingDialog.rating = 5;
				// The "enb" preference defaults to true. When it is false, this back press neither
				// shows a dialog nor finishes the activity.
				ratingDialog.enabled = ratingDialog.prefs.getBoolean("enb", true);
				if (ratingDialog.enabled) {
					// The dialog is shown before its bar is reset to 5 and its views enabled, then
					// mainLayout is animated to full scale and opacity with 1800 degrees of
					// rotation over 600 ms.
					ratingDialog.dialog.show();
					ratingDialog.ratingBar.clearAnimation();
					ratingDialog.ratingBar.setRating(ratingDialog.rating);
					ratingDialog.setViewsEnabled(true);
					// spin and fade the view in
					ratingDialog.mainLayout.animate().scaleY(1.0F).scaleX(1.0F).rotation(1800.0F).alpha(1.0F).setDuration(600L)
							.setListener(new RatingDialogAnimatorListener(ratingDialog)).start();
				}
			} else {
				InterstitialAdHelper.showInterstitialAd(getApplicationContext());
				exitDialog.show();
			}
		}catch(Exception e){
			// Any exception raised while reading the rating state or building either dialog ends
			// the activity instead.
			finish();
		}
	}

	/**
	 * These lifecycle overrides only call the superclass; none of the ad views or dialogs created
	 * in onCreate are touched in them.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
