// Stand-in for the app's emotion module (not part of this module): one page (tab) of the emoticon panel.
package com.yy.hiyo.emotion.base.container.page;

public class PageEntity {
    private int tabIconDrawable;
    private PageViewInstantiateListener viewInstantiateListener;

    public int getTabIconDrawable() { return tabIconDrawable; }
    public PageViewInstantiateListener getViewInstantiateListener() { return viewInstantiateListener; }

    public static class Builder {
        private final PageEntity page = new PageEntity();
        public Builder tabIconDrawable(int res) { page.tabIconDrawable = res; return this; }
        public Builder viewInstantiateListener(PageViewInstantiateListener l) { page.viewInstantiateListener = l; return this; }
        public PageEntity build() { return page; }
    }
}
