package com.bridevex.hdmoviez2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Bhushanaya_logic.Bhushanaya_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the phone does, from its launcher activity, and follows the screens it opens.
 * With -Dtap=a,b,... it then taps each in turn (see tap; "back" presses Back and returns to the screen below) and
 * follows the screens each tap opens;
 * -Dqualifiers sets Robolectric's device qualifiers (e.g. "television"); -Dvideos=folder puts the videos in that
 * folder onto the phone's storage before launch. Prints the texts on the
 * last screen and writes its screenshot to -Dscreenshot (default target/screen.png).
 * Run with: mvn -q test -Dtest=StartApp [-Dtap=ll_rate]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        Phone.setUp();
        if (System.getProperty("videos") != null) {
            // The user's own videos, put onto the phone's storage as they are (their times kept).
            File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
            movies.mkdirs();
            for (File video : new File(System.getProperty("videos")).listFiles()) {
                Files.copy(video.toPath(), new File(movies, video.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        Activity activity = follow(Robolectric.buildActivity(Bhushanaya_Splash.class).setup().get());
        // The screens the taps opened, the current one last, for Back.
        List<Activity> screens = new ArrayList<>();
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                System.out.println("Tap " + tap.trim() + " on " + activity.getClass().getSimpleName());
                if (tap.trim().equals("back")) {
                    activity.onBackPressed();
                    settle();
                    if (activity.isFinishing() && !screens.isEmpty()) {
                        activity = screens.remove(screens.size() - 1);
                    }
                    continue;
                }
                tap(activity, tap.trim());
                Activity next = follow(activity);
                if (next != activity) {
                    screens.add(activity);
                }
                activity = next;
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            // A popup over the screen, such as the local player's controls, drawn where it shows: at the bottom.
            printTexts(popup.getContentView());
            canvas.translate(0, root.getHeight() - popup.getContentView().getHeight());
            popup.getContentView().draw(canvas);
        }
        File file = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /** Lets the app's network answers, Picasso's images and downloads arrive, as time passes on a phone. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Phone.runDownloads();
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Opens each screen that the current one starts, as the phone does, and returns the last. */
    static Activity follow(Activity activity) throws Exception {
        settle();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().visible().get();
            settle();
        }
        return activity;
    }

    /** Item N of a list, scrolled to and laid out as the phone shows it. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A tap: "id" clicks a view (on the screen, in the popup over it, or a library's view by its tag), a drawer or menu
     * item; "id:N" item N of a list; "id=text" types text and sends it, or drags a bar to that value;
     * "approve" approves the Trakt login code on the page that the login dialog names, as the user does in a browser.
     */
    static void tap(Activity activity, String tap) throws IOException {
        if (tap.equals("approve")) {
            // The user opens the login dialog's address in a browser and enters the code it shows.
            Dialog login = ShadowDialog.getLatestDialog();
            new URL(((TextView) login.findViewById(R.id.txtUrl)).getText() + "?code=" + ((TextView) login.findViewById(R.id.txtCode)).getText())
                    .openStream().close();
            return;
        }
        String name = tap.split("[:=]")[0];
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (view == null && popup != null) {
            view = popup.getContentView().findViewById(id);
        }
        if (view == null) {
            // A view that a library makes in code, such as the player's controller, named by its tag.
            view = activity.getWindow().getDecorView().findViewWithTag(name);
        }
        if (tap.contains("=") && view instanceof SeekBar) {
            drag((SeekBar) view, Integer.parseInt(tap.substring(name.length() + 1)));
        } else if (tap.contains("=")) {
            ((EditText) view).setText(tap.substring(name.length() + 1));
            ((EditText) view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else if (tap.contains(":")) {
            int position = Integer.parseInt(tap.substring(name.length() + 1));
            if (view instanceof RecyclerView) {
                item((RecyclerView) view, position).performClick();
            } else {
                AdapterView<?> list = (AdapterView<?>) view;
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
            }
        } else if (view != null) {
            view.performClick();
        } else if (activity.findViewById(R.id.toolbar) != null && ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id) != null
                && ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).getActionView() != null) {
            ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).getActionView().performClick();
        } else {
            NavigationView drawer = (NavigationView) activity.findViewById(R.id.nav_view);
            if (drawer != null && drawer.getMenu().findItem(id) != null) {
                ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(drawer.getMenu().findItem(id));
            } else {
                shadowOf(activity).clickMenuItem(id);
            }
        }
    }

    /** A user's drag of a bar to the given value, letting go there. */
    static void drag(SeekBar bar, int value) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (float) value / bar.getMax();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
