package com.yy.im.session.presenter;

import android.view.View;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.Environment;
import com.yy.framework.core.INotify;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionGame;
import com.yy.im.model.NewAddedRequestMessage;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.HiidoReporter;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;

import org.jetbrains.annotations.NotNull;

/**
 * Adds a one-time guide session, built on a NewAddedRequestMessage, that opens the friend list
 * when clicked.
 */
public class FollowGuidePresenter extends BaseSessionPresenter implements INotify {
    private SessionStyle sessionBean = new SessionStyle(0, 0);
    private SessionConfig sessionSpec = new SessionConfig(2, NewAddedRequestMessage.class, ChatSessionGame.class);
    ChatSession pendingSession = null;

    @Override
    public void bindPresenter(Environment environment, SessionCallbacks callback) {
        super.bindPresenter(environment, callback);
        // The guide session is added five seconds after startup, and the friend-request check one
        // second after startup.
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_STARTUP_FINISHED_AFTER_5_SECONDS, this);
        checkFriendRequest();
    }

    @Override
    public long getSortTime(@NotNull ChatSession session) {
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return sessionSpec;
    }

    @Override
    public void onItemClick(ChatSession item, View v, int position, int adapterIndex) {
        super.onItemClick(item, v, position, adapterIndex);
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_FRIEND_LIST_PAGE);
    }


    @Override
    public void notify(Notification notification) {
        if (notification.id == NotificationDef.N_STARTUP_FINISHED_AFTER_5_SECONDS) {
            // "key_follow_guide" turns the guide off; "key_follow_guide_add" makes sure it is
            // added at most once.
            if (SettingFlags.getBoolean("key_follow_guide", false)) {
                return;
            }
            if (!SettingFlags.getBoolean("key_follow_guide_add", false)) {
                addFriendRequestSession();
            }
        } else if (notification.id == NotificationDef.N_STARTUP_FINISHED_AFTER_1_SECONDS) {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_CHECK_HAS_FRIEND_REQUEST));
        }
    }

    private void checkFriendRequest() {
        // If the one-second mark has already passed, the check runs now; otherwise it waits for
        // that notification.
        if (RuntimeContext.sIsAppStartFinishAfterOneSecond) {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_CHECK_HAS_FRIEND_REQUEST));
        } else {
            NotificationCenter.getGlobalInstance().register(NotificationDef.N_STARTUP_FINISHED_AFTER_1_SECONDS, this);
        }
    }

    private void addFriendRequestSession() {
        NewAddedRequestMessage message = new NewAddedRequestMessage(1);
        pendingSession = new ChatSessionGame(message);
        if (callback != null) {
            callback.addSession(pendingSession);
        }
        // The flag is set even when there is no callback, so the session is then never added.
        SettingFlags.setBoolean("key_follow_guide_add", true);
        HiidoReporter.INSTANCE.recordArrive(pendingSession);
    }

    @NotNull
    @Override
    public SessionStyle getStyle() {
        return sessionBean;
    }
}
