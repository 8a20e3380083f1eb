// Stand-in for the app's IM base module (not part of this module): told when the session list changes.
package com.yy.hiyo.im.base;

import java.util.List;

public interface NTSessionListener {
    void onSessionDataSetChanged(List<? extends IChatSession> sessions);
}
