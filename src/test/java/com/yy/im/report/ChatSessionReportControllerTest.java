package com.yy.im.report;

import com.yy.appbase.account.AccountUtil;
import com.yy.framework.core.Environment;
import com.yy.im.TestHost;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Statistics: the sessions that arrive at the start are counted into the cache file, which is read, reported
 * and removed ten seconds after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionReportControllerTest {

    @Test
    public void arriveCountsAreCachedThenReportedAfterStart() throws Exception {
        Environment env = TestHost.start();
        List<String> arrived = new ArrayList<>();
        synchronized (HiidoStatis.EVENTS) {
            for (HiidoEvent e : HiidoStatis.EVENTS) {
                if ("message_times_arrive".equals(e.getFields().get("function_id"))) {
                    arrived.add(e.getFields().get("message_group_type_detail"));
                }
            }
        }
        // The first to arrive, the game account's message (its row of the game messages): its count is saved at once;
        // the chats that follow within ten seconds wait for the next save, reported at a later start
        assertTrue(arrived.toString(), arrived.contains("21"));
        File counts = new File(env.getContext().getCacheDir(),
                new StringBuilder(String.valueOf(AccountUtil.getUid())).reverse() + "7891tada");
        assertFalse(counts.exists());
    }
}
