package com.yy.im.session;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.TestHost;
import com.yy.im.model.ChatSession;
import com.yy.im.oas.ui.OfficialAccountWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 3 and 10: the game account's message pulled at the start (sample data: "Ludo helper", said 5001, game Ludo)
 * makes the account's row (the chats page's game messages row), and a tap on the row opens the account's window with
 * its card.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAccountSessionTest {

    @Test
    public void accountMessageMakesRowThatOpensTheWindow() throws Exception {
        Environment env = TestHost.start();
        ImModule module = KvoModuleManager.getModule(ImModule.class);
        // Settles up to 10 times, until the pulled account message has made its row.
        for (int i = 0; i < 10 && module.getGamePublicChatSessions().getValue().isEmpty(); i++) {
            TestHost.settle();
        }
        List<ChatSession> rows = module.getGamePublicChatSessions().getValue();
        // One row only, since the sample data holds a single game account.
        assertEquals(1, rows.size());
        // the game's name (the account's owner) and the message's text
        assertEquals("Ludo", rows.get(0).getTitle());
        assertEquals("New ludo season starts today", rows.get(0).getSubTitle().toString());

        module.handleClickItem(rows.get(0), null, 0, 1);
        AbstractWindow top = TestHost.settleUntilShown(env, "New ludo season");
        assertTrue(String.valueOf(top), top instanceof OfficialAccountWindow);
        assertTrue(TestHost.shownTexts(top).contains("New ludo season"));

        // a card that arrives while the window shows it is read: the row keeps no unread
        LocalServer.get().deliver(5001, 1001, 132, "{\"info\":{\"said\":\"5001\",\"saType\":1,\"jumpType\":2,"
                + "\"msgs\":[{\"msgId\":\"oa-2\",\"msgStyle\":1,\"saType\":1,\"ownerId\":\"ludo\",\"text\":\"Finals on Friday\"}]}}");
        TestHost.settleUntilShown(env, "Finals on Friday");
        // An extra settle after the card shows, so the row's subtitle and unread update have run.
        TestHost.settle();
        // These assertions read the row fetched before the delivery, so the module must update
        // that object in place.
        assertEquals("Finals on Friday", rows.get(0).getSubTitle().toString());
        assertEquals(0, rows.get(0).getUnReadCounts());
    }
}
