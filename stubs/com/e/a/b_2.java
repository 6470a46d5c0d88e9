// Stand-in for expandable-recyclerview's ExpandableRecyclerViewAdapter (minified name): group rows that
// expand to show their children. e = the ExpandableList; a(parent)/b(parent) create child/group holders;
// a(child holder, flat position, group, child index) and a(group holder, group) bind them.
package com.e.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements com.e.a.c.b_2.OnGroupClickListener {

    private static final int CHILD = 1;
    private static final int GROUP = 2;

    public final com.e.a.b.b_2 e;

    public b_2(List<? extends com.e.a.b.a_2> groups) {
        this.e = new com.e.a.b.b_2(groups);
    }

    public abstract com.e.a.c.a_2 a(ViewGroup parent);

    public abstract com.e.a.c.b_2 b(ViewGroup parent);

    public abstract void a(com.e.a.c.a_2 holder, int flatPosition, com.e.a.b.a_2 group, int childIndex);

    public abstract void a(com.e.a.c.b_2 holder, com.e.a.b.a_2 group);

    @Override
    public int getItemCount() {
        return e.a();
    }

    @Override
    public int getItemViewType(int position) {
        return e.position(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            com.e.a.c.b_2 holder = b(parent);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return a(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = e.position(position);
        com.e.a.b.a_2 group = e.groups.get(at[0]);
        if (at[1] < 0) {
            a((com.e.a.c.b_2) holder, group);
        } else {
            a((com.e.a.c.a_2) holder, position, group, at[1]);
        }
    }

    @Override
    public boolean onGroupClick(int flatPosition) {
        int group = e.position(flatPosition)[0];
        boolean expanded = e.toggle(group);
        notifyDataSetChanged();
        return expanded;
    }
}
