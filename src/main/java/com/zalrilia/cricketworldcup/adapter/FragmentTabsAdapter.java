package com.zalrilia.cricketworldcup.adapter;

import android.support.v4.app.m;
import android.support.v4.app.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that returns fragments by position; fragments and titles are added in pairs and
 * share indexes.
 */
public class FragmentTabsAdapter extends q {

    private final List<android.support.v4.app.h> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabsAdapter(m fm) {
        super(fm);
    }

    @Override
    public android.support.v4.app.h a(int position) {
        return fragments.get(position);
    }

    /**
     * Add all pages before the adapter is attached, since the count is read from this list.
     */
    public void addFragment(android.support.v4.app.h fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        // The stored titles are never returned, so tabs get no page titles from here.
        return null;
    }
}
