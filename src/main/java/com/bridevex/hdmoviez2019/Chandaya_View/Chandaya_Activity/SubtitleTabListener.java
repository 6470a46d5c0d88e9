/*
 * Handles selection in the subtitle tab row, holding the three tab views. Selecting tab 0, 1 or 2
 * points each tab's up-focus at itself and reapplies the left, center and right selector
 * drawables. Tabs 0 and 1 store their position in tabIndex. When online subtitles are not loaded,
 * tab 1 also resets the online list to an empty adapter, shows its loading view and queues a login
 * request carrying movieImdb. Tab 2 shows the paste area, links focus between the paste field and
 * its two buttons, hides slideView and installs the add and close click handlers.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.annotation.TargetApi;
import android.database.MatrixCursor;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.network.request.queue.RequestQueueProvider;
import com.bridevex.hdmoviez2019.Chandaya_View.fragments.OnlineSubtitleFragment;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.adapter.LanguageAdapter;

import java.util.ArrayList;

/**
 * Handles selection in the subtitle TabLayout by branching on the tab position being 0, 1 or 2; any other
 * value changes nothing.
 */
final class SubtitleTabListener implements TabLayout.OnTabSelectedListener {
    final Chandaya_VideoPlayerActivity activity;
    final ViewGroup leftTab;
    final ViewGroup centerTab;
    final ViewGroup rightTab;

    SubtitleTabListener(Chandaya_VideoPlayerActivity playerActivity, ViewGroup leftTab, ViewGroup centerTab, ViewGroup rightTab) {
        this.activity = playerActivity;
        this.leftTab = leftTab;
        this.centerTab = centerTab;
        this.rightTab = rightTab;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onTabSelected(TabLayout.Tab tab) {
        // Pointing each tab's next-focus-up at its own id keeps D-pad up on the same tab instead
        // of leaving the tab row.
        if (tab.getPosition() == 0) {
            this.leftTab.setNextFocusUpId(this.leftTab.getId());
            this.centerTab.setNextFocusUpId(this.centerTab.getId());
            this.rightTab.setNextFocusUpId(this.rightTab.getId());
            this.activity.tabIndex = 0;
            // Context.getDrawable(int) exists from API 21, matching the @TargetApi(LOLLIPOP) on
            // this method.
            this.leftTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_left_selector));
            this.centerTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_center_selector));
            this.rightTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_right_selector));
            return;
        }
        // When onlineSubtitlesLoaded is already true, tab 1 only resets focus, drawables and
        // tabIndex, and no request is sent.
        if (tab.getPosition() == 1) {
            this.leftTab.setNextFocusUpId(this.leftTab.getId());
            this.centerTab.setNextFocusUpId(this.centerTab.getId());
            this.rightTab.setNextFocusUpId(this.rightTab.getId());
            this.leftTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_left_selector));
            this.centerTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_center_selector));
            this.rightTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_right_selector));
            this.activity.tabIndex = 1;
            // Online subtitles are requested only while they have not been loaded yet
            if (!this.activity.onlineSubtitlesLoaded) {
                // Any progressDialog still showing is dismissed before the loading view appears; a
                // null dialog is skipped.
                if (Chandaya_VideoPlayerActivity.progressDialog != null) {
                    Chandaya_VideoPlayerActivity.progressDialog.dismiss();
                }
                // The MatrixCursor has these four columns and no rows, and seasonItems is a new
                // empty list, so the new adapter starts with no entries.
                String[] columns = new String[]{"language", "title", "rating", "subtitleId"};
                this.activity.seasonItems = new ArrayList();
                Chandaya_VideoPlayerActivity.languageAdapter = new LanguageAdapter(this.activity.seasonItems, new MatrixCursor(columns), this.activity);
                // 1 is LinearLayoutManager.VERTICAL; false keeps items in normal rather than
                // reversed order.
                Chandaya_VideoPlayerActivity.externalLayoutManager = new LinearLayoutManager(this.activity, 1, false);
                OnlineSubtitleFragment.subtitleList.setLayoutManager(Chandaya_VideoPlayerActivity.externalLayoutManager);
                OnlineSubtitleFragment.subtitleList.setAdapter(Chandaya_VideoPlayerActivity.languageAdapter);
                OnlineSubtitleFragment.emptyText.setVisibility(View.INVISIBLE);
                OnlineSubtitleFragment.loadingView.setVisibility(View.VISIBLE);
                Chandaya_VideoPlayerActivity playerActivity = this.activity;
                String imdbId = Chandaya_VideoPlayerActivity.movieImdb;
                // SubtitleLoginListener receives the activity and the IMDb id read just above;
                // failures go to SubtitleLoginErrorListener. Nothing here sets
                // onlineSubtitlesLoaded, so selecting tab 1 again before other code sets it queues
                // another request.
                RequestQueueProvider.getRequestQueue(playerActivity).add(new SubtitleLoginRequest(playerActivity, "https://api.opensubtitles.org/xml-rpc", new SubtitleLoginListener(playerActivity, imdbId), new SubtitleLoginErrorListener(playerActivity)));
                return;
            }
        } else if (tab.getPosition() == 2) {
            this.leftTab.setNextFocusUpId(this.leftTab.getId());
            this.centerTab.setNextFocusUpId(this.centerTab.getId());
            this.rightTab.setNextFocusUpId(this.rightTab.getId());
            this.leftTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_left_selector));
            this.centerTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_center_selector));
            this.rightTab.setBackground(this.activity.getDrawable(R.drawable.chandaya_tab_right_selector));
            // Tab 2 leaves tabIndex unchanged, so it keeps the value from the last selection of
            // tab 0 or 1.
            Chandaya_VideoPlayerActivity.externalTabContainer.setVisibility(View.VISIBLE);
            Chandaya_VideoPlayerActivity.subtitleDetailEdit.requestFocus();
            // Down from the field reaches the add button, and up from either button returns to the
            // field. Down from each button targets itself, so up and down focus stay among these
            // three views.
            Chandaya_VideoPlayerActivity.subtitleDetailEdit.setNextFocusDownId(R.id.btn_add_external);
            Chandaya_VideoPlayerActivity.addExternalButton.setNextFocusUpId(R.id.tv_detailsub);
            Chandaya_VideoPlayerActivity.addExternalButton.setNextFocusDownId(R.id.btn_add_external);
            Chandaya_VideoPlayerActivity.closeExternalButton.setNextFocusUpId(R.id.tv_detailsub);
            Chandaya_VideoPlayerActivity.closeExternalButton.setNextFocusDownId(R.id.btn_close_external);
            Chandaya_VideoPlayerActivity.slideView.setVisibility(View.INVISIBLE);
            // New listeners replace the previous ones on every selection of tab 2;
            // ExternalTabCloseListener receives this tab listener, not the activity.
            Chandaya_VideoPlayerActivity.closeExternalButton.setOnClickListener(new ExternalTabCloseListener(this));
            // After a successful paste, PastedSubtitleListener selects tab 0.
            Chandaya_VideoPlayerActivity.addExternalButton.setOnClickListener(new PastedSubtitleListener(this.activity));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselection is ignored, so tapping tab 1 again while it is selected does not retry the
     * request.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
