package com.yy.im.session.presenter;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.im.R;
import com.yy.im.localpush.LocalPushHelper;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionVideo;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.HiidoReporter;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for common push sessions, shown as ChatSessionVideo items built from ImMessageDBBean
 * data.
 */
public class CommonMsgPushPresenter extends BaseSessionPresenter {
    private SessionStyle sessionBean = new SessionStyle(0, 0);
    private SessionConfig sessionSpec = new SessionConfig(12, ImMessageDBBean.class ,ChatSessionVideo.class);

    @Override
    public void bindPresenter(Environment environment, SessionCallbacks callback) {
        super.bindPresenter(environment, callback);
        // Both single messages and common-session messages are routed to the same handler.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_COMMON_SESSION, this);
    }

    @Override
    public void notify(Notification notification) {
        // Single-message notifications may carry one bean or a list of beans; common-session ones
        // only carry a single bean.
        if (notification.id == ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE) {
            if (notification.extObj instanceof ImMessageDBBean) {
                onReceiveImMessage((ImMessageDBBean) notification.extObj);
            } else if (notification.extObj instanceof List) {
                List<ImMessageDBBean> list = (List<ImMessageDBBean>) notification.extObj;
                if (!list.isEmpty()) {
                    for (ImMessageDBBean bean : list) {
                        onReceiveImMessage(bean);
                    }
                }
            }
        } else if (notification.id == ImNotificationDef.IM_RECEIVE_COMMON_SESSION) {
            if (notification.extObj instanceof ImMessageDBBean) {
                onReceiveImMessage((ImMessageDBBean) notification.extObj);
            }
        }
    }

    /**
     * Assumes the item is a ChatSessionVideo; any other type throws ClassCastException on the
     * casts below.
     */
    @Override
    public void onItemClick(ChatSession item, View v, int position, int adapterIndex) {
        super.onItemClick(item, v, position, adapterIndex);
        // Unread is cleared and the message marked read before the session is saved, so the stored
        // copy has both.
        item.setUnReadCount(0);
        ((ChatSessionVideo)item).getMessage().setRead(true);
        ((ChatSessionVideo)item).refresh();
        ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
        module.updateSession(item);
        String url = ((ChatSessionVideo) item).getMessage().getReserve1();
        MLog.info("CommonMsgPushPresenter", "handleClickItem to jump Url: %s", url);
        ((IYYUriService) ServiceManagerProxy.getServiceManager().getService(IYYUriService.class)).handleUriString(url);
        String messageType = String.valueOf(LocalPushHelper.getPushType(url));
        HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781")
                .put("function_id", "message_click")
                .put("message_type", messageType)
                .put("message_id", ((ChatSessionVideo)item).getMessage().getReserve3()));
        // Parsing failures are logged and swallowed, so the jump and report above have already
        // happened.
        try {
            Uri data = Uri.parse(url);
            String channel = data.getQueryParameter("channelId");
            if (StringUtils.isNotEmpty(channel)) {
                SharedPreferences sp = SharedPreferencesUtils.getDefaultPrf();
                if (sp != null) {
                    String cache = sp.getString("im_recom_channels", "");
                    MLog.info("CommonMsgPushPresenter", "channel:%s, cache:%s", channel, cache);
                    // A substring match: a shorter channel id contained in a longer cached id also
                    // clears the whole cache.
                    if (cache.contains(channel)) {
                        sp.edit().putString("im_recom_channels", "").apply();
                    }
                }
            }
        } catch (Exception e) {
            MLog.error("CommonMsgPushPresenter", "parse uri exception");
        }
    }

    @Override
    public void onItemLongClick(ChatSession bean, View v, int position, int adapterIndex) {
        List<ButtonItem> list = new ArrayList<ButtonItem>();
        // Unlike the base menu, deleting here does not clear unread first but sends an
        // unread-count change after the delete.
        ButtonItem delete = createDeleteButton((OkClickListener)() -> {
            HiidoReporter.INSTANCE.reportPressClick(bean, "1");
            ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
            module.deleteSession(bean.getSessionId());
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
        });
        ButtonItem ignore = new ButtonItem(ResourceUtils.getString(R.string.tips_ignore), () -> {
            HiidoReporter.INSTANCE.reportPressClick(bean, "2");
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, bean.getSessionId()));
        });
        // Ignore is listed before delete, and only when something is unread.
        if (bean.getUnReadCounts() > 0) {
            list.add(ignore);
        }
        list.add(delete);
        dialogLinkManager.showCommonPopupDialog(DialogId.GamePublicSessonButtonDialog, list, true, true);
    }

    @Override
    public SessionStyle getStyle() {
        return sessionBean;
    }

    @Override
    public long getSortTime(ChatSession session) {
        // Every session of this presenter gets sort time 0.
        return 0;
    }

    @Override
    public SessionConfig getTypeInfo() {
        return sessionSpec;
    }

    // true for anything that is not a message of type 48; such messages are skipped
    private boolean isPushable(Object rawType) {
        if (rawType instanceof ImMessageDBBean) {
            int msgType = ((ImMessageDBBean) rawType).getMsgType();
            if (msgType == 48 ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only message type 48 gets past the first check; every other message returns at once.
     */
    private void onReceiveImMessage(ImMessageDBBean msgDB) {
        if (isPushable(msgDB)) {
            return;
        }

        // The session works on a copy, while the URL and toast checks read the original bean.
        ImMessageDBBean copy = ImMessageDBBean.copy(msgDB);
        final String sessionId = copy.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // A message with no jump URL is dropped, since a click would have nowhere to go.
        if (FP.empty(msgDB.getReserve1())) {
            MLog.error("CommonMsgPushPresenter", "onReceiveImMessage but jumpUrl is null!!!!");
            return;
        }
        MLog.info("CommonMsgPushPresenter", "onReceiveImMessage sessionId %s", sessionId);
        ChatSession session;
        session = findSession(sessionId);
        if(session == null) {
            session = new ChatSessionVideo(copy);
            // New and existing sessions are both passed to addSession; existing ones are updated
            // in place first.
            callback.addSession(session);
        } else {
            session.updateMessage(copy);
            callback.addSession(session);
        }
        // The floating toast appears only while the app is in the foreground and reserve4 parses
        // as true; unparsable values count as false.
        if (RuntimeContext.sIsForeground && StringUtils.parseBoolean(msgDB.getReserve4(), false)) {
            showFloatToast(msgDB);
        }
        HiidoReporter.INSTANCE.recordArrive(session);
    }

    /**
     * Sends the toast data to the dispatcher in a Bundle under "base_toast_info_type"; reserve2 is
     * used as the title.
     */
    private void showFloatToast(ImMessageDBBean msgDB) {
        MLog.info("CommonMsgPushPresenter", "need showFloatView!!!!");
        Message message = Message.obtain();
        message.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST;
        NotifyPushToastInfo toastInfo = new NotifyPushToastInfo();
        toastInfo.setJumpType(10000);
        toastInfo.setPushType(10000);
        toastInfo.setJumpUri(msgDB.getReserve1());
        toastInfo.setImgUrl(msgDB.getImageUrl());
        toastInfo.setPushTittle(msgDB.getReserve2());
        toastInfo.setPushContent(msgDB.getContent());
        toastInfo.setButtonText(ResourceUtils.getString(R.string.im_push_join));
        toastInfo.setSource(msgDB.getSource());
        Bundle bundle = new Bundle();
        bundle.putSerializable("base_toast_info_type", toastInfo);
        message.setData(bundle);
        MsgDispatcher.getInstance().sendMessage(message);
    }

}
