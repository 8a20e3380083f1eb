package com.yy.im.controller;

import android.widget.ListView;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.im.R;
import com.yy.im.TestHost;
import com.yy.im.interfaces.FriendStatusCallback;
import com.yy.im.model.CreateRoomItem;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.ui.window.FriendListWindow;
import com.yy.im.viewmodel.FriendListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The contacts window: OPEN_FRIEND_LIST_PAGE pushes FriendListWindow showing the sample's friends and, once a channel
 * is created, the create-channel row.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListControllerTest {

    @Test
    public void openFriendListShowsTheFriends() throws Exception {
        Environment env = TestHost.start();
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_FRIEND_LIST_PAGE);
        // The rows come after the friend list and the stored messages are read in the background.
        AbstractWindow top = TestHost.settleUntilShown(env, "Sari");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof FriendListWindow);
        assertTrue(texts.toString(), texts.contains("Budi"));
        assertTrue(texts.toString(), texts.contains("Sari"));

        // a channel created meanwhile checks the right to create rooms again: the create-channel row joins the friends
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.CHANNEL_CREATE_SUCCESS));
        TestHost.settle();
        ListView list = top.findViewById(android.R.id.list);
        boolean createRow = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            createRow |= list.getAdapter().getItem(i) instanceof CreateRoomItem;
        }
        assertTrue(createRow);
    }

    /**
     * Right after the start GET_FRIEND_UIDS answers the friends and IM_CHECK_RELATIONSHIP knows Budi (1002) as a friend
     * and Agus (1004) not; following Agus back, a fan, makes him a friend without reopening; a reopened window lays its
     * lists out.
     */
    @Test
    public void relationshipRightAfterTheStartAndReopen() throws Exception {
        Environment env = TestHost.start();
        assertEquals(Arrays.asList(1002L, 1003L), new ArrayList<>((List<?>) MsgDispatcher.getInstance()
                .sendMessageSync(ImMsgTypes.GET_FRIEND_UIDS)));
        List<Object> answers = new ArrayList<>();
        FriendStatusCallback callback = new FriendStatusCallback() {
            @Override
            public void onFriendFlags(List<Long> uids, List<Integer> flags) {
                answers.add(flags);
            }

            @Override
            public void onCheckFailed(List<Long> uids, int code) {
                answers.add("failed " + code);
            }
        };
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_CHECK_RELATIONSHIP,
                new FriendListViewModel.FriendCallbackRequest(callback, Arrays.asList(1002L, 1004L))));
        TestHost.settle();
        assertEquals(Collections.singletonList(Arrays.asList(1, 0)), answers);

        IRelationService relations = ServiceManagerProxy.getService(IRelationService.class);
        relations.requestFollow(relations.getRelationLocal(1004L), 0);
        TestHost.settle();
        assertEquals(Arrays.asList(1002L, 1003L, 1004L), new ArrayList<>((List<?>) MsgDispatcher.getInstance()
                .sendMessageSync(ImMsgTypes.GET_FRIEND_UIDS)));

        for (int open = 0; open < 2; open++) {
            MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_FRIEND_LIST_PAGE);
            AbstractWindow top = TestHost.settleUntilShown(env, "Sari");
            assertTrue(top.findViewById(R.id.viewpager).getHeight() > 0);
            env.getWindowManager().popWindow(false, top);
        }
    }
}
