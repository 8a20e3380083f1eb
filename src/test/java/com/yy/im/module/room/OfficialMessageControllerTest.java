package com.yy.im.module.room;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.IDBService;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.camera.base.DeviceCameraService;
import com.yy.hiyo.camera.base.ICameraService;
import com.yy.im.R;
import com.yy.im.TestHost;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: GOTO_OFFICIAL_MESSAGE_PAGE opens the official window listing the official session's stored rows. */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessageControllerTest {

    @Test
    public void officialPageShowsStoredRows() throws Exception {
        Environment env = TestHost.start();
        // An official (uid 10) text row, as the message pull stores it.
        ImMessageDBBean bean = new ImMessageDBBean();
        bean.setSessionId(Utils.getSessionId(AccountUtil.getUid(), 10));
        bean.setUid(10);
        bean.setToUserId(AccountUtil.getUid());
        bean.setContent("Welcome to Hago, Rina!");
        bean.setContentType(1);
        bean.setMsgType(0);
        bean.setSendTime(1000);
        bean.setClientSendTime(1000);
        env.getServiceManager().getService(IDBService.class).boxForCurUser(ImMessageDBBean.class).addItem(bean);
        // the device's photo library holds one photo
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1});
        env.getServiceManager().setService(ICameraService.class, (e, m) -> new DeviceCameraService(photo));

        // As ImController.openImPage sends it for target uid 10.
        Message msg = Message.obtain();
        msg.what = AppbaseMsgDef.GOTO_OFFICIAL_MESSAGE_PAGE;
        Bundle data = new Bundle();
        data.putLong("target_uid", 10L);
        data.putString("im_room_id", Utils.getSessionId(AccountUtil.getUid(), 10));
        data.putBoolean("xiaolang_from_push", false);
        msg.setData(data);
        MsgDispatcher.getInstance().sendMessage(msg);

        View top = TestHost.settleUntilShown(env, "Welcome to Hago, Rina!");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof OfficialMessageWindow);
        assertTrue(texts.toString(), texts.contains("Welcome to Hago, Rina!"));

        // a photo sent from the page adds one row: the row shown while it uploads becomes the sent message
        RecyclerView list = top.findViewById(R.id.rv_chat);
        int rows = list.getAdapter().getItemCount();
        top.findViewById(R.id.iv_photo).performClick();
        TestHost.settle();
        TestHost.settle();
        assertEquals(rows + 1, list.getAdapter().getItemCount());
    }
}
