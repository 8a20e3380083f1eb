package com.yy.im.controller;

import androidx.lifecycle.ViewModelProvider;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.ISocialMediaService;
import com.yy.appbase.socialmdeia.SocialMediaInfo;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.TestHost;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.ui.window.AddFriendsWindow;
import com.yy.im.viewmodel.SuggestedFriendViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The old add-friends page (job 14): OPEN_ADD_FRIENDS_PAGE pushes AddFriendsWindow with the suggested friends. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsControllerTest {

    @Test
    public void openAddFriendsShowsThePage() throws Exception {
        Environment env = TestHost.start();
        // The app's activity makes AndroidViewModels (activity 1.0.0's FragmentActivity can't), so
        // the view model BizViewModel.createViewModel asks for is put in the store first.
        new ViewModelProvider(env.getActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(env.getActivity().getApplication()))
                .get(SuggestedFriendViewModel.class);
        // The app's social-media service; no official account to show here.
        ServiceManagerProxy.getServiceManager().setService(ISocialMediaService.class, (e, m) -> new ISocialMediaService() {
            public void sendOfficialIM() {
            }

            public void getAddFriendPage(ICommonCallback<SocialMediaInfo> callback) {
                callback.onFail(-1, "none");
            }

            public void onSocialClick(SocialMediaInfo info) {
            }
        });
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{ImMsgTypes.OPEN_ADD_FRIENDS_PAGE},
                        new int[]{ImNotificationDef.IM_OPEN_ADD_FRIENDS_PAGE, ImNotificationDef.IM_OPEN_SEARCH_FRIENDS_PAGE,
                                ImNotificationDef.IM_CHAT_SESSION_PAGE_SHOW_LOADING | 0x40000000,
                                ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING | 0x40000000,
                                NotificationDef.N_FOREGROUND_CHANGE | 0x40000000},
                        AddFriendsController.class, AddFriendsController::new);

        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_ADD_FRIENDS_PAGE);
        AbstractWindow top = TestHost.settleUntilShown(env, "Agus");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof AddFriendsWindow);
        // Agus follows Rina and isn't her friend: a suggested friend.
        assertTrue(texts.toString(), texts.contains("Agus"));
    }
}
