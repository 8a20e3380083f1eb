package com.yy.im.controller;

import android.view.View;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.Utils;
import com.yy.im.ImModuleData;
import com.yy.im.TestHost;
import com.yy.im.session.ImModuleImpl;
import com.yy.im.ui.window.StrangerSessionWindow2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE opens a list of the official sessions only. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountAggregateControllerTest {

    @Test
    public void aggregatePageListsOfficialSessionsOnly() throws Exception {
        Environment env = TestHost.start();
        // A system (uid 10) row and a chat with Budi, as the message pull stores them.
        MyBox<ImMessageDBBean> box = env.getServiceManager().getService(IDBService.class).boxForCurUser(ImMessageDBBean.class);
        box.addItem(row(10, "Welcome to Hago, Rina!", 1000));
        box.addItem(row(1002, "Hi Rina, ludo tonight?", 2000));
        KvoModuleManager.registerModule(ImModule.class, () -> new ImModuleImpl(new ImModuleData()));
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{ImBaseMsgDef.OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE}, new int[]{},
                        OfficialAccountAggregateController.class, OfficialAccountAggregateController::new);

        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE);
        View top = TestHost.settleUntilShown(env, "Welcome to Hago, Rina!");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof StrangerSessionWindow2);
        assertTrue(texts.toString(), texts.contains("Welcome to Hago, Rina!"));
        assertFalse(texts.toString(), texts.contains("Hi Rina, ludo tonight?"));
    }

    private static ImMessageDBBean row(long from, String text, long time) {
        ImMessageDBBean bean = new ImMessageDBBean();
        bean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), from));
        bean.setUid(from);
        bean.setToUserId(AccountUtil.getUid());
        bean.setContent(text);
        bean.setContentType(1);
        bean.setSendTime(time);
        bean.setClientSendTime(time);
        return bean;
    }
}
