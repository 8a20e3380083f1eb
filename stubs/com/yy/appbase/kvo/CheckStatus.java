// Stand-in for the app's base library (com.yy.appbase, not part of this module): CheckStatus.
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;
import com.yy.appbase.service.model.NetCheckUpload;

/** Permission state of one platform (contacts, Facebook, Zalo, location); fields notify through KVO. */
public class CheckStatus extends KvoSource {
    public static final int UNCHECK = 0;
    public static final int AUTH = 1;
    public static final int UNAUTH = 2;
    public static final int EXPIRE = 3;

    public int permissionState = UNCHECK;
    public boolean hasUpload;
    public boolean hasFastCheck;
    public final NetCheckUpload checkNeedUpload = new NetCheckUpload();
}
