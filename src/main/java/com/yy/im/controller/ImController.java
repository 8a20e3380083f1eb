/*
 * Acts as the IM entry point: the constructor builds the send and receive services, binds the
 * out-of-line storage box for the logged-in user, and subscribes to account-change notifications,
 * which reset the receive service and rebind that box. Requests to open a chat page become
 * framework Messages chosen by target uid. History, delete and CIM pull calls are handed to
 * ChatHistoryHelper and CimMsgRequest, while the two transform methods convert CIM pull params and
 * responses from and to JSON. The current chat uid is a plain value that callers set and read, and
 * IM JS events are registered with the web service once, guarded by a flag.
 */
package com.yy.im.controller;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.data.OutOfLineBean;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IWebService;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.hiyo.channel.base.bean.CInterregion;
import com.yy.hiyo.channel.base.bean.unreadmsg.IChannelUnreadMsgPuller;
import com.yy.hiyo.channel.base.service.IMsgService;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;
import com.yy.hiyo.im.IMsgDeleteCallback;
import com.yy.hiyo.im.IMsgReceiveService;
import com.yy.hiyo.im.IMsgSendService;
import com.yy.hiyo.im.ISuggestedFriendViewModel;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.OpenUserData;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.CimPullMsgResp;
import com.yy.hiyo.im.base.CimPullParams;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.hiyo.user.base.profilesource.ProfileSourceBean;
import com.yy.im.chatim.ChatMsgReceiveService;
import com.yy.im.chatim.ImMsgSendServiceImpl;
import com.yy.im.cim.CimPullMsgRespItem;
import com.yy.im.cim.CimPullParamsItem;
import com.yy.im.cim.CimMsgRequest;
import com.yy.im.cim.CimUnreadMsgPuller;
import com.yy.im.model.FriendRequest;
import com.yy.im.model.SearchFriend;
import com.yy.im.module.room.utils.ChatHistoryHelper;
import com.yy.im.viewmodel.BizViewModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;
import com.yy.im.web.JsEventController;
import com.yy.webservice.event.JsEvent;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import ikxd.msg.PullType;

public class ImController extends DefaultController implements ImService {

    /**
     * Created in the constructor; the getter recreates it if null, but onForegroundChange and
     * onAccountChange use the field directly.
     */
    private IMsgReceiveService receiveService;
    private IMsgSendService sendService;

    /**
     * Stays 0 until setCurrChatUid is called; nothing else in this class writes it.
     */
    private long currChatUid;

    private Environment environment;

    public ImController(Environment environment) {
        super(environment);
        this.environment = environment;
        this.sendService = new ImMsgSendServiceImpl();
        receiveService = new ChatMsgReceiveService(mContext);
        // Binds the out-of-line box for whoever is logged in at construction; later logins reach
        // initOutOfLine through the account-change notification registered on the next line.
        initOutOfLine();
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);

