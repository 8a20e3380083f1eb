package com.yy.im.module.room;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.framework.core.Environment;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.R;
import com.yy.im.TestHost;
import com.yy.im.model.ChatSession;
import com.yy.im.model.SystemChatSession;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GOTO_OFFICIAL_MESSAGE_PAGE opens the official window with the official session's rows; a text over 500
 * characters is refused with a toast that reads whole; a picked photo is sent as one row, which the long-press menu
 * deletes; what arrives while the page shows counts no unread.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessageControllerTest {

    @Test
    public void officialPageShowsItsRowsRefusesTooLongTextAndSendsAPhoto() throws Exception {
        // the photo the user picks on the device, given as the start takes it (-Dexample.photo)
        File photo = File.createTempFile("photo", ".png");
        // The file has to exist at its path before the start reads the property.
        Files.write(photo.toPath(), new byte[]{1});
        System.setProperty("example.photo", photo.getPath());
        Environment env = TestHost.start();
        // The property is read only during the start. Clearing it keeps later starts in the same
        // JVM from picking up the photo.
        System.clearProperty("example.photo");
        // As ImController.openImPage sends it for target uid 10.
        TestHost.open(AppbaseMsgDef.GOTO_OFFICIAL_MESSAGE_PAGE, 10L);

        // the social-media module has the official account send its card when the page opens
        View top = TestHost.settleUntilShown(env, "Follow us for game nights and prizes");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof OfficialMessageWindow);
        assertTrue(texts.toString(), texts.contains("Follow us for game nights and prizes"));

        ((TextView) top.findViewById(R.id.et_input)).setText(new String(new char[501]).replace('\0', 'a'));
        top.findViewById(R.id.iv_send).performClick();
        TestHost.settle();
        // The whole toast text is compared, so a cut-off toast fails.
        assertEquals("Message too long, please shorten it", ShadowToast.getTextOfLatestToast());

        // the picked photo adds one row: the row shown while it uploads becomes the sent message
        RecyclerView list = top.findViewById(R.id.rv_chat);
        // Rows are counted before the photo is picked, so the add and the delete can be measured
        // against this count.
        int rows = list.getAdapter().getItemCount();
        top.findViewById(R.id.iv_photo).performClick();
        TestHost.settle();
        // The count is read after two settles, so the uploading row and the sent message count as
        // one row, not two.
        TestHost.settle();
        assertEquals(rows + 1, list.getAdapter().getItemCount());

        // the long-press menu of the photo's row: Delete takes the row away and closes the menu
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_image_msg).performLongClick();
        // The menu is the latest popup the application showed.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(TestHost.tap(menu.getContentView(), "Delete"));
        TestHost.settle();
        assertFalse(menu.isShowing());
        assertEquals(rows, list.getAdapter().getItemCount());

        // what arrives while the page shows is read: after Back, the Public chat row counts no unread
        LocalServer.get().deliver(10, 1001, 1, "{\"content\":{\"txt\":{\"txt\":\"Welcome, Rina!\"}}}");
        TestHost.settleUntilShown(env, "Welcome, Rina!");
        top.findViewById(R.id.iv_back).performClick();
        TestHost.settle();
        List<Integer> unread = new ArrayList<>();
        // Only the system session counts here; the test expects exactly one, with 0 unread.
        for (ChatSession session : KvoModuleManager.getModule(ImModule.class).getNormalChatSessions().getValue()) {
            if (session instanceof SystemChatSession) {
                unread.add(session.getUnReadCounts());
            }
        }
        assertEquals(Collections.singletonList(0), unread);
    }
}
