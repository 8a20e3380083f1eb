package com.yy.im.module.whohasseenme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** OPEN_NEW_MY_VISITORS_LIST shows my visitors; CLOSE_NEW_MY_VISITORS_LIST closes the window. */
@RunWith(RobolectricTestRunner.class)
public class WhoHasSeenMeControllerTest {

    @Test
    public void visitorsAreListedAndCloseEndsTheWindow() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.OPEN_NEW_MY_VISITORS_LIST);
        View top = TestHost.settleUntilShown(env, "Agus", "Dewi");
        assertTrue(top instanceof MyVisitorsWindow);
        List<String> texts = new ArrayList<>();
        // Budi sits on a page the pager doesn't show, so shownTexts would miss him; the local
        // collector keeps hidden texts too.
        collectTexts(top, texts);
        // the sample data's visits of 1001: Agus (1004, from search) and Dewi (1005, from a game)
        assertTrue(texts.toString(), texts.contains("Agus") && texts.contains("Dewi"));
        // who likes me, from the sample's likes of 1001: Budi (and Agus)
        assertTrue(texts.toString(), texts.contains("Budi"));

        // The close message is asynchronous, and the settle below lets it run.
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.CLOSE_NEW_MY_VISITORS_LIST);
        TestHost.settle();
        // The check is only that the visitors window is no longer on top, whatever window replaced
        // it.
        assertFalse(env.getWindowManager().getCurrentWindow() instanceof MyVisitorsWindow);
    }

    /** Every text, the pages the view pager doesn't show included. */
    private static void collectTexts(View view, List<String> out) {
        // EditText and hidden views are included on purpose, unlike a shown-only collector.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
