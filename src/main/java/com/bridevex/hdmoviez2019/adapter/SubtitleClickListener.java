/*
 * Handles a tap on a SubtitleAdapter row: it hides the panel, stores the row's flat position in
 * the adapter and posts DelayedSubtitleSelect to run 500 ms later.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.os.Handler;

import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;
import com.bridevex.hdmoviez2019.model.SubtitleEntry;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

final class SubtitleClickListener implements MenuClickListener {
    final ExpandableGroup group;
    final SubtitleEntry entry;
    final SubtitleAdapter adapter;
    SubtitleClickListener(SubtitleAdapter adapter, SubtitleEntry entry, ExpandableGroup group) {
        this.adapter = adapter;
        this.entry = entry;
        this.group = group;
    }

    @Override
    public void onProgress(int position) {
        Chandaya_VideoPlayerActivity.slidePanel.hideNow();
        // Set now, so rows that rebind before the delayed step can already match this position.
        adapter.selectedIndex = position;
        // Apply the selection once the panel has had time to close
        new Handler().postDelayed(new DelayedSubtitleSelect(this), 500L);
    }
}
