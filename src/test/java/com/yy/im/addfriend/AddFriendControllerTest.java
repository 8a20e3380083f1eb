package com.yy.im.addfriend;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.addfriend.detail.DetailWindow;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.R;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new add-friends page and its detail page: OPEN_NEW_ADD_FRIENDS_PAGE pushes AddFriendWindow;
 * OPEN_NEW_ADD_FRIENDS_DETAIL for contacts pushes DetailWindow listing the server's recommended contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendControllerTest {

    @Test
    public void newAddFriendsPageAndContactsDetail() throws Exception {
        Environment env = TestHost.start();
        // The page shows only after its data arrives, so one settle is not enough; wait for a
        // listed name instead.
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_NEW_ADD_FRIENDS_PAGE);
        // the home module's discover-people list: the users who aren't Rina's friends
        AbstractWindow top = TestHost.settleUntilShown(env, "Dewi");
        assertTrue(String.valueOf(top), top instanceof AddFriendWindow);
        assertTrue(TestHost.shownTexts(top).toString(), TestHost.shownTexts(top).contains("Dewi"));
        // the entrances' titles take the row's width beside their icons
        View contacts = ((ViewGroup) top.findViewById(R.id.addFriendEntranceView)).getChildAt(0);
        // A width above zero means layout ran and the title was not squeezed out by the icon.
        assertTrue(((TextView) contacts.findViewById(R.id.titleTv)).getWidth() > 0);

        // The contacts entrance (friend type 1), tapped and granted: once the upload answers, the detail page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ((ViewGroup) top.findViewById(R.id.addFriendEntranceView)).getChildAt(0).performClick();
        // The detail page opens only once the contacts upload answers, so wait for a name from the
        // recommended list rather than for the window.
        top = TestHost.settleUntilShown(env, "Agus Kantor");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof DetailWindow);
        // The recommendation request must have reached the server. The log is printed on failure
        // to show what was asked instead.
        assertTrue(LocalServer.get().getLog().toString(), LocalServer.get().getLog().toString().contains("GetReccFriendsReq"));
        assertTrue(texts.toString(), texts.contains("Agus Kantor"));
    }
}
