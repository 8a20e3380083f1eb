package com.yy.im.session.presenter;

import android.view.View;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.INotify;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionGame;
import com.yy.im.model.ChatSessionVideo;
import com.yy.im.model.ChatSessionRecommend;
import com.yy.im.model.ChannelNoticeSession;
import com.yy.im.model.ChannelSession;
import com.yy.im.model.GameChatSession;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.RechargeChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.StrangerChatSession;
import com.yy.im.model.SystemChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.HiidoReporter;
import com.yy.im.session.SessionPresenter;
import com.yy.im.ImStatReporter;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Base for session-list presenters: keeps the environment, a popup dialog manager and the list
 * callback, and supplies the default long-press menu, click reporting and removal reporting.
 */
public abstract class BaseSessionPresenter implements INotify, SessionPresenter {
    protected Environment environment;
    protected DialogLinkManager dialogLinkManager;
    protected SessionCallbacks callback;

    @Override
    public void notify(Notification notification) {

    }

    /**
     * The callback is stored before the type info is registered, and the dialog manager is built
     * from the environment's context; the activity is swapped in only when a menu is shown.
     */
    public void bindPresenter(Environment environment, SessionCallbacks callback) {
        this.callback = callback;
        dialogLinkManager = new DialogLinkManager(environment.getContext());
        this.environment = environment;

        ChatSession.registerSessionType(getTypeInfo());
    }

    /**
     * Returns null until bindPresenter has supplied a callback.
     */
    public ChatSession findSession(String key) {
        if (callback != null) {
            return callback.findSession(key);
        }
        return null;
    }

    @Override
    public int getUnreadCount(ChatSession bean) {
        // A null session counts as zero unread.
        return bean == null ? 0 : bean.getUnReadCounts();
    }

    @Override
    public void onUserOnlineChanged(ChatSession session, UserOnlineDBBean bean) {

    }

    @Override
    public boolean isPinned(@NotNull ChatSession session) {
        return false;
    }

    @Override
    public void onItemLongClick(ChatSession session, View v, int position, int adapterIndex) {
        showSessionMenu(session);
    }

    public interface OkClickListener {
        void onOkClick();
    }

    public ButtonItem createDeleteButton(OkClickListener callback) {
        ButtonItem item = new ButtonItem(ResourceUtils.getString(R.string.button_delete), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                if (callback != null) {
                    callback.onOkClick();
                }
            }
        });
        return item;
    }


    /**
     * Builds the long-press menu by session kind; a kind that ends up with no buttons returns
     * before any dialog is shown.
     */
    private void showSessionMenu(ChatSession item) {
        List<ButtonItem> list = new ArrayList<>();
        // Unread is cleared first, so the unread notification is sent for a session that is being
        // deleted.
        ButtonItem delete = createDeleteButton(() -> {
            ignoreUnread(item);
            ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
            module.deleteSession(item.getSessionId());
        });

        ButtonItem ignore = new ButtonItem(ResourceUtils.getString(R.string.tips_ignore), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                ignoreUnread(item);
            }
        });

        // The label is chosen from the state when the menu is built, while the click flips
        // whatever the state is at click time; the report code is read after the flip, so "10"
        // means now pinned.
        ButtonItem top = new ButtonItem(ResourceUtils.getString(item.isStickTop() ? R.string.btn_msg_cancel_stick_top : R.string.btn_msg_stick_top), () -> {
            item.setStickTop(!item.isStickTop());
            ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
            module.updateSession(item);
            HiidoReporter.INSTANCE.reportPressClick(item, item.isStickTop() ? "10" : "9");
        });

        // Single and channel chats can be deleted and ignored, but only single chats can be
        // pinned.
        if (item instanceof SingleChatSession || item instanceof ChannelSession) {
            list.add(delete);
            if (item.getUnReadCounts() > 0) {
                list.add(ignore);
            }
            if (item instanceof SingleChatSession) {
                list.add(top);
            }
        } else if (item instanceof ChannelNoticeSession) {
            list.add(delete);
        } else if (item instanceof RechargeChatSession || item instanceof SystemChatSession) {
            if (item.getUnReadCounts() > 0) {
                list.add(ignore);
            }
            list.add(top);
        } else {
            // Any other kind gets only an ignore button, and no menu at all when nothing is
            // unread.
            if (item.getUnReadCounts() <= 0) {
                return;
            }
            list.add(ignore);
        }
        // Without an environment the dialog keeps the context it was created with.
        if (environment != null) {
            dialogLinkManager.updateContext(environment.getActivity());
        }
        dialogLinkManager.showCommonPopupDialog(list, true, true);
    }

    /**
     * Sends the session id to the global notification center; this method changes no counts
     * itself.
     */
    protected void ignoreUnread(ChatSession item) {
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, item.getSessionId()));
    }

    @Override
    public void onItemClick(ChatSession item, View v, int position, int adapterIndex) {
        // Clicks only report when the session has unread messages; null or zero-unread clicks do
        // nothing here.
        if (item == null || item.getUnReadCounts() <= 0) {
        } else {
            String messageRedType = "";
            // Order matters: a single chat marked as stranger skips "1" and can only match the
            // stranger branch.
            if (item instanceof SingleChatSession && !item.isStrangerChat()) {
                messageRedType = "1";
            } else if (item instanceof StrangerChatSession ) {
                messageRedType = "2";
            } else if (item instanceof ChannelSession) {
                messageRedType = "3";
            } else if (item instanceof ChatSessionGame) {
                messageRedType = "4";
            } else if (item instanceof ChannelNoticeSession) {
                messageRedType = "5";
            } else if (item instanceof ChatSessionVideo) {
                messageRedType = "6";
                ImMessageDBBean msgDB = ((ChatSessionVideo) item).getMessage();
                // A video session whose message has reserve5 parsed as true reports "9" instead of
                // "6".
                if (msgDB != null && StringUtils.safeParseBoolean(msgDB.getReserve5())) {
                    messageRedType = "9";
                }
            } else if (item instanceof ChatSessionRecommend) {
                messageRedType = "7";
                // getMessage() is dereferenced without a null check here.
                if (((ChatSessionRecommend) item).getMessage().getFromType() == 2) {
                    messageRedType = "8";
                }
            } else {
                messageRedType = "99";
            }
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781").put("function_id", "message_pg_red_click")
                    .put("message_red_type", messageRedType));
        }
    }


    /**
     * Game sessions report a reserve field of their message; every other kind reports an empty
     * string.
     */
    @Override
    public void onItemRemoved(ChatSession item) {
        if (item instanceof GamePublicChatSession) {
            ImMessageDBBean bean = ((GamePublicChatSession) item).getMessage();
            ImStatReporter.reportManagePopShow(bean.getReserve1());
        } else if (item instanceof GameChatSession){
            ImMessageDBBean bean = ((GameChatSession) item).getMessage();
            ImStatReporter.reportManagePopShow(bean.getReserve5());
        } else {
            ImStatReporter.reportManagePopShow("");
        }
    }
}
