/*
 * Runs the IM module with CIM switched on in the sample data and checks what travels through
 * Hummer. It covers a channel's history and live messages reaching a receiver, history fetches
 * asked while the connection is closed being answered after it reopens, direct messages arriving
 * and replies leaving without a legacy send request, and recalls changing the rows of the open
 * chat. closeCim resets the process-wide CIM state before and after each test. startAndOpenCim
 * starts the program and waits for CIM to open. ChannelSide plays the channel module's part,
 * recording section texts and the messages it receives.
 */
package com.yy.im.cim;

import android.content.DialogInterface;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hummer.im.HMR;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.ICIMService;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;
import com.yy.hiyo.channel.base.bean.ChannelPushContent;
import com.yy.hiyo.channel.base.callback.IMsgReceiver;
import com.yy.hiyo.channel.base.service.IMsgService;
import com.yy.hiyo.channel.base.service.IMsgSource;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.ImDataFactory;
import com.yy.hiyo.im.base.IMsgReqCallback;
import com.yy.hiyo.im.base.ImMsgReqParam;
import com.yy.hiyo.im.base.SendImMsgRes;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;
import com.yy.im.R;
import com.yy.im.TestHost;
import com.yy.im.chatim.ui.MessageWindow;
import com.yy.im.controller.ImController;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.protocol.MsgProtocolSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import biz.IMMsgItem;
import ikxd.msg.IM;
import biz.IMMsgSection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CIM: with CIM on, the CimServer the loader sets opens and a channel's history and live messages come through Hummer. */
@RunWith(RobolectricTestRunner.class)
public class CimServerTest {

    /** The CIM switch and the Hummer session are process-wide: each test starts and leaves them as a fresh process has them. */
    @Before
    @After
    public void closeCim() throws Exception {
        // The module is reset and the switch turned off, so one test's open session or switch
        // value doesn't leak into the next.
        CIMModule.INSTANCE.reset();
        MsgProtocolSwitch.INSTANCE.setIsSwitch(false);
        // as in a fresh process: the next open asks the server for the switch again
        Field fetched = MsgProtocolSwitch.class.getDeclaredField("hasFetch");
        fetched.setAccessible(true);
        fetched.setBoolean(MsgProtocolSwitch.INSTANCE, false);
    }

    @Test
    public void openThenFetchChannelHistory() throws Exception {
        // CIM is open when this returns; startAndOpenCim asserts both the ok callback and
        // isOpened.
        Environment env = startAndOpenCim();
        ICIMService cim = env.getServiceManager().getService(ICIMService.class);

        // The channel module takes the message source and starts it, then asks for a channel's history.
        ChannelSide channel = new ChannelSide();
        ((IMsgSource) ((CimServer) cim).getCimMsgSource()).init(channel);
        // These alias the receiver's own lists, which its callbacks fill during the settles below.
        List<String> texts = channel.texts;
        List<BaseImMsg> got = channel.got;
        ImController im = (ImController) env.getServiceManager().getService(ImService.class);
        // The same ChannelSide is passed as the IGetMsgList callback. The history answer lands in
        // onMsgs, and each item first passes through transformMsgItem, which records its text.
        im.getHistoryMsgList("ch_ludo", null, null, 20, false, channel);
        // The wait ends at the first message, at an "error" text from onError, or after 20 rounds.
        for (int i = 0; i < 20 && got.isEmpty() && !texts.toString().contains("error"); i++) {
            TestHost.settle();
        }
        assertTrue(texts.toString(), texts.contains("Anyone up for a round?"));
        // This marker is added only by onMsgs, so it shows the history answer came back, not only
        // a transformed item.
        assertTrue(texts.toString(), texts.contains("onMsgs ch_ludo"));
        // The sample history of ch_ludo holds one message, from 1002.
        assertEquals(1, got.size());
        assertEquals(1002L, got.get(0).getFrom());

        // another member posts in the channel: it comes live through Hummer to the channel module
        LocalServer.get().deliverToChannel(1005L, "ch_ludo", "Count me in");
        for (int i = 0; i < 20 && got.size() < 2; i++) {
            TestHost.settle();
        }
        assertEquals(2, got.size());
        // The live message is added by onReceiveMsg after the history one, so it sits at index 1.
        assertEquals(1005L, got.get(1).getFrom());
        assertTrue(texts.toString(), texts.contains("Count me in"));
    }

