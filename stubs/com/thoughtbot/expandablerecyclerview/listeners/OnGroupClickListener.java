// Stand-in for expandable-recyclerview's OnGroupClickListener: told of a tap on a group row.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    boolean onGroupClick(int flatPosition);
}
