package com.yy.im.oas;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.appbase.data.oas.OfficialAccountsDb;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.YYUriService;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.TestHost;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.oas.ui.OfficialAccountWindow;
import com.yy.im.session.bean.ImOasSessionBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 10: an official account's received cards show in its window; a card's button opens its URL. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountControllerTest {

    @Test
    public void receivedCardShowsAndOpensItsUrl() throws Exception {
        Environment env = TestHost.start();
        RuntimeContext.sIsAppStartFinished = true;
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{ImBaseMsgDef.MSG_REMOVE_OFFICIAL_ACCOUNT_MSG, ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW,
                                ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW_WITH_SAID},
                        new int[]{ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG},
                        OfficialAccountController.class, OfficialAccountController::new);

        OfficialAccountsDb oas = OfficialAccountsDb.fromJson(new JSONObject(
                "{\"said\":\"sa1\",\"saType\":2,\"jumpType\":2,\"msgs\":[{\"msgId\":\"m1\",\"msgStyle\":1,\"saType\":2,\"ts\":1000,"
                        + "\"payload\":\"{\\\"title\\\":\\\"Season pass\\\",\\\"content\\\":\\\"Now open\\\",\\\"button\\\":\\\"Open\\\","
                        + "\\\"button_url\\\":\\\"hago://pass\\\"}\"}]}"));
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_OFFICIAL_ACCOUNT_MSG,
                new ImOasSessionBean("sa1-session", 1000, "1", 10, oas)));
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW,
                new AosConfig("sa1", 2, "", "", "Hago Events", 1));
        TestHost.settle();

        View top = env.getWindowManager().getCurrentWindow();
        assertTrue(top instanceof OfficialAccountWindow);
        TextView title = findText(top, "Season pass");
        assertNotNull(findText(top, "Hago Events"));
        assertNotNull(title);
        ((View) title.getParent()).performClick();
        TestHost.settle();
        YYUriService uris = (YYUriService) ServiceManagerProxy.getService(IYYUriService.class);
        assertTrue(uris.handled.toString(), uris.handled.contains("hago://pass"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
