// Stand-in for the app's IM base module (not part of this module): session list service for other modules (implemented by SimpleSessionService).
package com.yy.hiyo.im.base;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface INTSessionService {
    void getSessionsWithNTFacade(NTSessionCallback callback);

    LiveData<List<IChatSession>> getSessionsWithGroupType(NTSessionGroupType groupType);

    void registerSessionUpdateListener(NTSessionListener listener, NTSessionCallback callback);

    void unregisterSessionUpdateListener(NTSessionListener listener);

    IChatSession getChatSession(String sessionId);

    void deleteSessionWithId(int sessionType, String sessionId);
}
