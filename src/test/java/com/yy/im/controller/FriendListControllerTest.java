package com.yy.im.controller;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.TestHost;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.ui.window.FriendListWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The contacts window (job 13): OPEN_FRIEND_LIST_PAGE pushes FriendListWindow showing the sample's friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendListControllerTest {

    @Test
    public void openFriendListShowsTheFriends() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_FRIEND_LIST_PAGE);
        // The rows come after the friend list and the stored messages are read in the background.
        AbstractWindow top = TestHost.settleUntilShown(env, "Sari");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof FriendListWindow);
        assertTrue(texts.toString(), texts.contains("Budi"));
        assertTrue(texts.toString(), texts.contains("Sari"));
    }
}
