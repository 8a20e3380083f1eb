// Stand-in for the app's framework (not part of this module): the layer of a window that holds
// its panels (see BasePanel).
package com.yy.framework.core.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class PanelLayer extends FrameLayout {
    public PanelLayer(Context context) {
        super(context);
    }

    public void showPanel(BasePanel panel, boolean animated) {
        if (panel == null || panel.getParent() == this) {
            return;
        }
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (animated && panel.getShowAnim() != null) {
            panel.startAnimation(panel.getShowAnim());
        }
        if (panel.getListener() != null) {
            panel.getListener().onPanelShown(panel);
        }
    }

    public void hidePanel(BasePanel panel, boolean animated) {
        if (panel == null || panel.getParent() != this) {
            return;
        }
        removeView(panel);
        if (panel.getListener() != null) {
            panel.getListener().onPanelHidden(panel);
        }
    }
}
