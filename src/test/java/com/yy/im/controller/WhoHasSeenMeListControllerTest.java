package com.yy.im.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.NotificationDef;
import com.yy.im.TestHost;
import com.yy.im.module.whohasseenme.WhoHasSeenMeListWindow;
import com.yy.im.msg.ImMsgTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 22: OPEN_WHO_HAS_SEEN_ME_LIST shows the list of the users who visited the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WhoHasSeenMeListControllerTest {

    @Test
    public void openShowsTheVisitors() throws Exception {
        Environment env = TestHost.start();
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{BaseMsgDef.OPEN_WHO_HAS_SEEN_ME_LIST, ImMsgTypes.WHO_HAS_SEEN_ME_MSG},
                        new int[]{NotificationDef.N_STARTUP_FINISHED_AFTER_10_SECONDS},
                        WhoHasSeenMeListController.class, WhoHasSeenMeListController::new);

        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.OPEN_WHO_HAS_SEEN_ME_LIST);
        TestHost.settle();

        View top = env.getWindowManager().getCurrentWindow();
        assertTrue(top instanceof WhoHasSeenMeListWindow);
        List<String> texts = new ArrayList<>();
        collectTexts(top, texts);
        // the sample data's visits of 1001: Agus (1004) and Dewi (1005)
        assertTrue(texts.toString(), texts.contains("Agus"));
        assertTrue(texts.toString(), texts.contains("Dewi"));
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
