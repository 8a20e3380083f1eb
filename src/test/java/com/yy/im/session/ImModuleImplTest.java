package com.yy.im.session;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IDBService;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.TestHost;
import com.yy.im.model.ChatSession;
import com.yy.im.module.room.ExpiredMsgFilter;
import com.yy.im.msg.ImNotificationDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The KVO ImModule (ImModuleImpl over ImModuleData) the loader registers, over what the server delivers. */
@RunWith(RobolectricTestRunner.class)
public class ImModuleImplTest {

    private static ImMessageDBBean message(long from, String text, long time) {
        ImMessageDBBean bean = new ImMessageDBBean();
        bean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), from));
        bean.setUid(from);
        bean.setToUserId(AccountUtil.getUid());
        bean.setContent(text);
        bean.setSendTime(time);
        bean.setClientSendTime(time);
        return bean;
    }

    private static ChatSession find(List<ChatSession> list, String id) {
        for (ChatSession session : list) {
            if (id.equals(session.getSessionId())) {
                return session;
            }
        }
        return null;
    }

    @Test
    public void sessionsUnreadAndDelete() throws Exception {
        Environment env = TestHost.start();
        MyBox<ImMessageDBBean> box = env.getServiceManager().getService(IDBService.class).boxForCurUser(ImMessageDBBean.class);
        LocalServer.get().deliver(1002, 1001, 1, text("are you there?"));
        LocalServer.get().deliver(1005, 1001, 1, text("hello there"));
        ImModule module = KvoModuleManager.getModule(ImModule.class);
        String budi = Utils.getSessionId(1001, 1002);
        for (int i = 0; i < 10 && module.getUnreadMessageCount() < 8; i++) {
            TestHost.settle();
        }

        // 1002 is followed: a chat of the main list; 1005 is not: among the strangers, behind "-3".
        List<ChatSession> normal = module.getNormalChatSessions().getValue();
        ChatSession chat = find(normal, budi);
        assertNotNull(chat);
        assertEquals("Budi", chat.getTitle());
        assertEquals("are you there?", chat.getSubTitle().toString());
        assertEquals(3, chat.getUnReadCounts());
        assertNotNull(find(normal, "-3"));
        assertEquals(1, module.getStrangerSessions().getValue().size());
        // and the new-friends row's one unread contact, the recharge receipt and the game account's message
        StringBuilder shown = new StringBuilder();
        for (ChatSession s : normal) {
            shown.append(s.getTitle()).append('=').append(s.getUnReadCounts()).append(' ');
        }
        assertEquals(shown.toString(), 8, module.getUnreadMessageCount());

        // "Ignore" in the strangers' entry's menu takes their unread out
        module.handleLongClickItem(find(normal, "-3"), null, 0, 1);
        TestHost.settle();
        assertTrue(TestHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ignore"));
        TestHost.settle();
        assertEquals(0, find(module.getNormalChatSessions().getValue(), "-3").getUnReadCounts());
        assertEquals(7, module.getUnreadMessageCount());

        // Opening the chat clears its unread and marks the stored rows read.
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ENTER_CHAT_PAGE, 1002L));
        TestHost.settle();
        assertEquals(0, chat.getUnReadCounts());
        for (ImMessageDBBean row : box.getAllSync()) {
            if (budi.equals(row.getSessionId())) {
                assertTrue(row.isRead());
            }
        }

        // Deleting the session takes it out of the list and its messages out of the box.
        module.deleteSession(budi);
        TestHost.settle();
        assertNull(find(module.getNormalChatSessions().getValue(), budi));
        for (ImMessageDBBean row : box.getAllSync()) {
            assertTrue(!budi.equals(row.getSessionId()));
        }
    }

    private static String text(String text) {
        return "{\"content\":{\"txt\":{\"txt\":\"" + text + "\"}}}";
    }

    /** Expired messages leave the box; a session shown with one gets its newest live message, or goes when none is left. */
    @Test
    public void expiredLastMessagesUpdateOrDropTheirSessions() throws Exception {
        Environment env = TestHost.start();
        MyBox<ImMessageDBBean> box = env.getServiceManager().getService(IDBService.class).boxForCurUser(ImMessageDBBean.class);
        long now = System.currentTimeMillis();
        ImMessageDBBean gone = message(1002, "this will vanish", now - 20_000);
        gone.setTtl(10);
        box.addItem(gone);
        ImMessageDBBean only = message(1004, "only one", now - 20_000);
        only.setTtl(10);
        box.addItem(only);
        ImModule module = KvoModuleManager.getModule(ImModule.class);
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, gone));
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, only));
        TestHost.settle();
        String budi = Utils.getSessionId(1001, 1002);
        String agus = Utils.getSessionId(1001, 1004);
        assertEquals("this will vanish", find(module.getNormalChatSessions().getValue(), budi).getSubTitle().toString());
        assertNotNull(find(module.getStrangerSessions().getValue(), agus));

        // as the official and recharge pages filter what they load
        List<ImMessageDBBean> kept = new ExpiredMsgFilter().filterExpired(new ArrayList<>(box.getAllSync()));
        TestHost.settle();
        assertEquals(4, kept.size());
        assertEquals(4, box.getAllSync().size());
        assertEquals("Hi Rina, ludo tonight?", find(module.getNormalChatSessions().getValue(), budi).getSubTitle().toString());
        assertNull(find(module.getStrangerSessions().getValue(), agus));
    }
}
