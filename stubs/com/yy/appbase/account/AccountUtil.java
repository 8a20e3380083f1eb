// Stand-in for the app's base library (com.yy.appbase, not part of this module): AccountUtil.
package com.yy.appbase.account;

import android.content.Context;
import android.content.SharedPreferences;
import com.yy.base.env.RuntimeContext;

/** The signed-in account; the host sets it with setAccount (sign-in itself is outside the stand-in). */
public final class AccountUtil {
    /** Login types: 1 phone, 2 Facebook, 7 Zalo, 10 guest. */
    public static final int LOGIN_TYPE_GUEST = 10;

    private static long sUid;
    private static int sLoginType;
    private static long sRegisterTime;
    private static String sCountry = "";

    public static synchronized void setAccount(long uid, int loginType, long registerTime, String country) {
        sUid = uid;
        sLoginType = loginType;
        sRegisterTime = registerTime;
        sCountry = country == null ? "" : country;
    }

    public static synchronized long getUid() {
        return sUid;
    }

    public static synchronized int getsLoginType() {
        return sLoginType;
    }

    public static synchronized boolean isLoginByGuest() {
        return sLoginType == LOGIN_TYPE_GUEST;
    }

    public static synchronized long getRegisterTime() {
        return sRegisterTime;
    }

    public static synchronized String realCountry() {
        return sCountry;
    }

    /** Zalo binding is offered in Vietnam only. */
    public static boolean isShowZaloBind() {
        return "VN".equalsIgnoreCase(realCountry());
    }

    public static boolean hideFacebookBind() {
        return false;
    }

    /** The current account's own settings. */
    public static SharedPreferences getAccountSetting() {
        return RuntimeContext.sApplicationContext.getSharedPreferences("account_" + getUid(), Context.MODE_PRIVATE);
    }
}
