/*
 * Inflates the online subtitle layout, exposes its list, loading spinner and empty text through
 * static fields, and shows the spinner at once. Nothing here fills the list or hides the spinner.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.bridevex.hdmoviez2019.R;

public final class OnlineSubtitleFragment extends Fragment {
    public static RecyclerView subtitleList;
    public static SpinKitView loadingView;
    public static TextView emptyText;

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chandaya_fragment_subtitle_online, container, false);
        loadingView = rootView.findViewById(R.id.rlv_sub_loading);
        subtitleList = rootView.findViewById(R.id.rccSubtitle);
        emptyText = rootView.findViewById(R.id.tv_nothing);
        loadingView.setVisibility(View.VISIBLE);
        // Pointing the next-focus-down target at the list itself keeps a down key press from
        // moving focus out of it.
        subtitleList.setNextFocusDownId(R.id.rccSubtitle);
        return rootView;
    }
}
