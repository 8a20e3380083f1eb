// Stand-in for the app's emotion module (not part of this module): the emoticon panel's pager; here only its page-change listener type is used.
package com.yy.hiyo.emotion.base.container.widget.widget;

import com.yy.hiyo.emotion.base.container.page.PageEntity;

public final class EmoticonViewPager {
    public interface OnEmoticonPageChangeListener {
        void onPageEntitySelected(PageEntity pageEntity, int position);
    }

    private EmoticonViewPager() { }
}