    @Test
    public void historyAskedTwiceBeforeOpenComesBothTimes() throws Exception {
        Environment env = startAndOpenCim();
        // the connection drops: each fetch asked now waits for the next open
        HMR.close(null);
        ChannelSide channel = new ChannelSide();
        ((IMsgSource) ((CimServer) env.getServiceManager().getService(ICIMService.class)).getCimMsgSource()).init(channel);
        ChannelSide other = new ChannelSide();
        ImController im = (ImController) env.getServiceManager().getService(ImService.class);
        // Two receivers ask for the same channel, each followed by a settle, so both requests are
        // pending before the reopen.
        im.getHistoryMsgList("ch_ludo", null, null, 20, false, channel);
        TestHost.settle();
        im.getHistoryMsgList("ch_ludo", null, null, 20, false, other);
        TestHost.settle();
        // Reopening with the current account's uid must answer both pending requests, not only the
        // last one.
        CIMModule.INSTANCE.open(AccountUtil.getUid(), null);
        // Waits until both receivers have had onMsgs, 20 rounds at most.
        for (int i = 0; i < 20 && !(channel.texts.contains("onMsgs ch_ludo") && other.texts.contains("onMsgs ch_ludo")); i++) {
            TestHost.settle();
        }
        assertTrue(channel.texts.toString(), channel.texts.contains("onMsgs ch_ludo"));
        assertTrue(other.texts.toString(), other.texts.contains("onMsgs ch_ludo"));
    }

    /** Starts the program over the sample data with CIM on (and Recall, which goes through it), and opens CIM. */
    private static Environment startAndOpenCim() throws Exception {
        // The sample JSON is edited by exact text replace. If the spacing ever differs, nothing
        // changes; the isUseCim assert catches this for useCim but not for the revoke key.
        Environment env = TestHost.start(json -> json.replace("\"useCim\": false", "\"useCim\": true")
                .replace("\"key_im_revoke_is_open\": false", "\"key_im_revoke_is_open\": true"));
        assertTrue(LocalServer.get().isUseCim());
        ICIMService cim = env.getServiceManager().getService(ICIMService.class);
        List<String> opened = new ArrayList<>();
        cim.open(new ICIMService.IOpenCallBack() {
            @Override
            public void onsuccess() {
                opened.add("ok");
            }

            @Override
            public void onError(int code, String msg) {
                // Code and message are kept, so the assert below shows why the open failed.
                opened.add("error " + code + " " + msg);
            }
        });
        for (int i = 0; i < 20 && opened.isEmpty(); i++) {
            TestHost.settle();
        }
        // The server log is the failure message. An open that fails or never calls back prints it
        // next to the recorded result.
        assertEquals(String.valueOf(LocalServer.get().getLog()), "[ok]", opened.toString());
        assertTrue(cim.isOpened());
        return env;
    }

