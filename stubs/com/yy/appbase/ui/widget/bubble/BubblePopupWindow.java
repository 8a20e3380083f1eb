// Stand-in for the app's base library (com.yy.appbase, not part of this module): BubblePopupWindow.
package com.yy.appbase.ui.widget.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup showing a bubble view next to an anchor. */
public class BubblePopupWindow extends PopupWindow {
    private final BubbleStyle bubble;
    private long cancelLater;

    public BubblePopupWindow(View contentView, BubbleStyle bubble) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubble = bubble;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
    }

    public void setCancelOnTouch(boolean cancel) {
        setTouchable(true);
    }

    public void setCancelOnLater(long delayMs) {
        this.cancelLater = delayMs;
    }

    public void setPadding(int padding) {
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction, int margin) {
        showAsDropDown(anchor, 0, margin);
        if (cancelLater > 0) {
            anchor.postDelayed(this::dismiss, cancelLater);
        }
    }
}
