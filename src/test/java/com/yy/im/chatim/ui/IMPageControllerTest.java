package com.yy.im.chatim.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.Utils;
import com.yy.im.TestHost;
import com.yy.im.controller.ImController;
import com.yy.hiyo.im.ImService;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.appbase.service.IControllerRegistryService;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: IM_ROOM_SHOW opens the one-to-one chat page with the stored messages of the session. */
@RunWith(RobolectricTestRunner.class)
public class IMPageControllerTest {
    @Test
    public void imRoomShowOpensTheChatWithItsMessages() throws Exception {
        Environment env = TestHost.start();
        ImMessageDBBean bean = new ImMessageDBBean();
        bean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), 1002L));
        bean.setUid(1002L);
        bean.setToUserId(AccountUtil.getUid());
        bean.setContent("Hi Rina, ludo tonight?");
        bean.setContentType(1);
        bean.setSendTime(1765600000000L);
        ((IDBService) ServiceManagerProxy.getService(IDBService.class)).boxForCurUser(ImMessageDBBean.class).addItem(bean);
        // set as ImModuleLoader.afterStartup does
        ServiceManagerProxy.getServiceManager().setService(ImService.class, (e, m) -> new ImController(e));
        // registered as ImModuleLoader.registerMessagePageControllers does
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{BaseMsgDef.IM_ROOM_SHOW, ImMsgTypes.MESSAGE_PAGE_MSG},
                        new int[]{ImNotificationDef.IM_VM_GO_TO_CHAT}, IMPageController.class, IMPageController::new);

        Message msg = Message.obtain();
        msg.what = BaseMsgDef.IM_ROOM_SHOW;
        Bundle args = new Bundle();
        args.putLong("target_uid", 1002L);
        msg.setData(args);
        MsgDispatcher.getInstance().sendMessageSync(msg);
        TestHost.settle();

        AbstractWindow top = env.getWindowManager().getCurrentWindow();
        assertTrue(top instanceof MessageWindow);
        MessageWindow window = (MessageWindow) top;
        // the row the list shows for the stored message (the placeholder title layout takes the
        // whole height here, so the list itself is not laid out)
        RecyclerView.Adapter adapter = window.getMessageList().getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(window.getMessageList(), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        List<String> texts = new ArrayList<>();
        collectTexts(row.itemView, texts);
        assertTrue(texts.toString(), texts.contains("Hi Rina, ludo tonight?"));
        assertTrue(window.getInputLayout().isShown());
    }

    static void collectTexts(View view, List<String> out) {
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
