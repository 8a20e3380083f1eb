/*
 * Turns a gift broadcast into a chat message record, and later patches that record and its session
 * preview once missing gift data is fetched. Gifts sent by the current user are saved and
 * announced here, with null returned; gifts from others are returned as a builder. A large gift
 * from someone else triggers a toast that needs both the sender profile and an asynchronously
 * built tip span, and whichever finishes second shows it. Gifts missing from the catalog wait in
 * pendingGifts until loadGiftList2 succeeds; then updateGiftMessage rewrites the stored message
 * and updateSession rewrites its session.
 */
package com.yy.im.parse.item;

import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.common.Callback;
import com.yy.appbase.data.ChatSessionDBBean;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.callback.OnProfileCallback;
import com.yy.appbase.span.ChainSpan;
import com.yy.appbase.span.MarginInfo;
import com.yy.appbase.span.TextSpan;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.hiyo.wallet.base.IGiftService;
import com.yy.hiyo.wallet.base.revenue.gift.GiftUtils;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftBroResult;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftItemInfo;
import com.yy.hiyo.wallet.base.revenue.gift.bean.LoadGiftResult;
import com.yy.hiyo.wallet.base.revenue.gift.event.IGiftCallback;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;
import com.yy.im.session.ImModuleImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImGiftMsgParser extends BaseMsgParser {
    /**
     * Supplies the service manager used to reach the gift, IM and DB services.
     */
    private ParseCallback host;
    /**
     * Together with tipText, this holds the pending toast state. Both are cleared when a toast
     * shows or a new profile load starts, and the toast fires only once both are set.
     */
    private String nick;
    /**
     * Sender avatar from the last profile load; unlike nick, it is never cleared.
     */
    private String avatar;

    private CharSequence tipText;
    /**
     * Maps a props id to the send time of a message built without gift info, and is created on
     * first need. The send time later serves as the index for finding the stored message. A second
     * message with the same props id replaces the first one's time.
     */
    private ConcurrentHashMap<Integer, Long> pendingGifts;

    /**
     * Pixel size of the gift image in the toast tip: 25dp, converted once at class load.
     */
    private final static int avatarSize = ResolutionUtils.dip2Px(25f);

    public ImGiftMsgParser(ParseCallback host) {
        this.host = host;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData item) {
        if(!MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "MsgInnerImGift item: %s", item);
        }
        // When GiftUtils says IM gifts can't be shown, the message is dropped before any record is
        // built.
        if(!GiftUtils.canShowImGift()){
            MLog.info(TAG, "MsgInnerImGift boss config switch is close");
            return null;
        }

        IGiftService giftService = (IGiftService)host.getServiceManager().getService(IGiftService.class);
        final GiftBroResult result = giftService.parseGiftBroMsg(item.getMsg());
        if (result == null) {
            MLog.error(TAG, "parseMsg parse gift bro result is null");
            return null;
        }

        final long uid = item.getFromUid();
        // userId is the gift receiver; uid is the sender.
        long userId = result.getGiftBroInfo().getRecvUid();
        // A toast needs an amount of 100 or more, a sender other than the current user, and a
        // sender who is not the peer of the open chat. For example, amount 150 from uid 7 while
        // chatting with uid 9 loads the profile; the same gift while chatting with uid 7 does not.
        if (result.getGiftAmount() >= 100 && uid != AccountUtil.getUid()
                && ((ImService) host.getServiceManager().getService(ImService.class)).getCurrChatUid() != uid) {
            loadSenderProfile(result, uid);
        }

        MessageBuilder builder = MessageBuilder.newInstance();
        final long sendTime = item.getSendTime();
        // reserve1 holds the icon and reserve2 holds the props count as text, which
        // SessionUpdateTask later parses back into an int.
        builder.sendTime(sendTime)
                .clientSendTime(sendTime)
                .content(item.getMsg())
                .msgId(StringUtils.parseLong(item.getSeq()))
                .extObj(result)
                .msgType(27)
                .contentType(11)
                .status(0)
                .uid(uid)
                .toUserId(userId)
                .toUserName(result.getGiftBroInfo().getRecvNickname())
                .reserve1(getGiftIcon(result))
                .reserve2(String.valueOf(result.getGiftBroInfo().getPropsCount()))
                .read(false); //设置成未读

        // Without catalog info, the icon may be a fallback, so the gift is queued and the gift
        // list for its channel is reloaded. Parsing still continues.
        if (result.getGiftInfo() == null) {
            MLog.error(TAG, "parseMsg parse  gift info in result is null");
            if (pendingGifts == null)
                pendingGifts = new ConcurrentHashMap<>();
            pendingGifts.put(result.getGiftBroInfo().getPropsId(), sendTime);
            loadGiftList2(result.getGiftBroInfo().getUsedChannel());
        }

        // The current user's own gift is saved directly as read, under a session id derived from
        // both uids, and the caller receives null.
        if (uid == AccountUtil.getUid()) {
            builder.sendByMe(true)
                    .read(true);
            builder.sessionId(Utils.getSessionId(AccountUtil.getUid(), userId));
            final ImMessageDBBean bean = builder.builder();
            saveMessage(bean);
            // The notifications and addGiftBro run on the main thread after the save has been
            // issued.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    NotificationCenter.getGlobalInstance().notify(
                            Notification.obtain(ImNotificationDef.IM_ADD_NEW_MSG, bean));
                    NotificationCenter.getGlobalInstance().notify(
                            Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, bean));
                    ((IGiftService)host.getServiceManager().getService(IGiftService.class)).addGiftBro(result);
                }
            });
            return null;
        }
        // Messages from others keep the session id that came with the item.
        builder.sessionId(item.getSessionId());
        return builder;
    }

    /**
     * Order of choice: first the grade icon for the expand's gift level, if gift info and expand
     * both exist and that icon is non-empty; then the gift info's static icon; then the expand's
     * static icon; else an empty string, which is also returned for a null result.
     */
    private String getGiftIcon(GiftBroResult result) {
        String icon = "";
        if (result != null && result.getExpand() != null && result.getGiftInfo() != null)
            icon = result.getGiftInfo().getGradeIcon(String.valueOf(result.getExpand().giftLevel));
        if (result == null) return "";
        if (!TextUtils.isEmpty(icon)) return icon;
        if (result.getGiftInfo() != null)
            return result.getGiftInfo().getStaticIcon();
        if (result.getExpand() != null)
            return result.getExpand().staticIcon;
        return "";
    }

    /**
     * Resetting nick and tipText keeps values from an earlier gift out of this toast. The method
     * then starts the tip span and the profile request, and whichever callback finishes second
     * sees the other's value and shows the toast.
     */
    private void loadSenderProfile(final GiftBroResult result, final long uid) {
        nick = null;
        tipText = null;
        buildGiftTip(result, uid);

        ((UserInfoModule)KvoModuleManager.getModule(UserInfoModule.class)).getUserInfo(uid, new OnProfileCallback() {
            @Override
            public void onSuccess(int i, List<UserInfoKS> list) {
                // An empty profile list or a failure leaves nick unset, so no toast appears.
                if (FP.empty(list)) return;
                UserInfoKS userInfoKS = list.get(0);
                if (userInfoKS == null) return;
                avatar = userInfoKS.avatar;

                nick = userInfoKS.nick;
                if (!TextUtils.isEmpty(tipText))
                    showGiftToast(uid, avatar, nick, tipText);
            }

            @Override
            public void onFail(int i, String s, String s1) {

            }

            @Override
            public int id() {
                return 0;
            }
        });
    }

    /**
     * Posts the toast info to MsgDispatcher with the sender as jump target and a send-gift button.
     * It then clears tipText and nick so the other callback can't show the same toast again.
     */
    private void showGiftToast(long uid, String avatar, String nick, CharSequence contentSpan) {
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST;
        NotifyPushToastInfo info = new NotifyPushToastInfo();
        info.addShieldWindow(101, 105, 109, 115, 103, 102);
        info.setJumpType(2);
        info.setPushType(2);
        info.setTargetUid(uid);
        info.setImgUrl(avatar);
        info.setPushTittle(nick);
        info.setPushContent(contentSpan);
        info.setButtonText(ResourceUtils.getString(R.string.btn_im_send_gift_float_btn_text));
        info.setExtraString1("im_gift");
        Bundle data = new Bundle();
        data.putSerializable("base_toast_info_type", info);
        msg.setData(data);
        MsgDispatcher.getInstance().sendMessage(msg);
        tipText = null;
        this.nick = null;
    }


    /**
     * The count is formatted into the summary string, and its "[gift]" placeholder is replaced by
     * the gift thumbnail at avatarSize. onFinish stores the span and shows the toast if nick has
     * already arrived.
     */
    private void buildGiftTip(GiftBroResult result, long uid) {
        String gift = getGiftIcon(result);
        int count = result.getGiftBroInfo().getPropsCount();
        ChainSpan.of()
                .append(ResourceUtils.getString(R.string.summary_im_send_gift, String.valueOf(count)), TextSpan.of().size(13).color(-16777216).build())
                .replaceImage("[gift]", gift + YYImageUtils.getThumbnailPostfix(75), avatarSize, avatarSize, R.drawable.im_user_avatar_place_holder, MarginInfo.of())
                .onFinish(new Callback<Spannable>() {
                    @Override
                    public void onResponse(Spannable spannable) {
                        tipText = spannable;
                        if (!TextUtils.isEmpty(nick))
                            showGiftToast(uid, avatar, nick, tipText);
                    }
                })
                .build();
    }

    /**
     * When the current user has no message box, nothing is saved.
     */
    private void saveMessage(ImMessageDBBean bean) {
        MyBox<ImMessageDBBean> myBox = ((IDBService)host.getServiceManager().getService(IDBService.class)).boxForCurUser(ImMessageDBBean.class);
        if (myBox != null) {
            myBox.updateItem(bean, true);
        }
    }

    /**
     * Only a successful load resolves pending gifts; a failure leaves them queued.
     */
    private void loadGiftList2(int usedChannel) {
        IGiftService giftService = (IGiftService) host.getServiceManager().getService(IGiftService.class);
        if (giftService == null) return;
        giftService.loadGiftList("", AccountUtil.getUid(), usedChannel, false, new IGiftCallback<LoadGiftResult>() {
            @Override
            public void onFailed(int reason, String errMsg) {
            }

            @Override
            public void onSucceed(LoadGiftResult data) {
                matchPendingGifts(data.getGiftList());
            }
        });
    }

    /**
     * Each catalog entry removes its props id from the queue, and a send time above zero triggers
     * a rewrite of that message. Queued ids absent from the list stay for a later load.
     */
    private void matchPendingGifts(List<GiftItemInfo> list) {
        if (FP.empty(pendingGifts) || FP.empty(list)) return;
        for (GiftItemInfo info : list) {
            Long key = pendingGifts.remove(info.getPropsId());
            if (key != null && key > 0)
                updateGiftMessage(key, info);
        }
    }

    /**
     * Finds the message by send time, sets the loaded gift info on its GiftBroResult extObj, and
     * replaces reserve1 with the static icon. It then saves the message and refreshes its session.
     */
    private void updateGiftMessage(final long key, final GiftItemInfo result) {
        if (host.getServiceManager().getService(IDBService.class) == null) return;
        MyBox<ImMessageDBBean> box = ((IDBService) host.getServiceManager().getService(IDBService.class)).boxForCurUser(ImMessageDBBean.class);
        if (box != null) {
            box.getItemByIndex(key, new MyBox.IGetItemsCallBack<ImMessageDBBean>() {
                @Override
                public void onLoaded(ArrayList<ImMessageDBBean> dbBeans) {
                    if (FP.empty(dbBeans))
                        return;
                    ImMessageDBBean bean = dbBeans.get(0);
                    if (bean == null) return;

                    if (bean.getExtObj() instanceof GiftBroResult) {
                        GiftBroResult extObj = (GiftBroResult)bean.getExtObj();
                        extObj.setGiftInfo(result);
                    }
                    bean.setReserve1(result.getStaticIcon());
                    saveMessage(bean);
                    updateSession(bean);
                }
            });
        }
    }

    private void updateSession(final ImMessageDBBean msg) {
        if (msg == null || host.getServiceManager().getService(IDBService.class) == null) return;
        final MyBox<ChatSessionDBBean> sessionDBBeanMyBox = ((IDBService) host.getServiceManager().getService(IDBService.class)).boxForCurUser(ChatSessionDBBean.class);
        if (sessionDBBeanMyBox != null) {
            // GiftSessionCallback decides whether the fetched session row is rewritten.
            sessionDBBeanMyBox.getItemByIndex(msg.getSessionId(), new GiftSessionCallback(this, msg, sessionDBBeanMyBox));
        }
    }
    /**
     * Reached on the main thread from SessionUpdateTask. It changes the in-memory session only
     * when the module is ImModuleImpl and the found session is a SingleChatSession.
     */
    final void updateChatSession(String sessionId, String gift, int count) {
        ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
        if (module instanceof ImModuleImpl) {
            ChatSession session = ((ImModuleImpl)module).findSession(sessionId);
            if (session instanceof SingleChatSession)
                ((SingleChatSession)session).showGiftMessage(gift, count);
        }
    }
}
