// Stand-in for the app's emotion module (not part of this module): the emoticon panel: a row of tabs (one per page) over the selected page's view.
package com.yy.hiyo.emotion.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.hiyo.emotion.base.container.page.PageEntity;
import com.yy.hiyo.emotion.base.container.widget.widget.EmoticonViewPager;

import java.util.ArrayList;
import java.util.List;

public class EmoticonContainerView extends LinearLayout {
    private final List<PageEntity> pages = new ArrayList<>();
    private final List<EmoticonViewPager.OnEmoticonPageChangeListener> listeners = new ArrayList<>();
    private final LinearLayout tabs;
    private final FrameLayout content;
    private int current = -1;

    public EmoticonContainerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        tabs = new LinearLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPageEntity(PageEntity page) { if (page != null && !pages.contains(page)) pages.add(page); }

    public void addPageEntityBefore(PageEntity page, PageEntity before) {
        if (page == null || pages.contains(page)) return;
        int i = before == null ? -1 : pages.indexOf(before);
        if (i < 0) pages.add(page); else pages.add(i, page);
        notifyPageSetChanged();
    }

    public void removePageEntity(PageEntity page) {
        PageEntity shown = current >= 0 && current < pages.size() ? pages.get(current) : null;
        pages.remove(page);
        current = shown == null || shown == page ? -1 : pages.indexOf(shown);
        notifyPageSetChanged();
    }

    public void addEmoticonPageChangeListener(EmoticonViewPager.OnEmoticonPageChangeListener l) { if (!listeners.contains(l)) listeners.add(l); }

    public int getCurrentPagePosition() { return current; }

    public void setCurrentPagePosition(int position) {
        if (position < 0 || position >= pages.size()) return;
        current = position;
        PageEntity page = pages.get(position);
        content.removeAllViews();
        View v = page.getViewInstantiateListener() == null ? null : page.getViewInstantiateListener().instantiateItem(content, position);
        if (v != null) {
            if (v.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) v.getParent()).removeView(v);
            content.addView(v);
        }
        for (EmoticonViewPager.OnEmoticonPageChangeListener l : new ArrayList<>(listeners)) l.onPageEntitySelected(page, position);
    }

    public void setCurrentPage(PageEntity page) { setCurrentPagePosition(pages.indexOf(page)); }

    /** Rebuilds the tab row; shows the first page if none is shown yet. */
    public void notifyPageSetChanged() {
        tabs.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            final int pos = i;
            ImageView tab = new ImageView(getContext());
            if (pages.get(i).getTabIconDrawable() != 0) tab.setImageResource(pages.get(i).getTabIconDrawable());
            tab.setOnClickListener(v -> setCurrentPagePosition(pos));
            tabs.addView(tab);
        }
        if (current < 0 && !pages.isEmpty()) setCurrentPagePosition(0);
    }
}
