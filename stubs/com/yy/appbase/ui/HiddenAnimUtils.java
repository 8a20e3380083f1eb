// Stand-in for the app's base library (com.yy.appbase, not part of this module): HiddenAnimUtils.
package com.yy.appbase.ui;

import android.view.View;

import com.opensource.svgaplayer.hago.SVGAImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.dyres.inner.DResource;

import java.util.List;

/** Shows or hides a row of share buttons (with its bubble); the stand-in switches them without animation. */
public class HiddenAnimUtils {
    private YYLinearLayout container;
    private YYTextView bubbleText;
    private List<View> shareViews;
    private boolean expanded;

    public void init(YYLinearLayout container, YYTextView bubbleText, SVGAImageView faceImage, List<View> shareViews,
                     DResource bubbleResource, DResource faceResource) {
        this.container = container;
        this.bubbleText = bubbleText;
        this.shareViews = shareViews;
    }

    /** Expands the share views when hidden, hides them when expanded. */
    public void toggle() {
        expanded = !expanded;
        int v = expanded ? View.VISIBLE : View.GONE;
        if (shareViews != null) {
            for (View s : shareViews) {
                s.setVisibility(v);
            }
        }
        if (bubbleText != null) {
            bubbleText.setVisibility(expanded ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }
}
