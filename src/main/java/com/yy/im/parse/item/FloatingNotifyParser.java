/*
 * Reads a message body into FloatingMsg through Gson field names, then on the main thread turns it
 * into a NotifyPushToastInfo and dispatches it as MSG_SHOW_NOTIFY_TOAST. parse always returns
 * null, so these messages never enter the chat list and need no builder.
 */
package com.yy.im.parse.item;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <p>
 * FEATURE: 消息盒子全局提示弹窗
 * <p>
 * </p>
 */
public class FloatingNotifyParser extends BaseMsgParser {
    private ParseCallback msgPusher;

    public FloatingNotifyParser(ParseCallback msgPusher) {
        this.msgPusher = msgPusher;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("MsgInnerFloating", "MsgInnerImGift item: %s", msgData);
        }

        // Parsing runs on the caller's thread, and only the display step is posted to the main
        // thread. A null result skips the post entirely.
        final FloatingMsg floatingMsg = parseFloating(msgData.getMsg());
        if (floatingMsg != null) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    showFloatNotify(floatingMsg);
                }
            });
        }
        return null;
    }

    /**
     * The serialized names must match the server JSON exactly, including "righBtnTxt", which maps
     * to rightBtnText.
     */
    private static class FloatingInfo {
        @SerializedName("iconUrl")
        String iconUrl;
        @SerializedName("title")
        String title;
        @SerializedName("desc")
        String desc;
        @SerializedName("righBtnTxt")
        String rightBtnText;
        @SerializedName("jumpUri")
        String jumpUri;
        @SerializedName("androidBlackList")
        List<String> blackList;
    }

    /**
     * source is copied onto the toast as-is, and it is 0 when the JSON has no "source".
     */
    private static class FloatingMsg {
        @SerializedName("floating")
        FloatingInfo floating;
        @SerializedName("source")
        int source;
    }

    /**
     * Any exception from deserialization is logged and turned into null, which parse treats as
     * "show nothing".
     */
    private FloatingMsg parseFloating(String msg) {
        try {
            FloatingMsg floatingMsg = JsonParser.parseJsonObject(msg, FloatingMsg.class);
            return floatingMsg;
        } catch (Exception e) {
            MLog.error("MsgInnerFloating", e);
        }
        return null;
    }

    private void showFloatNotify(@NonNull FloatingMsg msg) {
        // A body that parsed but has no "floating" object is logged and dropped on the main
        // thread.
        if (msg.floating == null) {
            MLog.error("MsgInnerFloating", "showFloatNotify floating is null ");
            return;
        }

        FloatingInfo floating = msg.floating;
        Message message = Message.obtain();
        message.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST;
        NotifyPushToastInfo item = new NotifyPushToastInfo();
        // The black list strings become window ids that the toast is shielded from.
        item.addShieldWindow(parseBlackList(msg.floating.blackList));
        // Jump and push types are fixed at 10000 for every floating toast.
        item.setJumpType(10000);
        item.setPushType(10000);
        item.setJumpUri(floating.jumpUri);
        item.setImgUrl(floating.iconUrl);
        item.setPushTittle(floating.title);
        item.setPushContent(floating.desc);
        item.setButtonText(floating.rightBtnText);
        item.setSource(msg.source);

        Bundle bundle = new Bundle();
        // The toast handler reads the info from the key "base_toast_info_type", so this key must
        // stay in step with it.
        bundle.putSerializable("base_toast_info_type", item);
        message.setData(bundle);
        MsgDispatcher.getInstance().sendMessage(message);
    }

    /**
     * A null or empty list gives an empty list, and only entries that parse to a positive int are
     * kept, so ["3","0","-1"] gives [3].
     */
    private List<Integer> parseBlackList(List<String> list) {
        List<Integer> ret = new ArrayList<>();
        if (!FP.empty(list)) {
            for (String s : list) {
                int stars = StringUtils.parseInt(s);
                if (stars > 0) {
                    ret.add(stars);
                }
            }
        }

        return ret;
    }
}
