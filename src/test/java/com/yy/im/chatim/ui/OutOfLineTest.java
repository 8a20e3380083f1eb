package com.yy.im.chatim.ui;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.TestHost;

import ikxd.msg.IM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Jobs 4 and 6: out-of-line messages (inner type 127) from the stranger Agus (1004), the sample data's pulled at the
 * start and one the server pushes while his chat is open, are acked; the pushed one puts the prompt into the chat,
 * and again when the chat is opened anew over the stored message it marks.
 */
@RunWith(RobolectricTestRunner.class)
public class OutOfLineTest {

    @Test
    public void outOfLineMessageIsAckedAndPromptShows() throws Exception {
        Environment env = TestHost.start();
        // The chat is opened first, so the pushed out-of-line message arrives while it is open.
        TestHost.open(BaseMsgDef.IM_ROOM_SHOW, 1004L);
        TestHost.settle();

        // deliver returns the stored message; its seq is what the out-of-line message refers to.
        String marked = LocalServer.get().deliver(1004, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"call me\"}}}").seq;
        TestHost.settleUntilShown(env, "call me");
        // Inner type 127 with an ofl payload naming the marked message's seq and its sender.
        String pushed = LocalServer.get().deliver(1004, 1001, 127, "{\"ofl\":{\"seq\":\"" + marked + "\",\"uid\":1004}}").seq;
        // Waits for both the prompt and its Report action.
        AbstractWindow top = TestHost.settleUntilShown(env, "This user may be bothering you", "Report");
        assertTrue(String.valueOf(top), top instanceof MessageWindow);
        assertTrue(TestHost.shownTexts(top).toString(), TestHost.shownTexts(top).contains("This user may be bothering you"));
        assertTrue(TestHost.shownTexts(top).contains("Report"));

        List<String> acked = new ArrayList<>();
        for (Object req : LocalServer.get().getReceived()) {
            if (req instanceof IM && ((IM) req).ack_msg_req != null) {
                acked.addAll(((IM) req).ack_msg_req.seqs);
            }
        }
        // 1000005 is the sample data's out-of-line message pulled at start; pushed is this test's.
        assertTrue(acked.toString(), acked.containsAll(Arrays.asList("1000005", pushed)));

        // Opening again rebuilds the chat from stored messages; the prompt has to come back from
        // the marked one.
        TestHost.open(BaseMsgDef.IM_ROOM_SHOW, 1004L);
        top = TestHost.settleUntilShown(env, "call me", "This user may be bothering you");
        assertTrue(TestHost.shownTexts(top).toString(), TestHost.shownTexts(top).contains("This user may be bothering you"));
    }
}
