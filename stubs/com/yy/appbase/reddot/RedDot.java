// Stand-in for the app's base library (com.yy.appbase, not part of this module): RedDot.
package com.yy.appbase.reddot;

/** A plain red dot: a visible flag that tells its listener when it changes. */
public class RedDot implements IRedDot {
    private boolean visible;
    private IRedDotChangedListener listener;

    public static RedDot obtain(boolean visible) {
        RedDot r = new RedDot();
        r.visible = visible;
        return r;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            if (listener != null) {
                listener.onRedDotChanged(visible);
            }
        }
    }

    @Override
    public void setChangedListener(IRedDotChangedListener listener) {
        this.listener = listener;
    }
}
