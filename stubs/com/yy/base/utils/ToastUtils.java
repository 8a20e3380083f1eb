// Stand-in for the app's base library (not part of this module): shows android Toasts (on the
// main thread).
package com.yy.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.yy.base.env.RuntimeContext;
import com.yy.base.taskexecutor.YYTaskExecutor;

public class ToastUtils {
    public static void showToast(Context context, int resId) {
        showToast(context, ResourceUtils.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, ResourceUtils.getString(resId), duration);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        showToast(RuntimeContext.sApplicationContext, text, duration);
    }

    public static void showToast(final Context context, final String text, final int duration) {
        final Context ctx = context != null ? context : RuntimeContext.sApplicationContext;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (YYTaskExecutor.isMainThread()) {
            show.run();
        } else {
            YYTaskExecutor.postToMainThread(show);
        }
    }
}
