// Stand-in for the app's base library (com.yy.appbase, not part of this module): KeyboardHelper.
package com.yy.appbase.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import java.util.HashMap;
import java.util.Map;

/** Tells a listener when the soft keyboard shows or hides over a view (from the view's visible height). */
public final class KeyboardHelper {
    public abstract static class OnKeyboardShowListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View view;
        private boolean showing;

        public OnKeyboardShowListener(View view) {
            this.view = view;
        }

        public abstract void onShow(boolean isShowing, int keyboardHeight);

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            int height = view.getRootView().getHeight() - r.bottom;
            boolean show = height > view.getRootView().getHeight() / 4;
            if (show != showing) {
                showing = show;
                onShow(show, show ? height : 0);
            }
        }
    }

    public static void watchKeyboardStatus(View view, OnKeyboardShowListener listener) {
        if (view != null && listener != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public static void unwatchKeyboardStatus(View view, OnKeyboardShowListener listener) {
        if (view != null && listener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
