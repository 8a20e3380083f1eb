/*
 * Turns framework messages about game invites, match results, room and channel invites, post
 * notices, push infos and float notices into floating notification bars, and shows one of them at
 * a time. handleMessage packs each message into a ToastData and hands it to enqueueToast, which
 * shows it at once or holds it in toastQueue by priority. showToast picks a show method by the
 * class of toastInfo or, failing that, by notifyType; each show method adds a view through
 * IExtViewService and most arm hideToastRunnable. currentToast is the shared state: show methods
 * compare uuids against it, view callbacks act on it, and hideAndShowNext clears it and, with
 * priority on, polls the queue a second later. Game lifecycle and match listeners registered in
 * the constructor hide the bar.
 */
package com.yy.im.pushnotify;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.abtest.newab.NAB;
import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.constant.WindowNameDef;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.extlayer.IExtViewService;
import com.yy.appbase.extlayer.IHagoFloatView;
import com.yy.appbase.floatnotice.FloatNoticeInfo;
import com.yy.appbase.growth.GrowthMsgDef;
import com.yy.appbase.growth.IGameDownloadCallback;
import com.yy.appbase.im.GameMessageModel;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.notify.NotifyPushChannelToastInfo;
import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.appbase.service.home.IHomeService;
import com.yy.appbase.service.home.IMainPageState;
import com.yy.appbase.service.home.PageType;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlagBaseKeys;
import com.yy.base.utils.SpannableStringUtil;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.SystemServiceUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.DeviceManager;
import com.yy.framework.core.ui.IHidePushToast;
import com.yy.hiyo.amongus.base.AmongUsUtil;
import com.yy.hiyo.amongus.base.IAmongUsService;
import com.yy.hiyo.amongus.base.ITeamUpRoomSimpleCallback;
import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.channel.base.bean.ChannelToastMsg;
import com.yy.hiyo.channel.base.bean.plugins.ChannelPluginData;
import com.yy.hiyo.channel.base.service.IChannel;
import com.yy.hiyo.channel.recommend.ChannelInviteMgr;
import com.yy.hiyo.game.base.BaseGameReqBean;
import com.yy.hiyo.game.base.IMGamePkAcceptNotifyBean;
import com.yy.hiyo.game.base.IMGamePkCancelNotifyBean;
import com.yy.hiyo.game.base.IMGamePkNotifyBean;
import com.yy.hiyo.game.base.IMGameResBean;
import com.yy.hiyo.game.base.IMPKAcceptReqBean;
import com.yy.hiyo.game.base.IMPKAcceptResBean;
import com.yy.hiyo.game.base.bean.GameDownloadInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.singlegame.indie.IndieGamePlayContext;
import com.yy.hiyo.game.base.teamgame.TeamInviteResCodeHelper;
import com.yy.hiyo.game.service.IGameAudioService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.IGameInviteService;
import com.yy.hiyo.game.service.IGameService;
import com.yy.hiyo.game.service.bean.Game2V2MatchContext;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.bean.pkgame.PkGamePlayContext;
import com.yy.hiyo.game.service.callback.IIMPKGameListener;
import com.yy.hiyo.game.service.callback.IIMTeamGameListener;
import com.yy.hiyo.game.service.callback.IIndepGameAcceptCallback;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.social.base.HiidoHelper;
import com.yy.hiyo.social.base.SocialBaseMsgDef;
import com.yy.hiyo.user.interest.IInterestLabelService;
import com.yy.im.R;
import com.yy.im.floatnotice.FloatNoticeClickListener;
import com.yy.im.floatnotice.FloatNoticeView;
import com.yy.im.model.JumpBbsDetailsData;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.viewmodel.FriendListViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import common.ERet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Implements both MessageToastView listener interfaces, so every MessageToastView built here
 * passes `this` as its listener and reports clicks, room joins, dismissal, return and touch state
 * straight back to the controller that owns currentToast.
 */
public class NotifyPushToastController extends DefaultController implements MessageToastView.ToastActionListener, MessageToastView.ToastWindowListener {
    /**
     * Waiting toasts, offered at the tail and polled from the head. Only the priority path of
     * enqueueToast offers to it, and pollHigherPriorityToast re-offers displaced entries;
     * showToast's failure path and the delayed poll in hideFloatToastView drain it one entry at a
     * time.
     */
    private LinkedList<ToastData> toastQueue = new LinkedList<>();

    /**
     * IM 是否打开过 floatBar 优先级
     */
    private Boolean userToastPriority;

    /**
     * Field initialisers, including gameLifeListener and gameMatchListener, run right after the
     * super call and before the rest of this body, so both listeners are already built when they
     * are registered with the game center service below.
     */
    public NotifyPushToastController(Environment environment) {
        super(environment);
        // Only these two ids are registered here; the other ids tested in handleMessage have to
        // reach this controller by other means for their branches to run.
        registerMessage(BaseMsgDef.NOTIFY_CANCEL_PK);
        registerMessage(BaseMsgDef.MSG_HIDE_NOTIFY_TOAST);
        ((IGameCenterService) getServiceManager().getService(IGameCenterService.class)).registerGameLifecycle(gameLifeListener);
        ((IGameCenterService) getServiceManager().getService(IGameCenterService.class)).registerGameMatchEvent(gameMatchListener);
    }

    /**
     * 控制是否使用优先级 toast
     */
    private boolean isToastPriorityEnabled() {
        // Read from the setting flag on the first call only and cached for the life of the
        // controller, so a later change to the flag has no effect on an existing controller.
        if (userToastPriority == null) {
            userToastPriority = SettingFlagBaseKeys.isNotifyToastPriorityEnable();
        }
        MLog.debug("NotifyPushToastController", "userToastPriority: " + userToastPriority);
        return userToastPriority;
    }


    /**
     * 悬浮条关联实体
     */
    static class ToastData {
        /**
         * Built from the creation time in milliseconds. Show methods compare it with
         * currentToast.uuid so that a profile callback arriving after its toast was replaced does
         * nothing.
         */
        public final String uuid;

        /**
         * Set only by the PK-invite branch of handleMessage; the type 0 path in showToastForType
         * and the invite click handlers require it, and the other paths only pass it through to
         * MessageToastView.
         */
        @Nullable
        public GameMessageModel gameMessage;

        /**
         * Per-type key/value bag; the keys written in handleMessage and showFollowRoomToast are
         * read back by showToastForType, showMessageToastView, the room-join callbacks and the
         * report methods, usually through instanceof checks.
         */
        @Nullable
        public Map<String, Object> extras;

        /**
         * When this is a NotifyPushChannelToastInfo, NotifyPushToastInfo or FloatNoticeInfo,
         * showToast dispatches on its class and notifyType is never looked at.
         */
        @Nullable
        public Object toastInfo;

        /**
         * The view currently attached through IExtViewService; null until a show method builds
         * one, and reset by hideFloatToastView. hideToastRunnable treats null as "no view ever
         * arrived".
         */
        @Nullable
        public View toastView;

        /**
         * Only the deep-link branch sets it; onDeepLinkJoin clears it before hiding, so a repeated
         * click on the same toast does nothing.
         */
        public String deepLinkGameId;
        /**
         * Kept only for push type 3 by showPushToastView, so hideFloatToastView can send the
         * sit-down hide message with its image url.
         */
        public NotifyPushToastInfo pushInfo;
        /**
         * Higher numbers win in enqueueToast; an equal priority replaces the toast that is
         * showing. The handlers here use 0, 1, or a value carried by the message.
         */
        public int priority = 0;
        /**
         * No code in this class assigns another value, so bars built from these messages stay 5000
         * ms unless touched or returned.
         */
        public long displayDuration = 5000L;
        /**
         * Only consulted when toastInfo is none of the three info classes; showToastForType
         * branches on it.
         */
        public int notifyType;

        public ToastData() {
            // Two toasts made in the same millisecond get equal uuids.
            uuid = "uuid_" + System.currentTimeMillis();
        }

        /**
         * Target user for match, quiz, voice-room, channel-invite and follow-room toasts;
         * showToastForType fetches this profile and onActionType opens the IM room with it.
         */
        public long uid = 0;
        /**
         * Copied from the displayed profile by the show methods; reportToastShow and onActionType
         * report it for the match toast.
         */
        public int sex;
        /**
         * Set by onToastChoice: 1 when the relationship check answers 1, otherwise 0. Stays 0 when
         * no check runs, so reports then use the second user_type branch.
         */
        public int userType;
        /**
         * Uid of the person the bar shows; 0, or the own uid, skips the relationship check and
         * reports the show at once.
         */
        public long pushUid;
    }

    /**
     * The toast being shown, or waiting for its profile; null when the bar is empty. It is set by
     * showToast before any view exists and cleared by hideFloatToastView or by a failed show.
     */
    private ToastData currentToast;


