/*
 * Sends OPEN_WHO_HAS_SEEN_ME_LIST after the sample host starts and waits until both visitors'
 * names show. It then checks that the shown window is a WhoHasSeenMeListWindow listing Agus and
 * Dewi.
 */
package com.yy.im.controller;

import android.view.View;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.im.TestHost;
import com.yy.im.module.whohasseenme.WhoHasSeenMeListWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** OPEN_WHO_HAS_SEEN_ME_LIST shows the list of the users who visited the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WhoHasSeenMeListControllerTest {

    @Test
    public void openShowsTheVisitors() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.OPEN_WHO_HAS_SEEN_ME_LIST);
        // Both names are awaited before the window type is checked, so a partly filled list cannot
        // pass.
        View top = TestHost.settleUntilShown(env, "Agus", "Dewi");
        assertTrue(top instanceof WhoHasSeenMeListWindow);
        List<String> texts = TestHost.shownTexts(top);
        // the sample data's visits of 1001: Agus (1004) and Dewi (1005)
        assertTrue(texts.toString(), texts.contains("Agus"));
        assertTrue(texts.toString(), texts.contains("Dewi"));
    }
}
