// Stand-in for the app's AmongUs module (not part of this module): opens the AmongUs page (command AmongUsUtil.OPEN_AMONG_US_PAGE, C2 range 40500-40599).
package com.yy.hiyo.amongus.base;

import com.yy.framework.core.MsgDispatcher;

public class AmongUsUtil {
    public static final int OPEN_AMONG_US_PAGE = 40500;

    public static void toAmongUsPage(Object params) {
        MsgDispatcher.getInstance().sendMessage(OPEN_AMONG_US_PAGE, params);
    }
}
