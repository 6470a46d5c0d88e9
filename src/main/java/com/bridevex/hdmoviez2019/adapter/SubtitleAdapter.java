/*
 * Shows subtitle entries as an expandable list: group headers show titles and each child row shows
 * one SubtitleEntry's rating and title. A row is highlighted by comparing its path and rating with
 * LanguageAdapter's static fields, and its flat position with this adapter's selectedIndex.
 * Tapping a row, or its inner layout, calls the SubtitleClickListener built for it during binding,
 * which sets selectedIndex and later runs DelayedSubtitleSelect.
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
import com.bridevex.hdmoviez2019.model.Category;
import com.bridevex.hdmoviez2019.model.SubtitleEntry;
import com.bridevex.hdmoviez2019.util.Callbacks.ProgressListener;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public final class SubtitleAdapter extends ExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder> {

    /**
     * Language type of the last pick from either list; LanguageAdapter highlights rows whose title
     * equals it.
     */
    public static String selectedLanguageType;
    /**
     * Rating of the last SubtitleAdapter pick, set by DelayedSubtitleSelect; LanguageAdapter
     * compares row ratings with it.
     */
    public static String selectedRating;
    /**
     * Replaced with a new empty list by DelayedSubtitleSelect on each pick.
     */
    static List<Category> subtitleList;
    /**
     * Flat adapter position of the last tapped row, set by SubtitleClickListener before its
     * delayed step; it stays -1 until then.
     */
    int selectedIndex = -1;
    private final Cursor cursor;
    private Context context;

    public SubtitleAdapter(List<?
            extends ExpandableGroup> groups, Cursor cursor, Context context) {
        super(groups);
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    public static final class ChildHolder extends ChildViewHolder {

        public TextView ratingText;
        public TextView typeText;
        RelativeLayout childLayout;
        final View itemView;
        ProgressListener listener;

        public ChildHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            typeText = itemView.findViewById(R.id.languagetype);
            ratingText = itemView.findViewById(R.id.languagerating);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProgress(getAdapterPosition());
                }
            });

            // Unlike LanguageAdapter's holder, childLayout here is made clickable but not
            // focusable. Both views forward the tap to the listener set in onBindChildViewHolder.
            childLayout = itemView.findViewById(R.id.rlt_Child);
            childLayout.setClickable(true);
            childLayout.setOnClickListener(new View.OnClickListener() {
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
        // Items are cast to SubtitleEntry, so every group passed in must hold only SubtitleEntry
        // items.
        final SubtitleEntry subtitle = (SubtitleEntry) group.getItems().get(childIndex);
        childHolder.ratingText.setText(subtitle.rating);
        childHolder.typeText.setText(subtitle.title);
        // Every branch sets the background, so a recycled row never keeps an old highlight.
        if (Chandaya_VideoPlayerActivity.subtitleCheckBox.isChecked()) {
            // A row qualifies only if subtitle.path equals the shared file name. It is then
            // highlighted by a matching rating or by being the stored flat position. subtitle.path
            // must not be null here.
            if (subtitle.path.equals(LanguageAdapter.subtitleFileName)) {
                // LanguageAdapter.subtitleFileName holds the derived ".srt" name after a
                // LanguageAdapter pick and entry.path after a SubtitleAdapter pick. Example: a row
                // with path "a.srt" matches it, its rating "6" differs from languageRating "8",
                // and its flatPosition 5 equals selectedIndex 5, so it is highlighted; with
                // selectedIndex 2 it would be cleared.
                if (subtitle.rating.equals(LanguageAdapter.languageRating)) {
                    childHolder.itemView.setBackgroundColor(Color.parseColor("#665e5e5e"));
                } else if (flatPosition == selectedIndex) {
                    childHolder.itemView.setBackgroundColor(Color.parseColor("#665e5e5e"));
                } else {
                    childHolder.itemView.setBackgroundColor(0);
                }
            } else {
                childHolder.itemView.setBackgroundColor(0);
            }
        } else {
            childHolder.itemView.setBackgroundColor(0);
        }
        // A new listener on each bind ties the holder to the entry and group it currently shows.
        childHolder.listener = new SubtitleClickListener(this, subtitle, group);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder parentHolder, int flatPosition, ExpandableGroup group) {
        ((ParentHolder) parentHolder).languageText.setText(group.getTitle());
    }
}
