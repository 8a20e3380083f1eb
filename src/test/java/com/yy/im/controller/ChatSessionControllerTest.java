/*
 * Starts the test host with its sample data and checks that the home window's chats page shows
 * Budi's last message and the channel recommendation. It then clicks Budi's row and checks that a
 * MessageWindow opens holding that message. The click goes through the ListView's own item-click
 * path, so the list's listener gets the same position and id a real tap would pass.
 */
package com.yy.im.controller;

import android.view.View;
import android.widget.ListView;

import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.TestHost;
import com.yy.im.chatim.ui.MessageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The chats list page: the home window's chats page lists the chats pulled at the start; a row opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionControllerTest {

    @Test
    public void chatsPageListsTheSessionsAndARowOpensItsChat() throws Exception {
        Environment env = TestHost.start();
        AbstractWindow home = TestHost.settleUntilShown(env, "Budi", "Hi Rina, ludo tonight?", "Ludo Lovers");
        assertTrue(TestHost.shownTexts(home).toString(), TestHost.shownTexts(home).contains("Hi Rina, ludo tonight?"));
        // the channel recommendation, which the server's config turns on
        assertTrue(TestHost.shownTexts(home).toString(), TestHost.shownTexts(home).contains("Ludo Lovers"));

        ListView list = home.findViewById(android.R.id.list);
        // Only rows that are laid out are children, so the loop scans those for the one that shows
        // Budi.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestHost.shownTexts(row).contains("Budi")) {
                // The child index counts from the first visible row, so adding
                // getFirstVisiblePosition gives the adapter position. For example, first visible 2
                // and i 1 give position 3, whose id is passed to the listener.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        AbstractWindow top = TestHost.settleUntilShown(env, "Budi");
        assertTrue(String.valueOf(top), top instanceof MessageWindow);
        assertTrue(TestHost.shownTexts(top).toString(), TestHost.shownTexts(top).contains("Hi Rina, ludo tonight?"));
    }
}
