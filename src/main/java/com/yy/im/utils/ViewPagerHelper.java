/*
 * Forces a ViewPager to an index by writing its current-item field through reflection, then
 * refreshing the adapter, then selecting the index normally; any failure is printed and swallowed.
 */
package com.yy.im.utils;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerHelper {
    public static void forceSetCurrentItem(ViewPager band, PagerAdapter bandAdapter, int index) {
        try {
            // mCurItem is a private field declared on ViewPager itself
            Field mCurItem = ViewPager.class.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.setInt(band, index);
            bandAdapter.notifyDataSetChanged();
            band.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
