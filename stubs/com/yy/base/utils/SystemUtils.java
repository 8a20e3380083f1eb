// Stand-in for the app's base library (not part of this module): system helpers. AI accounts are
// the uids put in sAiUids (by whoever loads the users).
package com.yy.base.utils;

import android.content.ClipData;
import android.content.Context;

import com.yy.base.env.RuntimeContext;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SystemUtils {
    public static final Set<Long> sAiUids = Collections.synchronizedSet(new HashSet<Long>());
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }

    public static boolean isAI(long uid) {
        return sAiUids.contains(uid);
    }

    public static boolean isShowEnvSetting() {
        return false;
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static void setClipboardTextToSystem(String text) {
        Context context = sContext != null ? sContext : RuntimeContext.sApplicationContext;
        SystemServiceUtils.getClipboardManager2(context).setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
