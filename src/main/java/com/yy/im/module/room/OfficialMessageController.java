/*
 * Runs the official-account chat window. It opens the window on GOTO_OFFICIAL_MESSAGE_PAGE, loads
 * the stored messages for the current session, keeps the open window in step with global IM
 * notifications, and handles the actions the window calls back into: message menu, gifs, account
 * binding and links. handleMessage reads the target uid and push flag from the bundle before it
 * shows the window, because the window, the presenter and the session checks all use
 * getTargetUid(). The presenter's lifecycle follows the window callbacks: attach starts it, shown
 * resumes it, hidden stops it and detach destroys it. The messageWindow field is shared by all of
 * these; it is null when no window is open, and the callbacks check it before using it.
 */
package com.yy.im.module.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.permission.helper.IPermissionListener;
import com.yy.appbase.permission.helper.PermissionHelper;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ISocialMediaService;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.dialog.popmenu.OnItemClickListener;
import com.yy.hiyo.emotion.base.gif.bean.Gif;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.game.base.streakwin.StreakWinData;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.data.IIMdata;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.im.R;
import com.yy.im.chatim.OfficialChatPresenter;
import com.yy.im.chatim.OfficialMsgClickHandler;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.callback.IOfficialMessageCallback;
import com.yy.im.module.room.data.OfficialGamePushInfo;
import com.yy.im.module.room.utils.ChatActionHelper;
import com.yy.im.msg.ImNotificationDef;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import ikxd.msg.PullType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Serves as the callback for the official window (IOfficialMessageCallback and OkCallback) and as
 * the controller that owns that window.
 */
