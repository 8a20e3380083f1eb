// Stand-in for the app's base library (com.yy.appbase, not part of this module): ExtViewService.
package com.yy.appbase.extlayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** IExtViewService over a FrameLayout the host puts above its windows. */
public class ExtViewService implements IExtViewService {
    private final FrameLayout layer;

    public ExtViewService(FrameLayout layer) {
        this.layer = layer;
    }

    @Override
    public void addNoticeContentView(IHagoFloatView floatView) {
        View v = floatView == null ? null : floatView.getFloatView();
        if (v == null) {
            return;
        }
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        layer.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void removeNoticeContentView(View view) {
        if (view != null) {
            layer.removeView(view);
        }
    }

    @Override
    public void jumpWithExecTask(Context context, Runnable task) {
        if (task != null) {
            task.run();
        }
    }
}
