package com.bridevex.hdmoviez2019.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * This model represents the group item title and the list items.
 */
public final class MovieList extends ExpandableGroup {

    public String title;
    public List items;
    /**
     * Constructor.
     */
    public MovieList(String title, List items) {
        // title and items go to the superclass and are also kept here.
        super(title, items);
        this.title = title;
        this.items = items;
    }
}
