// Stand-in for the app's base library (com.yy.appbase, not part of this module): YYPlaceHolderView.
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Marks a place in a layout, taking no room itself; inflate(view) puts the view there instead, with this view's id and size. */
public class YYPlaceHolderView extends View {
    private View content;

    public YYPlaceHolderView(Context context) {
        super(context);
    }

    public YYPlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void inflate(View view) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || view == null) {
            return;
        }
        int index = parent.indexOfChild(this);
        ViewGroup.LayoutParams lp = getLayoutParams();
        parent.removeViewInLayout(this);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getId() == View.NO_ID) {
            view.setId(getId());
        }
        parent.addView(view, index, lp);
        content = view;
    }

    public View getContentView() {
        return content;
    }
}
