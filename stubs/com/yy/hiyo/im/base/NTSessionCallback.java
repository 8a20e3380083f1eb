// Stand-in for the app's IM base module (not part of this module): receives the session list.
package com.yy.hiyo.im.base;

import java.util.List;

public interface NTSessionCallback {
    void onSuccess(List<? extends IChatSession> sessions);
}
