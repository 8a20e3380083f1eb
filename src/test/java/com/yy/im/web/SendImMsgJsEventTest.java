package com.yy.im.web;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.WebService;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.TestHost;
import com.yy.webservice.event.JsEvent;
import com.yy.webservice.event.parqam.BaseJsParam;

import ikxd.msg.IM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** JS bridge: the page's sendImMsg call goes through ImService's send service to the server and JS is answered. */
@RunWith(RobolectricTestRunner.class)
public class SendImMsgJsEventTest {

    @Test
    public void sendImMsgReachesServerAndAnswersJs() throws Exception {
        Environment env = TestHost.start();
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.N_BEFORE_WEB_LOAD));
        TestHost.settle();
        JsEvent sendImMsg = null;
        for (JsEvent e : ((WebService) env.getServiceManager().getService(IWebService.class)).globalJsEvents) {
            if ("sendImMsg".equals(e.method().getName())) {
                sendImMsg = e;
            }
        }
        assertNotNull(sendImMsg);

        List<BaseJsParam> answers = new ArrayList<>();
        String param = "{\"toUid\":1002,\"msgType\":0,\"msgInnertype\":7,"
                + "\"msg\":\"{\\\"pictxt\\\":{\\\"txt\\\":\\\"join my party\\\",\\\"url\\\":\\\"https://x/p.png\\\"}}\"}";
        sendImMsg.jsCall(() -> "https://h5.example/party", param, answers::add);
        for (int i = 0; i < 40 && answers.isEmpty(); i++) {
            TestHost.settle();
        }
        boolean sent = false;
        for (Object req : LocalServer.get().getReceived()) {
            sent |= req instanceof IM && ((IM) req).send_msg_req != null
                    && ((IM) req).send_msg_req.msg.contains("join my party");
        }
        assertTrue(answers + " " + LocalServer.get().getLog(), sent);
        assertEquals(answers.toString(), 1, answers.size());
        assertEquals(answers.toString(), 1, answers.get(0).code);
        assertTrue(answers.toString(), answers.get(0).data.contains("send_time"));
    }
}
