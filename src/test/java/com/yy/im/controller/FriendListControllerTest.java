package com.yy.im.controller;

import androidx.lifecycle.ViewModelProvider;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.TestHost;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.ImModuleData;
import com.yy.im.session.ImModuleImpl;
import com.yy.im.ui.window.FriendListWindow;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.FriendListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The contacts window (job 13): OPEN_FRIEND_LIST_PAGE pushes FriendListWindow showing the sample's friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendListControllerTest {

    @Test
    public void openFriendListShowsTheFriends() throws Exception {
        Environment env = TestHost.start();
        KvoModuleManager.registerModule(ImModule.class, () -> new ImModuleImpl(new ImModuleData()));
        // The app's activity makes AndroidViewModels (activity 1.0.0's FragmentActivity can't), so
        // the view models BizViewModel.createViewModel asks for are put in the store first.
        ViewModelProvider provider = new ViewModelProvider(env.getActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(env.getActivity().getApplication()));
        provider.get(FriendListViewModel.class);
        provider.get(ChatSessionViewModel.class);
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{ImMsgTypes.OPEN_FRIEND_LIST_PAGE},
                        new int[]{ImNotificationDef.IM_OPEN_FRIEND_LIST_PAGE},
                        FriendListController.class, FriendListController::new);

        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_FRIEND_LIST_PAGE);
        // The rows come after the friend list and the stored messages are read in the background.
        AbstractWindow top = TestHost.settleUntilShown(env, "Sari");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof FriendListWindow);
        assertTrue(texts.toString(), texts.contains("Budi"));
        assertTrue(texts.toString(), texts.contains("Sari"));
    }
}
