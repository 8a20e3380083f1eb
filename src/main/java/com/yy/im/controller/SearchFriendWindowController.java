/*
 * Shows the search-friend window when two IM notifications arrive: each is turned into a handler
 * message, the open path pushes with animation and the pop path without, and that choice is reused
 * when an item click or the back key later pops the window. The friend-list and search view models
 * are created and linked once in the constructor, initialised on window attach and detached on
 * window detach, which also clears the window reference.
 */
package com.yy.im.controller;

import android.os.Message;
import android.view.View;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.im.interfaces.OnSearchItemClickListener;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.ui.window.SearchFriendWindow;
import com.yy.im.viewmodel.BizViewModel;
import com.yy.im.viewmodel.FriendListViewModel;
import com.yy.im.viewmodel.SearchFriendViewModel;

public class SearchFriendWindowController extends DefaultWindowController implements OnSearchItemClickListener {
    private SearchFriendWindow searchWindow;              //搜索窗口

    private SearchFriendViewModel searchFriendVM; //搜索好友视图模型
    private FriendListViewModel friendListVM;

    private boolean animatePop = true;

    public SearchFriendWindowController(Environment environment) {
        super(environment);

        //好友列表视图模型
        friendListVM = BizViewModel.createViewModel(getActivity(), FriendListViewModel.class,
                getServiceManager(), mDialogLinkManager);

        searchFriendVM = BizViewModel.createViewModel(getActivity(), SearchFriendViewModel.class,
                getServiceManager(), mDialogLinkManager);
        // The search view model is given the friend-list view model, so both must be created
        // before this call.
        searchFriendVM.setFriendListViewModel(friendListVM);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == ImMsgTypes.OPEN_SEARCH_FRIEND_PAGE) {
            // Any window already shown is popped without animation first, so a second open
            // replaces it rather than stacking another.
            if (searchWindow != null) {
                mWindowMgr.popWindow(false, searchWindow);
            }

            //打开搜索好友窗口
            searchWindow = new SearchFriendWindow(mContext, searchFriendVM, this, this);
            mWindowMgr.pushWindow(searchWindow, true);
            // Remembers that this window was pushed with animation so it is popped the same way.
            animatePop = true;
        } else if (msg.what == ImMsgTypes.POP_SEARCH_FRIEND_PAGE) {

            if (searchWindow != null) {
                mWindowMgr.popWindow(false, searchWindow);
            }

            //打开搜索好友窗口
            searchWindow = new SearchFriendWindow(mContext, searchFriendVM, this, this);
            mWindowMgr.pushWindow(searchWindow, false);
            // Pushed without animation, so later pops by click or back key are also unanimated.
            animatePop = false;
        }
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);

        if (notification.id == ImNotificationDef.IM_OPEN_SEARCH_FRIENDS_PAGE) {
            sendMessage(ImMsgTypes.OPEN_SEARCH_FRIEND_PAGE);
        } else if (notification.id == ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE) {
            sendMessage(ImMsgTypes.POP_SEARCH_FRIEND_PAGE);
        }
    }

    @Override
    public void onItemClick(View v) {
        if (searchWindow != null) {
            mWindowMgr.popWindow(animatePop, searchWindow);
        }
    }

    /**
     * Always returns true, so the back key is consumed even when no window is shown.
     */
    protected boolean onWindowBackKeyEvent() {
        if (searchWindow != null) {
            mWindowMgr.popWindow(animatePop, searchWindow);
        }

        return true;
    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
        super.onWindowAttach(window);
        if (searchFriendVM != null) {
            searchFriendVM.onInit();
        }

        if (friendListVM != null) {
            friendListVM.onInit();
        }
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
        super.onWindowDetach(window);
        if (searchFriendVM != null) {
            searchFriendVM.onDetach();
        }
        if (friendListVM != null) {
            friendListVM.onDetach();
        }
        // Cleared so a later click or back key finds no window and does not pop one already
        // detached.
        searchWindow = null;
    }

}
