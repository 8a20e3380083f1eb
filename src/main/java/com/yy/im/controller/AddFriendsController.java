/*
 * Runs the add-friends page: a message opens a fresh AddFriendsWindow that uses this controller as
 * its title-bar and action listener, and window lifecycle callbacks are passed on to the shared
 * SuggestedFriendViewModel. A social-media entry is fetched on each open and hidden again when the
 * window hides or after a tap. Facebook permission state is read from PlatformPermissionModule and
 * watched through a KVO binding, so the connect entries follow its changes. addFriendsWindow is
 * null whenever no window is attached, and startFacebookBind does nothing until bindFacebookState
 * has set facebookStatus, which happens on attach and on account change.
 */
package com.yy.im.controller;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.appsflyer.AppsFlyerEvent;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.service.ISocialMediaService;
import com.yy.appbase.socialmdeia.SocialMediaInfo;
import com.yy.appbase.ui.dialog.OkCancelDialog;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.event.kvo.KvoSource;
import com.yy.base.guid.GuidFactory;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.im.R;
import com.yy.im.interfaces.AddFriendsActionListener;
import com.yy.im.interfaces.AddFriendsActionListener2;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.ui.window.AddFriendsWindow;
import com.yy.im.viewmodel.BizViewModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * @ClassName AddFriendsController
 * @Description 添加好友的逻辑处理类
 **/
