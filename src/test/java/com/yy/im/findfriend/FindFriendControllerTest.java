package com.yy.im.findfriend;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.im.ImModuleData;
import com.yy.im.session.ImModuleImpl;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.FindFriendNotificationDef;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.TestHost;
import com.yy.im.findfriend.ui.FindFriendWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Find friends (job 19): OPEN_PLAY_WITH_FRIENDS, sent synchronously, pushes FindFriendWindow listing the people found. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendControllerTest {

    @Test
    public void openPlayWithFriendsShowsTheWindow() throws Exception {
        Environment env = TestHost.start();
        KvoModuleManager.registerModule(ImModule.class, () -> new ImModuleImpl(new ImModuleData()));
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{ImBaseMsgDef.OPEN_PLAY_WITH_FRIENDS, ImBaseMsgDef.SEARCH_FRIEND_WITH_SEARCH_TEXT},
                        new int[]{FindFriendNotificationDef.GET_HOME_FRIEND_LIST, NotificationDef.WSCLIENT_CONNECT_SUCCESS},
                        FindFriendController.class, FindFriendController::new);

        MsgDispatcher.getInstance().sendMessageSync(ImBaseMsgDef.OPEN_PLAY_WITH_FRIENDS);
        // first of the people found for Rina: Agus, online, from her address book on the server
        AbstractWindow top = TestHost.settleUntilShown(env, "Agus");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof FindFriendWindow);
        assertTrue(texts.toString(), texts.contains("Agus"));
    }
}
