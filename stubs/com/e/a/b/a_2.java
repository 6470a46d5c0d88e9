// Stand-in for expandable-recyclerview's ExpandableGroup (minified name): c = title, d = items.
package com.e.a.b;

import java.util.List;

public class a_2 {

    public final String c;
    public final List d;

    public a_2(String title, List items) {
        this.c = title;
        this.d = items;
    }
}
