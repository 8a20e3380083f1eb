/*
 * Contract for presenters that each handle one kind of chat session in the session list. Sort
 * time, type info, style, unread count, item click and item long-click are required. Lifecycle,
 * pinning, selection, removal and online-status hooks default to no-ops or false. The nested
 * SessionCallbacks interface is what presenters call to change the shared session list, for
 * example to pin a session, insert an ad session at a line, mark a session read or look one up by
 * id.
 */
package com.yy.im.session;

import android.view.View;

import com.yy.appbase.data.SubAccountDBBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.im.interfaces.ImRelationListener;
import com.yy.im.localpush.LocalPushManager;
import com.yy.im.model.AdChatSession;
import com.yy.im.model.ChatSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

import java.util.List;

public interface SessionPresenter {

    /**
     * refresh data
     * @param newSessions
     * @param oldSessions
     */
    default void refresh(List<ChatSession> newSessions, List<ChatSession> oldSessions){}

    default void onResume(){}

    default void onPause(){}

    /**
     * By default this returns false, so sessions are unpinned unless a presenter overrides it.
     */
    default    boolean isPinned(ChatSession session) {
        return false;
    }

    /**
     * By default this returns false, so sessions cannot be selected unless a presenter overrides
     * it.
     */
    default boolean isSelectable(ChatSession session) {
        return false;
    }

    /**
     * 用于排序
     * @param session
     * @return
     */
    long getSortTime(ChatSession session);

    /**
     * session类型信息
     * @return
     */
    SessionConfig getTypeInfo();

    /**
     * 点击事件
     * @param data
     * @param itemView
     * @param position
     * @param viewId
     */
    void onItemClick(ChatSession data, View itemView, int position, int viewId);

    /**
     * 长按事件
     * @param data
     * @param itemView
     * @param position
     * @param viewId
     */
    void onItemLongClick(ChatSession data, View itemView, int position, int viewId);

    /**
     * 回调方法: 移除
     * @param session
     */
    default void onItemRemoved(ChatSession session){};

    /**
     * This is required and has no default, so each presenter decides how its sessions count as
     * unread.
     */
    int getUnreadCount(ChatSession session);

    SessionStyle getStyle();

    /**
     * 回调方法: 在线状态改变
     * @param session
     * @param bean
     */
    default void onUserOnlineChanged(ChatSession session, UserOnlineDBBean bean){};

    default void onDestroy(){};

    default void onRefresh(){};

    /**
     * 回调方法
     */
    interface SessionCallbacks {
        void pinSession(ChatSession item);

        void unpinSession(ChatSession item);

        void setSessionRead(ChatSession data, boolean type);
        /**
         * The lookup takes a session id string; AdSessionPresenter uses "-4" for the ad session.
         */
        ChatSession findSession(String sid);
        /**
         * lineNumber is the position for the new session; AdSessionPresenter passes the ad line it
         * gets from the ad service.
         */
        void insertAdSession(AdChatSession session, int lineNumber);
        void deleteSession(ChatSession sessionKey);
        void removeSession(ChatSession session);
        void addSession(ChatSession session);
        void updateSession(ChatSession session);
        void removeSessionById(String sessionId);
        void updateDataList(List<Object> datas);
        ImRelationListener getSessionAdapter();
        LocalPushManager getPushHelper();
        void updateSubAccounts(List<SubAccountDBBean> subAccountDBBeans);

        boolean isEmpty();

        boolean hasMore();
    }
}