    /**
     * Each branch either builds a ToastData, sets its notifyType, priority and extras and passes
     * it to enqueueToast, or acts on the toast that is showing. Bundle branches read keys with
     * defaults, so absent values become empty strings or zero.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A PK invite is dropped without a trace when the user info service is missing or has no
        // bean for the receiver; the bean only gates the toast and is not used further.
        if (msg.what == BaseMsgDef.NOTIFY_RECEIVE_PK) {
            GameMessageModel data = (GameMessageModel) msg.obj;
            if (data == null) {
                return;
            }
            MLog.info("NotifyPushToastController", "NOTIFY_RECEIVE_PK gameId=%s", data.getGameId());
            IUserInfoService userInfoService = (IUserInfoService) getServiceManager().getService(IUserInfoService.class);
            if (userInfoService == null) {
                return;
            }
            long myUid = data.getToUserId();
            UserInfoBean userInfoBean = userInfoService.getUserInfo(myUid, null);
            if (userInfoBean == null) {
                return;
            }
            ToastData toast = new ToastData();
            toast.gameMessage = data;
            toast.notifyType = 0;
            // Invites from an AI account get priority 1, so they replace a default-priority bar
            // and are not replaced by one.
            if (SystemUtils.isAI(data.getFromUserId())) {
                toast.priority = 1;
            }
            enqueueToast(toast);
        } else if (msg.what == BaseMsgDef.NOTIFY_CANCEL_PK) {
            String pkId = (String) msg.obj;
            if (TextUtils.isEmpty(pkId)) {
                return;
            }
            // Only the bar that is showing is compared; a queued invite with the same pkId stays
            // queued and shows later.
            if (currentToast != null && currentToast.gameMessage != null &&
                    currentToast.gameMessage.getPkId().equals(pkId)) {
                hideAndShowNext();
            }
        } else if (msg.what == BaseMsgDef.MSG_HIDE_NOTIFY_TOAST) {
            // Hides only when the current bar is a PK invite; other kinds ignore this message.
            if (currentToast == null || currentToast.gameMessage == null) {
                return;
            }
            hideAndShowNext();
        } else if (msg.what == ImBaseMsgDef.OPEN_MATCH_SUCCESS_TOAST) {
            // Unboxing cast, so msg.obj must be a Long; a null obj throws here.
            long uid = (long) msg.obj;
            ToastData toast = new ToastData();
            toast.uid = uid;
            toast.notifyType = 2;
            enqueueToast(toast);
        } else if (msg.what == ImBaseMsgDef.QUIZ_REGISTER_SUCCESS_TOAST) {
            Bundle data = (Bundle) msg.obj;
            ToastData toast = new ToastData();
            toast.uid = data.getLong("uid");
            toast.extras = new ArrayMap<>();
            // The quiz text is optional; showToastForType falls back to an empty string when the
            // value is not a String.
            toast.extras.put("quiz_content", data.getString("text", ""));
            toast.notifyType = 5;
            enqueueToast(toast);
        } else if (msg.what == BaseMsgDef.VOICE_ROOM_INVITE_TOAST) {
            Bundle data = (Bundle) msg.obj;
            ToastData toast = new ToastData();
            toast.uid = data.getLong("fromUid");
            toast.priority = 1;
            toast.extras = new ArrayMap<>();
            toast.extras.put("roomId", data.getString("roomId", ""));
            toast.extras.put("roomToken", data.getString("roomPwdToken", ""));
            toast.extras.put("source", data.getString("source", ""));
            toast.extras.put("inviteUrl", data.getString("inviteUrl", ""));
            toast.extras.put("fromUid", toast.uid);
            toast.extras.put("roomSource", data.getString("room_source", ""));
            toast.extras.put("push_source", data.getString("push_source", ""));
            toast.notifyType = 6;
            enqueueToast(toast);
        } else if (msg.what == BaseMsgDef.CHANNEL_INVITE_TOAST) {
            Bundle data = (Bundle) msg.obj;
            ToastData toast = new ToastData();
            toast.uid = data.getLong("fromUid");
            toast.extras = new ArrayMap<>();
            toast.extras.put("roomId", data.getString("roomId", ""));
            toast.extras.put("roomToken", data.getString("roomPwdToken", ""));
            toast.extras.put("source", data.getString("source", ""));
            toast.extras.put("push_source", data.getString("push_source", ""));
            String content = data.getString("content", "");
            // An empty content falls back to the stock invite text; showToastForType applies the
            // same fallback when content is not a String.
            toast.extras.put("content", TextUtils.isEmpty(content) ? ResourceUtils.getString(R.string.tips_channel_invite_toast) : content);
            toast.notifyType = 9;
            enqueueToast(toast);
        } else if (msg.what == BaseMsgDef.SHOW_CHANNEL_TOAST_MSG) {
            // arg1 is stored as channel_toast_from; reportToastShow and reportInviteClick branch
            // on it, with 1 meaning the invite-guide events.
            if (msg.obj instanceof ChannelToastMsg) {
                ToastData toast = new ToastData();
                toast.extras = new ArrayMap<>();
                toast.notifyType = 10;
                toast.extras.put("channel_toast_msg", (ChannelToastMsg) msg.obj);
                toast.extras.put("channel_toast_from", msg.arg1);
                enqueueToast(toast);
            }
        } else if (msg.what == BaseMsgDef.SHOW_DEEPLINK_GAME_TOAST) {
            MLog.info("NotifyPushToastController", "SHOW_DEEPLINK_GAME_TOAST obj:%s", msg.obj);
            // Anything but a String obj is ignored; the id is later checked for emptiness in
            // showToastForType.
            if (msg.obj instanceof String) {
                ToastData toast = new ToastData();
                toast.deepLinkGameId = (String) msg.obj;
                toast.notifyType = 11;
                enqueueToast(toast);
            }
        } else if (msg.what == BaseMsgDef.OFFICIAL_GAME_TO_CHANNEL) {
            // notifyType stays 0 here, but showToast routes on the NotifyPushChannelToastInfo
            // class before notifyType is read.
            if (msg.obj instanceof NotifyPushChannelToastInfo) {
                ToastData toast = new ToastData();
                toast.toastInfo = ((NotifyPushChannelToastInfo) msg.obj);
                enqueueToast(toast);
            }
        } else if (msg.what == BaseMsgDef.MSG_BBS_TYPE) {
            ToastData toast = new ToastData();
            toast.notifyType = 13;
            toast.extras = new ArrayMap<>();

            // Unlike other Bundle branches this one assumes obj is a Bundle and has no null check.
            Bundle bundle = (Bundle) msg.obj;
            toast.extras.put("title", bundle.getString("title", ""));
            toast.extras.put("avatar", bundle.getString("avatar", ""));
            toast.extras.put("content", bundle.getString("content", ""));
            toast.extras.put("uid", bundle.getLong("uid", 0L));
            toast.extras.put("sex", bundle.getInt("sex", 1));
            // notice_type is turned into a boolean by comparing with 1; ptype and notice_type
            // default to 0, sex to 1 and uid to 0L, which keeps the later casts in
            // showToastForType from unboxing null.
            toast.extras.put("jump_bbs_detail", new JumpBbsDetailsData(bundle.getInt("bbsType"), bundle.getString("ppostid")
                    , bundle.getString("postid"), bundle.getInt("posttype"), true, bundle.getInt("jumpType")
                    , bundle.getInt("ppostsource"), bundle.getString("channelid")
                    , bundle.getInt("notice_type", 0) == 1, bundle.getInt("ptype", 0)));
            enqueueToast(toast);
        } else if (msg.what == BaseMsgDef.MSG_DISABLE_SHOW_NOTIFY_TOAST) {
            // arg1 <= 0 turns display off and arg1 > 0 turns it back on. Each message also posts
            // its own 20 s reset to false, and earlier resets are not removed.
            disableShowToast = msg.arg1 <= 0;
            YYTaskExecutor.postToMainThread(() -> {
                disableShowToast = false;
            }, 20_000L);
        } else if (msg.what == BaseMsgDef.MSG_SHOW_NOTIFY_TOAST) {
            // The info comes from msg.getData, not obj. When the info key is absent, toastInfo
            // stays null and notifyType 0 sends the toast down the invite path of
            // showToastForType, which refuses it for lack of a gameMessage.
            Bundle bundle = msg.getData();
            if (bundle != null) {
                ToastData toast = new ToastData();
                toast.toastInfo = (NotifyPushToastInfo) bundle.get("base_toast_info_type");
                toast.priority = bundle.getInt("base_toast_priority", 0);
                enqueueToast(toast);
            }
        } else if (msg.what == ImBaseMsgDef.MSG_SHOW_FLOAT_NOTICE) {
            if (msg.obj instanceof FloatNoticeInfo) {
                ToastData toast = new ToastData();
                toast.toastInfo = (FloatNoticeInfo) msg.obj;
                // The caller chooses the priority through arg1.
                toast.priority = msg.arg1;
                enqueueToast(toast);
            }
        } else if (msg.what == ImBaseMsgDef.MSG_HIDE_FLOAT_NOTICE) {
            if (msg.obj instanceof String) {
                // Removes the current bar when it shows this notice id, otherwise the first queued
                // notice with that id.
                removeQueuedFloatNotice((String) msg.obj);
            }
        } else if (msg.what == ImBaseMsgDef.MSG_UPDATE_FLOAT_NOTICE) {
            if (msg.obj instanceof FloatNoticeInfo) {
                updateFloatNotice((FloatNoticeInfo) msg.obj);
            }
        } else if (msg.what == ImBaseMsgDef.MSG_HAGO_CERTIFICATION) {
            ToastData toast = new ToastData();
            toast.notifyType = 14;
            toast.extras = new ArrayMap<>();

            Bundle bundle = (Bundle) msg.obj;
            toast.extras.put("title", bundle.getString("title", ""));
            toast.extras.put("avatar", bundle.getString("avatar", ""));
            toast.extras.put("content", bundle.getString("content", ""));
            toast.extras.put("url", bundle.getString("url", ""));

            enqueueToast(toast);
        } else if (msg.what == ImBaseMsgDef.MSG_PLAT_FRIEND) {
            ToastData toast = new ToastData();
            toast.notifyType = 15;
            toast.extras = new ArrayMap<>();

            Bundle bundle = (Bundle) msg.obj;
            toast.extras.put("title", bundle.getString("title", ""));
            toast.extras.put("avatar", bundle.getString("avatar", ""));
            toast.extras.put("content", bundle.getString("content", ""));
            toast.extras.put("url", bundle.getString("url", ""));

            enqueueToast(toast);
        } else if (msg.what == ImBaseMsgDef.MSG_SHOW_GAME_OFFICIAL_TOAST_NOTIFY) {
            // This toast is not enqueued here; the message and the empty toast go to
            // OfficialToastFillTask, which runs through YYTaskExecutor.execute.
            ToastData toast = new ToastData();
            toast.notifyType = 16;
            toast.extras = new ArrayMap<>();
            YYTaskExecutor.execute(new OfficialToastFillTask(this, msg, toast));
        } else if (msg.what == BaseMsgDef.SHOW_INTEREST_LABEL_NOTIFY_TOAST) {
            // Carries no text or uid; showToastForType builds it with empty fields.
            ToastData toast = new ToastData();
            toast.notifyType = 17;
            enqueueToast(toast);
        } else if (BaseMsgDef.MSG_SHOW_FOLLOW_MOST_ACTIVE_ROOM == msg.what) {
            showFollowRoomToast(msg);
        }
    }

    /**
     * 根据类型显示不同Toast
     */
    private boolean showToastForType(String uuid, int type, long displayDuration) {
        // Gates run in this order: stale uuid, no window, room-create window, a window that asks
        // to hide bars, channel game, blocked window types, window type 103, then per-type rules.
        // True means a view was added or a profile request is pending; false makes showToast drop
        // the toast and poll the next.
        if (currentToast == null || !StringUtils.equal(uuid, currentToast.uuid)) {
            MLog.debug("NotifyPushToastController", "handleShowFloatToast ignore, currentFloatData is null or uuid not equal");
            return false;
        }
        if (getCurrentWindow() == null) {
            MLog.error("NotifyPushToastController", "getCurrentWindow null");
            return false;
        }
        // The window named RoomCreateWindow refuses every type handled by this method.
        if ("RoomCreateWindow".equals(getCurrentWindow().getName())) {
            MLog.info("NotifyPushToastController", "currentWindow name is roomCreate, not show toast");
            return false;
        }
        if (getCurrentWindow() instanceof IHidePushToast && ((IHidePushToast) getCurrentWindow()).isHidePushToast()) {
            MLog.info("NotifyPushToastController", "currentWindow need hide");
            return false;
        }
        int windowType = getCurrentWindow().getWindowType();
        MLog.info("NotifyPushToastController", "notifyType: %d, 当前Window的类型: %d", type, windowType);

        // While the channel reports a game, every type is refused; an AI invite is counted with
        // scene 4 before it is dropped.
        if (isChannelPlayingGame()) {
            GameMessageModel gameMessageModel = currentToast.gameMessage;
            if (type == 0) {
                if (gameMessageModel != null && SystemUtils.isAI(gameMessageModel.getFromUserId())) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                            .eventId("20024017")
                            .put("function_id", "receive_ai_invite")
                            .put("scence", "4"));
                }
            }
            return false;
        }

        // Any window of these types refuses every notifyType that reaches this method.
        if (windowType == 101 ||
                windowType == 105 ||
                windowType == 109 ||
                windowType == 115 ||
                windowType == 117 ||
                windowType == 119 ||
                windowType == 112 ||
                windowType == 122) {
            MLog.info("NotifyPushToastController", "show notify toast block because window not match!!!");
            return false;
        }
        // In window type 103 a PK invite goes to the game center as notifyGameInvite instead of a
        // bar; any other type is just refused.
        if (windowType == 103) {
            if (type == 0 && currentToast.gameMessage != null) {
                IGameCenterService service = (IGameCenterService) getServiceManager().getService(IGameCenterService.class);
                service.notifyGameInvite(currentToast.gameMessage);
            }
            return false;
        }
        // Outside windows 114 and 100 the post notice is shown directly. In those windows it falls
        // through to the final else branch, which refuses it because it has no gameMessage. The
        // sex and uid casts rely on the defaults put in handleMessage.
        if (type == 13 && windowType != 114 && windowType != 100) {
            return showMessageToastView(uuid, type,
                    new SpannableStringBuilder((String) currentToast.extras.get("content")),
                    (String) currentToast.extras.get("avatar"),
                    (int) currentToast.extras.get("sex"),
                    (String) currentToast.extras.get("title"),
                    (long) currentToast.extras.get("uid"),
                    displayDuration);
        }
        // Every field is typed and defaulted one by one, because this toast's extras are filled by
        // OfficialToastFillTask rather than in this class.
        if (type == 16) {
            if (currentToast.extras == null) {
                return false;
            }
            String content = "";
            if (currentToast.extras.get("content") instanceof String) {
                content = ((String) currentToast.extras.get("content"));
            }
            String avatar = "";
            if (currentToast.extras.get("avatar") instanceof String) {
                avatar = ((String) currentToast.extras.get("avatar"));
            }
            String title = "";
            if (currentToast.extras.get("title") instanceof String) {
                title = ((String) currentToast.extras.get("title"));
            }
            long uid = 0L;
            if (currentToast.extras.get("uid") instanceof Long) {
                uid = ((long) currentToast.extras.get("uid"));
            }
            return showMessageToastView(uuid, type, new SpannableStringBuilder(content),
                    avatar,
                    0,
                    title,
                    uid,
                    displayDuration);
        } else if (type == 17) {
            // The show event is reported before the view is built.
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20025571")
                    .put("function_id", "push_show")
                    .put("push_source", "20210325")
            );
            return showMessageToastView(uuid, type, null,
                    "",
                    0,
                    "",
                    0,
                    displayDuration);
        } else if (type == 14 || type == 15) {
            // The own uid is passed as pushUid, so showMessageToastView skips the relationship
            // check and reports the show at once.
            return showMessageToastView(uuid, type,
                    new SpannableStringBuilder((String) currentToast.extras.get("content")),
                    (String) currentToast.extras.get("avatar"),
                    0,
                    (String) currentToast.extras.get("title"),
                    AccountUtil.getUid(),
                    displayDuration);
        }

        // From here on, uid is the profile to fetch and sourceUid is non-zero only for invites
        // that carry a shadow uid.
        long uid = 0L;
        long sourceUid = 0L;
        SpannableStringBuilder builder = null;
        if (type == 2) {
            // Window type 102 refuses the match, quiz, voice-room, channel-invite and invite
            // types; type 10 and type 11 are not checked against it.
            if (windowType == 102) {
                return false;
            }
            uid = currentToast.uid;
            builder = new SpannableStringBuilder("");
        } else if (type == 5) {
            if (windowType == 102) {
                return false;
            }
            uid = currentToast.uid;
            String content = "";
            if (currentToast.extras != null) {
                Object txtObj = currentToast.extras.get("quiz_content");
                if (txtObj instanceof String) {
                    content = (String) txtObj;
                }
            }
            builder = new SpannableStringBuilder(content);
        } else if (type == 6) {
            if (windowType == 102 || windowType == 114) {
                return false;
            }
            uid = currentToast.uid;
            builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.tips_channel_invite_toast));
        } else if (type == 10) {
            // With null extras the builder stays null and uid stays 0, and the code still goes on
            // to the profile request below.
            if (currentToast.extras != null) {
                Object msgObject = currentToast.extras.get("channel_toast_msg");
                if (!(msgObject instanceof ChannelToastMsg)) {
                    return false;
                }

                ChannelToastMsg toastMsg = (ChannelToastMsg) msgObject;
                if (toastMsg.msg == null) {
                    return false;
                }
                uid = toastMsg.msg.getFrom();
                builder = new SpannableStringBuilder(toastMsg.charSequenceContent);
            }
        } else if (type == 9) {
            if (windowType == 102 || windowType == 114) {
                return false;
            }
            uid = currentToast.uid;
            // With null extras no text is built, but the profile request still runs.
            if (currentToast.extras != null) {
                Object contentObj = currentToast.extras.get("content");
                String toastString = ResourceUtils.getString(R.string.tips_channel_invite_toast);
                if (contentObj instanceof String) {
                    toastString = (String) contentObj;
                }
                builder = new SpannableStringBuilder(toastString);
            }
        } else if (type == 11) {
            // Deep-link toasts need the game id; the game info itself is looked up further down.
            if (StringUtils.isEmpty(currentToast.deepLinkGameId)) {
                MLog.info("NotifyPushToastController", "mDeepLinkGameId null!!!");
                return false;
            }
            builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.tips_game_download_finish));
        } else {
            // Reached by type 0 and by any notifyType not matched above, such as type 13 in
            // windows 114 and 100; all of them need a gameMessage.
            if (windowType == 102) {
                return false;
            }
            if (windowType == 107) {
                return false;
            }
            if (currentToast.gameMessage == null) {
                return false;
            }
            // In window type 106, invites of invite type 0 or 1 are refused, as is the invite
            // whose pkId equals the invite service's push pkId.
            if (windowType == 106) {
                if (currentToast.gameMessage.getInviteType() == 1 ||
                        currentToast.gameMessage.getInviteType() == 0) {
                    return false;
                }
                if (!StringUtils.isEmpty(currentToast.gameMessage.getPkId()) && currentToast.gameMessage.getPkId().equals(((IGameInviteService) getServiceManager().getService(IGameInviteService.class)).getPushPkId())) {
                    return false;
                }
            }
            uid = currentToast.gameMessage.getFromUserId();
            sourceUid = currentToast.gameMessage.getShadowUid();
            // Example: fromUserId 100 and shadowUid 200 make uid 200 and sourceUid 100. The
            // profile of 200 is fetched, and the callback below rewrites the bean to uid 100 with
            // shadow uid 200, so the bar shows the shadow's face under the sender's identity.
            if (sourceUid != 0L) {
                // 有影子uid时用影子uid拉取资料，来源uid另存
                long fromUid = uid;
                uid = sourceUid;
                sourceUid = fromUid;
            }
            MLog.info("NotifyPushToastController", "浮层展示时候对方的影子uid:%d, 来源uid: %d", uid, sourceUid);
            ImService imService = (ImService) getServiceManager().getService(ImService.class);
            if (imService == null) {
                return false;
            }
            // The bar is refused only in window type 100 when the open chat is with this same
            // non-zero uid.
            if (windowType != 106 && uid == imService.getCurrChatUid() && uid != 0 && windowType == 100) {
                MLog.info("NotifyPushToastController", "current window im");
                return false;
            }
            IGameInfoService gameInfoService = (IGameInfoService) getServiceManager().getService(IGameInfoService.class);
            if (gameInfoService == null) {
                return false;
            }
            String gameId = currentToast.gameMessage.getGameId();
            GameInfo gameInfo = gameInfoService.getGameInfoByGid(gameId);
            // An empty game id is only logged; the null game info below is what refuses the toast.
            if (TextUtils.isEmpty(gameId)) {
                MLog.info("PushNotify", "gameId为空");
            }
            if (gameInfo == null) {
                MLog.info("PushNotify", "获取到的gameInfo为空");
                return false;
            }
            // Two coloured spans: the fixed invite text in a dark colour followed by the game name
            // in a highlight colour.
            builder = SpannableStringUtil.getSpannableString(
                    new SpannableStringUtil.SpannableStringBlock(
                            ResourceUtils.getString(R.string.im_push_game_accept_content),
                            0xFF0B0505),
                    new SpannableStringUtil.SpannableStringBlock(
                            gameInfo.getGname(), 0xFFFF4A6D));
        }
        IUserInfoService userInfoService = (IUserInfoService) getServiceManager().getService(IUserInfoService.class);
        if (userInfoService == null) {
            return false;
        }
        final SpannableStringBuilder finalBuilder = builder;
        // Window type 114 refuses invites. When the invite already carries avatar and name the bar
        // is built at once; otherwise the sender's profile is fetched and the timer below starts
        // before the view exists.
        if (type == 0) {
            if (windowType == 114) {
                return false;
            }
            if (!TextUtils.isEmpty(currentToast.gameMessage.getFromUserAvatar()) && !TextUtils.isEmpty(currentToast.gameMessage.getFromUserName())) {
                return showMessageToastView(uuid, type, builder, currentToast.gameMessage.getFromUserAvatar(), currentToast.gameMessage.getFromUserSex(),
                        currentToast.gameMessage.getFromUserName(), currentToast.gameMessage.getFromUserId()
                        , displayDuration);
            }
            final long finalShadowUid = sourceUid;
            userInfoService.getUserInfo(uid, new OnProfileListCallback() {
                @Override
                public void onUISuccess(List<UserInfoBean> result) {
                    // Empty results and both error callbacks draw nothing, leaving
                    // hideToastRunnable to drop the view-less toast.
                    if (result != null && result.size() > 0) {
                        UserInfoBean userInfoBean = result.get(0);
                        if (finalShadowUid != 0L) {
                            userInfoBean.setShadowUid(userInfoBean.getUid());
                            userInfoBean.setUid(finalShadowUid);
                        }
                        showMessageToastView(uuid, type, finalBuilder, userInfoBean.getAvatar(), userInfoBean.getSex(), userInfoBean.getNick(), userInfoBean.getUid(), displayDuration);
                    }
                }

                @Override
                public void onResponseError(int reason, String retMsg, @Nullable String tipMsg) {
                }

                @Override
                public void onError(@Nullable Call call, @Nullable Exception e, int id) {
                }
            });

            // Counted as scene 1 when the current window is a home page and the sender is AI,
            // whether or not the profile request later succeeds.
            if (WindowNameDef.isHomePage(getCurrentWindow().getName()) && SystemUtils.isAI(currentToast.gameMessage.getFromUserId())) {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20024017")
                        .put("function_id", "receive_ai_invite")
                        .put("scence", "1"));
            }

        } else if (type == 6 || type == 9) {
            // Invites of types 6 and 9 are refused while the home page shows its discovery tab.
            if (WindowNameDef.isHomePage(getCurrentWindow().getName())) {
                IMainPageState pageState = (IMainPageState) ((IHomeService) getServiceManager().getService(IHomeService.class)).currentPageState().getValue();
                if (pageState != null && pageState.getType() == PageType.DISCOVERY) {
                    return false;
                }
            }
            userInfoService.getUserInfo(uid, new OnProfileListCallback() {
                @Override
                public void onUISuccess(List<UserInfoBean> result) {
                    // Rechecks currentToast and extras because the profile may arrive after the
                    // bar was hidden; showMapToastView then rechecks the uuid.
                    if (result != null && result.size() > 0 && currentToast != null && currentToast.extras != null) {
                        UserInfoBean userInfoBean = result.get(0);
                        showMapToastView(uuid, type, finalBuilder, userInfoBean.getAvatar(), userInfoBean.getSex(), userInfoBean.getNick(), userInfoBean.getUid(),
                                (String) currentToast.extras.get("roomId"),
                                (String) currentToast.extras.get("roomToken"),
                                (String) currentToast.extras.get("inviteUrl"),
                                (String) currentToast.extras.get("roomSource"),
                                displayDuration);
                    }
                }

                @Override
                public void onResponseError(int reason, String retMsg, String tipMsg) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }

            });
        } else if (type == 11) {
            IGameInfoService service = (IGameInfoService) getServiceManager().getService(IGameInfoService.class);
            GameInfo gameInfo1 = service.getGameInfoByGid(currentToast.deepLinkGameId);
            // When the deep-link game info is missing nothing is drawn; control reaches the timer
            // below, which drops the view-less toast.
            if (gameInfo1 != null) {
                MLog.info("NotifyPushToastController", "TYPE_DEEPLINK_GAME_MSG gameInfo showMessageToastView");
                // The game icon and name stand in for avatar and nick, and pushUid 0 skips the
                // relationship check.
                return showMessageToastView(uuid, type, builder, gameInfo1.getIconUrl(), 0, gameInfo1.getGname(), 0, displayDuration);
            } else {
                MLog.info("NotifyPushToastController", "TYPE_DEEPLINK_GAME_MSG gameInfo null");
            }
        } else {
            // Match, quiz and channel toast types, and any type without a branch above, land here
            // and show whichever profile the request returns first.
            userInfoService.getUserInfo(uid, new OnProfileListCallback() {
                @Override
                public void onUISuccess(List<UserInfoBean> result) {
                    if (result != null && result.size() > 0) {
                        UserInfoBean userInfoBean = result.get(0);
                        showMessageToastView(uuid, type, finalBuilder, userInfoBean.getAvatar(), userInfoBean.getSex(), userInfoBean.getNick(), userInfoBean.getUid(), displayDuration);
                    }
                }

                @Override
                public void onResponseError(int reason, String retMsg, String tipMsg) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        }
        // On the asynchronous profile paths the hide timer starts before the view exists, so the
        // visible time is displayDuration minus the load time. When no view came by then, the
        // runnable drops the toast.
        YYTaskExecutor.removeRunnableFromMainThread(hideToastRunnable);
        // Any earlier pending hide is removed first, so only one hide timer is ever queued.
        YYTaskExecutor.postToMainThread(hideToastRunnable, displayDuration);
        return true;
    }

    private boolean isChannelPlayingGame() {
        // Asked synchronously; anything other than Boolean true, such as null when nobody answers,
        // counts as not playing.
        Object result = sendMessageSync(BaseMsgDef.CHANNEL_NEED_FORBID_TOAST);
        if (result instanceof Boolean && (boolean) result) {
            MLog.error("NotifyPushToastController", "channel is playing game,block float bar");
            return true;
        }
        return false;
    }

    private boolean showFloatNoticeView(String uuid, FloatNoticeInfo info) {
        // Float notices skip the window-type and channel-game gates; only their own black and
        // white lists apply, with an empty blacklist blocking nothing and an empty whitelist
        // allowing every window. No hide timer, sound or report is started here.
        if (currentToast == null || !StringUtils.equal(uuid, currentToast.uuid)) {
            MLog.debug("NotifyPushToastController", "handleShowFloatToast ignore, currentFloatData is null");
            return false;
        }
        if (isInWindowList(info.getBlackWindowList(), false)) {
            MLog.info("NotifyPushToastController", "showFloatNotice in black window");
            return false;
        }
        // Example: with a whitelist of only window X and the current window Y, the notice is
        // refused and showToast moves to the next toast.
        if (!isInWindowList(info.getWhiteWindowList(), true)) {
            MLog.info("NotifyPushToastController", "showFloatNotice no in white window");
            return false;
        }

        // Prefers the activity context and uses the application context only when no activity is
        // available.
        Context activityContext = getEnvironment().getActivity();
        if (activityContext == null) {
            activityContext = RuntimeContext.sApplicationContext;
        }

        FloatNoticeView floatNoticeView = new FloatNoticeView(activityContext);
        currentToast.toastView = floatNoticeView;
        // A click on the notice only hides it; any action of the notice itself is left to
        // FloatNoticeView.
        floatNoticeView.setCallback(new FloatNoticeClickListener() {
            @Override
            public void onNoticeClicked(@NotNull View noticeView) {
                hideAndShowNext();
            }
        });

        // The adapter's hideView lets the ext-view layer close the bar through the same
        // hideAndShowNext path as a click.
        final View view = floatNoticeView;
        ((IExtViewService) getServiceManager().getService(IExtViewService.class)).addNoticeContentView(new IHagoFloatView() {
            @Override
            public void onReAttachWindow() {

            }

            @Override
            public View getFloatView() {
                return view;
            }

            @Override
            public void hideView() {
                hideAndShowNext();
            }
        });
        // The notice content is bound after the view is registered with the ext-view service.
        floatNoticeView.showNotice(info);
        return true;
    }

    private void updateFloatNotice(FloatNoticeInfo info) {
        // Any FloatNoticeView that is showing receives the update; notice ids are not compared
        // here, and queued notices are left untouched.
        if (currentToast == null) {
            MLog.debug("NotifyPushToastController", "updateFloatNotice ignore, currentFloatData is null");
            return;
        }
        View view = currentToast.toastView;
        if (!(view instanceof FloatNoticeView)) {
            return;
        }
        // The lists of the new info are checked against the current window; when they exclude it
        // the update is skipped but the shown notice stays.
        if (isInWindowList(info.getBlackWindowList(), false)) {
            MLog.info("NotifyPushToastController", "updateFloatNotice in black window");
            return;
        }
        if (!isInWindowList(info.getWhiteWindowList(), true)) {
            MLog.info("NotifyPushToastController", "updateFloatNotice no in white window");
            return;
        }
        FloatNoticeView floatNoticeView = (FloatNoticeView) view;
        floatNoticeView.updateNotice(info);
    }

    private boolean showPushToastView(String uuid, @NonNull NotifyPushToastInfo info, long displayDuration) {
        // Adds two gates that showToastForType does not have: any game running in the game center,
        // and the info's own shield rules applied to the window type and window name.
        if (currentToast == null || !StringUtils.equal(uuid, currentToast.uuid)) {
            MLog.debug("NotifyPushToastController", "handleShowFloatToast ignore, currentFloatData is null or uuid not equal");
            return false;
        }
        if (isChannelPlayingGame()) {
            return false;
        }
        if (getServiceManager() != null && getServiceManager().getService(IGameCenterService.class) != null &&
                ((IGameCenterService) getServiceManager().getService(IGameCenterService.class)).isPlaying()) {
            return false;
        }
        if (getCurrentWindow() == null) {
            MLog.error("NotifyPushToastController", "getCurrentWindow null");
            return false;
        }
        String currentWindow = getCurrentWindow().getName();
        // On a home page the tab is shielded first, then the name checked by shield(String)
        // becomes the tab name instead of the home page's window name.
        if (WindowNameDef.isHomePage(getCurrentWindow().getName())) {
            IHomeService homeService = (IHomeService) getServiceManager().getService(IHomeService.class);
            if (homeService != null) {
                if (info.shieldHomeTab(homeService.getCurrentPageType())) {
                    MLog.info("NotifyPushToastController", "shield home tab: %s", homeService.getCurrentPageType().name());
                    return false;
                }
                currentWindow = WindowNameDef.getHomeTabName(homeService.getCurrentPageType());
            }
        }
        if (info.shield(getCurrentWindow().getWindowType()) ||
                info.shield(currentWindow)) {
            MLog.info("NotifyPushToastController", "shield window: %s", currentWindow);
            return false;
        }
        if (getCurrentWindow() instanceof IHidePushToast && ((IHidePushToast) getCurrentWindow()).isHidePushToast()) {
            MLog.info("NotifyPushToastController", "currentWindow need hide");
            return false;
        }

        // Built with the application context, and the pending invite, if any, is passed through
        // even though this bar shows a push info.
        MessageToastView toastView = new MessageToastView(RuntimeContext.sApplicationContext, this, currentToast.gameMessage);
        currentToast.toastView = toastView;
        toastView.bindPushInfo(info);
        toastView.setListener(this);
        final View view = toastView;
        ((IExtViewService) getServiceManager().getService(IExtViewService.class)).addNoticeContentView(new IHagoFloatView() {
            @Override
            public void onReAttachWindow() {

            }

            @Override
            public View getFloatView() {
                return view;
            }

            @Override
            public void hideView() {
                hideAndShowNext();
            }
        });
        // Shifts the view to make room for full-screen layout of the current activity.
        DeviceManager.fullScreenOffsetView(getEnvironment().getActivity(), view);
        // Only push type 3 is remembered, so hideFloatToastView can notify the sit-down layer when
        // this bar goes away.
        if (info.getPushType() == 3) {
            currentToast.pushInfo = info;
        }
        YYTaskExecutor.removeRunnableFromMainThread(hideToastRunnable);
        YYTaskExecutor.postToMainThread(hideToastRunnable, displayDuration);
        // The show is reported with the same info that drives the click report in onPushClicked.
        reportPushShow("notify_push_show", info);
        return true;
    }

    @Override
    public void onPushClicked(NotifyPushToastInfo info, int viewId) {
        if (info == null) {
            return;
        }
        if (viewId == R.id.tv_im_toast_action) {
            // Jump type 2 opens the IM room of the target uid with page source 8, synchronously,
            // before the bar is hidden and the click is reported.
            if (info.getJumpType() == 2) {
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putLong("target_uid", info.getTargetUid());
                data.putInt("im_page_source", 8);
                message.setData(data);
                message.what = BaseMsgDef.IM_ROOM_SHOW;
                sendMessageSync(message);
                hideAndShowNext();
                reportPushShow("click", info);
            } else if (info.getJumpType() == 10000) {
                ((IYYUriService) getServiceManager().getService(IYYUriService.class)).handleUriString(info.getJumpUri());
            } else if (info.getJumpType() == 4) {
                HomeServiceObserver.observeHomeService();
                hideAndShowNext();
            } else if (info.getJumpType() == 5) {
                hideAndShowNext();
            }
        } else if (viewId == R.id.toast_action_container) {
            // pushInfo is cleared first so that the hide below does not send the sit-down hide
            // message for a bar the user acted on. Nothing happens, and the bar stays, when the
            // info has no cid.
            if (info.getJumpType() == 1) {
                if (currentToast != null) {
                    currentToast.pushInfo = null;
                }
                String channelId = (String) info.getExt("cid", "");
                if (StringUtils.isNotEmpty(channelId)) {
                    String goback = (String) info.getExt("goback", "");
                    MLog.info("NotifyPushToastController", "goback: " + goback);
                    // Enters the channel with entry 40 and passes the goback extra on unchanged.
                    EnterParam param = EnterParam.of(channelId).entry(40).putExtra("goback", goback).build();
                    ((IRoomService) getServiceManager().getService(IRoomService.class)).enterRoom(param);
                    hideAndShowNext();
                    reportChannelNotifyEvent("channel_notification_bar_click", info);
                }
            }
        } else if (viewId == R.id.layout_normal) {
            // Jump type 0 opens the official message page for target uid 10, asynchronously, then
            // hides.
            if (info.getJumpType() == 0) {
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putLong("target_uid", 10L);
                message.setData(data);
                message.what = AppbaseMsgDef.GOTO_OFFICIAL_MESSAGE_PAGE;
                sendMessage(message);
                hideAndShowNext();
                reportPushShow("click", info);
            }
        } else if (viewId == R.id.content_layout) {
            // The content area handles uri and home jumps without hiding the bar.
            if (info.getJumpType() == 10000) {
                ((IYYUriService) getServiceManager().getService(IYYUriService.class)).handleUriString(info.getJumpUri());
            } else if (info.getJumpType() == 4) {
                HomeServiceObserver.observeHomeService();
            }
        }
    }

    private void reportPushShow(String functionId, NotifyPushToastInfo info) {
        // Push type 1 and push type 2 report to different events with their extra strings; types 3
        // and 4 share the channel event; other push types report nothing.
        if (info == null) {
            return;
        }
        if (info.getPushType() == 1) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20025571")
                    .put("function_id", functionId)
                    .put("push_source", info.getExtraString1())
                    .put("business_order_no", info.getExtraString2()));
        } else if (info.getPushType() == 2) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20024017")
                    .put("function_id", functionId)
                    .put("message_type", info.getExtraString1())
                    .put("source", String.valueOf(info.getSource())));
        } else if (info.getPushType() == 3 || info.getPushType() == 4) {
            reportChannelNotifyEvent("channel_notification_bar_show", info);
        }
    }

    private void reportChannelNotifyEvent(String functionId, NotifyPushToastInfo info) {
        // Defaults are "1", "" and "-1"; the casts throw ClassCastException if an ext value under
        // these keys is not a String.
        String from = (String) info.getExt("from", "1");
        String fromUid = (String) info.getExt("fromUid", "");
        String pushType = (String) info.getExt("push_type", "-1");
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20028823")
                .put("function_id", functionId)
                .put("push_type", pushType)
                .put("notification_bar_type", from)
                .put("other_uid", fromUid));
    }

    private boolean isInWindowList(List<String> windowList, boolean whenNull) {
        // whenNull is returned for a null or empty list, so callers choose whether an empty list
        // means allow or deny.
        if (FP.empty(windowList)) {
            return whenNull;
        }
        String windowName = getCurrentWindow().getName();
        // A home page window also matches by its tab-based name, so lists can name either form.
        String tabWindowName = WindowNameDef.getNewNameIfHomeTab(windowName);
        if (windowList.contains(windowName) || windowList.contains(tabWindowName)) {
            return true;
        }
        return false;
    }


    private boolean showMessageToastView(String uuid, int type, SpannableStringBuilder builder, String avatarUrl, int sex, String nick,
                                         long pushUid, long displayDuration) {
        // Common builder for MessageToastView bars: uuid guard, store pushUid and sex, attach post
        // data, bind per type, register the view, then relationship check or report, sound and
        // timer. A false result from here inside a profile callback is ignored by the caller.
        if (currentToast == null || !StringUtils.equal(uuid, currentToast.uuid)) {
            MLog.debug("NotifyPushToastController", "handleShowFloatToast ignore, currentFloatData is null or uuid not equal");
            return false;
        }
        currentToast.pushUid = pushUid;
        currentToast.sex = sex;
        final JumpBbsDetailsData bbsData;
        if (currentToast.extras != null) {
            // Only post notices put this key, so only they get the post jump data.
            Object tnxObject = currentToast.extras.get("jump_bbs_detail");
            bbsData = tnxObject instanceof JumpBbsDetailsData ? (JumpBbsDetailsData) tnxObject : null;
        } else {
            bbsData = null;
        }

        MessageToastView toastView = new MessageToastView(RuntimeContext.sApplicationContext, this, currentToast.gameMessage);
        currentToast.toastView = toastView;
        if (bbsData != null) { //如果有帖子相关的跳转参数,说明跟帖相关
            toastView.setDisplayData(bbsData);
        }
        toastView.setListener(this);

        if (type == 2) {
            // Binds the own avatar and sex from the user-info module next to the matched user's,
            // so both faces appear on the match bar.
            UserInfoKS userInfoKS = ((UserInfoModule) KvoModuleManager.getModule(UserInfoModule.class)).getUserInfo(AccountUtil.getUid(), null);
            toastView.bindWemeetMatches(type, nick, userInfoKS.getAvatar(), avatarUrl, userInfoKS.getSex(), sex);
        } else if (type == 6 || type == 9) {
            toastView.setExtras(currentToast.extras);
            toastView.bindToast(type, builder, nick, avatarUrl, sex);
        } else if (type == 10) {
            // The room id and password from the channel message are copied into extras under
            // roomId and roomToken before the view reads them.
            if (currentToast.extras == null) {
                return false;
            }
            Object msgObject = currentToast.extras.get("channel_toast_msg");
            if (!(msgObject instanceof ChannelToastMsg)) {
                return false;
            }

            ChannelToastMsg toastMsg = (ChannelToastMsg) msgObject;
            if (toastMsg.params == null) {
                return false;
            }
            currentToast.extras.put("roomId", toastMsg.params.roomId);
            currentToast.extras.put("roomToken", toastMsg.params.password);
            toastView.setExtras(currentToast.extras);
            toastView.bindToast(type, builder, nick, avatarUrl, sex);
        } else if (type == 13) {
            toastView.bindToast(type, builder, nick, avatarUrl, sex);
        } else if (type == 14 || type == 15) {
            toastView.bindToast(type, builder, nick, avatarUrl, sex);
            toastView.setExtras(currentToast.extras);
        } else if (type == 16) {
            toastView.bindToast(type, builder, nick, avatarUrl, sex);
            toastView.setExtras(currentToast.extras);
        } else {
            // Every other type, including invites, quiz, post and interest-label bars, is bound
            // with only text, nick, avatar and sex.
            toastView.bindToast(type, builder, nick, avatarUrl, sex);
        }

        final View view = toastView;
        ((IExtViewService) getServiceManager().getService(IExtViewService.class)).addNoticeContentView(new IHagoFloatView() {
            @Override
            public void onReAttachWindow() {

            }

            @Override
            public View getFloatView() {
                return view;
            }

            @Override
            public void hideView() {
                hideAndShowNext();
            }
        });
        DeviceManager.fullScreenOffsetView(getEnvironment().getActivity(), view);
        // For another user the show is reported only after the relationship check answers, so the
        // event carries the userType it sets; own or zero uid reports right away.
        if (pushUid != 0 && pushUid != AccountUtil.getUid()) {
            checkRelationship(pushUid, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    reportToastShow(type);
                    return null;
                }
            });
        } else {
            reportToastShow(type);
        }
        // The notify sound plays for every MessageToastView bar built here, whether or not the
        // relationship check has answered.
        playToastVoice();
        YYTaskExecutor.removeRunnableFromMainThread(hideToastRunnable);
        YYTaskExecutor.postToMainThread(hideToastRunnable, displayDuration);
        return true;
    }

    private void playToastVoice() {
        ((IGameAudioService) getServiceManager().getService(IGameAudioService.class)).play("notifyToastVoice");
    }

    private boolean showMapToastView(String uuid, int type, SpannableStringBuilder builder, String avatarUrl, int sex, String nick,
                                     long pushUid, String roomId, String roomToken, String inviteUrl, String roomSource, long displayDuration) {
        // Variant for voice-room and channel invites. It gives the view a fresh map of the room
        // fields rather than currentToast.extras, with fromUid set to the displayed profile's uid;
        // any other type gets an unbound view.
        if (currentToast == null || !StringUtils.equal(uuid, currentToast.uuid)) {
            MLog.debug("NotifyPushToastController", "handleShowFloatToast ignore, currentFloatData is null or uuid not equal");
            return false;
        }
        currentToast.pushUid = pushUid;
        currentToast.sex = sex;

        MessageToastView toastView = new MessageToastView(RuntimeContext.sApplicationContext, this, currentToast.gameMessage);
        currentToast.toastView = toastView;
        toastView.setListener(this);

        if (type == 6 || type == 9) {
            Map<String, Object> extends_ = new HashMap<>();
            extends_.put("roomId", roomId);
            extends_.put("roomToken", roomToken);
            extends_.put("inviteUrl", inviteUrl);
            extends_.put("fromUid", pushUid);
            extends_.put("roomSource", roomSource);
            toastView.setExtras(extends_);
            toastView.bindToast(type, builder, nick, avatarUrl, sex);
        }
        final View view = toastView;
        ((IExtViewService) getServiceManager().getService(IExtViewService.class)).addNoticeContentView(new IHagoFloatView() {
            @Override
            public void onReAttachWindow() {

            }

            @Override
            public View getFloatView() {
                return view;
            }

            @Override
            public void hideView() {
                hideAndShowNext();
            }
        });
        DeviceManager.fullScreenOffsetView(getEnvironment().getActivity(), view);
        if (pushUid != 0 && pushUid != AccountUtil.getUid()) {
            checkRelationship(pushUid, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    reportToastShow(type);
                    return null;
                }
            });
        } else {
            reportToastShow(type);
        }
        playToastVoice();
        YYTaskExecutor.removeRunnableFromMainThread(hideToastRunnable);
        YYTaskExecutor.postToMainThread(hideToastRunnable, displayDuration);
        return true;
    }

    /**
     * Replaced on every checkRelationship call, so only the most recent check's callback is held
     * here.
     */
    private ToastChoiceCallback relationshipCallback;

    private void checkRelationship(long uid, Function1<Integer, Unit> inviteCallBack) {
        // The request carries a one-uid list; the answer comes back through ToastChoiceCallback to
        // onToastChoice.
        List<Long> list = new ArrayList<>(1);
        list.add(uid);
        // The request holds its callback weakly, so the controller keeps the latest one alive.
        relationshipCallback = new ToastChoiceCallback(this, inviteCallBack);
        FriendListViewModel.FriendCallbackRequest request = new FriendListViewModel.FriendCallbackRequest(relationshipCallback, list);
        Notification notification = Notification.obtain(ImNotificationDef.IM_CHECK_RELATIONSHIP, request);
        NotificationCenter.getGlobalInstance().notify(notification);
    }

    void onToastChoice(int choice, Function1<Integer, Unit> inviteCallBack) {
        // When the bar is gone or is not a MessageToastView, the answer is dropped and
        // inviteCallBack is never run, so no show is reported.
        if (currentToast == null || currentToast.toastView == null) {
            return;
        }
        View view = currentToast.toastView;
        if (!(view instanceof MessageToastView)) {
            return;
        }
        MessageToastView toastView = (MessageToastView) view;
        // Only choice 1 counts as a friend; any other value sets userType 0 and hides the tag.
        if (1 == choice) {
            currentToast.userType = 1;
            toastView.showFriendTag();
            inviteCallBack.invoke(1);
        } else {
            currentToast.userType = 0;
            toastView.hideFriendTag();
            inviteCallBack.invoke(0);
        }
    }

    private void showToast(@NonNull ToastData data) {
        // Set before dispatch because every show method compares its uuid with currentToast.
        currentToast = data;

        boolean showed;
        // While display is turned off, toasts are refused and dropped through the failure path
        // below, not kept for later.
        if (disableShowToast) {
            MLog.info("NotifyPushToastController", "disable show toastView");
            showed = false;
        } else if (data.toastInfo instanceof NotifyPushChannelToastInfo) {
            NotifyPushChannelToastInfo info = (NotifyPushChannelToastInfo) data.toastInfo;
            showed = showChannelToastView(data.uuid, info, data.displayDuration);

            // The guide show is reported whatever showChannelToastView returns.
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20035809")
                    .put("function_id", "guide_goto_channel_show")
                    .put("remind_type", Integer.toString(2))
                    .put("gid", info.getGameId())
            );
        } else if (data.toastInfo instanceof NotifyPushToastInfo) {
            showed = showPushToastView(data.uuid, (NotifyPushToastInfo) data.toastInfo, data.displayDuration);
        } else if (data.toastInfo instanceof FloatNoticeInfo) {
            showed = showFloatNoticeView(data.uuid, (FloatNoticeInfo) data.toastInfo);
        } else {
            showed = showToastForType(data.uuid, data.notifyType, data.displayDuration);
        }

        // A refused toast is dropped, not requeued; the next queued one is tried on a later
        // main-thread turn, and an empty queue polls null, which enqueueToast ignores.
        if (!showed) {
            currentToast = null;
            YYTaskExecutor.postToMainThread(() -> {
                enqueueToast(toastQueue.poll());
            });
        }
    }

    private boolean showChannelToastView(String uuid, @NonNull NotifyPushChannelToastInfo info, long displayDuration) {
        // Channel guide bars have no window or game gate; they bind as type 12 with the title as
        // nick and no avatar.
        if (currentToast == null || !StringUtils.equal(uuid, currentToast.uuid)) {
            MLog.debug("NotifyPushToastController", "handleShowFloatToast ignore, currentFloatData is null or uuid not equal");
            return false;
        }
        MessageToastView toastView = new MessageToastView(RuntimeContext.sApplicationContext, this, currentToast.gameMessage);
        currentToast.toastView = toastView;
        toastView.bindToast(12, new SpannableStringBuilder(info.getContent()),
                info.getTitle(), "", 0);
        toastView.setListener(this);

        final View view = toastView;
        ((IExtViewService) getServiceManager().getService(IExtViewService.class)).addNoticeContentView(new IHagoFloatView() {
            @Override
            public void onReAttachWindow() {

            }

            @Override
            public View getFloatView() {
                return view;
            }

            @Override
            public void hideView() {
                hideAndShowNext();
            }
        });
        DeviceManager.fullScreenOffsetView(getEnvironment().getActivity(), view);
        YYTaskExecutor.removeRunnableFromMainThread(hideToastRunnable);
        YYTaskExecutor.postToMainThread(hideToastRunnable, displayDuration);
        return true;
    }

    /**
     * Toggled by MSG_DISABLE_SHOW_NOTIFY_TOAST and read only in showToast.
     */
    private boolean disableShowToast;

    /**
     * Every show path removes this runnable before posting it, touch start removes it, and touch
     * end or return re-post it with 5 s, so at most one hide is pending.
     */
    private Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            // Only MessageToastView toasts time out. A FloatNoticeView stays until it is clicked,
            // hidden or replaced. A toast whose view never came (failed profile or game lookup) is
            // dropped so the next one can show.
            if (currentToast != null && currentToast.toastView instanceof MessageToastView) {
                ((MessageToastView) currentToast.toastView).dismissToast();
            } else if (currentToast != null && currentToast.toastView == null) {
                hideAndShowNext();
            }
        }
    };

    /**
     * 按优先级展示浮窗，当前浮窗优先级更高时放入队列等待
     */
    void enqueueToast(ToastData info) {
        // Example with priority on: a bar of priority 1 is showing and a new one of priority 0
        // goes to the queue; with 0 showing and 0 arriving, the current bar is hidden and the
        // winner of pollHigherPriorityToast is shown. With priority off every new toast replaces
        // the current one and nothing is queued.
        if (info == null) {
            return;
        }
        if (currentToast != null) {
            if (isToastPriorityEnabled()) {
                if (currentToast.priority <= info.priority) {//消息同级就是插队
                    // Hidden without the delayed poll, because a replacement is shown right away;
                    // the replaced toast is dropped, not requeued.
                    hideFloatToastView(false);
                    showToast(pollHigherPriorityToast(info));
                } else {
                    MLog.debug("NotifyPushToastController", "showFloatToastView offer notifyType %d, current priority: %d, new priority: %d", info.notifyType, currentToast.priority, info.priority);
                    toastQueue.offer(info);
                }
            } else {
                // With priority off, hideAndShowNext also hides without scheduling a poll.
                hideAndShowNext();
                showToast(info);
            }
        } else {
            showToast(info);
        }
    }

    /**
     * 从后面的队列中拿出优先级高的显示UI，并把当前的重新放回到队列中。
     */
    private @NonNull
    ToastData pollHigherPriorityToast(@NonNull ToastData nextData) {
        // Walks the queue from its head. Entries whose priority is not above nextData's are polled
        // and discarded; the first higher one is returned and nextData goes to the tail. Example:
        // queue [0, 2] with next 1 drops 0, returns 2 and leaves [1].
        ToastData data = toastQueue.poll();
        if (data == null) {
            return nextData;
        } else if (data.priority > nextData.priority) {
            toastQueue.offer(nextData);
            return data;
        } else {
            return pollHigherPriorityToast(nextData);
        }
    }

    private void removeQueuedFloatNotice(String floatNoticeId) {
        // A matching notice on screen is hidden and the queue is left alone, even if it holds
        // another notice with the same id.
        if (currentToast != null) {
            View view = currentToast.toastView;
            if (view instanceof FloatNoticeView && ((FloatNoticeView) view).matchesNoticeId(floatNoticeId)) {
                hideAndShowNext();
                return;
            }
        }
        int targetIndex = -1;
        // Only the first queued notice with the id is removed.
        for (int i = 0; i < toastQueue.size(); i++) {
            ToastData data = toastQueue.get(i);
            if (data.toastInfo instanceof FloatNoticeInfo) {
                FloatNoticeInfo info = (FloatNoticeInfo) data.toastInfo;
                if (StringUtils.equal(info.getNoticeId(), floatNoticeId)) {
                    targetIndex = i;
                    break;
                }
            }
        }
        if (targetIndex < 0 || targetIndex >= toastQueue.size()) {
            return;
        }
        toastQueue.remove(targetIndex);
    }

    private void hideAndShowNext() {
        // Only with priority on does hiding schedule the delayed poll of the queue; with it off
        // the queue is left as it is.
        if (isToastPriorityEnabled()) {
            hideFloatToastView(true);
        } else {
            hideFloatToastView(false);
        }
    }

    private void hideFloatToastView(boolean showNext) {
        // Removes the view, handles the channel sit-down layer, clears currentToast, then
        // optionally polls the queue after a second. The delayed poll goes through enqueueToast,
        // so it competes by priority with any bar shown in the meantime.
        MLog.debug("NotifyPushToastController", "hideFloatToastView turnNext:" + showNext);
        if (currentToast != null) {
            if (currentToast.toastView != null) {
                ((IExtViewService) getServiceManager().getService(IExtViewService.class)).removeNoticeContentView(currentToast.toastView);
                currentToast.toastView = null;
            }
            // pushInfo is reset only under test group A; under other groups it is dropped along
            // with currentToast.
            if (NAB.A.equals(NewABDefine.CHANNEL_TAB_NOTIFY.getTest())) {
                //如果当前在顶部的是频道入坐浮层, 捕获消除时机
                if (currentToast.pushInfo != null && currentToast.pushInfo.getPushType() == 3) {
                    Message message = Message.obtain();
                    message.what = ImBaseMsgDef.MSG_CHANNEL_SIT_DOWN_FLOAT_LAYER_HIDE;
                    message.obj = currentToast.pushInfo.getImgUrl();
                    sendMessage(message);
                }
                currentToast.pushInfo = null;
            }
            currentToast = null;
        }
        if (showNext) {
            YYTaskExecutor.postToMainThread(() -> {
                //延迟1s 再展示下一个
                enqueueToast(toastQueue.poll());
            }, 1_000L);
        }
    }

    private void reportToastShow(int type) {
        // Reads the fields of currentToast when called, which for the relationship path is when
        // the check answers.
        if (currentToast == null) {
            return;
        }

        String gid = currentToast.gameMessage == null ? "" : currentToast.gameMessage.getGameId();
        if (type == 0) {
            // The AI flag is taken from pushUid, the uid actually displayed.
            boolean toKen = SystemUtils.isAI(currentToast.pushUid);
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20042069")
                    .put("function_id", "home_game_invite_show")
                    .put("gid", gid)
                    .put("is_ai", toKen ? "1" : "2")
            );
            //游戏邀请
            if (currentToast.userType == 0) {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20024017")
                        .put("function_id", "show")
                        .put("location", "1")
                        .put("message_type", "im_pk_game")
                        .put("user_type", "2")
                        .put("push_uid", String.valueOf(currentToast.pushUid))
                        .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
                );
            } else if (currentToast.userType == 1) {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20024017")
                        .put("function_id", "show")
                        .put("location", "1")
                        .put("message_type", "im_pk_game")
                        .put("user_type", "1")
                        .put("push_uid", String.valueOf(currentToast.pushUid))
                        .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
                );
            }
        } else if (type == 1) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20024017")
                    .put("function_id", "show")
                    .put("location", "1")
                    .put("message_type", "friend")
                    .put("location", "1")
                    .put("push_uid", String.valueOf(currentToast.pushUid))
                    .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
            );
        } else if (type == 2) {
            // Own sex comes from the user-info module and the other user's from the stored sex of
            // the bar.
            UserInfoKS userInfoKS = ((UserInfoModule) KvoModuleManager.getModule(UserInfoModule.class)).getUserInfo(AccountUtil.getUid(), null);
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20027465")
                    .put("page", "fipped")
                    .put("event", "show")
                    .put("event_id", "1011")
                    .put("act_uid", String.valueOf(currentToast.pushUid))
                    .put("uid_sex", String.valueOf(userInfoKS.getSex()))
                    .put("act_uid_sex", String.valueOf(currentToast.sex))
                    .put("filter_sex", HiidoHelper.getFilterSexStr())
                    .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
            );
        } else if (type == 6) {
            // String.valueOf on a missing source gives the text "null"; only null extras give an
            // empty string.
            Map<String, Object> extends_ = currentToast.extras;
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20024017")
                    .put("function_id", "show")
                    .put("message_type", "chatroom_message")
                    .put("location", "1")
                    .put("push_uid", String.valueOf(currentToast.pushUid))
                    .put("source", extends_ == null ? "" : String.valueOf(extends_.get("source")))
            );
        } else if (type == 9) {
            Map<String, Object> extends_ = currentToast.extras;
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20024017")
                    .put("function_id", "show")
                    .put("message_type", "channel_message")
                    .put("location", "1")
                    .put("push_uid", String.valueOf(currentToast.pushUid))
                    .put("source", extends_ == null ? "" : String.valueOf(extends_.get("source")))
            );
        } else if (type == 10) {
            Map<String, Object> extends_ = currentToast.extras;

            // The origin defaults to 0 when absent or not an Integer, and only origin 1 is
            // reported.
            int from = 0;
            if (extends_ != null) {
                Object fromObject = extends_.get("channel_toast_from");
                from = fromObject instanceof Integer ? (int) fromObject : 0;
            }

            if (from == 1) {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20028823")
                        .put("function_id", "channelpg_invite_guide_show")
                );
            }
        } else if (type == 11) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20024017")
                    .put("function_id", "show")
                    .put("message_type", "load_success")
                    .put("location", "1")
                    .put("gid", currentToast.deepLinkGameId)
                    .put("push_uid", String.valueOf(currentToast.pushUid))
                    .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
            );
        }
    }

    /*
        MessageToastView.ToastActionListener 监听，弹窗内容相关的回调
     */
    @Override
    public void onMessageAction(GameMessageModel gameMsg) {

        // Reports the click, hides the bar, then starts the game. Time-limit type 1 needs a live
        // invite and either a valid local game or window type 106, otherwise it downloads; type 2
        // accepts through the standalone-game service when valid, otherwise downloads.
        MLog.info("NotifyPushToastController", "startGame");

        // The click reports need currentToast, so they run before hideAndShowNext clears it.
        if (currentToast != null) {
            if (currentToast.pushUid != 0L && currentToast.userType == 0) {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20024017")
                        .put("function_id", "click_ok")
                        .put("message_type", "im_pk_game")
                        .put("location", "1")
                        .put("user_type", "2")
                        .put("push_uid", String.valueOf(currentToast.pushUid))
                        .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
                );
            } else if (currentToast.pushUid != 0L && currentToast.userType == 1) {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20024017")
                        .put("function_id", "click_ok")
                        .put("message_type", "im_pk_game")
                        .put("location", "1")
                        .put("user_type", "1")
                        .put("push_uid", String.valueOf(currentToast.pushUid))
                        .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
                );
            }

            String gid = currentToast.gameMessage == null ? "" : currentToast.gameMessage.getGameId();
            boolean toKen = SystemUtils.isAI(currentToast.pushUid);
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20042069")
                    .put("function_id", "home_game_invite_click")
                    .put("gid", gid)
                    .put("is_ai", toKen ? "1" : "2")
            );
        }

        // Hidden before any validation, so the bar goes away even when the game cannot start.
        hideAndShowNext();

        if (gameMsg == null) {
            return;
        }
        // For time-limit type 1 an invite no longer known to the invite service shows the
        // cancelled tip and stops here.
        if (gameMsg.getGameTimeLimitType() == 1
                && !((IGameInviteService) getServiceManager().getService(IGameInviteService.class)).isGameInviteExist(gameMsg.getPkId())) {
            ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.im_invitation_canceled_tips), 1);
            return;
        }

        IGameInfoService gameInfoService = (IGameInfoService) getServiceManager().getService(IGameInfoService.class);
        if (gameInfoService == null) {
            return;
        }
        GameInfo gameInfo = gameInfoService.getGameInfoByGid(gameMsg.getGameId());
        if (gameInfo == null) {
            showGameInvalidToast();
            return;
        }
        IUserInfoService userInfoService = (IUserInfoService) getServiceManager().getService(IUserInfoService.class);
        if (userInfoService == null) {
            return;
        }
        // Uses the synchronously returned own profile; null shows the invalid-game tip.
        UserInfoBean userInfoBean = userInfoService.getUserInfo(AccountUtil.getUid(), null);
        if (userInfoBean == null) {
            showGameInvalidToast();
            return;
        }
        IGameService gameService = (IGameService) getServiceManager().getService(IGameService.class);
        IGameInviteService inviteService = (IGameInviteService) getServiceManager().getService(IGameInviteService.class);
        if (gameService == null) {
            return;
        }
        if (inviteService == null) {
            return;
        }
        boolean isGameValid = gameService.isGameValid(gameInfo);
        //普通游戏
        if (gameMsg.getGameTimeLimitType() == 1) {
            int windowType = getCurrentWindow().getWindowType();

            // In window type 106 the invite is accepted even if the local game is not valid.
            if (isGameValid || windowType == 106) {
                acceptGamePk(gameMsg, userInfoBean, inviteService, gameInfo);
            } else {
                // 本地游戏不可用，先下载
                MLog.info("NotifyPushToastController", "startGame download gameId=%s", gameInfo.getGid());

                // Invites with a shadow uid download through the growth module and accept only
                // when the callback reports success for this same game id; others notify the IM
                // layer and start a normal download.
                if (gameMsg.getShadowUid() != 0L) {
                    Bundle bundle = new Bundle();
                    bundle.putString("game_id", gameInfo.gid);
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = GrowthMsgDef.NEW_USER_SHADOW_AI_GAME_DOWNLOAD;
                    message.obj = new IGameDownloadCallback() {
                        @Override
                        public void onResult(String gameId, boolean result) {
                            if (result && StringUtils.equal(gameId, gameInfo.gid)) {
                                acceptGamePk(gameMsg, userInfoBean, inviteService, gameInfo);
                            }
                        }
                    };
                    MsgDispatcher.getInstance().sendMessage(message);
                } else {
                    Notification notification = Notification.obtain(ImNotificationDef.IM_ENTER_FROM_PUSH, gameMsg);
                    NotificationCenter.getGlobalInstance().notify(notification);
                    gameInfo.downloadInfo.setFrom(GameDownloadInfo.DownloadFrom.im);
                    gameService.downloadGame(gameInfo);
                }

            }

        }
        //单机游戏
        else if (gameMsg.getGameTimeLimitType() == 2) {
            if (isGameValid) {
                // The standalone accept joins with the invite's room id and payload, then removes
                // the invite; failures show a tip chosen by the return code.
                inviteService.getMsgInviteService().indepGameAccept(gameMsg.getRoomId(), new IIndepGameAcceptCallback() {
                    @Override
                    public void onIndepGameAcceptSuccess(String roomId) {
                        IndieGamePlayContext gamePlayContext = new IndieGamePlayContext.Builder(GameContextDef.JoinFrom.FROM_NOTIFY)
                                .roomId(gameMsg.getRoomId())
                                .payload(gameMsg.getInfoPayload())
                                .build();

                        HiidoStatis.reportEvent(HiidoEvent.obtain()
                                .eventId("20028013")
                                .put("function_id", "4")
                                .put("gid", gameMsg.getGameId()));
                        ((IGameCenterService) getServiceManager().getService(IGameCenterService.class)).joinGame(gameInfo, gamePlayContext);
                        ((IGameInviteService) getServiceManager().getService(IGameInviteService.class)).removeGameInvite(gameMsg.getPkId());
                    }

                    @Override
                    public void onIndepGameAcceptFail(long retCode, String roomId) {
                        TeamInviteResCodeHelper.showToast(retCode);
                    }
                });
            } else {
                // The download-start tip is shown before the download is requested.
                ToastUtils.showToast(RuntimeContext.sApplicationContext,
                    ResourceUtils.getString(R.string.tips_game_start_download), 1);

                Notification notification = Notification.obtain(ImNotificationDef.IM_ENTER_FROM_PUSH, gameMsg);
                NotificationCenter.getGlobalInstance().notify(notification);
                gameInfo.downloadInfo.setFrom(GameDownloadInfo.DownloadFrom.im);
                gameService.downloadGame(gameInfo);
            }

        }
    }

    private void showGameInvalidToast() {
        // Posted to the main thread so it can be called from service callbacks.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.game_invalid), 200);
            }
        });
    }

    private void acceptGamePk(GameMessageModel gameMsg, UserInfoBean userInfoBean, IGameInviteService inviteService, GameInfo gameInfo) {
        // Carries own sex, nick and avatar and the local game version; checkBean failing shows the
        // invalid-game tip and keeps the invite.
        IMPKAcceptReqBean bean = IMPKAcceptReqBean.newBuilder()
                .pk_id(gameMsg.getPkId())
                .accept(true)
                .isGoldGame(gameMsg.isGoldGame())
                .my_sex(userInfoBean.getSex())
                .my_nick(userInfoBean.getNick())
                .my_pic_url(userInfoBean.getAvatar())
                .gameVersion(gameInfo.getModulerVer())
                .build();

        if (IMPKAcceptReqBean.checkBean(bean)) {
            // Team invites and PK invites use different services; their answers come back to the
            // listener classes below, which call onImInviteAccept.
            if (gameMsg.isFromTeamInvite()) {
                if (inviteService.getGameTeamInviteService() != null) {
                    inviteService.getGameTeamInviteService().teamImInviteAccept(gameInfo.getGid(), gameMsg.getGameTemplate(),
                            gameMsg.getTeamId(), true, gameMsg.getFromUserId(), new TeamGameInviteListener(gameMsg));
                }
            } else {
                if (inviteService.getPkGameInviteService() != null) {
                    inviteService.getPkGameInviteService().pkGameImPkAcceptReq(bean, new PkGameInviteListener(gameMsg));
                }
            }
        } else {
            showGameInvalidToast();
            return;
        }

        ((IGameInviteService) getServiceManager().getService(IGameInviteService.class)).removeGameInvite(gameMsg.getPkId());
    }

    @Override
    public void onActionType(int actionType) {
        // Both branches open the IM room of currentToast.uid synchronously before hiding; action
        // type 2 also marks the return to the match flow, notifies the match click and reports it.
        if (currentToast == null) {
            return;
        }
        if (actionType == 2) {
            Message message = Message.obtain();
            Bundle data = new Bundle();
            data.putBoolean("isReturnToWemeet", true);
            data.putBoolean("isFromWemeetMatch", true);
            data.putLong("target_uid", currentToast.uid);
            data.putInt("im_page_source", 8);
            message.setData(data);
            message.what = BaseMsgDef.IM_ROOM_SHOW;
            sendMessageSync(message);

            //通知 wemeet 匹配浮窗被点击
            Message message2 = Message.obtain();
            message2.what = SocialBaseMsgDef.WEMEET_MATCH_NOTIFICATION_CLICKED;
            message2.obj = currentToast.uid;
            sendMessage(message2);

            UserInfoKS userInfoKS = ((UserInfoModule) KvoModuleManager.getModule(UserInfoModule.class)).getUserInfo(AccountUtil.getUid(), null);
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20027465")
                    .put("page", "fipped")
                    .put("event", "click")
                    .put("event_id", "1011")
                    .put("act_uid", String.valueOf(currentToast.uid))
                    .put("uid_sex", String.valueOf(userInfoKS.getSex()))
                    .put("act_uid_sex", String.valueOf(currentToast.sex))
                    .put("filter_sex", HiidoHelper.getFilterSexStr())
            );
        } else {
            Message message = Message.obtain();
            Bundle data = new Bundle();
            data.putLong("target_uid", currentToast.uid);
            data.putInt("im_page_source", 8);
            message.setData(data);
            message.what = BaseMsgDef.IM_ROOM_SHOW;
            sendMessageSync(message);
        }

        hideAndShowNext();
    }

    @Override
    public void onRoomJoin(String roomId, String pwdToken, long inviteFrom, String token) {
        if (currentToast == null) {
            return;
        }
        // For this token the room status is checked first: ready enters the room, otherwise the
        // team-up page opens with null.
        if ("hago.amongus".equals(token)) {
            IAmongUsService service = (IAmongUsService) getServiceManager().getService(IAmongUsService.class);
            service.getSimpleTeamUpRoomStatus(roomId, new ITeamUpRoomSimpleCallback() {
                @Override
                public void onResult(boolean ready) {
                    if (ready) {   //房间信息获取成功
                        enterRoomWithPwd(roomId, pwdToken, inviteFrom);
                    } else { //房间已经销毁了
                        AmongUsUtil.toAmongUsPage(null);
                    }
                }
            });

        } else {
            enterRoomWithPwd(roomId, pwdToken, inviteFrom);
        }

        // Both click reports read currentToast, so hideAndShowNext has to stay after them.
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20024017")
                .put("function_id", "click_ok")
                .put("message_type", "chatroom_message")
                .put("location", "1")
                .put("push_uid", String.valueOf(currentToast.pushUid))
                .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
        );

        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20023799")
                .put("function_id", "chat_invite_click")
                .put("act_uid", String.valueOf(currentToast.uid))
                .put("room_id", roomId));

        hideAndShowNext();

    }

    private void enterRoomWithPwd(String roomId, String pwdToken, long inviteFrom) {
        // Entry 6, marked as invited, with tips keyed by the inviter; preSource comes from the
        // bar's push_source when it is a String.
        EnterParam param = EnterParam.of(roomId).pwdToken(pwdToken).entry(6).showTipsUis(inviteFrom).isInvited(true).build();
        if (currentToast != null && currentToast.extras != null) {
            Object object = currentToast.extras.get("push_source");
            if (object instanceof String) {
                param.preSource = (String) object;
            }
        }
        IRoomService roomService = (IRoomService) ServiceManagerProxy.getServiceManager().getService(IRoomService.class);
        roomService.enterRoom(param);
    }

    @Override
    public void onRoomJoinWithType(String roomId, String pwdToken, int type) {
        // Entry defaults to 6; follow-room bars set channel_enter_from to 155, and the token extra
        // is added only when non-empty.
        EnterParam.Builder builder = EnterParam.of(roomId).pwdToken(pwdToken);
        int from = 6;
        if (currentToast != null && currentToast.extras != null) {
            Object object = currentToast.extras.get("token");
            if (object instanceof String && !TextUtils.isEmpty((String) object)) {
                builder.putExtra("token", object);
            }

            object = currentToast.extras.get("channel_enter_from");
            from = object instanceof Integer ? (int) object : 6;

            object = currentToast.extras.get("push_source");
            if (object instanceof String) {
                builder.preSource((String) object);
            }
        }

        builder.entry(from);
        EnterParam param = builder.build();
        IRoomService roomService = (IRoomService) ServiceManagerProxy.getServiceManager().getService(IRoomService.class);
        roomService.enterRoom(param);
        // Reported before hiding because reportInviteClick reads currentToast.
        reportInviteClick(roomId, type);
        hideAndShowNext();
    }

    @Override
    public void onDeepLinkJoin(GameContextDef.JoinFrom from) {
        // Nothing happens, and the bar stays, when the toast has no deep-link id. The join flow
        // starts only when game info is known, while the click is reported either way.
        if (currentToast == null) {
            return;
        }
        if (StringUtils.isNotEmpty(currentToast.deepLinkGameId)) {
            IGameInfoService gameInfoService = (IGameInfoService) getServiceManager().getService(IGameInfoService.class);
            GameInfo gameInfo = gameInfoService.getGameInfoByGid(currentToast.deepLinkGameId);
            if (gameInfo != null) {
                IGameCenterService service = (IGameCenterService) getServiceManager().getService(IGameCenterService.class);
                service.startJoinGameFlow(gameInfo, GameContextDef.JoinFrom.FROM_DEEP_LINK);
            }

            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20024017")
                    .put("function_id", "click_ok")
                    .put("message_type", "load_success")
                    .put("location", "1")
                    .put("gid", currentToast.deepLinkGameId)
                    .put("push_uid", "0")
                    .put("source", String.valueOf(currentToast.gameMessage != null ? currentToast.gameMessage.getSource() : -1))
            );
            currentToast.deepLinkGameId = null;
            hideAndShowNext();
        }
    }

    @Override
    public void onChallengeClick() {
        if (currentToast == null) {
            return;
        }
        // Only channel guide bars act; the enter-channel message carries entry 39 and the guide
        // game id, and the bar is not hidden here.
        if (currentToast.toastInfo instanceof NotifyPushChannelToastInfo) {
            NotifyPushChannelToastInfo info = (NotifyPushChannelToastInfo) currentToast.toastInfo;
            EnterParam param = EnterParam.obtain(info.getChannelId(), 39);
            param.setExtra("key_guide_game_id", info.getGameId());
            MsgDispatcher.getInstance().sendMessage(AppbaseMsgDef.ChannelMsgDef.OFFICIAL_MSG_GAME_USER_ENTER_CHANNEL,
                    2, -1, param);
        }
    }

    @Override
    public void onInviteUrlOpen(String url) {
        IWebService iWebService = (IWebService) getServiceManager().getService(IWebService.class);
        iWebService.loadUrl(url, "");
    }

    @Override
    public void onGameUrlOpen(String url) {
        IYYUriService iYYUriService = (IYYUriService) getServiceManager().getService(IYYUriService.class);
        iYYUriService.handleUriString(url);
    }

    @Override
    public void onPreferGameSelect() {
        // Opens the interest label chooser and reports the click; the bar stays until its timer or
        // a dismiss.
        IInterestLabelService labelService = (IInterestLabelService) ServiceManagerProxy.getService(IInterestLabelService.class);
        labelService.openChooseInterestLabel(1, null);
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20025571")
                .put("function_id", "push_click")
                .put("push_source", "20210325")
        );
    }

    public void reportInviteClick(String roomId, int type) {
        // Toasts without an Integer channel_toast_from report nothing. Type 10 with origin 1
        // reports the guide click; type 9 reports only for origin 2; every other case reports
        // room_invite_success.
        if (currentToast == null || currentToast.extras == null) {
            return;
        }

        Object fromObject = currentToast.extras.get("channel_toast_from");
        if (!(fromObject instanceof Integer)) {
            return;
        }
        int from = (Integer) fromObject;

        if (type == 10 && from == 1) {
            ChannelInviteMgr.onChannelClick();
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20028823")
                    .put("function_id", "channelpg_invite_guide_click"));
        } else if (type == 9) {
            if (from == 2) {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20028823")
                        .put("function_id", "emain_active_notify_click")
                        .put("gid", (String) currentToast.extras.get("gid"))
                        .put("room_id", (String) currentToast.extras.get("roomId"))
                        .put("token", (String) currentToast.extras.get("token")));
            }
        } else {
            // The plugin id of the joined channel, if the channel center knows it, is reported as
            // gid.
            IChannelCenterService channelCenterService = (IChannelCenterService) ServiceManagerProxy.getServiceManager().getService(IChannelCenterService.class);
            IChannel iChannel = channelCenterService.getChannel(roomId);
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20028823")
                    .put("function_id", "room_invite_success")
                    .put("room_id", roomId)
                    .put("invite_friend_enter", "9")
                    .put("invite_id", AccountUtil.getUid() + "")
                    .put("app_type", "8")
                    .put("mode_key", RuntimeContext.useOldRoom() ? "1" : "2")
                    .put("gid", getChannelPluginId(iChannel))
            );
        }
    }

    public String getChannelPluginId(IChannel channel) {
        // Returns an empty string for a null channel, plugin service, plugin data or plugin id.
        if (channel == null || channel.getPluginService() == null) {
            return "";
        }
        ChannelPluginData pluginData = channel.getPluginService().getCurPluginData();
        if (pluginData == null) {
            return "";
        }
        String pluginId = (pluginData.getPluginId() == null) ? "" : pluginData.getPluginId();
        return pluginId;
    }

    private void onImInviteAccept(GameMessageModel gameMessage, String gameId, boolean isAccept, String gameUrl, String roomId, String teamId,
                                  int multiModeCode, String pkId, boolean isGoldGame, String extendFromH5) {
        // Acts only when the invite was accepted. Profiles are read synchronously, callbacks
        // update the UserInfoKS objects later, and the game starts through a team, 2v2 or PK
        // context.
        MLog.info("NotifyPushToastController", "onImInviteAcceptRes gameId=%s, isAccept=%b", gameId, isAccept);
        if (gameMessage == null) {
            return;
        }
        IGameInfoService service = (IGameInfoService) getServiceManager().getService(IGameInfoService.class);
        if (service == null) {
            return;
        }
        GameInfo gameInfo = service.getGameInfoByGid(gameId);
        if (isAccept) {
            IUserInfoService userInfoService = (IUserInfoService) getServiceManager().getService(IUserInfoService.class);
            if (userInfoService == null) {
                return;
            }
            // userInfoKS is the own user and userInfoKS2 the inviter; for shadow invites the
            // inviter keeps fromUid as uid and carries the shadow uid.
            long fromUid = gameMessage.getFromUserId();
            long shadowUid = gameMessage.getShadowUid();
            final UserInfoKS userInfoKS = new UserInfoKS();
            userInfoKS.uid = AccountUtil.getUid();
            final UserInfoKS userInfoKS2 = new UserInfoKS();
            userInfoKS2.uid = fromUid;
            userInfoKS2.shadowUid = shadowUid;

            UserInfoBean userInfoBean = userInfoService.getUserInfo(AccountUtil.getUid(), new OnProfileListCallback() {
                @Override
                public void onUISuccess(List<UserInfoBean> result) {
                    if (result == null) {
                        return;
                    }
                    for (UserInfoBean bean : result) {
                        if (bean.getUid() == userInfoKS.getUid()) {
                            userInfoKS.update(bean);
                            break;
                        }
                    }
                }

                @Override
                public void onError(@Nullable Call call, @Nullable Exception e, int id) {

                }

                @Override
                public void onResponseError(int reason, @Nullable String retMsg, @Nullable String tipMsg) {

                }
            });
            UserInfoBean userInfoBean2 = null;
            // Example: fromUserId 100 and shadowUid 200 fetch profile 200, copy it, then set uid
            // 100 and shadow uid 200 on both the copy and userInfoKS2.
            if (shadowUid != 0L) {
                UserInfoBean shadowUserInfoBean = userInfoService.getUserInfo(shadowUid, new OnProfileListCallback() {
                    @Override
                    public void onUISuccess(List<UserInfoBean> result) {
                        if (result == null) {
                            return;
                        }
                        for (UserInfoBean bean : result) {
                            if (bean.getUid() == shadowUid) {
                                userInfoKS2.update(bean);
                                userInfoKS2.setUid(fromUid);
                                userInfoKS2.setShadowUid(shadowUid);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(@Nullable Call call, @Nullable Exception e, int id) {

                    }

                    @Override
                    public void onResponseError(int reason, @Nullable String retMsg, @Nullable String tipMsg) {

                    }
                });
                if (shadowUserInfoBean != null) {
                    userInfoBean2 = new UserInfoBean(shadowUserInfoBean);
                    userInfoBean2.setUid(fromUid);
                    userInfoBean2.setShadowUid(shadowUid);
                }
            } else {
                userInfoBean2 = userInfoService.getUserInfo(fromUid, new OnProfileListCallback() {
                    @Override
                    public void onUISuccess(List<UserInfoBean> result) {
                        if (result == null) {
                            return;
                        }
                        for (UserInfoBean bean : result) {
                            if (bean.getUid() == userInfoKS2.getUid()) {
                                userInfoKS2.update(bean);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(@Nullable Call call, @Nullable Exception e, int id) {

                    }

                    @Override
                    public void onResponseError(int reason, @Nullable String retMsg, @Nullable String tipMsg) {

                    }
                });
            }

            // An empty nick or avatar is filled from the invite message.
            if (userInfoBean2 != null) {
                if (StringUtils.isEmpty(userInfoBean2.getNick())) {
                    userInfoBean2.setNick(gameMessage.getFromUserName());
                }
                if (StringUtils.isEmpty(userInfoBean2.getAvatar())) {
                    userInfoBean2.setAvatar(gameMessage.getFromUserAvatar());
                }
            }

            // A missing profile only shows the invalid-game tip; the code still goes on to update
            // and join below.
            if (userInfoBean == null || userInfoBean2 == null) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.game_invalid), 200);
                    }
                });
            }

            userInfoKS.update(userInfoBean);
            userInfoKS2.update(userInfoBean2);
            if (getCurrentWindow().getWindowType() == 100) {
                ImService imService = (ImService) getServiceManager().getService(ImService.class);
                if (imService != null) {
                    MLog.info("JoinRoom", "浮窗跳转离开Room:" + Utils.getSessionId(AccountUtil.getUid(), imService.getCurrChatUid()));
                }
            }

            // Team invites use a team match context with the mode code and team id; game mode 7
            // uses a 2v2 match with the pk id and the inviter's info; anything else joins a PK
            // play context.
            if (gameMessage.isFromTeamInvite()) {
                GameTeamMatchContext gp = new GameTeamMatchContext(GameContextDef.JoinFrom.FROM_NOTIFY);
                gp.setGameInfo(gameInfo);
                gp.setMultiModeCode(multiModeCode);
                gp.setTeamId(teamId);
                gp.setInviteUid(gameMessage.getFromUserId());
                gp.addExtendValue("coins_game_from_invite", true);
                ((IGameCenterService) getServiceManager().getService(IGameCenterService.class)).teamMatchGame(gameInfo, gp);
            } else if (gameInfo.getGameMode() == 7) {
                Game2V2MatchContext context = new Game2V2MatchContext(GameContextDef.JoinFrom.FROM_NOTIFY);
                if (gameInfo.getExt() != null) {
                    context.addAllKV(gameInfo.getExt());
                }
                context.setPkId(pkId);
                context.setFriendUserInfo(userInfoKS2);
                ((IGameCenterService) getServiceManager().getService(IGameCenterService.class)).matchGame(gameInfo, context, null);
            } else {
                GamePlayContext gp = new PkGamePlayContext(GameContextDef.JoinFrom.FROM_NOTIFY);
                gp.setGameUrl(gameUrl);
                gp.setGameInfo(gameInfo);
                gp.setRoomId(roomId);
                // Both players are put into the play context, the inviter first and then the own
                // user.
                gp.updateUserInfo(userInfoKS2.uid, userInfoKS2);
                gp.updateUserInfo(userInfoKS.uid, userInfoKS);
                gp.addExtendValue("isGoldGame", isGoldGame);
                gp.addExtendValue("game_from", GameContextDef.GameFrom.GAME_ACCEPT_GAME.getId());
                gp.addExtendValue("extend_from_h5", extendFromH5);
                ((IGameCenterService) getServiceManager().getService(IGameCenterService.class)).joinGame(gameInfo, gp);
            }
        }
    }

    private class TeamGameInviteListener implements IIMTeamGameListener {
        private GameMessageModel gameMessageModel;

        public TeamGameInviteListener(GameMessageModel gameMessage) {
            this.gameMessageModel = gameMessage;
        }

        @Override
        public void onTeamGameImInviteSuccessRes(String gameId, String pkId, int inviteId) {

        }

        @Override
        public void onTeamGameImInviteFailRes(long resCode, String errTips) {

        }

        @Override
        public void onTeamGameImCancelSuccessRes(String gameId, long uid) {

        }

        @Override
        public void onTeamGameImCancelFailRes(long retCode) {

        }

        @Override
        public void onTeamGameImInviteAcceptRes(String gameId, String roomId, boolean isAccept, int multiModeCode) {
            // The room id of the answer is passed as both team id and pk id, and the accept flag
            // is always true.
            onImInviteAccept(gameMessageModel, gameId, true, null, null,
                    roomId, multiModeCode, roomId, false, "");
        }

        @Override
        public void onTeamGameImInviteAcceptFailRes(String gameId, String roomId, boolean isAccept, long retCode) {
            // Failure codes are handled by TeamInviteResCodeHelper only when the game info is
            // known.
            IGameInfoService gameInfoService = (IGameInfoService) getServiceManager().getService(IGameInfoService.class);
            GameInfo gameInfo = gameInfoService.getGameInfoByGid(gameId);

            if (gameInfo == null) {
                return;
            }
            TeamInviteResCodeHelper.handleResCode(retCode, mContext, NotifyPushToastController.this, gameInfo);
        }

        @Override
        public void onTeamGameImAcceptNotify(String gameId, String pkId, int uid, boolean isAccept) {

        }
    }

    private class PkGameInviteListener implements IIMPKGameListener {
        private GameMessageModel gameMessageModel;

        public PkGameInviteListener(GameMessageModel gameMessage) {
            this.gameMessageModel = gameMessage;
        }

        @Override
        public void onPkGameImPkRes(IMGameResBean imGameResBean) {

        }

        @Override
        public void onPkAcceptRes(IMPKAcceptResBean bean) {
            if (bean == null || gameMessageModel == null) {
                return;
            }
            // An out-of-date answer hides the bar and shows the cancelled tip instead of starting
            // the game.
            if (bean.getCode() == ERet.kRetErrImPkInviteOutOfDate.getValue()) {
                MLog.info("NotifyPushToastController", "onPkAcceptRes outOfDate");
                hideAndShowNext();
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.im_invitation_canceled_tips), 0);
                    }
                });

                return;
            }
            // The url, room id and payload of the answer's resource become the game url, room id
            // and extend_from_h5 value.
            onImInviteAccept(gameMessageModel, bean.getGameId(), bean.isAccept(), bean.getResource().getUrl(),
                    bean.getResource().getRoomid(), null, 0, bean.getPkId(), bean.isGoldGame(), bean.getResource().getPayload());
        }

        @Override
        public void onPKGameNotify(IMGamePkNotifyBean imGamePkNotifyBean) {

        }

        @Override
        public void onPKGameAccptNotify(IMGamePkAcceptNotifyBean imGamePkAcceptNotifyBean) {

        }

        @Override
        public void onPKGameCancelNotify(IMGamePkCancelNotifyBean imGamePkCancelNotifyBean) {

        }

        @Override
        public void onPkFail(BaseGameReqBean bean) {

        }

        @Override
        public void onPkCancelRes() {

        }
    }

    /**
     * 游戏预加载或退出时隐藏浮窗
     */
    GameLifeWrapper gameLifeListener = new GameLifeWrapper() {
        @Override
        public void onPreloadGame(GamePlayContext gamePlayContext) {
            super.onPreloadGame(gamePlayContext);
            // A game preloading hides the bar; with priority on the queue resumes a second later.
            hideAndShowNext();
        }

        @Override
        public void onGameExited(GamePlayContext gamePlayInfo, int exitType) {
            super.onGameExited(gamePlayInfo, exitType);
            // Exiting a game also hides the bar.
            hideAndShowNext();
        }
    };

    /**
     * 开始匹配时隐藏浮窗
     */
    IMatchGameLifecycle gameMatchListener = new IMatchGameLifecycle() {
        @Override
        public void prepareGameMatch(GameInfo gameInfo, GameMatchContext context) {

        }

        @Override
        public void onGameMatchStart(GameInfo gameInfo, GameMatchContext context) {
            // The start of any game match hides the bar.
            hideAndShowNext();
        }

        @Override
        public void onMatchFinish(GameInfo gameInfo, GameMatchContext context, int resCode) {

        }
    };

    @Override
    public void onEntered() {
        // Only PK invites vibrate once the view has entered.
        if (currentToast != null && isPkInviteType(currentToast.notifyType)) {
            vibrateDevice();
        }
    }

    @Override
    public void onDismissed(MessageToastView toastView) {
        // A swipe or other dismissal of the view goes through the same hide path as a click.
        hideAndShowNext();
    }

    @Override
    public void onReturned(MessageToastView toastView) {
        // After a return the timer is re-armed with a fixed 5 s, not the toast's displayDuration.
        YYTaskExecutor.removeRunnableFromMainThread(hideToastRunnable);
        YYTaskExecutor.postToMainThread(hideToastRunnable, 5000L);
    }

    @Override
    public void onTouchStart(MessageToastView toastView) {
        // Cancels the timer so the bar stays while it is touched.
        YYTaskExecutor.removeRunnableFromMainThread(hideToastRunnable);
    }

    @Override
    public void onTouchEnd(MessageToastView toastView) {
        // Re-arms a fixed 5 s once the touch ends.
        YYTaskExecutor.removeRunnableFromMainThread(hideToastRunnable);
        YYTaskExecutor.postToMainThread(hideToastRunnable, 5000L);
    }

    /**
     * 是否是pk邀请类型
     */
    private boolean isPkInviteType(int type) {
        return type == 0;
    }

    /**
     * 手机震动一下
     */
    private void vibrateDevice() {
        try {
            // Vibrates for 200 ms, with a one-shot effect on API 26 and later; any exception is
            // logged and ignored.
            Vibrator vibrator = SystemServiceUtils.getVibrator(mContext);
            int duration = 200;
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(duration);
                }
            }
        } catch (Exception e) {
            MLog.error("NotifyPushToastController", e);
        }
    }

    /**
     * 展示跟随房间push的toast
     */
    private void showFollowRoomToast(Message msg) {
        MLog.info("NotifyPushToastController", "showFollowMostActiveRoomNotify");
        // Only the window named HomePageNew, ignoring case, accepts this toast; elsewhere the
        // message is dropped. It becomes a type 9 bar whose entry value 155 is used by
        // onRoomJoinWithType.
        String currentWindow = getCurrentWindow().getName();
        if (!StringUtils.equalsIgnoreCase(currentWindow, "HomePageNew")) {
            MLog.info("NotifyPushToastController", "showFollowMostActiveRoomNotify is not HomePageWindow: " + currentWindow);
            return;
        }

        ToastData toast = new ToastData();
        toast.notifyType = 9;
        toast.extras = new ArrayMap<>();

        Bundle bundle = (Bundle) msg.obj;
        toast.uid = bundle.getLong("uid", 0L);
        toast.extras.put("title", bundle.getString("title", ""));
        toast.extras.put("avatar", bundle.getString("avatar", ""));
        toast.extras.put("roomId", bundle.getString("roomId", ""));
        toast.extras.put("content", bundle.getString("content", ""));
        toast.extras.put("gid", bundle.getString("gid", ""));
        toast.extras.put("channel_toast_from", bundle.getInt("channel_toast_from", -1));
        toast.extras.put("token", bundle.getString("token", ""));
        toast.extras.put("channel_enter_from", 155);
        enqueueToast(toast);
        // The show is reported right after enqueueing, even if showToast later refuses or queues
        // the bar.
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20028823")
                .put("function_id", "emain_active_notify_show")
                .put("gid", bundle.getString("gid", ""))
                .put("room_id", bundle.getString("roomId", ""))
                .put("token", bundle.getString("token", ""))
        );
    }

}
