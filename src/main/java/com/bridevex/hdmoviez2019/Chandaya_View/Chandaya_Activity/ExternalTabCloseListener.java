package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import android.view.View;

final class ExternalTabCloseListener implements View.OnClickListener
{
    final SubtitleTabListener parent;

    ExternalTabCloseListener(SubtitleTabListener tabListener) {
        parent = tabListener;
    }

    @Override
    public final void onClick(View view) {
        // Swaps the tab container for the list view before acting on the selected subtitle through
        // tabLayout.
        Chandaya_VideoPlayerActivity.externalTabContainer.setVisibility(View.GONE);
        Chandaya_VideoPlayerActivity.slideView.setVisibility(View.VISIBLE);
        Chandaya_VideoPlayerActivity.tabLayout.getTabAt(parent.activity.tabIndex).select();
    }
}
