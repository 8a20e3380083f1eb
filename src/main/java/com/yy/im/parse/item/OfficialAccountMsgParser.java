/*
 * Handles official account messages in two independent steps. When the JSON body has an "info"
 * object, it becomes an OfficialAccountsDb wrapped in an ImOasSessionBean. That bean is broadcast
 * on the main thread as IM_RECEIVE_OFFICIAL_ACCOUNT_MSG and, for one account type under one AB
 * test group, also raised as a toast. Then, whether or not "info" was there, the push payload is
 * read and its push_source and display_front go to the notifier. parse always returns null.
 */
package com.yy.im.parse.item;

import android.os.Message;

import androidx.annotation.Nullable;

import com.yy.appbase.abtest.newab.NAB;
import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.appbase.data.oas.OfficialAccountsDb;
import com.yy.appbase.data.oas.OfficialAccountsMsgDb;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.SystemUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.hiido.OfficialMsgReporter;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;
import com.yy.im.session.bean.ImOasSessionBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialAccountMsgParser extends BaseMsgParser {
    /**
     * Receives push_source and the foreground flag for each message whose body parses.
     */
    private ParseCallback notifier;

    public OfficialAccountMsgParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @SuppressWarnings("ALL")
    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        JSONObject msgJson = ImMsgUtils.parseMsgJson(msgData.getMsg()).first;
        if (msgJson == null) {
            // An unparsable body throws only when SystemUtils.isShowEnvSetting() is true.
            // Otherwise it returns null, and the push payload is never handled.
            if (SystemUtils.isShowEnvSetting()) {
                throw new IllegalArgumentException("官方号信息解析出错" + msgData.getMsg());
            }
            return null;
        }

        JSONObject official = msgJson.optJSONObject("info");
        if (official != null) {
            OfficialAccountsDb oasData = OfficialAccountsDb.fromJson(official);
            final ImOasSessionBean imOasSessionBean = new ImOasSessionBean(msgData.getSessionId(), msgData.getSendTime(), msgData.getSeq(), msgData.getFromUid(), oasData);
            // The notification is built on the parsing thread, and only its delivery is posted to
            // the main thread.
            final Notification notification = Notification.obtain(ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG, imOasSessionBean);
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    NotificationCenter.getGlobalInstance().notify(notification);
                }
            });
            // The toast needs both saType 3 and the GAME_OFFICIAL_MESSAGE_TOAST test set to B;
            // either one alone shows nothing.
            if (oasData.getSaType() == 3 && (NAB.B).equals(NewABDefine.GAME_OFFICIAL_MESSAGE_TOAST.getTest())) {
                showGameOfficialToast(imOasSessionBean);
            }
        }

        String pushPayloadJson = msgData.getPushPayload();
        try {
            JSONObject payload = JsonParser.obtainJSONObject(pushPayloadJson);
            String pushSource = payload.optString("push_source");
            // A payload without display_front is treated as not foreground. A payload that fails
            // to parse skips handleMessage and is only logged.
            if (payload.has("display_front")) {
                boolean isForegroundMsg = payload.optBoolean("display_front");
                notifier.handleMessage(msgData, pushSource, isForegroundMsg);
            } else {
                notifier.handleMessage(msgData, pushSource, false);
            }
        } catch (JSONException e) {
            MLog.error("MsgInnerOfficialAccount", e);
        }

        return null;
    }

    private void showGameOfficialToast(final ImOasSessionBean sessionBean) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Inside the posted task the message goes through sendMessage, not
                // sendMessageSync. The show report is made only when the bean has msgs, and it
                // uses the said and the msgId of the first entry.
                if(sessionBean != null){
                    Message msg = Message.obtain();
                    msg.what = ImBaseMsgDef.MSG_SHOW_GAME_OFFICIAL_TOAST_NOTIFY;
                    msg.obj = sessionBean;
                    MsgDispatcher.getInstance().sendMessage(msg);
                    if(sessionBean.getOasDb() != null && !FP.empty(sessionBean.getOasDb().getMsgs())) {
                        OfficialAccountsDb item = sessionBean.getOasDb();
                        OfficialAccountsMsgDb msgItem = item.getMsgs().get(0);
                        OfficialMsgReporter.INSTANCE.reportOfficialMsgShow(item.getSaid(),
                                msgItem.getMsgId(), "3", false, 4,1);
                    }
                }
            }
        });
    }
}
