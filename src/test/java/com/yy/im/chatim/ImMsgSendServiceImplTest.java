/*
 * Sends two texts to user 1002 through the IM send service and checks both outcomes. A callback
 * records 0 on success and the error code on failure, and a listener on IM_LOCAL_SYS_MSG collects
 * local tips. The first text must reach the local server as a send request, and its row gets
 * status 0. The second holds a word the server answers with kRetSensitiveWord; its row gets status
 * 1, and exactly one local tip is raised.
 */
package com.yy.im.chatim;

import android.util.Pair;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.framework.core.Environment;
import com.yy.hiyo.im.IMsgSendService;
import com.yy.hiyo.im.ImService;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImDataFactory;
import com.yy.hiyo.im.base.IMsgReqCallback;
import com.yy.hiyo.im.base.ImMsgReqParam;
import com.yy.hiyo.im.base.SendImMsgRes;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.TestHost;
import com.yy.im.msg.ImNotificationDef;

import ikxd.msg.ERet;
import ikxd.msg.IM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A text goes to the server and its row gets the result; a sensitive word fails with a local tip. */
@RunWith(RobolectricTestRunner.class)
public class ImMsgSendServiceImplTest {

    /** The send runs on the executor: settle until the callback came (or time is up). */
    private static void settleUntil(List<?> list, int size) {
        // Runs at most 40 rounds and stops early once the list holds size entries. A callback that
        // never comes therefore fails the asserts after the loop instead of hanging the test.
        for (int i = 0; i < 40 && list.size() < size; i++) {
            TestHost.settle();
        }
    }

    @Test
    public void sendTextThenSensitiveWord() throws Exception {
        Environment env = TestHost.start();
        List<Long> results = new ArrayList<>();
        IMsgReqCallback<SendImMsgRes> callback = new IMsgReqCallback<SendImMsgRes>() {
            @Override
            public void onSucceed(SendImMsgRes res) {
                // Success is recorded as 0, so both outcomes share one list in call order.
                results.add(0L);
            }

            @Override
            public void onFailed(long code, String reason) {
                results.add(code);
            }
        };
        List<Object> localTips = new ArrayList<>();
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_LOCAL_SYS_MSG, n -> localTips.add(n.extObj));
        IMsgSendService service = env.getServiceManager().getService(ImService.class).getSendService();

        // sendTextMsg gives the request params and the database row. The service sets the row's
        // status, which is read below.
        Pair<ImMsgReqParam, ImMessageDBBean> ok = ImDataFactory.sendTextMsg("see you at 8", 1002, null, null, null);
        service.sendOldIMToDbMsg(ok.first, ok.second, callback);
        settleUntil(results, 1);
        assertEquals(0, ok.second.getStatus());
        boolean sent = false;
        // Scans every request the local server received. With |= a single matching send_msg_req is
        // enough.
        for (Object req : LocalServer.get().getReceived()) {
            sent |= req instanceof IM && ((IM) req).send_msg_req != null && ((IM) req).send_msg_req.msg.contains("see you at 8");
        }
        assertTrue(sent);

        Pair<ImMsgReqParam, ImMessageDBBean> bad = ImDataFactory.sendTextMsg("open scamlink now", 1002, null, null, null);
        service.sendOldIMToDbMsg(bad.first, bad.second, callback);
        settleUntil(results, 2);
        // One more settle after the second callback lets work posted after it run before the tip
        // count is checked.
        TestHost.settle();
        assertEquals(1, bad.second.getStatus());
        assertEquals(1, localTips.size());
        assertEquals(2, results.size());
        assertEquals(0L, (long) results.get(0));
        // The failure code must be exactly the server's sensitive-word code, not just any failure.
        assertEquals((long) ERet.kRetSensitiveWord.getValue(), (long) results.get(1));
    }
}
