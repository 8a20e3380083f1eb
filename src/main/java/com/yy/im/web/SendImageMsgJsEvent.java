/*
 * Sends an image message that a web page requests through sendIMImageMessage. jsCall answers empty
 * input at once and otherwise runs sendImageMsg on YYTaskExecutor. If the parse succeeds, that
 * method schedules a second task, which builds the message and its database record with
 * ImDataFactory.sendImageMsg and hands both to the IM send service. The page hears only about
 * failures; a successful send gets no JavaScript reply.
 */
package com.yy.im.web;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.web.JsEventDefine;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.ImDataFactory;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.base.ImMsgReqParam;
import com.yy.webservice.client.IWebBusinessHandler;
import com.yy.webservice.event.IJsEventCallback;
import com.yy.webservice.event.JsEvent;
import com.yy.webservice.event.JsMethod;
import com.yy.webservice.event.parqam.BaseJsParam;

public class SendImageMsgJsEvent implements JsEvent {
    @NonNull
    @Override
    public JsMethod method() {
        return JsEventDefine.IM.sendIMImageMessage;
    }

    @Override
    public void jsCall(@NonNull final IWebBusinessHandler iWebBusinessHandler,
                       @NonNull final String paramJson,
                       @Nullable final IJsEventCallback jsEventCallback) {
        // Empty input is rejected on the calling thread with code 0, before any task is scheduled.
        if (TextUtils.isEmpty(paramJson)) {
            MLog.error("SendImageMsgJsEvent", "param is empty");
            callbackError(jsEventCallback, 0, "paramJson is null");
            return;
        }

        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendImageMsg(paramJson, jsEventCallback);
            }
        });
    }

    private void sendImageMsg(@NonNull String json, @Nullable IJsEventCallback jsEventCallback) {
        ImageMsgParam param = null;
        try {
            // A parse exception is logged and swallowed, which leaves param null, so the page is
            // told the JSON is illegal.
            param = JsonParser.parseJsonObject(json, ImageMsgParam.class);
        } catch (Exception e) {
            MLog.error("SendImageMsgJsEvent", "json解析异常");
        }
        if (param != null) {
            // The value is copied into a final local because the lambda below can capture only
            // effectively final variables, and param itself is reassigned above.
            final ImageMsgParam param1 = param;
            YYTaskExecutor.execute(() -> {
                // Only url, uid, avatar, nick, width and height come from the page; every other
                // argument is a fixed value.
                Pair<ImMsgReqParam, ImMessageDBBean> resultPair =
                ImDataFactory.INSTANCE.sendImageMsg("", param1.url, true, "", param1.uid, param1.avatar, param1.nick, param1.width, param1.height, 0, null, 0, false, null);
                // Without a service manager the built message is dropped without any reply.
                if (ServiceManagerProxy.getServiceManager() != null) {
                    ImService imService = ServiceManagerProxy.getServiceManager().getService(ImService.class);
                    // With a null request callback, the result of the send is never passed back to
                    // the page.
                    imService.getSendService().sendOldIMToDbMsg(resultPair.first, resultPair.second, null);
                }
            });

        } else {
            callbackError(jsEventCallback, 0, "paramJson is illegal");
        }
    }

    private void callbackError(@Nullable IJsEventCallback jsEventCallback, int errorCode, String errorMsg) {
        if (jsEventCallback != null) {
            jsEventCallback.callJs(BaseJsParam.errorParam(errorCode, errorMsg));
        }
    }

    @DontProguardClass
    static class ImageMsgParam {
        /**
         * width and height are parsed as ints, and keys that are absent leave them at 0.
         */
        @SerializedName("uid")
        long uid;
        @SerializedName("nick")
        String nick;
        @SerializedName("avatar")
        String avatar;
        @SerializedName("width")
        int width;
        @SerializedName("height")
        int height;
        @SerializedName("url")
        String url;
    }
}