        MLog.info("ImController", "create");
    }

    @Override
    public void notify(Notification notification) {
        // Only account changes are handled; any other notification id is ignored.
        if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            onAccountChange();
        }
    }

    @NonNull
    @Override
    public IMsgSendService getSendService() {
        if (sendService == null) {
            sendService = new ImMsgSendServiceImpl();
        }

        return sendService;
    }

    @NonNull
    @Override
    public IMsgReceiveService getReceiveMsg() {
        if (receiveService == null) {
            receiveService = new ChatMsgReceiveService(mContext);
        }

        return receiveService;
    }

    /**
     * The session flag is cleared before the argument check, so even a rejected call removes it.
     * offSet or uid of 0 or below yields onLoaded(null). Type 1 queries forward by the peer uid;
     * any other type queries in reverse from anchor 0L. Example: offSet 20, uid 5, type 1 becomes
     * queryHistory(manager, 5, sessionId(self, 5), 20, callback).
     */
    public <T> void getIMHistory(int offSet, long uid, int type, @NonNull MyBox.IGetItemsCallBack<T> getItemsCallBack) {
        clearSessionFlag(Utils.getSessionId(AccountUtil.getUid(), uid));
        if (offSet <= 0 || uid <= 0) {
            getItemsCallBack.onLoaded(null);
            return;
        }
        if (type == 1) {
            ChatHistoryHelper.queryHistory(getServiceManager(), uid, Utils.getSessionId(AccountUtil.getUid(), uid), offSet, getItemsCallBack);
        } else {
            ChatHistoryHelper.queryHistoryReverse(getServiceManager(), 0L, Utils.getSessionId(AccountUtil.getUid(), uid), offSet, getItemsCallBack);
        }
    }

    @Override
    public void openImPage(ImPageSourceData data) {
        final long uid = data.getTargetUid();

        Message msg = Message.obtain();
        // Uid 10 goes to GOTO_OFFICIAL_MESSAGE_PAGE with the session id as room id and a from-push
        // flag of false, is posted asynchronously, and also reports a click event.
        if (10L == uid) {
            msg.what = AppbaseMsgDef.GOTO_OFFICIAL_MESSAGE_PAGE;
            Bundle bundle = new Bundle();
            bundle.putLong("target_uid", uid);
            bundle.putString("im_room_id", Utils.getSessionId(AccountUtil.getUid(), uid));
            bundle.putBoolean("xiaolang_from_push", false);
            msg.setData(bundle);
            sendMessage(msg);

            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20044725").put("function_id","hago_im_click"));
        } else if (13L == uid) {
            msg.what = AppbaseMsgDef.GOTO_RECHARGE_OFFICIAL_PAGE;
            Bundle bundle = new Bundle();
            bundle.putLong("target_uid", uid);
            msg.setData(bundle);
            sendMessage(msg);
        } else {
            // Every other uid opens the IM room with the caller's page source and is dispatched
            // through sendMessageSync, not the async sendMessage used above.
            msg.what = BaseMsgDef.IM_ROOM_SHOW;
            Bundle bundle = new Bundle();
            bundle.putLong("target_uid", uid);
            bundle.putInt("im_page_source", data.getSource());
            msg.setData(bundle);
            sendMessageSync(msg);
        }

    }

    /**
     * The session id doubles as a SettingFlags key; the key is removed only when present, so an
     * absent key is a no-op.
     */
    private void clearSessionFlag(String sessionId) {
        if (SettingFlags.containKey(sessionId)) {
            SettingFlags.removeKey(sessionId);
        }
    }

    public void onForegroundChange(boolean isForeground) {
        // Pulls with the default pull type only when coming to the foreground with a logged-in uid
        // above 0; going to the background does nothing.
        if (isForeground && AccountUtil.getUid() > 0L) {
            MLog.info("App", "N_FOREGROUND_CHANGE");
            receiveService.pullMsg(PullType.Default.getValue());
        }
    }

    /**
     * The receive service is reset before the out-of-line box is rebound for the new account.
     */
    public void onAccountChange() {
        receiveService.onAccountChange();
        initOutOfLine();
    }

    public void initOutOfLine() {
        //不断线，代表当前为有用户登录状态
        if (AccountUtil.getUid() > 0L) {
            ImOufOfLineManager.INSTANCE.setDbBox(((IDBService) getServiceManager().getService(IDBService.class))
                    .boxForCurUser(OutOfLineBean.class));
        }
    }

    /**
     * Returns null unless the argument is a ProfileSourceBean whose ext object is one of four
     * types. SearchFriend supplies from type, uid and isFromIm; FriendRequest only the sender uid;
     * Long is taken as the uid; SuggestFriendData supplies from type and its friend's uid.
     */
    public OpenUserData getOpenUserData(Object o) {
        OpenUserData data = null;
        if (o instanceof ProfileSourceBean) {
            ProfileSourceBean profileSourceBean = (ProfileSourceBean) o;
            if (profileSourceBean.getExtObject() instanceof SearchFriend) {
                data = new OpenUserData();
                data.from = ((SearchFriend) profileSourceBean.getExtObject()).getFromType();
                data.uid = ((SearchFriend) profileSourceBean.getExtObject()).getUid();
                data.isFromIm = ((SearchFriend) profileSourceBean.getExtObject()).isFromIm();
            } else if (profileSourceBean.getExtObject() instanceof FriendRequest) {
                data = new OpenUserData();
                data.uid = ((FriendRequest) profileSourceBean.getExtObject()).getFromUid();
            } else if (profileSourceBean.getExtObject() instanceof Long) {
                data = new OpenUserData();
                data.uid = ((Long) profileSourceBean.getExtObject()).longValue();
            } else if (profileSourceBean.getExtObject() instanceof SuggestFriendData) {
                data = new OpenUserData();
                data.from = ((SuggestFriendData) profileSourceBean.getExtObject()).fromType;
                data.uid = ((SuggestFriendData) profileSourceBean.getExtObject()).mFriend.getUid();
            }
            // The profile source is copied only when one of the branches built data, so an
            // unmatched ext object still returns null.
            if (data != null) {
                data.source = profileSourceBean.getSource();
            }
        }
        return data;
    }

    //获取猜你喜欢ViewModel
    public ISuggestedFriendViewModel getSuggestedFriendVM(FragmentActivity activity, IServiceManager manager, DialogLinkManager dialogLinkManager) {
        // A view model is created from this controller's own activity, service manager and dialog
        // link manager on each call.
        SuggestedFriendViewModel viewModel = BizViewModel.createViewModel(getActivity(), SuggestedFriendViewModel.class,
                getServiceManager(), mDialogLinkManager);
        return viewModel;
    }

    /**
     * Set only after at least one event is registered, so an empty event list lets a later call
     * try again.
     */
    private boolean jsEventsAdded = false;

    @Override
    public void addImJsEvent() {
        if (jsEventsAdded) {
            return;
        }

        // An empty list returns before the flag is set, so nothing is marked as added.
        JsEvent[] list = new JsEventController(getEnvironment()).allJsEvent();
        if (FP.empty(list)) {
            return;
        }
        for (JsEvent jsEvent : list) {
            ((IWebService) getServiceManager().getService(IWebService.class)).addGlobalJsEvent(jsEvent);
        }
        jsEventsAdded = true;

        MLog.info("IMController", "addImJsEvent");
    }

    public IChannelUnreadMsgPuller createUnreadMsgPuller() {
        return new CimUnreadMsgPuller();
    }

    public void deleteMsg(String str, String str2, BaseImMsg baseImMsg, IMsgDeleteCallback iMsgDeleteCallback) {
        CimMsgRequest.deleteMessage2(str, str2, baseImMsg, iMsgDeleteCallback);
    }

    public void getHistoryMsgList(String str, CInterregion cInterregion, IMsgService.MsgAnchor msgAnchor, int i2, boolean z, IMsgService.IGetMsgList iGetMsgList) {
        CimMsgRequest.requestHistory(str, cInterregion, msgAnchor, i2, z, iGetMsgList);
    }

    public CimPullParams transform(String str) {
        // Null when JSON parsing yields no item; otherwise the anchor is built from the anchor
        // message's timestamp, uuid and the message itself, or left null when the item has no
        // anchor message.
        CimPullParamsItem item = JsonParser.parseJsonObject(str, CimPullParamsItem.class);
        if (item != null) {
            IMsgService.MsgAnchor anchor = null;
            com.hummer.im.model.chat.Message anthorMsg = item.getAnthor();
            if (anthorMsg != null) {
                anchor = new IMsgService.MsgAnchor(anthorMsg.getTimestamp(), anthorMsg.getUuid(), anthorMsg);
            }
            CimPullParams pullParams = new CimPullParams(item.getNum(), item.getOffset(), item.getSnap());
            pullParams.setAllowCache(item.getAllowCache());
            pullParams.setAnthor(anchor);
            pullParams.setNextFromColdData(item.getNextFromColdData());
            pullParams.setTotal(item.getTotal());
            return pullParams;
        }
        return null;
    }

    public String transform(CimPullMsgResp cimPullMsgResp) {
        // A null response becomes an empty string rather than JSON.
        if (cimPullMsgResp == null) {
            return "";
        }


        CimPullMsgRespItem item;

        IMsgService.MsgAnchor anchor = cimPullMsgResp.getNextAnchor();
        // The anchor message is carried only when the next anchor's payload is a chat Message; any
        // other payload is written as a null anchor.
        if (anchor != null && anchor.getAnchor() instanceof com.hummer.im.model.chat.Message) {
            item = new CimPullMsgRespItem(cimPullMsgResp.getHasMore(),
                    (com.hummer.im.model.chat.Message) anchor.getAnchor(),
                    cimPullMsgResp.getMsgs());
        } else {
            item = new CimPullMsgRespItem(cimPullMsgResp.getHasMore(),
                    null, cimPullMsgResp.getMsgs());
        }
        return JsonParser.toJson(item);
    }

    public boolean isFakeService() {
        // Always false for this implementation.
        return false;
    }

    @Override
    public long getCurrChatUid() {
        return currChatUid;
    }

    @Override
    public void setCurrChatUid(long currChatUid) {
        this.currChatUid = currChatUid;
    }
}
