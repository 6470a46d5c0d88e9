// Stand-in for expandable-recyclerview's ExpandableList: the groups, which of them are expanded, and the
// mapping of flat list positions to groups and children.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {

    public final List<? extends ExpandableGroup> groups;
    final boolean[] expanded;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    private int visibleCount(int group) {
        return 1 + (expanded[group] ? groups.get(group).getItems().size() : 0);
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int group = 0; group < groups.size(); group++) {
            count += visibleCount(group);
        }
        return count;
    }

    /** The group at a flat position, and the child index in it (-1 for the group row itself). */
    public int[] position(int flatPosition) {
        int remaining = flatPosition;
        for (int group = 0; group < groups.size(); group++) {
            int count = visibleCount(group);
            if (remaining < count) {
                return new int[]{group, remaining - 1};
            }
            remaining -= count;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    public boolean toggle(int group) {
        expanded[group] = !expanded[group];
        return expanded[group];
    }
}
