/*
 * Turns taps on chat items into actions elsewhere in the app. Most methods post a framework
 * message through MsgDispatcher with a Bundle of keyed extras, or call a service interface fetched
 * from ServiceManagerProxy. Links are routed by scheme: web URLs go to the web service, while app
 * and hago schemes go either to the game selection page or to the URI handler. Some actions also
 * report a statistics event, and toggling game push sends a protobuf request and returns the
 * outcome through a callback. The class keeps no state, so its methods can be called in any order.
 */
package com.yy.im.module.room.utils;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.yy.appbase.data.ViewDimension;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.camera.base.ImageOpenLargeHelper;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameSelectContext;
import com.yy.hiyo.mixmodule.base.MixBaseMsgDef;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.callback.ResultCallback;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import ikxd.officalmsg.IKXDOfficalmsgProto;
import ikxd.officalmsg.SlipGameMsgReq;

import javax.annotation.Nonnull;

/**
 * @Description 会话item的点击事件帮助类
 */
public class ChatActionHelper {

    /**
     * 展示大图，相当于放大
     * @param anchor
     * @param messageItem
     */
    public static void showImageViewer(View anchor, ChatMessageItem messageItem){
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        // Prefers the URL in reserve5 and falls back to the message content when that field is
        // empty, so a message without reserve5 still opens from its content.
        String url = messageItem.message.getReserve5();
        if (StringUtils.isEmpty(url)) {
            url = messageItem.message.getContent();
        }
        boolean hideDownload = false;
        // GIF images open with the download button hidden; every other URL keeps it.
        if (ImageUtil.isGif(url)) {
            hideDownload = true;
        }
        // Hands the tapped view to the large-image helper before the message is sent, and
        // ViewDimension below carries the anchor's geometry in the Bundle.
        ImageOpenLargeHelper.INSTANCE.setFromDrawable(anchor);
        b.putString("url", url);
        b.putBoolean("hide_down_load", hideDownload);
        b.putParcelable("view_dimension", new ViewDimension(anchor));
        msg.what = BaseMsgDef.OPEN_WINDOW_PHOTO;
        msg.setData(b);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * 打开链接
     * @param targetUrl
     * @param title
     */
    public static void openUrl(String targetUrl, String title) {
        // An empty or null target shows a toast instead of navigating, so dispatchUrl never
        // receives a null url.
        if (TextUtils.isEmpty(targetUrl)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext,
                    ResourceUtils.getString(R.string.url_is_null), 0);
        } else {
            dispatchUrl(targetUrl, title);
        }
    }

