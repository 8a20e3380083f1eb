/*
 * Lets a web page send an IM message through the bridge's sendImMsg method. jsCall logs the raw
 * JSON at debug level, rejects empty input at once and runs sendImMsg on YYTaskExecutor. sendImMsg
 * parses SendImMsgParam, fills an ImMsgReqParam builder and picks a route by inner type:
 * text-picture and big-emoji messages are built by ImDataFactory and sent with sendOldIMToDbMsg,
 * and any other type goes through sendOldIMHttpMsg. A single request callback reports failure to
 * the page as an error and success as a send_time payload.
 */
package com.yy.im.web;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.JsonStringBuilder;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.web.JsEventControllerCallback;
import com.yy.appbase.web.JsEventDefine;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.ImDataFactory;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.base.IMsgReqCallback;
import com.yy.hiyo.im.base.ImMsgReqParam;
import com.yy.hiyo.im.base.SendImMsgRes;
import com.yy.webservice.client.IWebBusinessHandler;
import com.yy.webservice.event.IJsEventCallback;
import com.yy.webservice.event.JsEvent;
import com.yy.webservice.event.JsMethod;
import com.yy.webservice.event.parqam.BaseJsParam;

import ikxd.msg.MsgInnerType;

/**
 * <p>Description: 通过jsCall 发送im消息</p>
 *
 */
public class SendImMsgJsEvent implements JsEvent {

    private final JsEventControllerCallback controllerCallback;
    public SendImMsgJsEvent(@NonNull final JsEventControllerCallback eventControllerCallback) {
        controllerCallback = eventControllerCallback;
    }

    @NonNull
    @Override
    public JsMethod method() {
        return JsEventDefine.IM.sendImMsg;
    }

