/*
 * The first test opens find-friends with a synchronous OPEN_PLAY_WITH_FRIENDS and checks that the
 * FindFriendWindow lists Agus. The second test makes Agus a friend on the local server after the
 * first list shows. It then drags down on the refresh layout and checks that the reloaded list
 * shows Agus once, without his contacts label, next to Budi, Sari and Dewi.
 */
package com.yy.im.findfriend;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.R;
import com.yy.im.TestHost;
import com.yy.im.findfriend.ui.FindFriendWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Find friends: OPEN_PLAY_WITH_FRIENDS, sent synchronously, pushes FindFriendWindow listing the people found. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendControllerTest {

    @Test
    public void openPlayWithFriendsShowsTheWindow() throws Exception {
        Environment env = TestHost.start();
        // Sent synchronously; the rows are then awaited by settling until the name shows.
        MsgDispatcher.getInstance().sendMessageSync(ImBaseMsgDef.OPEN_PLAY_WITH_FRIENDS);
        // first of the people found for Rina: Agus, online, from her address book on the server
        AbstractWindow top = TestHost.settleUntilShown(env, "Agus");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof FindFriendWindow);
        assertTrue(texts.toString(), texts.contains("Agus"));
    }

    /** A pull on the list's top reloads it from the server: Agus, a friend since, shows once, as a friend. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void pullToRefreshShowsTheServersNewList() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessageSync(ImBaseMsgDef.OPEN_PLAY_WITH_FRIENDS);
        // Waiting for the contacts label makes sure the first list, with Agus still a contact, is
        // on screen before the server changes.
        AbstractWindow top = TestHost.settleUntilShown(env, "Agus Kantor in your contacts", "Dewi");
        // Only the server's data changes here, so the open list keeps the old rows until it
        // reloads.
        LocalServer.get().addFriend(1001, 1004);
        View refresh = top.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A down at y 100, a move to y 900 and an up, 50 ms apart, form an 800 px pull from the
        // list's top. The h2000dp qualifier gives the screen room for it.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
        TestHost.settle();
        List<String> texts = TestHost.shownTexts(top);
        // A count of exactly one catches a duplicate row if both the old contact entry and the new
        // friend entry showed.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Agus"));
        assertFalse(texts.toString(), texts.contains("Agus Kantor in your contacts"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Budi", "Sari", "Dewi")));
    }
}
