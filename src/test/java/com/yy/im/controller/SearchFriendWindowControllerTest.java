/*
 * Opens the search-friends page and checks that it shows the signed-in user's ID. It then types a
 * nick into the page's first EditText, fires the search editor action and polls the view tree
 * until the found user shows. Last, it checks that the answered search raises no check-network
 * toast. findEditText and collectTexts walk the view tree depth-first, and collectTexts skips
 * EditTexts so the typed query itself never counts as a result.
 */
package com.yy.im.controller;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.R;
import com.yy.im.TestHost;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.ui.window.SearchFriendWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search friends page: OPEN_SEARCH_FRIEND_PAGE pushes SearchFriendWindow; searching a nick lists the user. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendWindowControllerTest {

    @Test
    public void searchingANickListsTheUser() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_SEARCH_FRIEND_PAGE);
        TestHost.settle();
        // The current window is read straight from the window manager after one settle, with no
        // wait on data, since the page opens before any search.
        AbstractWindow top = env.getWindowManager().getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof SearchFriendWindow);
        // the empty page shows the signed-in user's name and ID (vid)
        assertTrue(TestHost.shownTexts(top).toString(), TestHost.shownTexts(top).contains("501001"));

        // The user types a nick and presses the keyboard's search key.
        EditText input = findEditText(top);
        input.setText("Agus");
        // onEditorAction delivers IME_ACTION_SEARCH as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> texts = new ArrayList<>();
        // Runs at most ten settle rounds and stops as soon as Agus shows. The list is cleared each
        // round so it holds only the latest pass's texts.
        for (int i = 0; i < 10 && !texts.contains("Agus"); i++) {
            TestHost.settle();
            texts.clear();
            collectTexts(top, texts);
        }
        assertTrue(texts.toString(), texts.contains("Agus"));
        // The ID is matched within the joined list, so it may sit inside a longer label.
        assertTrue(texts.toString(), texts.toString().contains("501004"));
        // the search was answered: its 10 s timeout is taken back and no network toast follows
        TestHost.settle();
        // The two extra settles let pending work run before the toast is checked.
        TestHost.settle();
        assertFalse(ShadowToast.showedToast(top.getContext().getString(R.string.check_network_and_retry)));
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when the
     * subtree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> out) {
        // isShown leaves out views that are hidden themselves or under a hidden parent, so only
        // on-screen text is collected.
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
