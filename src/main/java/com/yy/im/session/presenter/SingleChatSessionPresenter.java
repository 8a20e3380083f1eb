/*
 * Keeps the one-to-one chat entries of the session list in step with incoming IM and game events.
 * bindPresenter registers this presenter on the global NotificationCenter for eight notification
 * ids. notify routes each id to a handler that finds the session by id and then asks the inherited
 * callback to add, remove, flag or update it. A received message passes through isIgnoredMessage,
 * is copied, may get its game name filled in, and then either creates a system, recharge or single
 * chat session or updates the existing one. The static ChatSessionViewModel.lastRequestTime is
 * written on entering a chat page and reset to 0 on leaving it.
 */
package com.yy.im.session.presenter;

import android.text.TextUtils;
import android.view.View;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.im.GameMessageModel;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.INotify;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.channel.base.R;
import com.yy.hiyo.game.base.GameNotificationDef;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.im.model.ChatSession;
import com.yy.im.model.RechargeChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.SystemChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.HiidoReporter;
import com.yy.im.session.SessionPresenter;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;
import com.yy.im.viewmodel.ChatSessionViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SingleChatSessionPresenter extends BaseSessionPresenter implements INotify {
    /**
     * Both style values are 0, while the stranger presenter uses SessionStyle(1, 0); getStyle
     * hands out this same instance on every call.
     */
    private SessionStyle sessionConfig = new SessionStyle(0, 0);
    /**
     * Declares adapter type 0, with ImMessageDBBean as the data class and SingleChatSession as the
     * item class; getTypeInfo returns this same instance.
     */
    private SessionConfig adapterConfig = new SessionConfig(0, ImMessageDBBean.class, SingleChatSession.class);

    @Override
    @NotNull
    public SessionStyle getStyle() {
        return SingleChatSessionPresenter.this.sessionConfig;
    }

    /**
     * Only a SingleChatSession holding an ImMessageDBBean sorts by that message's send time; any
     * other session, or a message of another class, gets 0.
     */
    @Override
    public long getSortTime(ChatSession session) {
        if (session instanceof SingleChatSession) {
            Object message = session.getMessage();
            if (message instanceof ImMessageDBBean) {
                return ((ImMessageDBBean) message).getSendTime();
            }
        }
        return 0;
    }

    @Override
    public void bindPresenter(Environment environment, SessionPresenter.SessionCallbacks callbacks) {
        // Calls super first so the base presenter, including the callback used by every handler,
        // is bound before notifications start arriving here.
        super.bindPresenter(environment, callbacks);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, this);
        NotificationCenter.getGlobalInstance().register(GameNotificationDef.GAME_ACCEPT_INVITE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ENTER_CHAT_PAGE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_EXIT_CHAT_PAGE, this);
        NotificationCenter.getGlobalInstance().register(GameNotificationDef.GAME_RESULT_LIKE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_LIKE_PROFILE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_UPDATE_MSG, this);
    }

    @Override
    public void notify(Notification notification) {
        // The payload may be a single bean or a list of beans; any other payload, and an empty
        // list, are dropped without effect.
        if (notification.id == ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE) {
            if (notification.extObj instanceof ImMessageDBBean) {
                handleReceiveMessage((ImMessageDBBean) notification.extObj);
            } else if (notification.extObj instanceof List) {
                // The list is assumed to hold only ImMessageDBBean; elements are handled in order,
                // so a later message updates the session after an earlier one.
                List<ImMessageDBBean> messages = (List<ImMessageDBBean>) notification.extObj;
                if (!messages.isEmpty()) {
                    for (ImMessageDBBean messageDBBean : messages) {
                        handleReceiveMessage(messageDBBean);
                    }
                }
            }
        } else if (notification.id == GameNotificationDef.GAME_ACCEPT_INVITE) {
            // extObj is unboxed as a long peer uid, so a null or non-Long payload throws here.
            // Only a stranger session that already exists is passed to setSessionRead with false
            // and re-added.
            String sessionId = Utils.getSessionId(AccountUtil.getUid(), (long) notification.extObj);
            ChatSession session = findSession(sessionId);
            if (callback != null && session != null && session.isStrangerChat()) {
                callback.setSessionRead(session, false);
                callback.addSession(session);
            }
        } else if (notification.id == ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD) {
            // The payload is the id of the session to drop from the list.
            if (notification.extObj instanceof String && callback != null) {
                callback.removeSessionById((String) notification.extObj);
            }
        } else if (notification.id == ImNotificationDef.IM_ENTER_CHAT_PAGE) {
            if (notification.extObj instanceof Long && callback != null) {
                // The Long payload is stored in the shared static field, and the session id built
                // from it and the current account is removed from the list.
                ChatSessionViewModel.lastRequestTime = (Long) notification.extObj;
                callback.removeSessionById(Utils.getSessionId(ChatSessionViewModel.lastRequestTime, AccountUtil.getUid()));
            }
        } else if (notification.id == ImNotificationDef.IM_EXIT_CHAT_PAGE) {
            ChatSessionViewModel.lastRequestTime = 0L;
        } else if (notification.id == GameNotificationDef.GAME_RESULT_LIKE || notification.id == ImNotificationDef.IM_LIKE_PROFILE) {
            // Game result likes and profile likes take the same path as an accepted invite, but
            // with the payload type and the callback checked first.
            if (notification.extObj instanceof Long && callback != null) {
                long senderUid = (long) notification.extObj;
                String sessionId = Utils.getSessionId(AccountUtil.getUid(), senderUid);
                ChatSession session = findSession(sessionId);
                if (session != null && session.isStrangerChat()) {
                    callback.setSessionRead(session, false);
                    callback.addSession(session);
                }
            }
        } else if (notification.id == ImNotificationDef.IM_UPDATE_MSG) {
            if (notification.extObj instanceof ImMessageDBBean) {
                ImMessageDBBean msg = (ImMessageDBBean) notification.extObj;
                // 62: revoked message
                if (msg.getMsgType() == 62) {
                    // Only a revoked message can change the shown summary; other updates are
                    // ignored here.
                    handleRevokedMessage(msg);
                }
            }
        }
    }

    /**
     * Filters, copies, enriches and then routes one received message into the session list. The
     * copy is what the session stores, while the strategy types are read from the original bean at
     * the end.
     */
    private void handleReceiveMessage(ImMessageDBBean bean) {
        if (isIgnoredMessage(bean)) {
            return;
        }

        MLog.debug("SingleChatSessionPresenter", "onReceiveImMessage message uid: %d toUserId: %d, content: %s", bean.getUid(), bean.getToUserId(), bean.getContent());

        // Works on a copy; a copy with an empty session id cannot be matched to a session and is
        // dropped.
        ImMessageDBBean messageDBBean = ImMessageDBBean.copy(bean);
        if (TextUtils.isEmpty(messageDBBean.getSessionId())) {
            return;
        }

        // For content type 6 with a game payload and no game name, the name is looked up by game
        // id. If the game is unknown or has no name, the whole message is dropped, so no session
        // is created or updated for it.
        if (messageDBBean.getContentType() == 6 && messageDBBean.getExtObj() instanceof GameMessageModel) {
            GameMessageModel gameMessageModel = (GameMessageModel) bean.getExtObj();
            if (TextUtils.isEmpty(gameMessageModel.getGameName())) {
                IGameInfoService gameInfoService = ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class);
                GameInfo gameInfo = gameInfoService.getGameInfoByGid(gameMessageModel.getGameId());
                if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getGname())) {
                    gameMessageModel.setGameName(gameInfo.getGname());
                } else {
                    //直接丢弃这条游戏信息
                    return;
                }
                bean.setExtObj(gameMessageModel);
            }
        }
        ChatSession chatSession = findSession(messageDBBean.getSessionId());
        boolean isSendFromMyself = messageDBBean.isSendByMe();
        if (chatSession == null) {
            long peerUid = isSendFromMyself ? messageDBBean.getToUserId() : messageDBBean.getUid();
            // Peer uids 10 and 13 get their own session classes and are added without the follow
            // check.
            if (peerUid == 10L) {
                chatSession = new SystemChatSession(messageDBBean);
                callback.addSession(chatSession);
            } else if (peerUid == 13L) {
                chatSession = new RechargeChatSession(messageDBBean);
                callback.addSession(chatSession);
            } else {
                chatSession = new SingleChatSession(messageDBBean);
                //消息都是我发送的都能看到
                if (isSendFromMyself) {
                     callback.addSession(chatSession);
                } else if (isFollowed(chatSession)) {
                    callback.addSession(chatSession);
                } else { // 非关注的人发的消息，我看不到
                    callback.removeSession(chatSession);
                }
            }
        } else {
            // An existing session takes the new message as its latest one, whichever side sent it.
            chatSession.updateMessage(messageDBBean);
            // For a stranger session, my own message flags it via setSessionRead with false,
            // re-adds it and also re-adds the session with id "-3"; a message from the stranger
            // removes it from this list.
            if (chatSession.isStrangerChat()) {
                if (isSendFromMyself) {
                    callback.setSessionRead(chatSession, false);
                    callback.addSession(chatSession);
                    callback.addSession(findSession("-3"));
                } else {
                    callback.removeSession(chatSession);
                }
            } else {
                callback.addSession(chatSession);
            }
        }
        // Every single-chat session, new or updated, gets the adapter listener. It then goes
        // through updateSession and picks up the strategy types from the original bean.
        if (chatSession instanceof SingleChatSession && callback != null) {
            ((SingleChatSession) chatSession).bindListener(callback.getSessionAdapter());
            callback.updateSession(chatSession);
            ((SingleChatSession) chatSession).setStrategyType(bean.getStrategyType());
            ((SingleChatSession) chatSession).setNewGuideStrategyType(bean.getNewGuideStrategyType());
        }
        // Every message that gets past the filters is recorded for arrival reporting, including
        // new sessions that were removed from the list.
        HiidoReporter.INSTANCE.recordArrive(chatSession);
    }

    /**
     * Reads the follow flag from the relation service's getRelationLocal result for the session's
     * uid.
     */
    private boolean isFollowed(ChatSession chatSession) {
        IRelationService service = ServiceManagerProxy.getServiceManager().getService(IRelationService.class);
        return service.getRelationLocal(chatSession.getUid()).isFollow();
    }

    private void handleRevokedMessage(ImMessageDBBean msg) {
        ChatSession session = this.findSession(msg.getSessionId());
        if (session != null) {
            ImMessageDBBean impl = (ImMessageDBBean) session.getMessage();
            boolean isLastMsg;
            // 判断是否是最新的消息
            if (impl.isSendByMe()) {
                isLastMsg = (impl.getClientSendTime() == msg.getClientSendTime());
            } else {
                isLastMsg = (impl.getSendTime() == msg.getSendTime());
            }
            if (isLastMsg) {
                if (impl.isSendByMe()) {
                    impl.setContent(ResourceUtils.getString(R.string.im_revoked_msg_by_me));
                } else {
                    // The other user's nickname comes from the user info service; if the service
                    // or the info is missing, an empty name is put into the format string.
                    String userName = "";
                    IUserInfoService service = ServiceManagerProxy.getService(IUserInfoService.class);
                    if (service != null) {
                        UserInfoBean userInfoBean = service.getUserInfo(impl.getUid(), null);
                        if (userInfoBean != null) {
                            userName = userInfoBean.getNick();
                        }
                    }
                    impl.setContent(StringUtils.format(ResourceUtils.getString(R.string.im_revoked_msg_by_other), userName));
                }
                // The stored message content is changed in place, then copied to the session's
                // shown content before the session is re-added.
                session.updateContent(impl.getContent());
                if (callback != null) {
                    callback.addSession(session);
                }
            }
        }
    }

    private boolean isIgnoredMessage(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof ImMessageDBBean) {
            ImMessageDBBean messageDBBean = (ImMessageDBBean) obj;
            boolean isSendFromMyself = messageDBBean.isSendByMe();
            if (messageDBBean.getMsgType() == 5 && isSendFromMyself) {
                return true;
            }
            if (messageDBBean.getMsgType() == 37
                || messageDBBean.getMsgType() == 42
                || messageDBBean.getMsgType() == 45
                || messageDBBean.getMsgType() == 47
                || messageDBBean.getMsgType() == 48) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUserOnlineChanged(ChatSession chatSession, UserOnlineDBBean onLine) {
        // Base handling runs first; then the session stores the new online state and calls
        // notifyChange.
        super.onUserOnlineChanged(chatSession, onLine);
        chatSession.updateOnlineStatus(onLine);
        chatSession.notifyChange();
    }

    @Override
    public boolean isPinned(ChatSession chatSession) {
        // Sessions whose source is "1" are pinned; StrangerSessionPresenter tags newly created
        // match sessions this way. A null session falls through to the base check.
        if (chatSession != null && "1".equals(chatSession.getSessionFrom())) {
            return true;
        }
        return super.isPinned(chatSession);
    }

    @Override
    public SessionConfig getTypeInfo() {
        return adapterConfig;

    }

    @Override
    public void onItemClick(ChatSession chatSession, View view, int position, int styleId) {
        super.onItemClick(chatSession, view, position, styleId);
        long uid = chatSession.getUid();
        // A uid of 0 or below cannot open a chat, so the session is deleted through the IM module
        // and nothing opens.
        if (uid <= 0) {
            MLog.info("SingleChatSessionPresenter", "handleClickItem uid is <=0 chat:%s", chatSession);
            ImModule imModule = KvoModuleManager.getModule(ImModule.class);
            imModule.deleteSession(chatSession.getSessionId());
            return;
        }

        // Opens the chat page with source 4, only when the IM service is available.
        ImPageSourceData pageSourceData = new ImPageSourceData(uid, 4);
        if (ServiceManagerProxy.getService(ImService.class) != null) {
            ServiceManagerProxy.getService(ImService.class).openImPage(pageSourceData);
        }
    }

    @Override
    public boolean isSelectable(ChatSession chatSession) {
        if (chatSession instanceof SingleChatSession) {
            long uid = ((SingleChatSession) chatSession).getPeerUid();
            IBlacklistService service = ServiceManagerProxy.getServiceManager().getService(IBlacklistService.class);
            return service.isInBlacklist(uid).getInBlacklist();
        }
        return false;
    }
}
