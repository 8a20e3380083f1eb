/*
 * Has the local server deliver a text from Agus (1004), whom Rina does not follow, and waits for
 * it to show. It then opens the strangers page and checks that it is a StrangerSessionWindow
 * listing both Agus and his message.
 */
package com.yy.im.controller;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.TestHost;
import com.yy.im.ui.window.StrangerSessionWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The strangers window: OPEN_CHAT_STRANGER_PAGE lists the chat with a user Rina doesn't follow. */
@RunWith(RobolectricTestRunner.class)
public class StrangerSessionWindowTest {

    @Test
    public void strangerPageListsTheStrangersChat() throws Exception {
        Environment env = TestHost.start();
        // A message from Agus (1004), whom Rina doesn't follow.
        LocalServer.get().deliver(1004, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"Hello from Medan\"}}}");
        // Waiting for the message first puts the stranger's session in place before the page is
        // opened.
        TestHost.settleUntilShown(env, "Hello from Medan");

        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE);
        // The window returned is the one showing Agus, and the instanceof check below pins it to
        // the strangers page.
        AbstractWindow top = TestHost.settleUntilShown(env, "Agus");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof StrangerSessionWindow);
        assertTrue(texts.toString(), texts.contains("Agus"));
        assertTrue(texts.toString(), texts.contains("Hello from Medan"));
    }
}
