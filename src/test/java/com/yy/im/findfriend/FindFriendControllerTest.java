package com.yy.im.findfriend;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.TestHost;
import com.yy.im.findfriend.ui.FindFriendWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Find friends (job 19): OPEN_PLAY_WITH_FRIENDS, sent synchronously, pushes FindFriendWindow listing the people found. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendControllerTest {

    @Test
    public void openPlayWithFriendsShowsTheWindow() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessageSync(ImBaseMsgDef.OPEN_PLAY_WITH_FRIENDS);
        // first of the people found for Rina: Agus, online, from her address book on the server
        AbstractWindow top = TestHost.settleUntilShown(env, "Agus");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof FindFriendWindow);
        assertTrue(texts.toString(), texts.contains("Agus"));
    }
}