    @Override
    public void jsCall(@NonNull IWebBusinessHandler iWebBusinessHandler, @NonNull final String paramJson, @Nullable final IJsEventCallback jsEventCallback) {
        // The debug call runs only when debug logging is enabled, so the payload is not formatted
        // otherwise.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("SendImMsgJsEvent", "jsCall param: %s", paramJson);
        }
        if (TextUtils.isEmpty(paramJson)) {
            MLog.error("SendImMsgJsEvent", "param is empty");
            callbackError(jsEventCallback, 0, "paramJson is null");
            return;
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendImMsg(paramJson, jsEventCallback);
            }
        });
    }

    private void sendImMsg(@NonNull final String jsonStr, @Nullable final IJsEventCallback jsEventCallback) {
        SendImMsgParam sendImMsgParam = null;
        try {
            // A parse exception returns the exception's message to the page and stops here; a null
            // parse result is handled separately just below.
            sendImMsgParam = JsonParser.parseJsonObject(jsonStr, SendImMsgParam.class);
        } catch (Exception e) {
            MLog.error("SendImMsgJsEvent", "param is illegal", e);
            callbackError(jsEventCallback, 0, "paramJson is illegal errorMsg: " + e.getMessage());
            return;
        }
        if (sendImMsgParam == null) {
            callbackError(jsEventCallback, 0, "paramJson is illegal");
            return;
        }
        // A fromUid of 0 or below falls back to the logged-in user: for example, {"toUid":42} with
        // no fromUid sends as AccountUtil.getUid().
        long uFromUid = sendImMsgParam.fromUid > 0 ? sendImMsgParam.fromUid : AccountUtil.getUid();
        ImMsgReqParam.Builder builder = ImMsgReqParam.newBuilder().fromUid(uFromUid).toUid(sendImMsgParam.toUid)
            .msgType(sendImMsgParam.msgType).innerType(sendImMsgParam.msgInnerType).msg(sendImMsgParam.msg)
            .pushTitle(sendImMsgParam.pushTitle).pushContent(sendImMsgParam.pushContent)
            .pushPayload(sendImMsgParam.pushPayload).nopush(sendImMsgParam.nopush);
        // The extend string is attached under the jsExtend key only when the page supplied one.
        if (sendImMsgParam.extend != null) {
            builder.putExtend("jsExtend", sendImMsgParam.extend);
        }
        Pair<ImMsgReqParam, ImMessageDBBean> resultPair = null;
        // Text-picture messages reuse the full built request, but big-emoji messages are built
        // from toUid and msg alone, so the push fields, fromUid and extend set on the builder are
        // not passed to that call.
        if (sendImMsgParam.msgInnerType == MsgInnerType.kMsgInnerIMTxtPic.getValue()) {
            resultPair =
                ImDataFactory.INSTANCE.getTxtPicMsg(builder.build());
        } else if (sendImMsgParam.msgInnerType == MsgInnerType.kMsgInnerBigEmoji.getValue()) {
            resultPair = ImDataFactory.INSTANCE.getBigEmojiMsg(sendImMsgParam.toUid, sendImMsgParam.msg);
        }

        // Both send routes share this callback; every error reply uses code 0, and the service's
        // own code and reason go into the message text.
        IMsgReqCallback<SendImMsgRes> reqCallback = new IMsgReqCallback<SendImMsgRes>() {
            @Override
            public void onFailed(long errorCode, String errorMessage) {
                MLog.error("SendImMsgJsEvent", "sendMsgAsync onFailed code: %d, reason: %s", errorCode, errorMessage);
                callbackError(jsEventCallback, 0, "send msg fail, code: " + errorCode + " , reason: " + errorMessage);
            }

            public void handleSucceed(SendImMsgRes data) {
                MLog.info("SendImMsgJsEvent", "sendMsgAsync onSucceed message: %s", data);
                // A null result or a missing page callback ends here, and the page gets no reply
                // on that path.
                if (data == null || jsEventCallback == null) {
                    return;
                }
                // The page receives only the send time, as JSON shaped like {"send_time":
                // data.sendTime}.
                JsonStringBuilder builder = JsonStringBuilder.newBuilder().put("send_time", data.sendTime);
                jsEventCallback.callJs(BaseJsParam.dataParam(builder.buildJson()));
            }

            @Override
            public void onSucceed(SendImMsgRes data) {
                handleSucceed(data);
            }
        };
        // When no service manager is available nothing is sent and neither callback method runs,
        // so the page gets no reply.
        if (ServiceManagerProxy.getServiceManager() != null) {
            // A non-null pair means one of the two special inner types matched above, and its
            // request and database record go to sendOldIMToDbMsg.
            if (resultPair != null) {
                ImService imService = ServiceManagerProxy.getServiceManager().getService(ImService.class);
                imService.getSendService().sendOldIMToDbMsg(resultPair.first, resultPair.second,
                    reqCallback);
            } else {
                ImService imService = ServiceManagerProxy.getServiceManager().getService(ImService.class);
                // Every other inner type builds the request here and sends it over the HTTP route.
                imService.getSendService().sendOldIMHttpMsg(builder.build(), reqCallback);
            }
        }
    }

    private void callbackError(@Nullable IJsEventCallback jsEventCallback, int errorCode, String errorMsg) {
        if (jsEventCallback != null) {
            jsEventCallback.callJs(BaseJsParam.errorParam(errorCode, errorMsg));
        }
    }

    private static class SendImMsgParam {
        @SerializedName("fromUid")
        long fromUid; // 有则使用，没有使用当前登陆用户id
        @SerializedName("toUid")
        long toUid;
        @SerializedName("msg")
        String msg;
        @SerializedName("msgType")
        long msgType;
        /**
         * The JSON key is spelled msgInnertype; a key spelled any other way leaves this field at
         * 0.
         */
        @SerializedName("msgInnertype")
        long msgInnerType;
        /**
         * The push fields start as empty strings, so a key that is absent does not reach the
         * builder as null.
         */
        @SerializedName("pushTitle")
        String pushTitle = "";
        @SerializedName("pushContent")
        String pushContent = "";
        @SerializedName("pushPayload")
        String pushPayload = "";
        @SerializedName("nopush")
        boolean nopush;
        @SerializedName("extend")
        String extend;
    }
}
