// Stand-in for the app's emotion module (not part of this module): hears the emoticon panel page being selected.
package com.yy.hiyo.emotion.base.container.page;

public interface IPageSelectListener {
    void onSelectPage(PageEntity pageEntity);
}