    /** Over CIM, a message the server announces reaches the chats through Hummer and the module's CIM listener; the reply is sent through Hummer. */
    @Test
    @SuppressWarnings("unchecked")
    public void messageFromHummerReachesChats() throws Exception {
        Environment env = startAndOpenCim();
        List<String> got = new ArrayList<>();
        // Each announced row is recorded as uid and content, so one string compare checks both.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_NEW_MSG, n -> {
            for (ImMessageDBBean b : (List<ImMessageDBBean>) n.extObj) {
                got.add(b.getUid() + " " + b.getContent());
            }
        });
        LocalServer.get().deliver(1003, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"One more round?\"}}}");
        // Stops as soon as the expected row arrives, 40 rounds at most.
        for (int i = 0; i < 40 && !got.contains("1003 One more round?"); i++) {
            TestHost.settle();
        }
        assertTrue(got + " " + LocalServer.get().getLog(), got.contains("1003 One more round?"));
        // the game account's message that came at the start has a push payload the parser reads
        assertTrue(ShadowLog.getLogsForTag("MsgInnerOfficialAccount").toString(),
                ShadowLog.getLogsForTag("MsgInnerOfficialAccount").isEmpty());

        // the reply goes out through Hummer: the server stores it and the row gets the result
        List<Long> results = new ArrayList<>();
        // The reply goes to 1003, the sender of the message received above.
        Pair<ImMsgReqParam, ImMessageDBBean> reply = ImDataFactory.sendTextMsg("Sure, one more", 1003, null, null, null);
        env.getServiceManager().getService(ImService.class).getSendService().sendOldIMToDbMsg(reply.first, reply.second, new IMsgReqCallback<SendImMsgRes>() {
            @Override
            public void onSucceed(SendImMsgRes res) {
                results.add(0L);
            }

            @Override
            public void onFailed(long code, String reason) {
                results.add(code);
            }
        });
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            TestHost.settle();
        }
        // Exactly one result, and it is a success; "[0]" also rules out a second callback.
        assertEquals("[0]", results.toString());
        assertEquals(0, reply.second.getStatus());
        boolean stored = false;
        // The server's stored messages for 1003 must hold one from 1001 with the reply's text.
        for (ServerData.Msg m : LocalServer.get().getMessagesTo(1003)) {
            stored |= m.from == 1001 && m.msg.contains("Sure, one more");
        }
        assertTrue(stored);
        // No request received by the server may be a legacy send_msg_req, so the reply went
        // through Hummer only.
        for (Object req : LocalServer.get().getReceived()) {
            assertFalse("sent over the legacy path", req instanceof IM && ((IM) req).send_msg_req != null);
        }
    }

    /** Jobs 6 and 25: in the chat, the message waiting at the start shows once; my recall and the peer's turn rows into notes. */
    @Test
    public void recallsChangeTheRowsOnScreen() throws Exception {
        Environment env = startAndOpenCim();
        TestHost.open(BaseMsgDef.IM_ROOM_SHOW, 1002L);
        AbstractWindow top = TestHost.settleUntilShown(env, "Hi Rina, ludo tonight?");
        // The message pulled at the start must show exactly once with CIM on as well.
        assertEquals(1, Collections.frequency(TestHost.shownTexts(top), "Hi Rina, ludo tonight?"));
        ((TextView) top.findViewById(R.id.et_input)).setText("see you there");
        // The text is placed in the input box first; the send button sends whatever the box holds.
        top.findViewById(R.id.iv_send).performClick();
        TestHost.settleUntilShown(env, "see you there");
        RecyclerView list = ((MessageWindow) top).getMessageList();
        // Finds the row showing the sent text and long-presses its content view, which opens the
        // message's popup menu.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestHost.shownTexts(list.getChildAt(i)).contains("see you there")) {
                list.getChildAt(i).findViewById(R.id.content).performLongClick();
            }
        }
        // Taps "Recall" in the latest popup, then confirms with the alert dialog's positive
        // button.
        assertTrue(TestHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Recall"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settleUntilShown(env, "You recalled a message");
        // After the recall, the note replaces the row: its text is gone from the screen.
        assertFalse(TestHost.shownTexts(top).contains("see you there"));

        // The server recalls the message with seq 1000001. The asserts below expect it to be the
        // "Hi Rina" message shown at the start.
        LocalServer.get().revoke("1000001");
        List<String> texts = TestHost.shownTexts(TestHost.settleUntilShown(env, "The other side recalled a message"));
        assertTrue(texts.toString(), texts.contains("The other side recalled a message"));
        assertFalse(texts.contains("Hi Rina, ludo tonight?"));
    }

    /** The channel module's side: turns items into messages and collects what arrives. */
    private static final class ChannelSide implements IMsgReceiver, IMsgService.IGetMsgList {
        /**
         * Texts of every section transformed, plus the "onMsgs" and "error" markers the callbacks
         * add.
         */
        final List<String> texts = new ArrayList<>();
        final List<BaseImMsg> got = new ArrayList<>();

        @Override
        public boolean isUnSupportBelow_3_3(IMMsgItem item) {
            // Returning false treats every item as supported, so each one reaches
            // transformMsgItem.
            return false;
        }

        @Override
        public BaseImMsg transformMsgItem(String msgId, IMMsgItem item, ChannelPushContent push) {
            // Recording each section's content is how the tests see a message's text.
            for (IMMsgSection s : item.sections) {
                texts.add(s.content);
            }
            // The built message carries only the id and the sender, which are all the tests check.
            BaseImMsg msg = new BaseImMsg();
            msg.setMsgId(msgId);
            msg.setFrom(item.from_uid);
            return msg;
        }

        @Override
        public void onReceiveMsg(String sourceName, BaseImMsg msg) {
            got.add(msg);
        }

        @Override
        public void onMsgs(String channelId, boolean hasMore, boolean nextFromColdData,
                           IMsgService.MsgAnchor anchor, List<BaseImMsg> msgs) {
            got.addAll(msgs);
            // The marker records which channel's history came back; the wait loops look for it.
            texts.add("onMsgs " + channelId);
        }

        @Override
        public void onError(String channelId, int code, String tips) {
            // The error text also ends the wait loop in openThenFetchChannelHistory early.
            texts.add("error " + code + " " + tips);
        }
    }
}
