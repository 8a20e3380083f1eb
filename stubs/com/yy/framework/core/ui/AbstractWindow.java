// Stand-in for the app's framework (not part of this module): a full-screen page that the window
// manager pushes into the Activity's content. A bar layer (top) and a base layer (content) are
// stacked in a vertical LinearLayout; the panel layer lies over both.
package com.yy.framework.core.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public abstract class AbstractWindow extends FrameLayout {
    private final UICallBacks callBacks;
    private final String name;
    private final LinearLayout content;
    private final FrameLayout barLayer;
    private final FrameLayout baseLayer;
    private PanelLayer panelLayer;
    private DialogLinkManager dialogLinkManager;
    private int windowType;
    private boolean enableSwipeGesture;
    private boolean attached;

    public AbstractWindow(Context context, UICallBacks callBacks, String name) {
        super(context);
        this.callBacks = callBacks;
        this.name = name;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        barLayer = new FrameLayout(context);
        baseLayer = new FrameLayout(context);
        content.addView(barLayer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(baseLayer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getName() {
        return name;
    }

    public UICallBacks getCallBacks() {
        return callBacks;
    }

    public int getWindowType() {
        return windowType;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    public FrameLayout getBaseLayer() {
        return baseLayer;
    }

    public FrameLayout getBarLayer() {
        return barLayer;
    }

    public PanelLayer getPanelLayer() {
        if (panelLayer == null) {
            panelLayer = new PanelLayer(getContext());
            addView(panelLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return panelLayer;
    }

    public DialogLinkManager getDialogLinkManager() {
        if (dialogLinkManager == null) {
            dialogLinkManager = new DialogLinkManager(getContext());
        }
        return dialogLinkManager;
    }

    public void setEnableSwipeGesture(boolean enable) {
        enableSwipeGesture = enable;
    }

    public boolean isEnableSwipeGesture() {
        return enableSwipeGesture;
    }

    public void setSoftInputMode(int mode) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(mode);
        }
    }

    public boolean isAttachToWindow() {
        return attached;
    }

    public boolean isTranslucentBar() {
        return false;
    }

    public boolean isDarkMode() {
        return false;
    }

    public View getNeedOffsetView() {
        return null;
    }

    /** Called by the window manager once the window is in the Activity's content. */
    public void onAttach() {
        attached = true;
    }

    /** Called by the window manager once the window has left the Activity's content. */
    public void onDetached() {
        attached = false;
    }

    public void onShown() {
    }

    public void onHidden() {
    }
}
