package com.yy.im.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.Utils;
import com.yy.im.ImModuleData;
import com.yy.im.TestHost;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.session.ImModuleImpl;
import com.yy.im.ui.window.StrangerSessionWindow;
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

/** The strangers window (job 3): OPEN_CHAT_STRANGER_PAGE lists the chat with a user Rina doesn't follow. */
@RunWith(RobolectricTestRunner.class)
public class StrangerSessionWindowTest {

    @Test
    public void strangerPageListsTheStrangersChat() throws Exception {
        Environment env = TestHost.start();
        // A stored message from Agus (1004), whom Rina doesn't follow.
        ImMessageDBBean bean = new ImMessageDBBean();
        bean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), 1004));
        bean.setUid(1004);
        bean.setToUserId(AccountUtil.getUid());
        bean.setContent("Hello from Medan");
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
        TestHost.settle();

        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE);
        AbstractWindow top = null;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 10 && !texts.contains("Agus"); i++) {
            TestHost.settle();
            top = env.getWindowManager().getCurrentWindow();
            texts.clear();
            collectTexts(top, texts);
        }
        assertTrue(String.valueOf(top), top instanceof StrangerSessionWindow);
        assertTrue(texts.toString(), texts.contains("Agus"));
        assertTrue(texts.toString(), texts.contains("Hello from Medan"));
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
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
