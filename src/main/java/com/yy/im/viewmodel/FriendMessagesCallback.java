/*
 * Hands the stored IM messages, once the database box has loaded them, to
 * FriendListViewModel.splitFriendsByMessages together with the friend list captured when the read
 * was started.
 */
package com.yy.im.viewmodel;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.relation.base.friend.data.FriendInfoList;

import java.util.ArrayList;

class FriendMessagesCallback implements MyBox.IGetItemsCallBack<ImMessageDBBean> {
    final FriendListViewModel viewModel;

    final FriendInfoList infoList;

    FriendMessagesCallback(FriendListViewModel friendListViewModel, FriendInfoList infoList) {
        this.viewModel = friendListViewModel;
        this.infoList = infoList;
    }

    @Override
    public void onLoaded(final ArrayList<ImMessageDBBean> messages) {
        // The split runs as a task submitted to YYTaskExecutor.execute, which is why
        // publishFriendList posts its result.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                viewModel.splitFriendsByMessages(infoList, messages);
            }
        });
    }
}
