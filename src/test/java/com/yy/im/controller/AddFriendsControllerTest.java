package com.yy.im.controller;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.TestHost;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.ui.window.AddFriendsWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The old add-friends page (job 14): OPEN_ADD_FRIENDS_PAGE pushes AddFriendsWindow with the suggested friends. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsControllerTest {

    @Test
    public void openAddFriendsShowsThePage() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_ADD_FRIENDS_PAGE);
        AbstractWindow top = TestHost.settleUntilShown(env, "Agus", "Follow us for game nights and prizes");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof AddFriendsWindow);
        // Agus follows Rina and isn't her friend: a suggested friend.
        assertTrue(texts.toString(), texts.contains("Agus"));
        // the app's page on a social network, from the social-media module
        assertTrue(texts.toString(), texts.contains("Follow us for game nights and prizes"));
    }
}
