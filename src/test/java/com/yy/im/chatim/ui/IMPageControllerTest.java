/*
 * Opens the one-to-one chat with user 1002 through IM_ROOM_SHOW and checks the page: the message
 * pulled at the start shows once, the input bar shows, the peer's name and the relation label are
 * set, the big emoji has an image, and a show event was counted. It then checks unread counting.
 * While the chat is open the service's current chat uid is 1002, and a delivered message adds no
 * unread. After the back button clears it to 0, the next delivered message adds one unread to the
 * session budi() finds.
 */
package com.yy.im.chatim.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.R;
import com.yy.im.TestHost;
import com.yy.im.model.ChatSession;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** IM_ROOM_SHOW opens the one-to-one chat page with the session's messages, pulled at the start, under the peer's name. */
@RunWith(RobolectricTestRunner.class)
public class IMPageControllerTest {
    @Test
    public void imRoomShowOpensTheChatWithItsMessages() throws Exception {
        Environment env = TestHost.start();
        TestHost.open(BaseMsgDef.IM_ROOM_SHOW, 1002L);

        // settleUntilShown waits up to ten rounds for the text. It returns the top window even if
        // the text never showed, so the type check below still runs.
        AbstractWindow top = TestHost.settleUntilShown(env, "Hi Rina, ludo tonight?");
        assertTrue(String.valueOf(top), top instanceof MessageWindow);
        List<String> texts = TestHost.shownTexts(top);
        // Counting with frequency catches the pulled message being listed twice, which contains
        // alone would miss.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Hi Rina, ludo tonight?"));
        assertTrue(((MessageWindow) top).getInputLayout().isShown());
        assertEquals("Budi", ((TextView) top.findViewById(R.id.tv_right_name)).getText().toString());
        // the title's follow button shows the relation (a friend), and the big emoji the face the host has
        assertEquals("[Friends]", TestHost.shownTexts(top.findViewById(R.id.follow_view)).toString());
        assertNotNull(((ImageView) top.findViewById(R.id.sv_c_msg)).getDrawable());
        // the page's show is counted when it shows, before it is left
        boolean showCounted = false;
        // The list is read while its own monitor is held, so the loop is synchronized with any
        // code that locks the same list.
        synchronized (HiidoStatis.EVENTS) {
            for (HiidoEvent e : HiidoStatis.EVENTS) {
                // Matches on both the event id and the function_id field being "show".
                showCounted |= "200-023781".equals(e.getEventId()) && "show".equals(e.getFields().get("function_id"));
            }
        }
        assertTrue(showCounted);

        // the open chat is the current one: what arrives counts no unread; after leaving, it counts again
        ImService im = env.getServiceManager().getService(ImService.class);
        assertEquals(1002L, im.getCurrChatUid());
        LocalServer.get().deliver(1002, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"Still on?\"}}}");
        // Waiting until the message shows makes sure it was handled while 1002 was still the
        // current chat.
        TestHost.settleUntilShown(env, "Still on?");
        top.findViewById(R.id.iv_back).performClick();
        TestHost.settle();
        assertEquals(0L, im.getCurrChatUid());
        // Zero here proves the message that came while the chat was open was not counted.
        assertEquals(0, budi().getUnReadCounts());
        LocalServer.get().deliver(1002, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"Hello?\"}}}");
        // Stops as soon as the count changes, after ten rounds at most.
        for (int i = 0; i < 10 && budi().getUnReadCounts() == 0; i++) {
            TestHost.settle();
        }
        assertEquals(1, budi().getUnReadCounts());
    }

    private static ChatSession budi() {
        for (ChatSession s : KvoModuleManager.getModule(ImModule.class).getNormalChatSessions().getValue()) {
            // The session id is built from uids 1001 and 1002, the two ends of the messages
            // delivered above.
            if (Utils.getSessionId(1001, 1002).equals(s.getSessionId())) {
                return s;
            }
        }
        // Throwing instead of returning null gives a clear failure when the session list has no
        // such chat.
        throw new AssertionError("no chat with Budi");
    }
}
