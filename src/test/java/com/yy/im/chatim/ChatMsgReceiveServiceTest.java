package com.yy.im.chatim;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.ICIMService;
import com.yy.appbase.service.IDBService;
import com.yy.framework.core.Environment;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.TestHost;
import com.yy.hiyo.im.ImService;
import com.yy.im.cim.CimServer;
import com.yy.im.controller.ImController;
import com.yy.im.msg.ImNotificationDef;

import ikxd.msg.IM;
import ikxd.msg.PullType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: a pull brings the server's unread messages in, parsed, stored, announced and acked. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgReceiveServiceTest {

    /** The pull, parse and store run on the executor: settle until the notification came (or time is up). */
    private static void settleUntil(List<?> list, int size) {
        for (int i = 0; i < 40 && list.size() < size; i++) {
            TestHost.settle();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pullParsesStoresNotifiesAndAcks() throws Exception {
        Environment env = TestHost.start();
        // as ImModuleLoader joins them
        env.getServiceManager().setService(ICIMService.class, (e, m) -> new CimServer(e));
        env.getServiceManager().setService(ImService.class, (e, m) -> new ImController(e));
        List<ImMessageDBBean> announced = new ArrayList<>();
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_NEW_MSG,
                n -> announced.addAll((List<ImMessageDBBean>) n.extObj));

        ImService im = env.getServiceManager().getService(ImService.class);
        im.getReceiveMsg().pullMsg(PullType.Default.getValue());
        settleUntil(announced, 2);

        assertEquals(2, announced.size());
        assertEquals("Hi Rina, ludo tonight?", announced.get(0).getContent());
        assertEquals(1002, announced.get(0).getUid());
        assertEquals("Thanks for the game!", announced.get(1).getContent());
        List<ImMessageDBBean> stored = env.getServiceManager().getService(IDBService.class)
                .boxForCurUser(ImMessageDBBean.class).getAllSync();
        assertEquals(2, stored.size());

        boolean acked = false;
        for (Object req : LocalServer.get().getReceived()) {
            if (req instanceof IM && ((IM) req).ack_msg_req != null) {
                acked = ((IM) req).ack_msg_req.seqs.contains("1000001") && ((IM) req).ack_msg_req.seqs.contains("1000002");
            }
        }
        assertTrue(acked);

        // a new message announced by the server is pulled; acked ones are not delivered again
        LocalServer.get().deliver(1003, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"One more round?\"}}}");
        settleUntil(announced, 3);
        assertEquals(3, announced.size());
        assertEquals("One more round?", announced.get(2).getContent());
    }
}
