// Stand-in for the app's framework (not part of this module): a stack of windows in a FrameLayout
// that is the Activity's content view. Push adds the window on top, pop removes it; the owning
// controller (the window's UICallBacks) hears attach / shown / hidden / detach.
package com.yy.framework.core.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class WindowManager {
    private final FrameLayout root;
    private final List<AbstractWindow> stack = new ArrayList<>();

    public WindowManager(Activity activity) {
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /** The Activity's content view that holds the windows. */
    public FrameLayout getRootView() {
        return root;
    }

    public AbstractWindow getCurrentWindow() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public List<AbstractWindow> getWindows() {
        return new ArrayList<>(stack);
    }

    public void pushWindow(AbstractWindow window, boolean animated) {
        if (window == null || stack.contains(window)) {
            return;
        }
        AbstractWindow below = getCurrentWindow();
        if (below != null) {
            hide(below);
        }
        stack.add(window);
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        root.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        window.onAttach();
        if (window.getCallBacks() != null) {
            window.getCallBacks().onWindowAttach(window);
        }
        show(window);
    }

    /** Pops the top window. */
    public void popWindow(boolean animated) {
        popWindow(animated, getCurrentWindow());
    }

    /** Removes the given window wherever it is in the stack. */
    public void popWindow(boolean animated, AbstractWindow window) {
        if (window == null || !stack.contains(window)) {
            return;
        }
        boolean wasTop = window == getCurrentWindow();
        if (wasTop) {
            hide(window);
        }
        stack.remove(window);
        root.removeView(window);
        window.onDetached();
        if (window.getCallBacks() != null) {
            window.getCallBacks().onWindowDetach(window);
        }
        AbstractWindow top = getCurrentWindow();
        if (wasTop && top != null) {
            show(top);
        }
    }

    private void show(AbstractWindow window) {
        window.setVisibility(android.view.View.VISIBLE);
        window.onShown();
        if (window.getCallBacks() != null) {
            window.getCallBacks().onWindowShown(window);
        }
    }

    private void hide(AbstractWindow window) {
        window.onHidden();
        if (window.getCallBacks() != null) {
            window.getCallBacks().onWindowHidden(window);
        }
        window.setVisibility(android.view.View.GONE);
    }
}
