// Stand-in for the app's base library (com.yy.appbase, not part of this module): SlidingTabLayout.
package com.yy.appbase.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;

/** Tabs over a ViewPager: one per page (the page titles), a tap selects the page; tabs can show a count or a dot. */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final List<MsgView> msgViews = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabPositionChangedListener positionListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        tabs.removeAllViews();
        msgViews.clear();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int pos = i;
            LinearLayout tab = new LinearLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tab.addView(title);
            MsgView msg = new MsgView(getContext());
            msg.setVisibility(GONE);
            tab.addView(msg);
            msgViews.add(msg);
            tab.setOnClickListener(v -> pager.setCurrentItem(pos));
            tabs.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (positionListener != null) {
                    positionListener.onUpdateTabPosition(position);
                }
            }
        });
    }

    public void setOnTabPositionChangedListener(OnTabPositionChangedListener listener) {
        this.positionListener = listener;
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public MsgView getMsgView(int position) {
        return position >= 0 && position < msgViews.size() ? msgViews.get(position) : null;
    }

    public void showMsg(int position, int count) {
        MsgView v = getMsgView(position);
        if (v != null) {
            v.setText(String.valueOf(count));
            v.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        MsgView v = getMsgView(position);
        if (v != null) {
            v.setVisibility(GONE);
        }
    }

    public void showRedDot(int position) {
        MsgView v = getMsgView(position);
        if (v != null) {
            v.setText("");
            v.setVisibility(VISIBLE);
        }
    }

    public void hideRedDot(int position) {
        hideMsg(position);
    }
}
