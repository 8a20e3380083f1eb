/*
 * Gets the session service from the started host's service manager, then checks that its facade
 * callback lists the two chats pulled at the start and that getChatSession finds one of them by
 * id. It then deletes a single chat with type 0 and checks that the next facade answer no longer
 * lists it.
 */
package com.yy.im.nt;

import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.framework.core.Environment;
import com.yy.hiyo.im.base.IChatSession;
import com.yy.hiyo.im.base.INTSessionService;
import com.yy.im.TestHost;
import com.yy.im.model.ChatSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** INTSessionService (SimpleSessionService) over the ImModule sessions, set as the loader sets it. */
@RunWith(RobolectricTestRunner.class)
public class SimpleSessionServiceTest {

    /**
     * Reads each id by casting to ChatSession, so a session of any other IChatSession type fails
     * the test with a ClassCastException.
     */
    private static List<String> ids(List<? extends IChatSession> sessions) {
        List<String> ids = new ArrayList<>();
        for (IChatSession session : sessions) {
            ids.add(((ChatSession) session).getSessionId());
        }
        return ids;
    }

    @Test
    public void sessionsLookupAndDelete() throws Exception {
        Environment env = TestHost.start();
        // the chats with Budi and Sari come with the start's pull
        INTSessionService service = env.getServiceManager().getService(INTSessionService.class);

        // Each callback answer is appended to this list, and the host is settled before the checks
        // read it, so the size check means the facade answered exactly once.
        List<List<? extends IChatSession>> answers = new ArrayList<>();
        service.getSessionsWithNTFacade(answers::add);
        TestHost.settle();
        assertEquals(1, answers.size());
        List<String> ids = ids(answers.get(0));
        assertTrue(ids.contains("1001_1002"));
        assertTrue(ids.contains("1001_1003"));
        assertNotNull(service.getChatSession("1001_1003"));

        // A single chat (type 0) is deleted through the module.
        service.deleteSessionWithId(0, "1001_1003");
        TestHost.settle();
        // Cleared so that answers.get(0) below is the answer given after the delete, not the one
        // from before it.
        answers.clear();
        service.getSessionsWithNTFacade(answers::add);
        TestHost.settle();
        assertTrue(ids(answers.get(0)).contains("1001_1002"));
        assertTrue(!ids(answers.get(0)).contains("1001_1003"));
    }
}
