/*
 * Starts the program over the sample data and checks two things in order. First, each of the five
 * IM service interfaces is registered with the environment's service manager. Then, after the
 * global N_BEFORE_WEB_LOAD notification, the web service's global JS events must include the four
 * IM send methods.
 */
package com.yy.im;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.ICIMService;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.WebService;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.IAddFriendService;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.base.IFBService;
import com.yy.hiyo.im.base.INTSessionService;
import com.yy.webservice.event.JsEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: the loader's stages set the module's services; N_BEFORE_WEB_LOAD adds the IM JS events. */
@RunWith(RobolectricTestRunner.class)
public class ImModuleLoaderTest {

    @Test
    public void stagesSetServicesAndWebLoadAddsJsEvents() throws Exception {
        Environment env = TestHost.start();
        for (Class<?> service : new Class<?>[]{ICIMService.class, ImService.class, INTSessionService.class,
                IFBService.class, IAddFriendService.class}) {
            // The class name is the assert message, so a failure names the missing service.
            assertNotNull(service.getName(), env.getServiceManager().getService(service));
        }

        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.N_BEFORE_WEB_LOAD));
        // Settling lets any work that the notification's handlers post run before the event list
        // is read.
        TestHost.settle();
        List<String> names = new ArrayList<>();
        // The cast to WebService gives access to globalJsEvents. Each event is named by its
        // method, and containsAll lets other events be present too.
        for (JsEvent e : ((WebService) env.getServiceManager().getService(IWebService.class)).globalJsEvents) {
            names.add(e.method().getName());
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("sendImMsg", "sendIMLikeMessage",
                "sendIMImageMessage", "sendIMDressupInviteMessage")));
    }
}
