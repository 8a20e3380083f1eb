package com.yy.im.report;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.im.TestHost;
import com.yy.im.model.SystemChatSession;
import com.yy.im.msg.ImMsgTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Statistics (job 23): an arrived session's count is kept in the cache file and reported (and the file removed) after start. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionReportControllerTest {

    @Test
    public void arriveCountIsCachedThenReportedAfterStart() throws Exception {
        Environment env = TestHost.start();
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{ImMsgTypes.REPORT_SESSION_LIST_MSG, ImMsgTypes.REPORT_MESSAGE_LIST_MSG},
                        new int[]{NotificationDef.N_STARTUP_FINISHED_AFTER_10_SECONDS},
                        ChatSessionReportController.class, ChatSessionReportController::new);
        File counts = new File(env.getContext().getCacheDir(),
                new StringBuilder(String.valueOf(AccountUtil.getUid())).reverse() + "7891tada");

        ImMessageDBBean last = new ImMessageDBBean();
        last.setUid(10);
        last.setContent("Welcome to Hago");
        HiidoReporter.INSTANCE.recordArrive(new SystemChatSession(last));
        for (int i = 0; i < 10 && !counts.exists(); i++) {
            TestHost.settle();
        }
        assertTrue(counts.exists());
        String saved = new String(Files.readAllBytes(counts.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("91"));

        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.N_STARTUP_FINISHED_AFTER_10_SECONDS));
        for (int i = 0; i < 10 && counts.exists(); i++) {
            TestHost.settle();
        }
        assertFalse(counts.exists());
    }
}
