package com.yy.im.report;

import com.yy.appbase.account.AccountUtil;
import com.yy.framework.core.Environment;
import com.yy.im.TestHost;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    /** Counts that the last run cached and did not report yet are kept by this run's first save and reported once. */
    @Test
    public void countsCachedByTheLastRunAreReportedWithThisRunsOnes() throws Exception {
        // the sample's account is 1001, which reads the same reversed
        File counts = new File(RuntimeEnvironment.getApplication().getCacheDir(), "10017891tada");
        Files.write(counts.toPath(), "{\"16\":{\"first\":7,\"second\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        TestHost.start();
        List<String> arrived = new ArrayList<>();
        synchronized (HiidoStatis.EVENTS) {
            for (HiidoEvent e : HiidoStatis.EVENTS) {
                if ("message_times_arrive".equals(e.getFields().get("function_id"))) {
                    arrived.add(e.getFields().get("message_group_type_detail") + "x"
                            + e.getFields().get("message_arrive_num"));
                }
            }
        }
        assertTrue(arrived.toString(), arrived.contains("16x7"));
    }
}
