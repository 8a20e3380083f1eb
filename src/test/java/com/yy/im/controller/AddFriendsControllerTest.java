package com.yy.im.controller;

import android.Manifest;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.TestHost;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.ui.window.AddFriendsWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old add-friends page: OPEN_ADD_FRIENDS_PAGE pushes AddFriendsWindow with the suggested friends. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsControllerTest {

    @Test
    public void openAddFriendsShowsThePage() throws Exception {
        // With the contacts granted, suggestions from the address book show too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Sari not a friend here: she is suggested as someone nearby
        Environment env = TestHost.start(json -> json.replace("[[1001, 1002], [1001, 1003]]", "[[1001, 1002]]"));
        // The page is opened only after start, so its services and the server's data are ready.
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_ADD_FRIENDS_PAGE);
        // Wait for both the first suggestion and the social page, since they come from different
        // sources and arrive separately.
        AbstractWindow top = TestHost.settleUntilShown(env, "Agus", "Follow us for game nights and prizes");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof AddFriendsWindow);
        // Rina's phone and Facebook contacts who aren't her friends, each with its source and the name she gave.
        assertTrue(texts.toString(), texts.contains("Agus Kantor in your contacts"));
        // The Facebook suggestion shows the name the user gave, with its source.
        assertTrue(texts.toString(), texts.contains("Dewi P. on Facebook"));
        // the device is where the data puts Rina: the server measures from there to Sari
        assertTrue(texts.toString(), texts.contains("Sari"));
        // The exact text fixes the format too: two decimals and "km".
        assertTrue(texts.toString(), texts.contains("667.34 km"));
        // the app's page on a social network, from the social-media module
        assertTrue(texts.toString(), texts.contains("Follow us for game nights and prizes"));
    }
}
