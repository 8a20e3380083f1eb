package com.yy.im.module.room;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.IControllerRegistryService;
import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ISocialMediaService;
import com.yy.appbase.socialmdeia.SocialMediaInfo;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.Utils;
import com.yy.im.R;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: GOTO_OFFICIAL_MESSAGE_PAGE opens the official window listing the official session's stored rows; a text
 * over 500 characters is refused with a toast that reads whole.
 */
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
        // The app's social-media module (not in this module) is asked to send its official IM.
        env.getServiceManager().setService(ISocialMediaService.class, (e, m) -> new ISocialMediaService() {
            @Override
            public void sendOfficialIM() {
            }

            @Override
            public void getAddFriendPage(ICommonCallback<SocialMediaInfo> callback) {
            }

            @Override
            public void onSocialClick(SocialMediaInfo info) {
            }
        });
        ((IControllerRegistryService) ServiceManagerProxy.getService(IControllerRegistryService.class))
                .registerController(new int[]{AppbaseMsgDef.GOTO_OFFICIAL_MESSAGE_PAGE}, null,
                        OfficialMessageController.class, OfficialMessageController::new);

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

        ((TextView) top.findViewById(R.id.et_input)).setText(new String(new char[501]).replace('\0', 'a'));
        top.findViewById(R.id.iv_send).performClick();
        TestHost.settle();
        assertEquals("Message too long, please shorten it", ShadowToast.getTextOfLatestToast());
    }
}
