/*
 * Handles the sendIMDressupInviteMessage bridge call from a web page. jsCall rejects an empty
 * parameter string at once on the calling thread and otherwise moves the work onto YYTaskExecutor.
 * sendImageMsg then parses the JSON into DressupInviteParam and, whichever way the parse goes,
 * answers the page through callbackError.
 */
package com.yy.im.web;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.yy.appbase.web.JsEventDefine;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.json.JsonParser;
import com.yy.webservice.client.IWebBusinessHandler;
import com.yy.webservice.event.IJsEventCallback;
import com.yy.webservice.event.JsEvent;
import com.yy.webservice.event.JsMethod;
import com.yy.webservice.event.parqam.BaseJsParam;

public class SendDressupInviteJsEvent implements JsEvent {
    @NonNull
    @Override
    public JsMethod method() {
        return JsEventDefine.IM.sendIMDressupInviteMessage;
    }

    @Override
    public void jsCall(@NonNull final IWebBusinessHandler iWebBusinessHandler,
                       @NonNull final String paramJson,
                       @Nullable final IJsEventCallback jsEventCallback) {
        // Empty or null input is answered synchronously with error code 0, and no task is
        // scheduled.
        if (TextUtils.isEmpty(paramJson)) {
            MLog.error("SendDressupInviteJsEvent", "param is empty");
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
        DressupInviteParam param = null;
        try {
            // A parse exception is only logged, so param stays null and the illegal-parameter
            // branch below handles it.
            param = JsonParser.parseJsonObject(json, DressupInviteParam.class);
        } catch (Exception e) {
            MLog.error("SendDressupInviteJsEvent", "json解析异常");
        }
        // A parsed parameter still gets an error reply, "service is Offline"; only JSON that fails
        // to parse gets "paramJson is illegal".
        if (param != null) {
            callbackError(jsEventCallback, 0, "service is Offline");
        } else {
            callbackError(jsEventCallback, 0, "paramJson is illegal");
        }
    }

    /**
     * When the page supplied no callback the error is dropped; errorParam packs the code and
     * message into the reply sent to JavaScript.
     */
    private void callbackError(@Nullable IJsEventCallback jsEventCallback, int errorCode, String errorMsg) {
        if (jsEventCallback != null) {
            jsEventCallback.callJs(BaseJsParam.errorParam(errorCode, errorMsg));
        }
    }

    /**
     * Gson fills these fields by reflection from the keys named in SerializedName, and a missing
     * key leaves the default value (0 or null).
     */
    @DontProguardClass
    static class DressupInviteParam {
        @SerializedName("uid")
        long uid;
        @SerializedName("nick")
        String nick;
        @SerializedName("avatar")
        String avatar;
        @SerializedName("url")
        String url;
        @SerializedName("jump_url")
        String jumpUrl;
        @SerializedName("title")
        String title;
    }
}
