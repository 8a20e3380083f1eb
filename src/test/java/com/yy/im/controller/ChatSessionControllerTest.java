package com.yy.im.controller;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.im.IChatSessionController;
import com.yy.hiyo.im.IChatSessionPage;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.Utils;
import com.yy.im.ImModuleData;
import com.yy.im.TestHost;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.session.ImModuleImpl;
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.CrawlerGroupModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The chats list page (job 2): the page got through GET_CHAT_SESSION_PAGE_CONTROLLER lists the sample's chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionControllerTest {

    @Test
    public void chatsPageListsTheSessions() throws Exception {
        Environment env = TestHost.start();
        // A stored chat with Budi.
        storeMessageAndRegister(env, 1002, "Hi Rina, ludo tonight?");

        // The home window asks for the controller, puts its page in the Chats tab and selects the tab.
        DefaultWindow home = new DefaultWindow(env.getContext(), null, "Home");
        env.getWindowManager().pushWindow(home, false);
        IChatSessionController controller = (IChatSessionController) MsgDispatcher.getInstance()
                .sendMessageSync(ImMsgTypes.GET_CHAT_SESSION_PAGE_CONTROLLER);
        IChatSessionPage page = controller.getChatSessionPage();
        home.getBaseLayer().addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        controller.onChatSessionChanged(true);

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 10 && !texts.contains("Budi"); i++) {
            TestHost.settle();
            texts.clear();
            texts.addAll(TestHost.shownTexts(page));
        }
        assertTrue(texts.toString(), texts.contains("Budi"));
        assertTrue(texts.toString(), texts.contains("Hi Rina, ludo tonight?"));
    }

    /** A stored message from uid from (as the message pull leaves it), the ImModule and the chats controller registered. */
    static void storeMessageAndRegister(Environment env, long from, String text) {
        ImMessageDBBean bean = new ImMessageDBBean();
        bean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), from));
        bean.setUid(from);
        bean.setToUserId(AccountUtil.getUid());
        bean.setContent(text);
        bean.setSendTime(1000);
        bean.setClientSendTime(1000);
        env.getServiceManager().getService(IDBService.class).boxForCurUser(ImMessageDBBean.class).addItem(bean);
        KvoModuleManager.registerModule(ImModule.class, () -> new ImModuleImpl(new ImModuleData()));
        // The app's activity makes AndroidViewModels (activity 1.0.0's FragmentActivity can't), so
        // the view models BizViewModel.createViewModel asks for are put in the store first.
        ViewModelProvider provider = new ViewModelProvider(env.getActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(env.getActivity().getApplication()));
        provider.get(ChatSessionViewModel.class);
        provider.get(SuggestedFriendViewModel.class);
        provider.get(ChannelGroupRecommendViewModel.class);
        provider.get(CrawlerGroupModel.class);
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{ImMsgTypes.GET_CHAT_SESSION_PAGE_CONTROLLER, ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE},
                        new int[]{NotificationDef.N_STARTUP_FINISHED}, ChatSessionController.class, ChatSessionController::new);
    }
}
