/*
 * Opens and manages the friend list window. An OPEN_FRIEND_LIST_PAGE message, or the matching
 * global notification, reads an optional tab index, builds the window once, pushes it, shows a
 * one-time follow guide and reports the click. Both view models are created in the constructor;
 * the friend list one is initialised on each window attach and detached on each detach, and it
 * answers the synchronous friend info and uid queries.
 */
package com.yy.im.controller;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.yy.appbase.appsflyer.AppsFlyerEvent;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.hiyo.channel.base.widget.CommonTipsDialog;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.im.R;
import com.yy.im.addfriend.hiido.FriendHiidoReport;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.ui.window.FriendListWindow;
import com.yy.im.utils.ViewPagerHelper;
import com.yy.im.viewmodel.BizViewModel;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.FriendListViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * Description:所有好友功能列表、推荐好友列表
 */
public class FriendListController extends DefaultWindowController implements ITitleBarListener {

    private FriendListViewModel friendListViewModel;
    private ChatSessionViewModel chatSessionViewModel;
    /**
     * Cached while attached and cleared in onWindowDetach; the tabType given to its constructor
     * only matters when it is newly built.
     */
    FriendListWindow friendListWindow;
    private int tabType = 0;

    public FriendListController(Environment environment) {
        super(environment);
        friendListViewModel = BizViewModel.createViewModel(getActivity(), FriendListViewModel.class, this.getServiceManager(), mDialogLinkManager);
        chatSessionViewModel = BizViewModel.createViewModel(getActivity(), ChatSessionViewModel.class, this.getServiceManager(), mDialogLinkManager);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == ImMsgTypes.OPEN_FRIEND_LIST_PAGE) {
            // Reset before readTabType so a previous open's tab does not carry over when the
            // message has no Bundle.
            tabType = 0;
            readTabType(message);
            if (friendListWindow == null) {
                friendListWindow = new FriendListWindow(mContext, this, this, chatSessionViewModel, friendListViewModel, tabType);
            }
            mWindowMgr.pushWindow(friendListWindow, true);
            // Runs after the push, so the guide dialog appears over the friend list.
            showFollowGuide();

            //好友列表
            AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("Click_Friends"));

        } else if (message.what == ImMsgTypes.REGISTER_FRIENDS_CALLBACK && message.obj instanceof FriendListViewModel.FriendCallbackRequest) {
            // Registers only when message.obj is a FriendCallbackRequest; other objects are
            // ignored.
            friendListViewModel.registerFriendsCallback((FriendListViewModel.FriendCallbackRequest) message.obj);
        }
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification == null) {
            return;
        }
        if (notification.id == ImNotificationDef.IM_OPEN_FRIEND_LIST_PAGE) {
            // Sent without an object, so this route opens with tabType 0.
            sendMessage(ImMsgTypes.OPEN_FRIEND_LIST_PAGE);
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == ImMsgTypes.GET_FRIEND_INFOS) {
            return friendListViewModel.getFriendInfos();
        } else if (msg.what == ImMsgTypes.GET_FRIEND_UIDS) {
            return friendListViewModel.getFriendUids();
        }
        return super.handleMessageSync(msg);
    }

    private void showFollowGuide() {
        // The persisted flag is set right after the dialog is shown, so the guide appears at most
        // once, and that same time deletes the session with id "-1".
        boolean hasShowed = SettingFlags.getBoolean("key_follow_guide", false);
        if (hasShowed) {
            return;
        }
        DialogLinkManager manager = new DialogLinkManager(mContext);
        manager.showDialog((CommonTipsDialog) new CommonTipsDialog.Builder(mContext, DialogId.FollowGuideDialog).setLayoutId(R.layout.dialog_follow_guide_dialog) .create());
        SettingFlags.setBoolean("key_follow_guide", true);
        ((ImModule)KvoModuleManager.getModule(ImModule.class)).deleteSession("-1");
    }

    @Override
    public void onLeftBtnClick(View view) {
        //按返回按钮
        if (friendListWindow != null) {
            mWindowMgr.popWindow(true,friendListWindow);
        }

    }

    @Override
    public void onRightBtnClick(View view) {

    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
        // Runs for every window detach reported here, detaching the view model and dropping the
        // cached window.
        super.onWindowDetach(window);
        if (friendListViewModel != null) {
            friendListViewModel.onDetach();
        }
        friendListWindow = null;
    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
        super.onWindowAttach(window);
        if(friendListViewModel != null){
            friendListViewModel.onInit();
        }
        // Only tab indices 1 and 2 change the selection. Example: tab_type 2 forces the view pager
        // and tab layout to index 2, while 0 or 3 keep the default.
        applyTabSelection();

    }

    @Override
    public void onWindowShown(AbstractWindow window) {
        super.onWindowShown(window);
        if (friendListWindow != null) {
            friendListWindow.startObserving();
        }
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20023789")
                        .put("function_id", "show")
        );

        FriendHiidoReport.INSTANCE.reportContactsPageShow(friendListViewModel.getFriendUids().size());
    }


    private void applyTabSelection(){
        if (friendListWindow != null && tabType > 0 && tabType < 3 && friendListWindow.getTabLayout() != null){
            ViewPagerHelper.forceSetCurrentItem(friendListWindow.getViewPager(), friendListWindow.getTabAdapter(), tabType);
            friendListWindow.getTabLayout().setCurrentTab(tabType);
        }
    }

    private void readTabType(Message msg){
        // msg.obj is cast to Bundle, so another object type throws ClassCastException; a Bundle
        // without "tab_type" gives 0.
        Bundle obj = (Bundle) msg.obj;
        if (obj != null) {
            tabType = obj.getInt("tab_type");
        }
    }
}
