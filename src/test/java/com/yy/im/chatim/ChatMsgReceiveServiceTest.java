package com.yy.im.chatim;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.IDBService;
import com.yy.framework.core.Environment;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.hiyo.proto.server.ServerData;
import com.yy.im.TestHost;
import com.yy.im.msg.ImNotificationDef;

import ikxd.msg.IM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start pulls the server's unread messages in, parsed, stored and acked; a pushed one is pulled and announced. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgReceiveServiceTest {

    /** The pull, parse and store run on the executor: settle until the notification came (or time is up). */
    private static void settleUntil(List<?> list, int size) {
        // This is capped at 40 rounds so a missing notification fails the size assert below
        // instead of hanging.
        for (int i = 0; i < 40 && list.size() < size; i++) {
            TestHost.settle();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startPullsStoresAndAcksThenANewMessageIsPulled() throws Exception {
        Environment env = TestHost.start();
        List<String> stored = new ArrayList<>();
        // This reads every row stored for the current user once start returns; the order asserted
        // below is the stored order.
        for (ImMessageDBBean row : env.getServiceManager().getService(IDBService.class)
                .boxForCurUser(ImMessageDBBean.class).getAllSync()) {
            stored.add(row.getUid() + " " + row.getContent());
        }
        // the account's and the out-of-line messages make no row
        assertEquals(Arrays.asList("13 Recharge receipt", "1002 bf_laugh", "1002 Hi Rina, ludo tonight?", "1003 Thanks for the game!"), stored);
        // Both start messages must be acked in a single request, because acked matches one
        // request's seqs.
        assertTrue(acked(Arrays.asList("1000001", "1000002")));

        // a new message announced by the server is pulled; acked ones are not delivered again
        List<ImMessageDBBean> announced = new ArrayList<>();
        // Register before delivering, or the announcement could pass before anyone listens.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_NEW_MSG,
                n -> announced.addAll((List<ImMessageDBBean>) n.extObj));
        LocalServer.get().deliver(1003, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"One more round?\"}}}");
        settleUntil(announced, 1);
        assertEquals(1, announced.size());
        assertEquals("One more round?", announced.get(0).getContent());

        // a body that is not JSON makes no row but is acked, and the message after it comes through
        ServerData.Msg broken = LocalServer.get().deliver(1003, 1001, 100, "not json");
        LocalServer.get().deliver(1003, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"Rematch?\"}}}");
        // The broken body announces nothing, so the second announcement must be "Rematch?".
        settleUntil(announced, 2);
        assertEquals("Rematch?", announced.get(announced.size() - 1).getContent());
        assertTrue(acked(Collections.singletonList(broken.seq)));
    }

    private static boolean acked(List<String> seqs) {
        for (Object req : LocalServer.get().getReceived()) {
            // A request counts only if it is an IM carrying an ack and its seqs hold every one
            // asked. Seqs split across two acks do not match.
            if (req instanceof IM && ((IM) req).ack_msg_req != null && ((IM) req).ack_msg_req.seqs.containsAll(seqs)) {
                return true;
            }
        }
        return false;
    }
}
