/*
 * Shows online subtitles as an expandable list: each group header shows the group title and each
 * child row shows one OnlineSubtitleItem's rating and title. Highlighting reads static selection
 * fields that SubtitleAdapter, LanguageClickListener and DelayedSubtitleSelect write, so a pick in
 * either list changes what the other marks after its next rebind. A tap on a child row, or on its
 * inner layout, calls the listener set on that holder during binding, passing the row's flat
 * adapter position.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_VideoPlayerActivity;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.model.OnlineSubtitleItem;
import com.bridevex.hdmoviez2019.util.Callbacks.ProgressListener;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Expandable list whose child rows each hold one OnlineSubtitleItem; a tap on a row runs a
 * LanguageClickListener built for that row's item.
 */
public final class LanguageAdapter extends ExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder> {

    /**
     * Flat adapter position of the last tapped language row, set by LanguageClickListener; it
     * stays -1 until a row is tapped.
     */
    public static int selectedIndex = -1;
    /**
     * Written by both click paths. SubtitleAdapter compares each entry's path against it to decide
     * which of its rows to highlight.
     */
    public static String subtitleFileName;
    /**
     * Rating of the last LanguageAdapter pick, empty until then. SubtitleAdapter highlights a row
     * with a matching path whose rating equals it.
     */
    public static String languageRating = "";
    private final Cursor cursor;
    private Context context;

    public LanguageAdapter(List<?
            extends ExpandableGroup> groups, Cursor cursor, Context context) {
        super(groups);
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts only visible rows, so a collapsed group adds just its header and an expanded one
        // adds its header plus all its children.
        return expandableList.getVisibleItemCount();
    }

    public static final class ChildHolder extends ChildViewHolder {

        public TextView ratingText;
        public TextView typeText;
        RelativeLayout childLayout;
        final View itemView;
        /**
         * Replaced on every bind, so a recycled holder reports to the item it now shows.
         */
        ProgressListener listener;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            typeText = itemView.findViewById(R.id.languagetype);
            ratingText = itemView.findViewById(R.id.languagerating);

            childLayout = itemView.findViewById(R.id.rlt_Child);
            childLayout.setFocusable(true);
            childLayout.setClickable(true);
            // Both the row and its inner layout forward taps, so a touch taken by either one
            // reaches the same listener. getAdapterPosition() gives -1 (NO_POSITION) while an
            // adapter update is pending.
            childLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProgress(getAdapterPosition());
                }
            });
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProgress(getAdapterPosition());
                }
            });
        }
    }

    public static final class ParentHolder extends GroupViewHolder {

        public TextView languageText;
        public ImageView arrowView;
        View itemView;

        public ParentHolder(View itemView) {
            super(itemView);
            languageText = itemView.findViewById(R.id.txtlanguage);
            arrowView = itemView.findViewById(R.id.imgarrow);
            this.itemView = itemView;
        }

        /**
         * expand() and collapse() only swap the arrow drawable: expand() shows the collapse icon and
         * collapse() shows the expand icon.
         */
        @Override
        public void expand() {
            arrowView.setImageResource(R.drawable.ic_group_collapse_00);
        }

        @Override
        public void collapse() {
            arrowView.setImageResource(R.drawable.ic_group_expand_00);
        }
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChildHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chandaya_list_child_recyclerview, viewGroup, false));
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        return new ParentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chandaya_list_parent_recyclerview, viewGroup, false));
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        final ChildHolder childHolder = (ChildHolder) holder;
        final String title = group.getTitle();
        // The group's items are cast to OnlineSubtitleItem, so a group holding any other type
        // throws ClassCastException here.
        final OnlineSubtitleItem sub = ((OnlineSubtitleItem) group.getItems().get(childIndex));
        childHolder.ratingText.setText(sub.rating);
        childHolder.typeText.setText(sub.title);

        // Recycled rows must not keep an earlier highlight
        childHolder.itemView.setBackgroundColor(0);
        // A row is highlighted only while the subtitle checkbox is checked and sub.title equals the
        // chosen language type. It then also needs a matching sub.rating or a flat position equal to
        // selectedIndex.
        if (Chandaya_VideoPlayerActivity.subtitleCheckBox.isChecked()) {
            // sub.title, and after it sub.rating, are dereferenced by equals, so neither may be
            // null. Example: with selectedLanguageType "English" and selectedRating "7", a row
            // "English"/"7" is highlighted, while a row "English"/"5" at flat position 4 is
            // highlighted only if selectedIndex is 4.
            if (sub.title.equals(SubtitleAdapter.selectedLanguageType)) {
                if (sub.rating.equals(SubtitleAdapter.selectedRating)) {
                    childHolder.itemView.setBackgroundColor(Color.parseColor("#665e5e5e"));
                } else if (flatPosition == selectedIndex) {
                    childHolder.itemView.setBackgroundColor(Color.parseColor("#665e5e5e"));
                }
            }
        }
        // title is the group title captured now, and the listener writes it to the subtitleoffline
        // table.
        childHolder.listener = new LanguageClickListener(this, group, sub, title);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder parentHolder, int flatPosition, ExpandableGroup group) {
        ((ParentHolder) parentHolder).languageText.setText(group.getTitle());
    }
}
