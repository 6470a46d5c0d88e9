package com.bridevex.hdmoviez2019.adapter;

import java.util.ArrayList;

/**
 * Pages appear in the order they were added with addFragment.
 */
public final class PagerAdapter extends android.support.v4.app.o {
    private ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public PagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public android.support.v4.app.Fragment a(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int b() {
        return this.fragments.size();
    }

    /**
     * Both lists grow together, so b(position) returns the title that was added with the page at
     * that position.
     */
    public void addFragment(android.support.v4.app.Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public CharSequence b(int position) {
        return this.titles.get(position);
    }
}
