// Stand-in for the app's framework (not part of this module): a panel shown over a window by its
// PanelLayer; a tap outside the content hides it.
package com.yy.framework.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class BasePanel extends RelativeLayout {
    public interface PanelListener {
        void onPanelShown(BasePanel panel);

        void onPanelHidden(BasePanel panel);
    }

    public static class SimplePanelListener implements PanelListener {
        @Override
        public void onPanelShown(BasePanel panel) {
        }

        @Override
        public void onPanelHidden(BasePanel panel) {
        }
    }

    private Animation showAnim;
    private Animation hideAnim;
    private PanelListener listener;

    public BasePanel(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof PanelLayer) {
                    ((PanelLayer) getParent()).hidePanel(BasePanel.this, true);
                }
            }
        });
    }

    public void setShowAnim(Animation anim) {
        showAnim = anim;
    }

    public Animation getShowAnim() {
        return showAnim;
    }

    public void setHideAnim(Animation anim) {
        hideAnim = anim;
    }

    public Animation getHideAnim() {
        return hideAnim;
    }

    public PanelListener getListener() {
        return listener;
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    public void setContent(View content, RelativeLayout.LayoutParams lp) {
        removeAllViews();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content, lp);
    }
}
