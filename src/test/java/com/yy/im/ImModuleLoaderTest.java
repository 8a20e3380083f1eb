package com.yy.im;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.WebService;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.ui.window.FriendListWindow;
import com.yy.webservice.event.JsEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The start (job 1): the loader's stages register the controllers; N_BEFORE_WEB_LOAD adds the IM JS events. */
@RunWith(RobolectricTestRunner.class)
public class ImModuleLoaderTest {

    @Test
    public void stagesRegisterControllersAndJsEvents() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_FRIEND_LIST_PAGE);
        TestHost.settle();
        AbstractWindow top = env.getWindowManager().getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof FriendListWindow);

        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.N_BEFORE_WEB_LOAD));
        TestHost.settle();
        List<String> names = new ArrayList<>();
        for (JsEvent e : ((WebService) env.getServiceManager().getService(IWebService.class)).globalJsEvents) {
            names.add(e.method().getName());
        }
        assertTrue(names.toString(), names.contains("sendImMsg"));
        assertTrue(names.toString(), names.contains("sendIMImageMessage"));
    }
}
