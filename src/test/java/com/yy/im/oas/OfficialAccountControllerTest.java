package com.yy.im.oas;

import android.view.View;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.TestHost;
import com.yy.im.oas.ui.OfficialAccountWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW_WITH_SAID opens an official account's window with its received cards. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountControllerTest {

    @Test
    public void accountWindowBySaidShowsItsCard() throws Exception {
        Environment env = TestHost.start();
        // the game account 5001 ("Ludo helper") whose message came with the start
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW_WITH_SAID, "5001");
        View top = TestHost.settleUntilShown(env, "New ludo season", "Starts today");
        assertTrue(String.valueOf(top), top instanceof OfficialAccountWindow);
        assertTrue(TestHost.shownTexts(top).toString(), TestHost.shownTexts(top).containsAll(Arrays.asList("New ludo season", "Starts today")));
    }
}
