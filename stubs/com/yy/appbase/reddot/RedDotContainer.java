// Stand-in for the app's base library (com.yy.appbase, not part of this module): RedDotContainer.
package com.yy.appbase.reddot;

import java.util.ArrayList;
import java.util.List;

/** Visible while any child dot is visible; tells its listeners when that changes. */
public class RedDotContainer implements IRedDotContainer, IRedDotChangedListener {
    private final List<IRedDot> dots = new ArrayList<>();
    private final List<IRedDotChangedListener> listeners = new ArrayList<>();
    private IRedDotChangedListener changedListener;
    private boolean lastVisible;

    @Override
    public void addRedDot(IRedDot redDot) {
        dots.add(redDot);
        redDot.setChangedListener(this);
        update();
    }

    @Override
    public void removeRedDot(IRedDot redDot) {
        dots.remove(redDot);
        redDot.setChangedListener(null);
        update();
    }

    @Override
    public void addListener(IRedDotChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(IRedDotChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isVisible() {
        for (IRedDot d : dots) {
            if (d.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        for (IRedDot d : new ArrayList<>(dots)) {
            d.setVisible(visible);
        }
    }

    @Override
    public void setChangedListener(IRedDotChangedListener listener) {
        this.changedListener = listener;
    }

    @Override
    public void onRedDotChanged(boolean visible) {
        update();
    }

    private void update() {
        boolean v = isVisible();
        if (v == lastVisible) {
            return;
        }
        lastVisible = v;
        for (IRedDotChangedListener l : new ArrayList<>(listeners)) {
            l.onRedDotChanged(v);
        }
        if (changedListener != null) {
            changedListener.onRedDotChanged(v);
        }
    }
}
