package com.yy.im.chatim.ui;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.R;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: IM_ROOM_SHOW opens the one-to-one chat page with the session's messages, pulled at the start, under the peer's name. */
@RunWith(RobolectricTestRunner.class)
public class IMPageControllerTest {
    @Test
    public void imRoomShowOpensTheChatWithItsMessages() throws Exception {
        Environment env = TestHost.start();
        TestHost.open(BaseMsgDef.IM_ROOM_SHOW, 1002L);

        AbstractWindow top = TestHost.settleUntilShown(env, "Hi Rina, ludo tonight?");
        assertTrue(String.valueOf(top), top instanceof MessageWindow);
        List<String> texts = TestHost.shownTexts(top);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Hi Rina, ludo tonight?"));
        assertTrue(((MessageWindow) top).getInputLayout().isShown());
        assertEquals("Budi", ((TextView) top.findViewById(R.id.tv_right_name)).getText().toString());

        // a message I just sent offers Recall (the server's key_im_revoke_is_open flag)
        ((TextView) top.findViewById(R.id.et_input)).setText("see you there");
        top.findViewById(R.id.iv_send).performClick();
        TestHost.settleUntilShown(env, "see you there");
        RecyclerView list = ((MessageWindow) top).getMessageList();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestHost.shownTexts(list.getChildAt(i)).contains("see you there")) {
                list.getChildAt(i).findViewById(R.id.content).performLongClick();
            }
        }
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(TestHost.shownTexts(menu.getContentView()).contains("Recall"));
    }
}
