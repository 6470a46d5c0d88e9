// Stand-in for expandable-recyclerview's ChildViewHolder (minified name).
package com.e.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class a_2 extends RecyclerView.ViewHolder {

    public a_2(View itemView) {
        super(itemView);
    }
}
