/*
 * Shows the profile menu from Quality items, using rank as the icon drawable id, url as the label
 * and name as a menu index. The row at selectedPosition is tinted with the notification_icon
 * colour and asked for focus. A tap turns the item's name into an index, then hands the matching
 * AppHelper.MENU_IDS entry, the activity and selectedPosition to AppHelper.navigateToMenuItem.
 */
package com.bridevex.hdmoviez2019.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity.Chandaya_CategoryActivity;
import com.bridevex.hdmoviez2019.R;
import com.bridevex.hdmoviez2019.model.Quality;
import com.bridevex.hdmoviez2019.util.AppHelper;

import java.util.List;

public final class ProfileMenuAdapter extends RecyclerView.Adapter {

    Context context;
    int layoutId = R.layout.chandaya_row_menu_profile;
    List<Quality> items;
    /**
     * Fixed at construction; nothing in this class changes it.
     */
    int selectedPosition;

    public ProfileMenuAdapter(Context context, List<Quality> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        return new ProfileMenuViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProfileMenuViewHolder viewHolder = (ProfileMenuViewHolder) holder;
        final Quality quality = this.items.get(position);

        // Sets the last row's next-focus-down target, so moving down from it goes to the view with
        // id recycleMenuProl.
        if (viewHolder.getAdapterPosition() == getItemCount() - 1) {
            viewHolder.itemView.setNextFocusDownId(R.id.recycleMenuProl);
        }

        // position is the bind position; only that row gets the highlight and the focus request.
        if (selectedPosition == position) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.notification_icon));
            viewHolder.iconView.setImageTintList(context.getResources().getColorStateList(R.color.notification_icon));
            viewHolder.itemView.requestFocus();
            if (selectedPosition == 3 || selectedPosition == 4 || selectedPosition == 5) {
                viewHolder.itemView.requestFocus();
            }
        } else {
            // A recycled row drops the highlight: the layout's white text and no tint.
            viewHolder.titleView.setTextColor(Color.WHITE);
            viewHolder.iconView.setImageTintList(null);
        }

        viewHolder.iconView.setImageResource(quality.rank);
        viewHolder.titleView.setText(quality.url);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Intent(context, Chandaya_CategoryActivity.class);
                context.getClass().getSimpleName();
                String menuId = quality.name;
                // Starts at 65535, the largest char value, and keeps it when the name is not one
                // of "0" to "7".
                char c = 65535;
                // A one-character string's hashCode is its char code, so "0" hashes to 48 and "7"
                // to 55, and each case still checks equals. Example: name "3" hashes to 51,
                // matches case 51 and sets c to 3. Cases without a break fall through only to
                // checks that cannot match a string with that hash.
                int hashCode = menuId.hashCode();
                if (hashCode != 48) {
                    if (hashCode != 49) {
                        switch (hashCode) {
                            case 50:
                                if (menuId.equals("2")) {
                                    c = 2;
                                    break;
                                }
                            case 51:
                                if (menuId.equals("3")) {
                                    c = 3;
                                    break;
                                }
                            case 52:
                                if (menuId.equals("4")) {
                                    c = 4;
                                    break;
                                }
                            case 53:
                                if (menuId.equals("5")) {
                                    c = 5;
                                    break;
                                }
                            case 54:
                                if (menuId.equals("6")) {
                                    c = 6;
                                    break;
                                }
                            case 55:
                                if (menuId.equals("7")) {
                                    c = 7;
                                    break;
                                }
                        }
                    } else if (menuId.equals("1")) {
                        c = 1;
                    }
                } else if (menuId.equals("0")) {
                    c = 0;
                }
                // Opens what the phone drawer opens for that index.
                if (c < AppHelper.MENU_IDS.length) {
                    // context must be an Activity for this cast. c = 65535 passes the check only
                    // if MENU_IDS holds more than 65535 entries.
                    AppHelper.navigateToMenuItem(AppHelper.MENU_IDS[c], (Activity) context, selectedPosition);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        // items must be non-null.
        return this.items.size();
    }

    public final class ProfileMenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        public ProfileMenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleMenuPl);
            iconView = itemView.findViewById(R.id.iconMenuPf);
        }
    }
}
