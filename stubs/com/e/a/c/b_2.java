// Stand-in for expandable-recyclerview's GroupViewHolder (minified name): a tap toggles the group;
// a() = expand, b() = collapse.
package com.e.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class b_2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPosition);
    }

    OnGroupClickListener listener;

    public b_2(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            if (listener.onGroupClick(getAdapterPosition())) {
                a();
            } else {
                b();
            }
        }
    }

    public void a() {
    }

    public void b() {
    }
}
