/*
 * Shows a fixed list of views as ViewPager pages, where each page object is the view itself and
 * isViewFromObject compares by identity. instantiateItem adds the list's view to the container and
 * destroyItem removes it, so the same view objects are reused. The container is cast to ViewPager
 * in both methods.
 */
package com.yy.im.module.room.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {
    List<View> pages;

    public ListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
    }
}