public class AddFriendsController extends DefaultWindowController implements ITitleBarListener,
        AddFriendsActionListener, AddFriendsActionListener2 {

    /**
     * Cleared in onWindowDetach, so every callback that can fire after detach checks it for null
     * before use.
     */
    private AddFriendsWindow addFriendsWindow;
    private SuggestedFriendViewModel suggestedFriendViewModel;

    public AddFriendsController(Environment environment) {
        super(environment);
        // Created once per controller and handed to every window built in handleMessage, so its
        // state outlives single windows.
        suggestedFriendViewModel = BizViewModel.createViewModel(getActivity(), SuggestedFriendViewModel.class, getServiceManager(),
                mDialogLinkManager);
        // Lets notify rebind the Facebook state when the logged-in account changes.
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);
    }

    private boolean isAddFriendsWindowShowing() {
        // True only when the window exists and is the window manager's current window, so an
        // account change while the page is covered does not rebind.
        return null != addFriendsWindow && mWindowMgr.getCurrentWindow() == addFriendsWindow;
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification.id == ImNotificationDef.IM_OPEN_ADD_FRIENDS_PAGE) {
            // The notification is turned into a message, so opening the page always goes through
            // handleMessage.
            sendMessage(ImMsgTypes.OPEN_ADD_FRIENDS_PAGE);
        } else if (notification.id == NotificationDef.N_FOREGROUND_CHANGE) {
            // extObj carries the foreground flag; a null one is skipped because unboxing it would
            // throw.
            if (notification.extObj != null) {
                onForegroundChanged((Boolean) notification.extObj);
            }
        } else if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            MLog.info("AddFriendsController", "on login account change");
            // Rebinds only for a visible page and a uid above zero; otherwise the next attach does
            // the binding.
            if (isAddFriendsWindowShowing() && AccountUtil.getUid() > 0) {
                bindFacebookState();
            }
        } else if (notification.id == ImNotificationDef.IM_CHAT_SESSION_PAGE_SHOW_LOADING) {
            if (null != addFriendsWindow) {
                addFriendsWindow.showLoading();
            }
        } else if (notification.id == ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING) {
            if (null != addFriendsWindow) {
                addFriendsWindow.hideLoading();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == ImMsgTypes.OPEN_ADD_FRIENDS_PAGE) {
            // An older window is popped without animation first, so only one add-friends window
            // stays on the stack after each open.
            if (null != addFriendsWindow) {
                mWindowMgr.popWindow(false, addFriendsWindow);
            }
            addFriendsWindow = new AddFriendsWindow(mContext, suggestedFriendViewModel, this, this, this, this);
            mWindowMgr.pushWindow(addFriendsWindow, true);
            AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("Click_AddFriends"));
            ISocialMediaService serv = (ISocialMediaService) getServiceManager().getService(ISocialMediaService.class);
            // The entry depends on an async answer; the null checks cover a window detached before
            // it arrives, and a reply lands on whichever window is current at that time.
            serv.getAddFriendPage(new ICommonCallback<SocialMediaInfo>() {
                @Override
                public void onSuccess(SocialMediaInfo info, Object... args) {
                    // A successful reply is shown only when info.canShow() allows it; otherwise
                    // the entry is left as it is.
                    if (info.canShow() && null != addFriendsWindow) {
                        addFriendsWindow.showSocialMedia(info);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg, Object... args) {
                    if (null != addFriendsWindow) {
                        addFriendsWindow.hideSocialMedia();
                    }
                }
            });
        }
    }

    @Override
    public void onLeftBtnClick(View v) {
        if (null != addFriendsWindow) {
            mWindowMgr.popWindow(true, addFriendsWindow);
        }
    }

    @Override
    public void onRightBtnClick(View v) {
        // The friend list opens first, then a performance event carrying the device guid and uid
        // is reported.
        sendMessage(ImMsgTypes.OPEN_FRIEND_LIST_PAGE);
        //打开好友列表时上报
        StatisContent statisContent = new StatisContent();
        statisContent.put("act", "hagoperf");
        statisContent.put("sfield", GuidFactory.getInstance().getGuid());
        statisContent.put("sfieldtwo", AccountUtil.getUid());
        statisContent.put("perftype", "opensfl");
        HiidoStatis.reportContent(statisContent);
    }

    @Override
    public void onWindowShown(AbstractWindow abstractWindow) {
        super.onWindowShown(abstractWindow);
        if (null != suggestedFriendViewModel) {
            // Each show lets the view model react before the page-show event is reported.
            suggestedFriendViewModel.onWindowShow();
        }
        //添加好友页面展示上报
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023791").put("function_id", "show"));
    }

    @Override
    public void onWindowHidden(AbstractWindow abstractWindow) {
        super.onWindowHidden(abstractWindow);
        if (null != suggestedFriendViewModel) {
            // On hide the view model refreshes and the social-media entry is removed, so it is
            // fetched again on the next open.
            suggestedFriendViewModel.onRefresh2();
        }
        if (null != addFriendsWindow) {
            addFriendsWindow.hideSocialMedia();
        }
    }

    @Override
    public void onWindowAttach(AbstractWindow abstractWindow) {
        super.onWindowAttach(abstractWindow);
        if (null != suggestedFriendViewModel) {
            // Init runs before bindFacebookState, and both run on attach, so facebookStatus is set
            // before the user can tap connect.
            suggestedFriendViewModel.onInit();
        }
        bindFacebookState();
    }

    @Override
    public void onWindowDetach(AbstractWindow abstractWindow) {
        super.onWindowDetach(abstractWindow);
        // Compares identity so that detaching some other window does not clear the field.
        if (addFriendsWindow == abstractWindow) {
            addFriendsWindow = null;
        }
        if (null != suggestedFriendViewModel) {
            suggestedFriendViewModel.onDetach();
        }
    }

    @Override
    public void onSearchClick(View v) {
        NotificationCenter.getGlobalInstance()
                .notify(Notification.obtain(ImNotificationDef.IM_OPEN_SEARCH_FRIENDS_PAGE, 1));
    }

    //------------------------------------------- facebook bind begin -------------------------------------------//
    private CheckStatus facebookStatus = null;

    @Override
    public void onConnectFacebookClick() {
        startFacebookBind();
    }

    @Override
    public void onConnectZaloClick() {
        //未注册的游客要先注册登陆
        if(AccountUtil.isLoginByGuest()){
            // Guests are sent to login with type 7 and source 6 instead of binding; logged-in
            // users bind Zalo directly with a null callback.
            Message msg = Message.obtain();
            msg.what = BaseMsgDef.MSG_GUEST_LOGIN_WITH_TYPE;
            Bundle bundle = new Bundle();
            bundle.putInt("key_login_type", 7);
            bundle.putInt("key_login_source", 6);
            msg.setData(bundle);
            sendMessage(msg);
        }else {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class)).bindZalo(null);
        }
    }

    @Override
    public void onSocialMediaClick(SocialMediaInfo socialMediaInfo) {
        ISocialMediaService serv = (ISocialMediaService) getServiceManager().getService(ISocialMediaService.class);
        // The service handles the tap at once; the entry is only hidden afterwards.
        serv.onSocialClick(socialMediaInfo);
        //等500ms再隐藏
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if(null != addFriendsWindow){
                    addFriendsWindow.hideSocialMedia();
                }
            }
        },500);
    }

    @Override
    public void onShareClick(View v) {
        sendMessage(BaseMsgDef.MSG_SHARE_LIST);
    }

    private void onForegroundChanged(boolean isForeground) {
        // Only a return to the foreground with a live window rechecks contact permission and
        // resends the current Facebook permission to the module.
        if (isForeground) {
            if (null != addFriendsWindow) {
                addFriendsWindow.checkContactPermission();
                syncFacebookPermission();
            }
        }
    }

    public void bindFacebookState() {
        KvoSource data = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
        // The instanceof test also rejects a null module data, leaving facebookStatus unchanged.
        if (!(data instanceof PlatformPermissionModuleData)) {
            return;
        }
        PlatformPermissionModuleData moduleData = (PlatformPermissionModuleData) data;
        facebookStatus = moduleData.facebookState;
        // Removing before adding keeps a single binding when this runs repeatedly on the same
        // state object, for example on attach and then on an account change.
        Kvo.removeKvoBinding(facebookStatus, this, "onFacebookPermissionChange");
        Kvo.addKvoBinding(facebookStatus, this, "onFacebookPermissionChange");
        syncFacebookPermission();
    }

    private void syncFacebookPermission() {
        // Does nothing until bindFacebookState has stored a state.
        if (null != facebookStatus) {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class))
                    .facebookPermission(facebookStatus.permissionState);
        }
    }

    /**
     * facebook 权限状态变化时更新窗口上的入口显示
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onFacebookPermissionChange(KvoEventIntent intent) {
        // UNCHECK means no result yet, so the window keeps its current entry visibility.
        if (null == facebookStatus || facebookStatus.permissionState == CheckStatus.UNCHECK) {
            return;
        }
        if (addFriendsWindow != null) {
            // UNAUTH makes the Zalo entry visible; any other checked state hides it.
            if (facebookStatus.permissionState == CheckStatus.UNAUTH) {
                addFriendsWindow.setZaloVisibility(View.VISIBLE);
            } else {
                addFriendsWindow.setZaloVisibility(View.GONE);
            }
        }
    }

    private void startFacebookBind() {
        // A tap before bindFacebookState has run is ignored.
        if (facebookStatus == null) {
            return;
        }
        //未注册的游客要先注册登陆
        if(AccountUtil.isLoginByGuest()){
            // Guests are sent to login with type 1 and source 5 and never reach the bind call.
            Message msg = Message.obtain();
            msg.what = BaseMsgDef.MSG_GUEST_LOGIN_WITH_TYPE;
            Bundle bundle = new Bundle();
            bundle.putInt("key_login_type", 1);
            bundle.putInt("key_login_source", 5);
            msg.setData(bundle);
            sendMessage(msg);
            return;
        }
        // Binding starts only in the UNAUTH state; a tap in any other state does nothing.
        if (facebookStatus.permissionState == CheckStatus.UNAUTH) {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class))
                    .bindFacebook(facebookBindCallback);
        }
    }

    /**
     * One callback per controller, holding a back reference used for toasts and the switch dialog.
     */
    private IBindThirdPartyAccountCallBack facebookBindCallback = new FacebookBindCallback(this);

    /**
     * Package-private so FacebookBindCallback can call it; it builds its own DialogLinkManager
     * rather than using mDialogLinkManager, and OK is handled by FacebookSwitchListener.
     */
    final void showSwitchAccountDialog() {
        DialogLinkManager dialogLinkManager = new DialogLinkManager(mContext);
        OkCancelDialog dialog = new OkCancelDialog(ResourceUtils.getString(R.string.facebook_switch_account),
                ResourceUtils.getString(com.yy.appbase.R.string.contact_dialog_ok),
                ResourceUtils.getString(com.yy.appbase.R.string.contact_dialog_cancel), true,
                new FacebookSwitchListener(this));
        dialogLinkManager.showDialog(dialog);
    }
    //------------------------------------------- facebook bind END -------------------------------------------//

}