@SuppressLint("LoopUsage")
public class OfficialMessageController extends BaseMessageController
        implements IOfficialMessageCallback, OkCallback {
    /**
     * Taken from the environment in the constructor and used for toasts, the clipboard and
     * permission requests.
     */
    Context context;
    /**
     * Set from the message bundle; when true, loadMessages skips the auto-reply pull.
     */
    boolean fromPush = false;
    /**
     * Replaced each time the window is shown; the window lifecycle callbacks forward to it.
     */
    private OfficialChatPresenter imLifecycle;
    /**
     * Records which platform a bind was last started for, so the shared error callback can choose
     * what to show.
     */
    int bindPlatform = 0;
    OfficialMessageWindow messageWindow;
    /**
     * Kept so the back key and window detach can dismiss a message menu that is still open.
     */
    private PopupWindow popupWindow;
    /**
     * Result listener handed to the Facebook bind flow; each outcome ends in a toast.
     */
    private IBindThirdPartyAccountCallBack facebookBindCallback =
            new IBindThirdPartyAccountCallBack() {
                @Override
                public void onSuccess() {
                    // The toast is posted to the main thread so it runs there whatever thread the
                    // bind module reports on.
                    YYTaskExecutor.postToMainThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(context, R.string.bind_fb_success, 1);
                                }
                            });
                }

                @Override
                public void onCancel() {
                    YYTaskExecutor.postToMainThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(context, R.string.fb_bind_cancel, 1);
                                }
                            });
                }

                @Override
                public void onError(int code, Exception exception) {
                    // 0: Facebook, 1: Zalo
                    if (bindPlatform == 0) {
                        // Only the Facebook path maps error codes to messages; see
                        // showFbBindError.
                        showFbBindError(code);
                    } else if (bindPlatform == 1) {
                    }
                }
            };

    public OfficialMessageController(Environment environment) {
        super(environment);
        context = environment.getContext();
        // These three registrations are what route new, added and updated messages into notify
        // below.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_NEW_MSG, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ADD_NEW_MSG, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_UPDATE_MSG, this);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            // Bundle values are applied before the window is built, so a window opened with
            // target_uid 10 uses 10 for its session id and its notification filters.
            if (data.containsKey("target_uid")) {
                setTargetUid(data.getLong("target_uid"));
            }
            if (data.containsKey("xiaolang_from_push")) {
                fromPush = data.getBoolean("xiaolang_from_push");
            }
        }
        // Other message ids only update the target uid and push flag; they do not open a window.
        if (msg.what == AppbaseMsgDef.GOTO_OFFICIAL_MESSAGE_PAGE) {
            showOfficialWindow();
        }
    }

    @Override
    public void notify(Notification notification) {
        // The base controller handles the notification first; the branches below only refresh the
        // window if one is open.
        super.notify(notification);
        if (notification.id == ImNotificationDef.IM_RECEIVE_NEW_MSG) {
            MLog.info("OfficialMessageControll", "收到官方号消息:");
            if (messageWindow != null) {
                // On a newly received message the view reattaches its session callback instead of
                // receiving the message directly.
                messageWindow.getMessageView().attachSessionCallback();
            }
        } else if (notification.id == ImNotificationDef.IM_ADD_NEW_MSG) {
            ImMessageDBBean imDbMsg = (ImMessageDBBean) notification.extObj;

            // A message is added only if its session id equals the one built from the logged-in
            // uid and the target uid, so messages from other chats never reach this window.
            if (imDbMsg != null
                    && messageWindow != null
                    && imDbMsg.getSessionId() != null
                    && imDbMsg
                            .getSessionId()
                            .equals(Utils.getSessionId(AccountUtil.getUid(), getTargetUid()))) {
                messageWindow.getMessageView().addMessage(imDbMsg);
            }
        } else if (notification.id == ImNotificationDef.IM_UPDATE_MSG) {
            ImMessageDBBean imDbMsg = (ImMessageDBBean) notification.extObj;
            if (imDbMsg != null && messageWindow != null) {
                // Updates are matched by the recipient uid against the target uid, not by session
                // id as additions are.
                if (imDbMsg.getToUserId() == getTargetUid()) {
                    messageWindow.getMessageView().updateMessage(imDbMsg);
                }
            }
        }
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
        super.onWindowHidden(window);
        if (imLifecycle != null) {
            // Stops the presenter and tells listeners, with the target uid, that the chat page was
            // left; onWindowShown sends the matching enter notification.
            imLifecycle.dispatchStop();
        }
        NotificationCenter.getGlobalInstance()
                .notify(
                        Notification.obtain(
                                ImNotificationDef.IM_EXIT_CHAT_PAGE, getTargetUid()));
    }

    @Override
    public void onWindowShown(AbstractWindow window) {
        super.onWindowShown(window);
        if (imLifecycle != null) {
            imLifecycle.dispatchResume();
        }
        MLog.info("OfficialMessageControll", "onWindowShown");
        NotificationCenter.getGlobalInstance()
                .notify(
                        Notification.obtain(
                                ImNotificationDef.IM_ENTER_CHAT_PAGE, getTargetUid()));
        // Both lookups are checked, so without an ImService the window still shows but no pull is
        // made.
        if (getServiceManager() != null && getServiceManager().getService(ImService.class) != null) {
            ((ImService) getServiceManager().getService(ImService.class))
                    .getReceiveMsg()
                    .pullMsg(PullType.Default.getValue());
        }
        // The analytics event is reported every time the window is shown, including when it is
        // shown again.
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20024017").put("function_id", "official_show"));
    }

    /**
     * The message view gets the first chance to use the back key, then an open menu; returning
     * false leaves the default back handling in place.
     */
    protected boolean onWindowBackKeyEvent() {
        if ((messageWindow != null) && messageWindow.getMessageView().handleBackPressed()) {
            return true;
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
        super.onWindowDetach(window);
        if (imLifecycle != null) {
            // Destroys the presenter, closes any menu and clears the window reference, so later
            // notifications and callbacks do nothing.
            imLifecycle.dispatchDestroy();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (messageWindow != null) {
            messageWindow = null;
        }
    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
        super.onWindowAttach(window);
        if (imLifecycle != null) {
            imLifecycle.dispatchStart();
        }
    }

    private void showOfficialWindow() {
        // A new presenter is made on every show, and a window that is still open is popped without
        // animation before the new one is pushed, so only one official window stays on the stack.
        // The pop comes first, so its detach destroys the old presenter, not the new one.
        OfficialMessageWindow oldWIndow = messageWindow;
        if (oldWIndow != null) {
            mWindowMgr.popWindow(false, oldWIndow);
        }
        // The presenter has to exist before the window, because the window is built with the
        // presenter's official context.
        imLifecycle = new OfficialChatPresenter(this, new OfficialMsgClickHandler(this));

        ((ISocialMediaService) getServiceManager().getService(ISocialMediaService.class)).sendOfficialIM();


        messageWindow =
                new OfficialMessageWindow(
                        context, this, this, this, getTargetUid(),
                        imLifecycle.getOfficialContext());
        // The window is pushed with animation, while the old one above was popped without it.
        mWindowMgr.pushWindow(messageWindow, true);

        // Two analytics events mark each show.
        HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                        .eventId("20025571")
                        .put("function_id", "show_offical_im")
                        .put("push_position", "1"));
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20035545").put("function_id", "show"));
    }

    @Override
    public void loadProfiles(List<Long> uids, OnProfileListCallback callback) {
        // The profile request runs on the task executor; the user info service calls the callback,
        // and this code does not say which thread it uses.
        YYTaskExecutor.execute(
                () ->
                ((IUserInfoService)
                        getServiceManager().getService(IUserInfoService.class))
                        .getUserInfo(uids, callback));
    }

    @Override
    public void closeOfficialWindow(View view) {
        if (messageWindow != null) {
            // Pops with animation and clears the field, so onWindowDetach and later callbacks see
            // no window.
            mWindowMgr.popWindow(true, messageWindow);
            messageWindow = null;
        }
    }

    @Override
    public void onActionPerformed() {
        OkCallback.super.onActionPerformed();
    }

    @Override
    public void onMessageCreated(ChatMessageItem message) {
        // Messages created while no window is open are dropped here.
        if (messageWindow != null) {
            messageWindow.getMessageView().addMessageItem(message);
        }
    }


    @Override
    public void onMessageUpdated(ImMessageDBBean message) {
        if (messageWindow != null) {
            messageWindow.getMessageView().updateMessage(message);
        }
    }

    @Override
    public void openUrl(String url, String msg) {
        ChatActionHelper.openUrl(url, msg);
    }

    @Override
    public void showWinningStreakDialog(String msg) {
        ChatActionHelper.showWinningStreakDialog(msg);
    }

    @Override
    public void showMessageMenu(View view, final ChatMessageItem item) {
        // Menu positions follow this array: 0 copies the message and 1 deletes it, which the
        // switch below relies on.
        String[] itemTitles = {
                ResourceUtils.getString(R.string.im_copy_message), ResourceUtils.getString(R.string.im_delete_message)
        };
        int[] itemColor = {-16055035,-16055035};

        // The returned popup is stored so the back key and detach can close it.
        popupWindow = mDialogLinkManager.showPopupMenuDialog(view, itemTitles, itemColor, false, new OnItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int position) {
                switch (position) {
                    case 0:
                        // The clipboard helper is initialised with the context before it is used.
                        SystemUtils.initialize(context);
                        // Content type 2 is treated as an image whose content is a URL; if the
                        // size is known it is appended, so a size of {200, 100} adds width=200 and
                        // height=100 through appendParamsToUrl before the URL is wrapped in
                        // [image]...[/image].
                        if (item.message.getContentType() == 2) {
                            String imageUrl = item.message.getContent();

                            int[] imageSize = item.message.getImageSize();
                            if (imageSize != null) {
                                Map<String, String> params = new HashMap<>();
                                params.put("width", imageSize[0] + "");
                                params.put("height", imageSize[1] + "");
                                imageUrl = Utils.appendParamsToUrl(imageUrl, params);
                            }
                            SystemUtils.setClipboardTextToSystem("[image]" + imageUrl + "[/image]");
                        } else {
                            SystemUtils.setClipboardTextToSystem(item.message.getContent());
                        }
                        break;
                    case 1:
                        // The item leaves the view at once; the stored rows are deleted later, in
                        // the getAll callback.
                        if (messageWindow != null) {
                            messageWindow.getMessageView().removeMessageItem(item);
                        }
                        MyBox<ImMessageDBBean> box = ((IDBService) getServiceManager().getService(
                                IDBService.class)).boxForCurUser(ImMessageDBBean.class);
                        if (box == null){
                            return;
                        }

                        // Every row for the current user is loaded and filtered here, so more than
                        // one row can be deleted if several share the send time and session.
                        box.getAll(new MyBox.IGetItemsCallBack<ImMessageDBBean>() {
                            @Override
                            public void onLoaded(ArrayList<ImMessageDBBean> items) {
                                if (items == null || items.size() <= 0){
                                    return;
                                }
                                for (ImMessageDBBean message: items){
                                    // Stored rows of the chosen item's session are matched by send time.
                                    if (message != null && message.getSendTime() == item.message.getSendTime()
                                            && android.text.TextUtils.equals(message.getSessionId(), item.message.getSessionId())){
                                        box.deleteItem(message);
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        });
        // The menu is placed at the last touch point, moved 150dp left and 140dp up; at a density
        // of 2 a touch at (600, 900) px puts it at (300, 620).
        if (messageWindow != null && popupWindow != null) {
            popupWindow.showAtLocation(
                    messageWindow,
                    Gravity.NO_GRAVITY,
                    (int) (messageWindow.getLastTouchX() - ResolutionUtils.dip2Px(150)),
                    (int) (messageWindow.getLastTouchY() - ResolutionUtils.dip2Px(140)));
        }
    }

    @Override
    public void onMessageClicked(View view, ChatMessageItem messageImpl) {
        ChatActionHelper.showImageViewer(view, messageImpl);
    }

    @Override
    public void loadMessages(final String sessionId, final ImMessageListCallbacks.ImMessageListCallback callback) {
        // A null callback returns before the store is read, so nothing is pulled either.
        if (callback == null) {
            return;
        }
        final MyBox<ImMessageDBBean> box = ((IDBService) getServiceManager().getService(
                IDBService.class)).boxForCurUser(ImMessageDBBean.class);
        if (box == null) {
            return;
        }

        box.getAll(new MyBox.IGetItemsCallBack<ImMessageDBBean>() {
            @Override
            public void onLoaded(ArrayList<ImMessageDBBean> items) {
                // With no stored rows the window gets an empty list, and an auto-reply pull is
                // made.
                if (items == null || items.size() <= 0) {
                    callback.onResult(new ArrayList<ChatMessageItem>(1));
                    pullAutoReplyMsg();
                } else {
                    boolean hasUnRead = false;
                    boolean needUpdateDb = false;
                    // Expired rows are removed before any of them is marked, shown or written
                    // back.
                    items = new ExpiredMsgFilter().filterExpired(items);
                    final ArrayList<ImMessageDBBean> toBeUpdate = new ArrayList<>(items.size());
                    List<ChatMessageItem> messageItems = new ArrayList<>(items.size());
                    for (final ImMessageDBBean message : items) {
                        // Reset for each row, so only rows changed on this pass are added to
                        // toBeUpdate.
                        needUpdateDb = false;
                        // An unread row of this session is marked read here, and hasUnRead later
                        // stops the auto-reply pull.
                        if (!message.isRead() && sessionId.equals(message.getSessionId())) {
                            hasUnRead = true;
                            message.setRead(true);
                            needUpdateDb = true;
                        }
                        // Only messages of the requested session are marked read, shown and reported.
                        if (message != null && message.getSessionId() != null
                                && message.getSessionId().equals(sessionId)) {
                            // A row of this session with status 2 is rewritten to status 1 and
                            // saved.
                            if (message.getStatus() == 2) {
                                message.setStatus(1);
                                needUpdateDb = true;
                            }
                            // For message type 20 the JSON in reserve3 is parsed into an
                            // OfficialGamePushInfo and attached as the extra object.
                            if (message.getMsgType() == 20) {
                                message.setExtObj(JsonParser.parseJsonObject(message.getReserve3(), OfficialGamePushInfo.class));
                            }
                            messageItems.add(new ChatMessageItem(message));
                            reportReceiveMsg(message);
                        }
                        // Only the messages changed above are written back.
                        if (needUpdateDb) {
                            toBeUpdate.add(message);
                        }
                    }

                    final MyBox<ImMessageDBBean> finalBox = box;
                    // Changed rows are written back in one updateItems call on the task executor,
                    // after the loop has finished.
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (toBeUpdate.size() > 0) {
                                finalBox.updateItems(toBeUpdate, true);
                            }
                        }
                    });

                    // Items are sorted with the item comparator before the callback gets them,
                    // whatever order the store returned.
                    Collections.sort(messageItems, ChatMessageItem.getComparator());
                    callback.onResult(messageItems);

                    // The show reports run on the executor after the result has been delivered;
                    // they read the same list that was passed to the callback.
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            reportGuideShow(messageItems);
                            reportMessageShow(messageItems);
                        }
                    });

                    // An auto-reply pull is made only when nothing in this session was unread and
                    // the window was not opened from a push; opened from a push, fromPush is true
                    // and no pull happens.
                    if (!hasUnRead && !fromPush) {
                        MLog.info("OfficialMessageControll", "拉取自动回复");
                        pullAutoReplyMsg();
                    }
                }
            }
        });
    }

    /**
     * Does the same guarded pull as onWindowShown, but with the AutoBack pull type instead of
     * Default.
     */
    final void pullAutoReplyMsg() {
        if (getServiceManager() != null && getServiceManager().getService(ImService.class) != null) {
            ((ImService) getServiceManager().getService(ImService.class))
                    .getReceiveMsg()
                    .pullMsg(PullType.AutoBack.getValue());
        }
    }

    /**
     * Reports each item's per-type event, then one summary event for the whole list.
     */
    private void reportMessageShow(List<ChatMessageItem> items) {
        if (items == null) {
            return;
        }
        List<String> msgids = new ArrayList<>(items.size());
        List<String> jumpUrls = new ArrayList<>(items.size());

        for (ChatMessageItem item : items) {
            if (item == null) {
                continue;
            }
            // For type 15 with a non-empty reserve1, the JSON is parsed as StreakWinData and its
            // count is reported as win_times.
            if (item.message != null
                    && item.message.getMsgType() == 15
                    && !FP.empty(item.message.getReserve1())) {
                try {
                    StreakWinData streakWinData =
                            JsonParser.parseJsonObject(item.message.getReserve1(), StreakWinData.class);
                    if (streakWinData != null) {
                        HiidoStatis.reportEvent(
                                HiidoEvent.obtain()
                                        .eventId("20024413")
                                        .put("function_id", "msg_show")
                                        .put("win_times", String.valueOf(streakWinData.getCount())));
                    }
                } catch (Exception e) {
                    MLog.error("OfficialMessageControll", "reportStreakWinData", e);
                }
            } else if (item.message != null && item.message.getMsgType() == 1) {
                // Parse errors are logged and skip only this item's event; the uid check below
                // still runs for it.
                try {
                    Uri uri = Uri.parse(item.message.getJumpUrl());
                    if (uri == null) {
                        continue;
                    }
                    String type = uri.getQueryParameter("type");
                    String gid = uri.getQueryParameter("gameid");
                    // Only jump URLs whose type query value equals Single, ignoring case, are
                    // reported, along with their gameid.
                    if ("Single".equalsIgnoreCase(type)) {
                        HiidoStatis.reportEvent(HiidoEvent.obtain()
                                .eventId("20025737")
                                .put("function_id", "msg_show")
                                .put("page_id", "middle_page")
                                .put("gid", gid));
                    }
                } catch (Exception e) {
                    MLog.error("OfficialMessageControll", "reportStreakWinData", e);
                }
            }
            // Only items from uid 10 are gathered for the summary event.
            if (item.message != null && item.message.getUid() == 10L) {
                msgids.add(String.valueOf(item.message.getMsgId()));
                jumpUrls.add(item.message.getJumpUrl());
            }
        }
        // The lists are sent in List.toString form, such as "[123, 456]"; the event is reported
        // even when both are empty, as "[]".
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20026441")
                .put("function_id", "show_message")
                .put("message_id", msgids.toString())
                .put("jump_url", jumpUrls.toString()));
    }

    @Override
    public void sendTextMessage(String text, long time, String type, String jumpUrl) {
        // Delegates unchanged to the base controller.
        super.sendTextMessage(text, time, type, jumpUrl);
    }

    @Override
    public void onQuizClick() {
        ChatActionHelper.showQuizWindow();
    }

    @Override
    public void onGifSelected(GifSet gifSet) {
        if (gifSet != null) {
            // Both sizes are required, and a set missing either sends nothing.
            Gif nanoGif = gifSet.getNanoGif();
            Gif tinyGif = gifSet.getTinyGif();

            if (nanoGif == null || tinyGif == null) {
                return;
            }

            // The nano gif supplies the URL, width and height passed here, with the target uid;
            // the tiny gif supplies only its URL.
            sendImageMessage(
                    "",
                    nanoGif.getUrl(),
                    "",
                    getTargetUid(),
                    "",
                    "",
                    nanoGif.getWidth(),
                    nanoGif.getHeight(),
                    gifSet.getType(),
                    tinyGif.getUrl(),
                    0);
        }
    }

    @Override
    public void showImRoom(Long uid) {
        ChatActionHelper.showImRoom(uid);
    }


    @Override
    public void bindFacebook() {
        // The bind status is queried synchronously; only a Boolean true counts as bound, and
        // false, null or any other type starts binding.
        Object msg = sendMessageSync(BaseMsgDef.MSG_GET_FACEBOOK_BIND_STATU);
        if (msg instanceof Boolean && (Boolean) msg) {
            ToastUtils.showToast(context, R.string.tips_im_bind_permission_done);
        } else {
            // Set before binding starts, so facebookBindCallback.onError sends its codes to
            // showFbBindError.
            bindPlatform = 0;
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class))
                    .bindFacebook(facebookBindCallback);
        }
    }

    private void showFbBindError(final int resultCode) {
        // Four result codes each map to their own long toast, and any other code gets the generic
        // connect-failure toast, all shown on the main thread.
        YYTaskExecutor.postToMainThread(
                () -> {
                    if (resultCode == 20410) {
                        ToastUtils.showToast(
                                context,
                                ResourceUtils.getString(R.string.fb_err_no_phone_login),
                                Toast.LENGTH_LONG);
                    } else if (resultCode == 20413) {
                        ToastUtils.showToast(
                                context,
                                ResourceUtils.getString(R.string.fb_err_account_has_bind_other_phone),
                                Toast.LENGTH_LONG);
                    } else if (resultCode == 20412) {
                        ToastUtils.showToast(
                                context,
                                ResourceUtils.getString(R.string.fb_err_phone_has_bind_other_account),
                                Toast.LENGTH_LONG);
                    } else if (resultCode == 20422) {
                        ToastUtils.showToast(
                                context,
                                ResourceUtils.getString(R.string.bind_fail_fb_has_been_used),
                                Toast.LENGTH_LONG);
                    } else {
                        ToastUtils.showToast(
                                context,
                                ResourceUtils.getString(R.string.fb_connect_fail),
                                Toast.LENGTH_LONG);
                    }
                });
    }

    @Override
    public void bindContacts() {
        // The context has to be a FragmentActivity for both permission calls, or the cast throws.
        if (PermissionHelper.hasContactPermission((FragmentActivity) context)) {
            ToastUtils.showToast(context, R.string.tips_im_bind_permission_done);
        } else {
            PermissionHelper.requestContactPermission(
                    (FragmentActivity) context,
                    new IPermissionListener() {
                        @Override
                        public void onPermissionGranted(@NonNull String[] permissions) {
                            ToastUtils.showToast(
                                    OfficialMessageController.this.context,
                                    R.string.tips_im_bind_permission_success);
                        }

                        @Override
                        public void onPermissionDenied(@NonNull String[] permissions) {
                        }
                    });
        }
    }

    @Override
    public void onTextClicked(@Nullable String textUrl) {
        ChatActionHelper.showHelpCenter(textUrl);
    }

    @Override
    public void bindZalo() {
        // Follows the same pattern as bindFacebook with the Zalo status message; bindPlatform is
        // set to 1 before binding.
        Object msg = sendMessageSync(BaseMsgDef.MSG_ZALO_BIND_ACCOUNT_STATU);
        if (msg instanceof Boolean && (Boolean) msg) {
            ToastUtils.showToast(context, R.string.tips_im_bind_permission_done);
        } else {
            bindPlatform = 1;
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class))
                    .bindZalo(null);
        }
    }

    @Override
    public List<IIMdata> getMessages() {
        // Returns null when no window is open, so callers have to handle null.
        if (messageWindow != null && messageWindow.getMessageView() != null) {
            return messageWindow.getMessageView().getMessages();
        }

        return null;
    }

    private void reportReceiveMsg(ImMessageDBBean imMessage) {
        // Only types 38 and 39 are reported; msg_source is chosen by bind type, for example type
        // 39 with bind type 1 gives "3" and type 38 with bind type 2 gives "8".
        if (imMessage.getMsgType() == 38) {
            HiidoStatis.reportEvent(
                    HiidoEvent.obtain()
                            .eventId("20035545")
                            .put("function_id", "msg_receive")
                            .put(
                                    "msg_source",
                                    imMessage.getBindType() == 2
                                            ? "8"
                                            : (imMessage.getBindType() == 0 ? "4" : "5"))
                            .put("act_uid", String.valueOf(imMessage.getToUserId())));
        } else if (imMessage.getMsgType() == 39) {
            HiidoStatis.reportEvent(
                    HiidoEvent.obtain()
                            .eventId("20035545")
                            .put("function_id", "msg_receive")
                            .put(
                                    "msg_source",
                                    imMessage.getBindType() == 2
                                            ? "7"
                                            : (imMessage.getBindType() == 0 ? "2" : "3"))
                            .put("act_uid", String.valueOf(imMessage.getToUserId())));
        }
    }

    private void reportGuideShow(List<ChatMessageItem> chatMessageItems) {
        // Only the first non-null item is inspected
        for (ChatMessageItem chatMessageItem : chatMessageItems) {
            if (chatMessageItem == null || chatMessageItem.message == null) {
                continue;
            }

            // Type 49 and type 46 each report their own guide event.
            if (chatMessageItem.message.getMsgType() == 49) {
                HiidoStatis.reportEvent(
                        HiidoEvent.obtain()
                                .eventId("20035809")
                                .put("function_id", "guide_goto_channel_show")
                                .put("gid", chatMessageItem.message.getGameId())
                                .put("remind_type", Integer.toString(1)));
            } else if (chatMessageItem.message.getMsgType() == 46) {
                // A user counts as new when the registration time falls on the same day as now,
                // and is reported as "1", otherwise "2".
                boolean isNewUser = TimeUtils.isSameDay(AccountUtil.getRegisterTime(), System.currentTimeMillis());
                String newUser = isNewUser ? "1" : "2";
                HiidoStatis.reportEvent(
                        HiidoEvent.obtain()
                                .eventId("20044725")
                                .put("function_id", "hago_im_content_show")
                                .put("content_type", "1")
                                .put("user_type", newUser));
            }
            break;
        }
    }
}
