// Stand-in for the app's channel module (not part of this module): a nested scroll view that tells its owner whether pull-to-refresh may start (only at the top).
package com.yy.hiyo.channel.module.recommend.v3.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class HomeNestedScrollView extends NestedScrollView {
    public interface OuterCallback {
        void onRefreshEnable(boolean enable);
    }

    private OuterCallback outerCallback;

    public HomeNestedScrollView(Context context) { super(context); }
    public HomeNestedScrollView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOuterCallback(OuterCallback callback) {
        outerCallback = callback;
        if (callback != null) callback.onRefreshEnable(getScrollY() == 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (outerCallback != null) outerCallback.onRefreshEnable(t == 0);
    }
}
