/*
 * Builds one FollowNoticeUser for Agus (1004) by hand and sends it in a one-element list with
 * OPEN_FOLLOW_LIST_WINDOW. After one settle it checks that the current window is a
 * FollowListWindow showing Agus.
 */
package com.yy.im.follow;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.bbs.base.bean.FollowNoticeUser;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The follow-notice list: OPEN_FOLLOW_LIST_WINDOW with the new followers pushes FollowListWindow listing them. */
@RunWith(RobolectricTestRunner.class)
public class FollowControllerTest {

    @Test
    public void openFollowListShowsTheFollowers() throws Exception {
        Environment env = TestHost.start();
        // Agus (1004) follows Rina in the sample; the notice module hands over its follow notices.
        FollowNoticeUser agus = new FollowNoticeUser();
        agus.uid = 1004;
        agus.nick = "Agus";
        agus.city = "Medan";
        agus.ts = 1765500000000L;
        agus.isNew = true;
        agus.age = 30;

        // The notices travel as the message's object, and the window is read from the window
        // manager after a single settle.
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_FOLLOW_LIST_WINDOW, Collections.singletonList(agus));
        TestHost.settle();
        AbstractWindow top = env.getWindowManager().getCurrentWindow();
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof FollowListWindow);
        assertTrue(texts.toString(), texts.contains("Agus"));
    }
}
