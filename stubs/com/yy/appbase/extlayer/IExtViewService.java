// Stand-in for the app's base library (com.yy.appbase, not part of this module): IExtViewService.
package com.yy.appbase.extlayer;

import android.content.Context;
import android.view.View;

/** The layer above windows where notices (toasts, float views) are shown. */
public interface IExtViewService {
    void addNoticeContentView(IHagoFloatView floatView);

    void removeNoticeContentView(View view);

    /** Runs a jump (page change) task started from a notice. */
    void jumpWithExecTask(Context context, Runnable task);
}
