package com.yy.im.pushnotify;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.YYUriService;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.game.service.GameCenterService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.AbstractGameContext;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.proto.server.LocalServer;
import com.yy.im.R;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MSG_SHOW_NOTIFY_TOAST shows the in-app toast, whose button runs its jump; a channel invite shows as a toast. */
@RunWith(RobolectricTestRunner.class)
public class NotifyPushToastControllerTest {

    @Test
    public void toastShowsAndItsButtonOpensTheJumpUri() throws Exception {
        FrameLayout noticeLayer = noticeLayer(TestHost.start());

        NotifyPushToastInfo info = new NotifyPushToastInfo();
        info.setPushTittle("Weekly event");
        info.setPushContent("Come and play");
        info.setButtonText("Go");
        info.setJumpType(10000);
        info.setJumpUri("app://event/42");
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST;
        Bundle data = new Bundle();
        data.putSerializable("base_toast_info_type", info);
        msg.setData(data);
        MsgDispatcher.getInstance().sendMessage(msg);
        // the toast hides itself after 5 s, so only the tasks due now are run
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, noticeLayer.getChildCount());
        View toast = noticeLayer.getChildAt(0);
        assertTrue(toast instanceof MessageToastView);
        // built on the application context, which carries the app's AppCompat theme
        assertTrue(ShadowLog.getLogsForTag("ThemeUtils").isEmpty());
        // the button the user sees: "Go"
        View action = toast.findViewById(R.id.tv_im_toast_action);
        assertTrue(action.isShown());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        YYUriService uris = (YYUriService) ServiceManagerProxy.getService(IYYUriService.class);
        assertTrue(uris.handled.toString(), uris.handled.contains("app://event/42"));
    }

    /** A channel invite the server delivers over the home window (its Chats tab shown) shows as a toast. */
    @Test
    public void channelInviteOverTheHomeWindowShowsItsToast() throws Exception {
        FrameLayout noticeLayer = noticeLayer(TestHost.start());
        LocalServer.get().deliver(1002, 1001, 116, "{\"content\":{\"channel\":{\"text\":\"Join Ludo Lovers\","
                + "\"layer\":\"Budi invites you\",\"roomid\":\"ch_ludo\",\"room_title\":\"Ludo Lovers\"}}}");
        // the toast hides itself after 5 s: look while it shows
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && texts.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            texts = TestHost.shownTexts(noticeLayer);
        }
        assertTrue(texts.toString(), texts.contains("Budi invites you"));
    }

    /** Join on the deep-link game toast starts that game from the deep link and hides the toast. */
    @Test
    public void deepLinkToastJoinStartsTheGame() throws Exception {
        FrameLayout noticeLayer = noticeLayer(TestHost.start());
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.SHOW_DEEPLINK_GAME_TOAST, "ludo");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestHost.shownTexts(noticeLayer).toString(), TestHost.shownTexts(noticeLayer).contains("Ludo"));

        noticeLayer.getChildAt(0).findViewById(R.id.tv_im_toast_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AbstractGameContext game = ((GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class)).lastRequest();
        assertEquals("ludo", game.getGameInfo().gid);
        assertEquals(GameContextDef.JoinFrom.FROM_DEEP_LINK, game.getFrom());
        assertEquals(0, noticeLayer.getChildCount());
    }

    /** The layer the host puts over the windows. */
    private static FrameLayout noticeLayer(Environment env) {
        ViewGroup content = env.getActivity().findViewById(android.R.id.content);
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }
}