    private static void dispatchUrl(String url, String title) {
        if (url.startsWith("https://") || url.startsWith("http://")) {
            IWebService webService = ServiceManagerProxy.getServiceManager().getService(IWebService.class);
            webService.loadUrl(url, title);
        } else if (url.startsWith("app://")
                || url.startsWith("hago://")) {
            //跳转私有协议
            Uri uri = Uri.parse(url);
            // Both values are null when the query lacks them, and the code handles that below.
            String gid = uri.getQueryParameter("gameid");
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type) && "Single".equalsIgnoreCase(type)) {//跳转游戏选择中间页
                openGameSelectPage(gid);
            } else {//跳转uri协议页面，游戏等
                IYYUriService service = ServiceManagerProxy.getServiceManager().getService(IYYUriService.class);
                service.handleUriString(url);
            }
        }
    }

    /**
     * 跳转游戏中间页
     *
     * @param gid
     */
    private static void openGameSelectPage(@Nullable final String gid) {
        // Without a game id, nothing is reported or opened.
        if (TextUtils.isEmpty(gid)){
            return;
        }

        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20025737")
                .put("gid", gid)
                .put("function_id", "msg_click")
                .put("page_id", "middle_page"));

        // The statistic above is reported on the calling thread, while building the context and
        // opening the page are posted to the main thread.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                GameSelectContext context = new GameSelectContext(GameContextDef.JoinFrom.FROM_IM);
                context.setGameId(gid);
                context.setGameSelectMode("default");
                IGameCenterService service = ServiceManagerProxy.getServiceManager().getService(IGameCenterService.class);
                service.toSelectPage(context, 3);

            }
        });
    }

    /**
     * 展示连胜活动dialog
     * @param jsonStr
     */
    public static void showWinningStreakDialog(String jsonStr){
        // The JSON string is put in the Bundle as-is under winning_streak_data.
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.SHOW_WINNING_STREAK_DIALOG;
        Bundle b = new Bundle();
        b.putString("winning_streak_data", jsonStr);
        msg.setData(b);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * 打开uri协议
     * @param uriString
     */
    public static void handleUri(@Nonnull String uriString) {
        // Unlike dispatchUrl, this forwards any string to the URI service without checking its
        // scheme.
        IYYUriService service = ServiceManagerProxy.getServiceManager().getService(IYYUriService.class);
        service.handleUriString(uriString);
    }

    /**
     * 切换游戏推送状态
     */
    public static void toggleGamePush(String gid, boolean isShowNotify, ResultCallback<Pair<String, Boolean>> callback) {
        MLog.info("ChatMessageEventHandler", "toggleGamePush response %s, isShowNotify %b", gid, isShowNotify);
        // Maps isShowNotify to status 1 when true and 0 when false.
        SlipGameMsgReq reqMsg = new SlipGameMsgReq.Builder().gid(gid).status(isShowNotify ? 1L : 0L).build();
        // The header for ikxd_offical_msg_d and the kUriSlipGameMsgReq uri together tag the
        // request.
        IKXDOfficalmsgProto req = new IKXDOfficalmsgProto.Builder().header(ProtoManager.getInstance().getHeader("ikxd_offical_msg_d")).slip_game_msg_req(reqMsg)
                .uri(ikxd.officalmsg.Uri.kUriSlipGameMsgReq).build();
        ProtoManager.getInstance().send(req, new IProtoCallback<IKXDOfficalmsgProto>() {
            @Override
            public void onResponse(@Nullable IKXDOfficalmsgProto res) {
                // A missing response or header ends here, so in that case the callback is never
                // called.
                if (res == null || res.header == null) {
                    return;
                }
                MLog.info("ChatMessageEventHandler", "toggleGamePush response %s", res.header);
                // With code 0 the callback gets the inverse of isShowNotify (requesting true
                // yields false); any nonzero code yields isShowNotify unchanged.
                boolean result = (res.header.code == 0) != isShowNotify;
                callback.onResult(new Pair<>(gid, result));
            }

            @Override
            public boolean retryWhenTimeout(final boolean lastRetry) {
                // Returning false declines a retry on timeout, and the method below does the same
                // on error.
                return false;
            }

            @Override
            public boolean retryWhenError(final boolean lastRetry, final String reason, final int errCode) {
                return false;
            }
        });
    }

    /**
     * 展示问卷弹窗
     */
    public static void showQuizWindow(){
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.OPEN_WINDOW_QUIZ;
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * 提交反馈
     * @param anchor
     * @param msg
     * @param orderNo
     */
    public static void submitFeedback(View anchor, String msg, String orderNo) {
        // The anchor is unused; the feedback window is requested before the statistic carrying the
        // order number is reported.
        showFeedbackWindow(msg);
        HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                        .eventId("20023799")
                        .put("function_id", "succ_rec_issue_but_click")
                        .put("business_order_no", orderNo));

    }

    private static void showFeedbackWindow(String feedbackContent){
        Message msg = new Message ();
        Bundle b = new Bundle();
        // The text to show in the feedback window goes under feedback_content.
        b.putString("feedback_content", feedbackContent);
        msg.what = MixBaseMsgDef.SHOW_FEEDBACK_WRAP_WINDOW;
        msg.arg1 = 7;
        msg.setData(b);
        MsgDispatcher.getInstance().sendMessage (msg);
    }

    /**
     * The uid is put in the Bundle together with page source 10.
     */
    public static void showImRoom(Long uid) {
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.IM_ROOM_SHOW;
        Bundle b = new Bundle();
        b.putLong("target_uid", uid);
        b.putInt("im_page_source", 10);
        msg.setData(b);
        // Dispatched with sendMessageSync, whereas the other methods here use sendMessage.
        MsgDispatcher.getInstance().sendMessageSync(msg);
    }

    public static void showHelpCenter(@Nullable String jumpUrl) {
        Message msg = new Message ();
        Bundle b = new Bundle();
        // feedback_content is always present and empty, and jump_url is added only when a
        // non-empty URL is given.
        b.putString("feedback_content", "");
        if (!TextUtils.isEmpty(jumpUrl)) {
            b.putString("jump_url", jumpUrl);
        }
        msg.what = MixBaseMsgDef.SHOW_HELP_CENTER_WINDOW;
        msg.arg1 = 7;
        msg.setData(b);
        MsgDispatcher.getInstance().sendMessage (msg);
    }
}
