package com.bridevex.hdmoviez2019.model;

import java.util.List;

/**
 * This model represents the group item title and the list items.
 */
public final class MovieList extends com.e.a.b.a_2 {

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
