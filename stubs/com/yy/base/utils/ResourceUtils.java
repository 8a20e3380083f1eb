// Stand-in for the app's base library (not part of this module): resources of the app context.
package com.yy.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.yy.base.env.RuntimeContext;

public class ResourceUtils {
    /** The text of resId ("" when there is no such string). */
    public static String getString(int resId) {
        try {
            return RuntimeContext.sApplicationContext.getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static String getString(int resId, Object... args) {
        try {
            return RuntimeContext.sApplicationContext.getString(resId, args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The drawable, or null for id 0 (no picture), as getString answers "" for a missing string. */
    public static Drawable getDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(RuntimeContext.sApplicationContext, resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(RuntimeContext.sApplicationContext, resId);
    }

    public static int getDimen(int resId) {
        return RuntimeContext.sApplicationContext.getResources().getDimensionPixelSize(resId);
    }
}
