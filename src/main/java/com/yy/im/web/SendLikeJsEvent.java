/*
 * Sends an emoji like IM message to a user that a web page names through sendIMLikeMessage. jsCall
 * rejects empty input at once and runs sendLikeMsg on YYTaskExecutor. sendLikeMsg checks the uid
 * and asks UserInfoModule for that user's profile. Only when the first profile returned matches
 * the uid does it schedule emojiLikeMsg to build the message and the ImService from the controller
 * callback to send it. Errors go back to the page through callbackError, and success sends no
 * reply.
 */
package com.yy.im.web;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.yy.appbase.appsflyer.AppsFlyerEvent;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.callback.OnProfileCallback;
import com.yy.appbase.web.JsEventControllerCallback;
import com.yy.appbase.web.JsEventDefine;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.ImDataFactory;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.base.ImMsgReqParam;
import com.yy.webservice.client.IWebBusinessHandler;
import com.yy.webservice.event.IJsEventCallback;
import com.yy.webservice.event.JsEvent;
import com.yy.webservice.event.JsMethod;
import com.yy.webservice.event.parqam.BaseJsParam;

import java.util.List;

/**
 * <p>Description: 发表情点赞消息</p>
 *
 */
public class SendLikeJsEvent implements JsEvent {

    /**
     * Supplies the service manager used to reach ImService when the like is sent.
     */
    private final JsEventControllerCallback controllerCallback;
    public SendLikeJsEvent(@NonNull final JsEventControllerCallback eventControllerCallback) {
        controllerCallback = eventControllerCallback;
    }

    @NonNull
    @Override
    public JsMethod method() {
        return JsEventDefine.IM.sendIMLikeMessage;
    }

    @Override
    public void jsCall(@NonNull IWebBusinessHandler iWebBusinessHandler, @NonNull final String paramJson, @Nullable final IJsEventCallback jsEventCallback) {
        if (TextUtils.isEmpty(paramJson)) {
            MLog.error("SendLikeJsEvent", "param is empty");
            callbackError(jsEventCallback, 0, "paramJson is null");
            return;
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendLikeMsg(paramJson, jsEventCallback);
            }
        });
    }

    private void sendLikeMsg(@NonNull String json, @Nullable final IJsEventCallback jsEventCallback) {
        // A null result from the parser takes the illegal-parameter branch at the end.
        final SendLikeParam param = JsonParser.parseJsonObject(json, SendLikeParam.class);
        if (param != null) {
            final long uid = param.uid;
            // Uids of zero or below are rejected before any profile lookup: uid 0, which is also
            // the value when the key is absent, gets "uid is illegal".
            if (uid <= 0) {
                callbackError(jsEventCallback, 0, "uid is illegal");
                return;
            }
            UserInfoModule userInfoModule = KvoModuleManager.getModule(UserInfoModule.class);
            // The lookup answers through OnProfileCallback; uid, param and jsEventCallback are
            // final locals so the anonymous class can capture them.
            userInfoModule.getUserInfo(uid, new OnProfileCallback() {
                @Override
                public int id() {
                    return 0;
                }


                @Override
                public void onSuccess(int i, List<UserInfoKS> list) {
                    // Only the first profile in the list is checked, and a null entry or a uid
                    // that does not match is treated the same as an empty list.
                    if (!FP.empty(list)) {
                        UserInfoKS userInfoKS = list.get(0);
                        if (userInfoKS != null && userInfoKS.getUid() == uid) {
                            // The avatar and nick from the fetched profile, together with content
                            // and gameId from the page, go into a separate executor task that
                            // builds and sends the message. The send_message analytics event is
                            // reported right after the task is scheduled, before the send has run.
                            YYTaskExecutor.execute(() -> {
                                Pair<ImMsgReqParam, ImMessageDBBean> resultPair =
                                ImDataFactory.INSTANCE.emojiLikeMsg(param.content, uid, userInfoKS.getAvatar(), userInfoKS.getNick(), param.gameId);
                                ImService imService = controllerCallback.getService().getService(ImService.class);
                                // With a null request callback, the page never learns how the send
                                // turned out.
                                imService.getSendService().sendOldIMToDbMsg(resultPair.first, resultPair.second, null);
                            });
                            //添加点赞打点
                            AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("send_message"));
                        } else {
                            callbackError(jsEventCallback, 0, "request user info failed with uid " + uid);
                        }
                    } else {
                        callbackError(jsEventCallback, 0, "request user info failed with uid " + uid);
                    }
                }

                @Override
                public void onFail(int i, String s, String s2) {
                    // s2 is appended to the error text sent to the page; the first two callback
                    // arguments are not used.
                    callbackError(jsEventCallback, 0, "request user info failed with uid " + uid + ", response: " + s2);
                }
            });
        } else {
            callbackError(jsEventCallback, 0, "paramJson is illegal");
        }
    }

    /**
     * Errors are dropped when the page gave no callback, and every call in this handler passes
     * code 0.
     */
    private void callbackError(@Nullable IJsEventCallback jsEventCallback, int errorCode, String errorMsg) {
        if (jsEventCallback != null) {
            jsEventCallback.callJs(BaseJsParam.errorParam(errorCode, errorMsg));
        }
    }

    /**
     * Filled from the JSON keys uid, content and gameId; content and gameId go straight to
     * emojiLikeMsg without any check.
     */
    static class SendLikeParam {
        @SerializedName("uid")
        long uid;
        @SerializedName("content")
        String content;
        @SerializedName("gameId")
        String gameId;
    }
}
