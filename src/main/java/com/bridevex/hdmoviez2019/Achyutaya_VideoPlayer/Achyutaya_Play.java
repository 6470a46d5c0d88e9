/*
 * Plays the videos listed by the shared cursor in Achyutaya_VideosList, one by one by index, in a
 * landscape activity with a popup control bar and a side volume slider. onCreate wires the views
 * and listeners and calls playVideo. The prepared listener fits the video to the screen, starts
 * it, and sends uiHandler message 0, which updates the seek bar and elapsed time every 100 ms.
 * Message 1 hides the controls 6868 ms after scheduleControlsHide. The flags controlsVisible,
 * paused, muted, soundPanelShown and fullScreenToggled are shared by the tap, long-press,
 * double-tap and button listeners. The static playIndex moves with next, previous and completion,
 * and stepping past either end finishes the activity.
 */
package com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.format.Time;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevex.hdmoviez2019.Bhushanaya_logic.InterstitialAdHelper;
import com.bridevex.hdmoviez2019.R;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class Achyutaya_Play extends Activity {

    /**
     * Holds the "_data" column value that playVideo last read from the cursor. Being public
     * static, other classes can read it.
     */
    public static String currentVideoPath;

    /**
     * Set to this activity only when a screenshot frame is captured, then passed to
     * MediaScannerConnection.scanFile.
     */
    public static Context appContext;
    /**
     * Playback position in milliseconds saved in onPause. onResume seeks back to it unless
     * skipResume is set.
     */
    private int resumePosition;

    private ImageButton listButton = null;
    /**
     * The last PNG file the screenshot button wrote.
     */
    File screenshotFile;

    private View controlView = null;

    private PopupWindow controlPopup = null;

    /**
     * Last chosen music-stream volume, from 0 to maxVolume. It is kept while muted so that
     * unmuting can restore it, and it drives computeSoundAlpha.
     */
    private int currentVolume = 0;

    private TextView durationText = null;
    /**
     * Set by onActivityResult after a new source is loaded. onResume clears it once instead of
     * seeking the new source to resumePosition.
     */
    private boolean skipResume = false;

    /**
     * True while the control popup has its full size. hideControls shrinks the popup to 0x0
     * instead of dismissing it.
     */
    private boolean controlsVisible = true;
    /**
     * Flipped by each double tap. True means the video is stretched to the whole display.
     * onPrepared resets it to false.
     */
    private boolean fullScreenToggled = false;
    private boolean paused = false;
    private boolean muted = false;

    /**
     * Whether the sound button last opened the volume popup. hideControls resets it when it
     * dismisses that popup.
     */
    private boolean soundPanelShown = false;

    private LinearLayout videoContainer = null;

    /**
     * Display height in pixels, refreshed by updateScreenSize in onCreate and on every
     * configuration change.
     */
    private static int screenHeight;

    /**
     * Display width in pixels. It is the target width for fitting and the control popup's width.
     */
    private static int screenWidth;

    private AudioManager audioManager = null;

    private GestureDetector gestureDetector = null;

    private VolumeBarView volumePanel = null;

    private PopupWindow volumePopup = null;

    /**
     * Maximum music-stream volume, used as the divisor in computeSoundAlpha.
     */
    private int maxVolume = 0;

    /**
     * Control popup height, a quarter of screenHeight.
     */
    private static int popupHeight;

    /**
     * Cursor position of the video now playing. It starts from the "position" intent extra.
     */
    private static int playIndex;

    /**
     * Gives the frames for screenshots. playVideo sets its data source together with the video
     * URI.
     */
    MediaMetadataRetriever frameRetriever;

    MediaController mediaController;

    
    /**
     * Message 0 refreshes the seek bar and clock and reposts itself every 100 ms, so it keeps
     * running until onDestroy removes it. Message 1 hides the controls.
     */
    Handler uiHandler = new Handler() {

        public final void handleMessage(android.os.Message message) {

            switch (message.what) {

                case 0: {
                    // The position is in milliseconds, matching the seek bar maximum that
                    // onPrepared sets from the duration.
                    int currentPosition = videoView.getCurrentPosition();

                    seekBar.setProgress(currentPosition);
                    seekBar.setSecondaryProgress(0);
                    // For example, 3725000 ms becomes 3725 s, giving second 5, minute 62 % 60 = 2
                    // and hour 1, shown as 01:02:05.
                    currentPosition /= 1000;
                    int second = currentPosition % 60;
                    int minute = (currentPosition / 60) % 60;
                    int hour = ((currentPosition / 60) / 60);
                    playedTimeText.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                    sendEmptyMessageDelayed(0, 100l);
                    break;
                }
                case 1: {

                    hideControls();
                    break;
                }
                default:
                    break;
            }

            super.handleMessage(message);
        }
    };
    private ImageButton nextButton = null;
    private TextView playedTimeText = null;
    private ImageButton playButton = null;
    private ImageButton prevButton = null;
    private ImageButton screenshotButton = null;
    private SeekBar seekBar = null;
    private ImageButton soundButton = null;
    private Achyutaya_VideoView videoView = null;

    /**
     * Pre-increments, so callers compare the new index against the video count.
     */
    static int incrementPlayIndex() {

        return ++playIndex;
    }

    /**
     * Pre-decrements, so the previous button sees -1 when it steps back from the first video.
     */
    static int decrementPlayIndex() {

        return --playIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window videoPlayerWindow = getWindow();
        videoPlayerWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoPlayerWindow.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.achyutaya_video);
        overridePendingTransition(R.anim.achyutaya_trans_left_in, R.anim.achyutaya_trans_left_out);

        frameRetriever = new MediaMetadataRetriever();
        mediaController = new MediaController(this);

        // The control popup can only be shown at a location once videoView is attached and shown,
        // so this waits until the main queue is idle. Returning false removes the handler after
        // its first run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            public final boolean queueIdle() {

                if (controlPopup != null) {

                    if (videoView.isShown()) {

                        controlPopup.showAtLocation(videoView, Gravity.BOTTOM, 0, 0);
                        controlPopup.update(0, 0, screenWidth, popupHeight);
                    }
                }
                return false;
            }
        });
        controlView = getLayoutInflater().inflate(R.layout.achyutaya_controler, null);
        controlPopup = new PopupWindow(controlView);
        durationText = ((TextView) controlView.findViewById(R.id.duration));
        playedTimeText = ((TextView) controlView.findViewById(R.id.has_played));
        volumePanel = new VolumeBarView(this);
        // Dragging the slider cancels the pending auto-hide. The new level is always remembered,
        // but while muted the stream is kept at 0. The hide is then rescheduled.
        volumePanel.setOnVolumeChangeListener(new VolumeBarView.VolumeChangeListener() {
            @Override
            public final void onVolumeChanged(int newVolume) {

                cancelControlsHide();

                if (audioManager != null) {

                    if (muted) {

                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                    }
                    else {

                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                    }

                    currentVolume = newVolume;
                    soundButton.setAlpha(computeSoundAlpha());
                }

                scheduleControlsHide();
            }
        });
        volumePopup = new PopupWindow(volumePanel);
        // Requires the launching intent to carry extras with a "position" int.
        playIndex = getIntent().getExtras().getInt("position");
        prevButton = ((ImageButton) controlView.findViewById(R.id.pre));
        playButton = ((ImageButton) controlView.findViewById(R.id.pluse));
        nextButton = ((ImageButton) controlView.findViewById(R.id.next));
        soundButton = ((ImageButton) controlView.findViewById(R.id.sound));
        listButton = ((ImageButton) controlView.findViewById(R.id.v_list));
        screenshotButton = ((ImageButton) controlView.findViewById(R.id.screenshot));
        videoView = ((Achyutaya_VideoView) findViewById(R.id.vv));
        videoContainer = ((LinearLayout) findViewById(R.id.ll_video));
        playVideo(playIndex);
        videoView.setSizeChangeListener(new Achyutaya_VideoView.SizeChangeListener() {

            @Override
            public final void onSizeChanged() {

                videoView.getLayoutParams();
                int vWidth = videoView.getVideoWidth();
                int vHeight = videoView.getVideoHeight();
                int finalWidth = screenWidth;
                // The fitted view is 25 px shorter than the display. Only the double-tap
                // full-screen mode uses the whole height.
                int finalHeight = screenHeight - 25;

                if ((vWidth > 0) && (vHeight > 0)) {

                    // The cross products compare the aspect ratios without division. For example,
                    // on a 1920x1080 display, finalHeight is 1055. A 1280x720 video gives 1350400
                    // < 1382400, so finalWidth = 1350400 / 720 = 1875 and the view becomes
                    // 1875x1055.
                    int currentWidth = (vWidth * finalHeight);
                    int aspectRatio = (finalWidth * vHeight);

                    // The video is relatively wider than the target, so the width stays and the
                    // height shrinks. If the products are equal, both stay.
                    if (currentWidth > aspectRatio) {

                        finalHeight = (aspectRatio / vWidth);
                    }
                    else {

                        if (currentWidth < aspectRatio) {

                            finalWidth = (currentWidth / vHeight);
                        }
                    }
                }

                videoView.setLayoutSize(finalWidth, finalHeight);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });

        // Alpha 187 of 255 leaves these buttons slightly see-through.
        prevButton.setAlpha(187);
        playButton.setAlpha(187);
        nextButton.setAlpha(187);

        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundButton.setAlpha(computeSoundAlpha());

        // Calls the ad helper, then closes the player and returns to the previous activity.
        listButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {

                InterstitialAdHelper.showInterstitialAd(getApplicationContext());

                finish();

            }
        });

        screenshotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {

                InterstitialAdHelper.showInterstitialAd(getApplicationContext());

                // getCurrentPosition is in milliseconds but getFrameAtTime takes microseconds. For
                // example, 12000 ms becomes 12000000 µs.
                long timeUs = (1000L * videoView.getCurrentPosition());
                Bitmap bmFrame = frameRetriever.getFrameAtTime(timeUs);

                if (bmFrame == null) {

                    Toast.makeText(Achyutaya_Play.this, "bmFrame == null!", Toast.LENGTH_LONG).show();
                }
                else {

                    appContext = Achyutaya_Play.this;
                    String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

                    File sdRoot = new File(storageRoot + "/My_Video_Screenshot /");
                    String screenShot = "Text_Img";
                    String fileFormat = ".png";
                    // Creates the folder if it is missing. The result is not checked, and a write
                    // failure is handled below.
                    sdRoot.mkdirs();
                    Time date = new Time(Time.getCurrentTimezone());
                    date.setToNow();
                    // The name uses only the current minute and second, without padding. For
                    // example, minute 5 and second 7 give "Text_Img57.png".
                    screenshotFile = new File(sdRoot, screenShot + date.minute + date.second + fileFormat);

                    try {
                        FileOutputStream stream = new FileOutputStream(screenshotFile);
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bmFrame.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                        stream.close();
                        Toast.makeText(Achyutaya_Play.this.getApplicationContext(), "Screenshot captured...", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(Achyutaya_Play.this.getApplicationContext(), "Screenshot failed", Toast.LENGTH_LONG).show();
                        // A failed write returns before the media scan, so nothing is indexed.
                        return;
                    }

                    File imgToScan = screenshotFile;
                    String[] array = new String[]{imgToScan.toString()};
                    // Asks the media scanner to index the new image so that gallery apps can list
                    // it. The completion callback does nothing.
                    MediaScannerConnection.scanFile(appContext, array, null, new MediaScannerConnection.OnScanCompletedListener() {

                        public final void onScanCompleted(String path, Uri uri) {

                        }
                    });
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v) {

                InterstitialAdHelper.showInterstitialAd(getApplicationContext());

                // The index is advanced before the check. Reaching videoCount closes the player
                // instead of wrapping around.
                if (incrementPlayIndex() < Achyutaya_VideosList.videoCount) {

                    playVideo(playIndex);
                    cancelControlsHide();
                    scheduleControlsHide();
                }

                else {

                    finish();
                }

            }
        });

        // Shares the paused flag with the long-press gesture. Pausing leaves the auto-hide
        // cancelled, so the controls stay up.
        playButton.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v) {

                cancelControlsHide();
                InterstitialAdHelper.showInterstitialAd(getApplicationContext());

                // A true flag makes this tap resume and a false flag makes it pause. The flag
                // flips after every tap here and after every long press, and onPrepared never
                // resets it.
                if (paused) {

                    videoView.start();
                    playButton.setImageResource(R.drawable.pause);
                    scheduleControlsHide();
                }

                else {

                    videoView.pause();
                    playButton.setImageResource(R.drawable.play_icon);
                }

                paused = !paused;
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v) {

                InterstitialAdHelper.showInterstitialAd(getApplicationContext());

                // Plays while the new index is still a video (0 is the first). Going below 0
                // closes the player.
                if (decrementPlayIndex() >= 0) {

                    playVideo(playIndex);
                    cancelControlsHide();
                    scheduleControlsHide();

                }

                else {

                    finish();
                }

            }
        });

        // Toggles the volume popup at the right edge, vertically centred, with a 15 px offset and
        // a 44x163 size. If the popup is already showing while the flag is false, it is only
        // resized.
        soundButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

                InterstitialAdHelper.showInterstitialAd(getApplicationContext());

                cancelControlsHide();

                if (soundPanelShown) {

                    volumePopup.dismiss();

                }

                else {

                    if (volumePopup.isShowing()) {
                        volumePopup.update(15, 0, 44, 163);

                    }
                    else {

                        volumePopup.showAtLocation(videoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15, 0);
                        volumePopup.update(15, 0, 44, 163);
                    }

                }

                soundPanelShown = !soundPanelShown;
                scheduleControlsHide();
            }
        });

        // Returning true consumes the long press, so the short-click listener above does not also
        // toggle the volume popup.
        soundButton.setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(View v) {

                InterstitialAdHelper.showInterstitialAd(getApplicationContext());

                if (muted) {

                    soundButton.setImageResource(R.drawable.soundenable);
                }

                else {

                    soundButton.setImageResource(R.drawable.sounddisable);
                }

                muted = !muted;

                if (audioManager != null) {

                    // Muting writes 0 to the stream but leaves currentVolume unchanged, so the
                    // next branch can restore it.
                    if (muted) {

                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    }

                    else {

                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    }

                    currentVolume = currentVolume;
                    soundButton.setAlpha(computeSoundAlpha());
                }

                cancelControlsHide();
                scheduleControlsHide();
                return true;

            }
        });

        seekBar = ((SeekBar) controlView.findViewById(R.id.seekbar));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only user drags seek. The progress that uiHandler sets arrives with byFinger false,
            // so it does not seek again.
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean byFinger) {
                if (byFinger) {

                    videoView.seekTo(progress);
                }
            }

            // Holding the thumb cancels the auto-hide, and letting go schedules it again.
            public final void onStartTrackingTouch(SeekBar seekBar) {

                uiHandler.removeMessages(1);
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {

                uiHandler.sendEmptyMessageDelayed(1, 6868l);
            }
        });

        updateScreenSize();
        // Receives events only through onTouchEvent, which forwards each touch on the activity to
        // this detector.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            public final boolean onDoubleTap(MotionEvent motionEvent) {

                // If already full screen, the view goes back to the aspect-fitted size above the
                // 25 px strip. Otherwise it is stretched to the whole display, ignoring the aspect
                // ratio.
                if (fullScreenToggled) {

                    videoView.getLayoutParams();
                    int vWidth = videoView.getVideoWidth();
                    int vHeight = videoView.getVideoHeight();
                    int finalWidth = screenWidth;
                    int finalHeight = screenHeight - 25;

                    if ((vWidth > 0) && (vHeight > 0)) {

                        int currentWidth = (vWidth * finalHeight);
                        int aspectRatio = (finalWidth * vHeight);

                        if (currentWidth > aspectRatio) {

                            finalHeight = (aspectRatio / vWidth);

                        }

                        else {

                            if (currentWidth < aspectRatio) {

                                finalWidth = (currentWidth / vHeight);

                            }

                        }

                    }

                    videoView.setLayoutSize(finalWidth, finalHeight);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                }

                else {

                    videoView.getLayoutParams();
                    videoView.setLayoutSize(screenWidth, screenHeight);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                }

                fullScreenToggled = !fullScreenToggled;

                // Applies the control popup size again after the video view changes size.
                if (controlsVisible) {

                    showControls();

                }

                return true;
            }

            // Toggles the controls. Showing them also starts the 6868 ms auto-hide.
            public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {

                if (controlsVisible) {

                    cancelControlsHide();
                    hideControls();
                }
                else {

                    showControls();
                    scheduleControlsHide();

                }

                return true;
            }

            // Flips the same paused flag as the play button. Pausing cancels the auto-hide and
            // keeps the controls up, and resuming restarts the timer.
            public final void onLongPress(MotionEvent motionEvent) {

                if (paused) {

                    videoView.start();
                    playButton.setImageResource(R.drawable.pause);
                    cancelControlsHide();
                    scheduleControlsHide();

                }
                else {

                    videoView.pause();
                    playButton.setImageResource(R.drawable.play);
                    cancelControlsHide();
                    showControls();

                }

                paused = !paused;

            }
        });

        // Runs for each newly loaded source. It fits the view with the same aspect calculation,
        // resets full-screen mode, sets up the seek range and clock, and starts playback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public final void onPrepared(MediaPlayer mediaPlayer) {

                videoView.getLayoutParams();
                int vWidth = videoView.getVideoWidth();
                int vHeight = videoView.getVideoHeight();
                int finalWidth = screenWidth;
                int finalHeight = screenHeight - 25;

                if ((vWidth > 0) && (vHeight > 0)) {
                    int currentWidth = (vWidth * finalHeight);
                    int aspectRatio = (finalWidth * vHeight);

                    if (currentWidth > aspectRatio) {

                        finalHeight = (aspectRatio / vWidth);
                    }
                    else {

                        if (currentWidth < aspectRatio) {

                            finalWidth = (currentWidth / vHeight);
                        }
                    }
                }

                videoView.setLayoutSize(finalWidth, finalHeight);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // Resets the flag so the next double tap stretches the new video to full screen.
                fullScreenToggled = false;
                if (controlsVisible) {

                    showControls();

                }

                int duration = videoView.getDuration();
                // The maximum is the duration in milliseconds, so the progress values from
                // uiHandler line up with it.
                seekBar.setMax(duration);
                duration /= 1000;
                int second = duration % 60;
                int minute = (duration / 60) % 60;
                int hour = ((duration / 60) / 60);
                durationText.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                videoView.start();
                playButton.setImageResource(R.drawable.pause);
                scheduleControlsHide();
                uiHandler.sendEmptyMessage(0);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public final void onCompletion(MediaPlayer mediaPlayer) {

                // Advances to the next video automatically. After the last one, the view is
                // released and the activity closes.
                if (incrementPlayIndex() < Achyutaya_VideosList.videoCount) {

                    playVideo(playIndex);

                }
                else {

                    videoView.release();
                    finish();
                }

            }
        });
    }

    public final void playVideo(int index) {

        // Reads the file path for the index from the shared cursor in Achyutaya_VideosList. Both
        // must already be set up before this activity starts.
        Achyutaya_VideosList.columnIndex = Achyutaya_VideosList.videoCursor.getColumnIndexOrThrow("_data");
        Achyutaya_VideosList.videoCursor.moveToPosition(index);
        currentVideoPath = Achyutaya_VideosList.videoCursor.getString(Achyutaya_VideosList.columnIndex);

        // A new source is loaded only when the launching intent has a data URI. The cursor path is
        // then given to both the video view and the frame retriever. Otherwise only the button
        // icon changes.
        if (getIntent().getData() != null) {

            videoView.release();
            videoView.setVideoURI(Uri.parse(currentVideoPath));
            frameRetriever.setDataSource(this, Uri.parse(currentVideoPath));
            playButton.setImageResource(R.drawable.pause);

        }

        else {

            playButton.setImageResource(R.drawable.play);
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String url;

        // Request code 0 with RESULT_OK. skipResume stops the following onResume from seeking
        // the new source to the old position.
        if ((requestCode == 0) && (resultCode == RESULT_OK)) {
            int position;
            videoView.release();
            // A "CHOOSE" index of -1 means no index was sent, so the "CHOOSE_URL" string is tried
            // instead.
            position = data.getIntExtra("CHOOSE", -1);
            // An index result loads a fixed URL and moves playIndex to the chosen index.
            if (position != -1) {

                url = "http://192.168.1.2:8090/homeWeb/base/apkFileDownload.action?fileName=djx.mp3";
                videoView.setVideoPath(url);
                skipResume = true;
                playIndex = position;

            }

            else {

                url = data.getStringExtra("CHOOSE_URL");

                // A missing URL leaves the released view empty and skipResume unset.
                if (url != null) {
                    videoView.setVideoPath(url);
                    skipResume = true;
                }

            }

        }

        else {

            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Gestures come first. Touches the detector does not consume fall through to the default
     * Activity handling.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {

        boolean result;
        if ((result = gestureDetector.onTouchEvent(motionEvent))) {

            result = true;

        }

        else {

            motionEvent.getAction();
            result = super.onTouchEvent(motionEvent);
        }

        return result;
    }

    /**
     * Recomputes the screen size. If the controls are visible, they are hidden and shown again so
     * the popup takes the new width, and the auto-hide restarts.
     */
    public void onConfigurationChanged(Configuration newConfig) {

        updateScreenSize();

        if (controlsVisible) {

            cancelControlsHide();
            hideControls();
            showControls();
            scheduleControlsHide();

        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Saves the position before pausing so that onResume can seek back to it.
     */
    protected void onPause() {

        resumePosition = videoView.getCurrentPosition();
        videoView.pause();
        playButton.setImageResource(R.drawable.play);
        super.onPause();
    }

    /**
     * Seeks and starts unless a new source was just chosen. The pause icon and auto-hide apply
     * only if the view reports that it is playing.
     */
    protected void onResume() {

        if (skipResume) {

            skipResume = false;

        }
        else {

            videoView.seekTo(resumePosition);
            videoView.start();

        }

        if (videoView.isPlaying()) {

            playButton.setImageResource(R.drawable.pause);
            scheduleControlsHide();
        }

        // Landscape is requested again on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onResume();
    }

    /**
     * Releases the frame retriever, dismisses both popups and removes messages 0 and 1, so that
     * uiHandler stops touching the views after destruction.
     */
    protected void onDestroy() {

        try {
            frameRetriever.release();
        } catch (IOException ignored) {
        }
        if (controlPopup.isShowing()) {

            controlPopup.dismiss();

        }

        if (volumePopup.isShowing()) {

            volumePopup.dismiss();

        }

        uiHandler.removeMessages(0);
        uiHandler.removeMessages(1);

        if (videoView.isPlaying()) {

            videoView.release();
        }

        super.onDestroy();
    }

    /**
     * For example, a 1080 px tall display gives a popupHeight of 270.
     */
    private void updateScreenSize() {

        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        popupHeight = (screenHeight / 4);

    }

    /**
     * The popup shrinks to 0x0 rather than being dismissed, so showControls can bring it back with
     * update alone. controlsVisible changes only if the popup is showing.
     */
    private void hideControls() {

        if (controlPopup.isShowing()) {

            controlPopup.update(0, 0, 0, 0);
            controlsVisible = false;

        }

        if (volumePopup.isShowing()) {

            volumePopup.dismiss();
            soundPanelShown = false;

        }

    }

    /**
     * Does not remove earlier pending hides. cancelControlsHide does that.
     */
    private void scheduleControlsHide() {
        uiHandler.sendEmptyMessageDelayed(1, 6868l);
    }

    /**
     * Works only on a popup that is already shown, which the idle handler in onCreate takes care
     * of.
     */
    private void showControls() {
        controlPopup.update(0, 0, screenWidth, popupHeight);
        controlsVisible = true;
    }

    private void cancelControlsHide() {
        uiHandler.removeMessages(1);
    }

    /**
     * Maps volume 0..maxVolume to alpha 85..204. For example, with maxVolume 15 and volume 7, 7 ×
     * 119 / 15 = 55, plus 85 gives 140. Without an AudioManager the alpha stays 204.
     */
    private int computeSoundAlpha() {
        int alpha = (204);
        if (audioManager != null) {

            alpha = ((currentVolume * 119) / maxVolume + 85);

        }

        return alpha;
    }

    /**
     * Calls super first, then replaces the closing animation with the right-hand slide pair.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.achyutaya_trans_right_in, R.anim.achyutaya_trans_right_out);
    }
}
