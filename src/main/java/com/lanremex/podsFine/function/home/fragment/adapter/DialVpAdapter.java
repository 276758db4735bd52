/*
 * Feeds a ViewPager2 from a fixed list of fragments: the page count is the list size, and position
 * n returns the n-th fragment of that list.
 */
package com.lanremex.podsFine.function.home.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The dial pages of DialFragment, in the order of the list.
 */
public class DialVpAdapter extends FragmentStateAdapter {
    private final List<Fragment> pages;

    public DialVpAdapter(@NonNull Fragment host, List<Fragment> pages) {
        super(host);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new one. position must lie in
        // 0..size-1, or List.get throws.
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
