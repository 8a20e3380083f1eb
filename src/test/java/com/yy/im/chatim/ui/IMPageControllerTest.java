package com.yy.im.chatim.ui;

import android.os.Bundle;
import android.os.Message;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: IM_ROOM_SHOW opens the one-to-one chat page with the session's messages, pulled at the start. */
@RunWith(RobolectricTestRunner.class)
public class IMPageControllerTest {
    @Test
    public void imRoomShowOpensTheChatWithItsMessages() throws Exception {
        Environment env = TestHost.start();
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.IM_ROOM_SHOW;
        Bundle args = new Bundle();
        args.putLong("target_uid", 1002L);
        msg.setData(args);
        MsgDispatcher.getInstance().sendMessage(msg);

        AbstractWindow top = TestHost.settleUntilShown(env, "Hi Rina, ludo tonight?");
        assertTrue(String.valueOf(top), top instanceof MessageWindow);
        List<String> texts = TestHost.shownTexts(top);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Hi Rina, ludo tonight?"));
        assertTrue(((MessageWindow) top).getInputLayout().isShown());
    }
}
