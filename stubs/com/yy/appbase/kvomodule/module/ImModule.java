// Stand-in for the app's base library (com.yy.appbase, not part of this module): ImModule.
package com.yy.appbase.kvomodule.module;

import android.view.View;
import androidx.lifecycle.MutableLiveData;
import com.yy.appbase.kvomodule.IKvoModule;
import com.yy.im.model.ChatSession;
import java.util.List;

/** The IM sessions module (implemented by the IM module's ImModuleImpl). */
public interface ImModule extends IKvoModule {
    MutableLiveData<List<ChatSession>> getNormalChatSessions();

    MutableLiveData<List<ChatSession>> getStrangerSessions();

    MutableLiveData<List<ChatSession>> getGamePublicChatSessions();

    MutableLiveData<List<ChatSession>> getOfficialAccountChatSessions();

    ISessionMsgUIMapper getSessionMsgUIMapper(int type);

    void handleClickItem(ChatSession session, View view, int position, int from);

    void handleLongClickItem(ChatSession session, View view, int position, int from);

    boolean getShowGamePublicEntrance();

    boolean getShowOfficialAccountEntrance();

    void getUserOnlineState(List<ChatSession> sessions);

    void deleteSession(String sessionId);

    void deleteStrangerSessions(List<String> sessionIds);

    void clearStrangerSessions();

    void updateSession(String sessionId);

    void updateSession(ChatSession session);

    void updateGamePublicSession(ChatSession session);

    void updateOfficialAccountSession(ChatSession session);

    void updateStrangerSession(ChatSession session);

    int getMessageListCount();

    int getUnreadMessageCount();

    int getUnreadRedCount();

    void onShow();

    void onHide();

    void onPageShow();

    void onPageHide();
}
