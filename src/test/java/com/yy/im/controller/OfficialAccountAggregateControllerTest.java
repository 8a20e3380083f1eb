/*
 * Has the local server deliver a text from the system account (uid 10) to Rina (1001) and waits
 * until it shows. It then opens the official-account aggregate page and checks that it is a
 * StrangerSessionWindow2 titled Official accounts. The page must list the welcome message but not
 * Budi's chat from the start.
 */
package com.yy.im.controller;

import android.view.View;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.TestHost;
import com.yy.im.ui.window.StrangerSessionWindow2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE opens a list of the official sessions only, under its title. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountAggregateControllerTest {

    @Test
    public void aggregatePageListsOfficialSessionsOnly() throws Exception {
        Environment env = TestHost.start();
        // the system account (uid 10) writes to Rina; Budi's chat came with the start
        LocalServer.get().deliver(10, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"Welcome, Rina!\"}}}");
        // Waiting here puts the official session in place before the aggregate page is opened.
        TestHost.settleUntilShown(env, "Welcome, Rina!");

        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE);
        View top = TestHost.settleUntilShown(env, "Welcome, Rina!");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof StrangerSessionWindow2);
        assertTrue(texts.toString(), texts.contains("Official accounts"));
        assertTrue(texts.toString(), texts.contains("Welcome, Rina!"));
        // Budi's message belongs to a normal chat, so its absence shows the page keeps official
        // sessions only.
        assertFalse(texts.toString(), texts.contains("Hi Rina, ludo tonight?"));
    }
}
