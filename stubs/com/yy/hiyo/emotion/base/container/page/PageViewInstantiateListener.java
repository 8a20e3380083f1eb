// Stand-in for the app's emotion module (not part of this module): makes the view of one emoticon panel page.
package com.yy.hiyo.emotion.base.container.page;

import android.view.View;
import android.view.ViewGroup;

public interface PageViewInstantiateListener {
    View instantiateItem(ViewGroup container, int position);
}
