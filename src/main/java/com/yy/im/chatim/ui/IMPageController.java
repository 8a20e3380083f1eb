/*
 * Keeps at most one chat page alive. The message and notification paths both funnel into showPage,
 * which tears down any open page before building the next one. The window callbacks drive the
 * module controller: start and resume when the page shows, pause and stop when it hides, and
 * teardown on detach. moduleController and window are set together and cleared together, so one
 * non-null implies the other.
 */
package com.yy.im.chatim.ui;

import android.os.Bundle;
import android.os.Message;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.ui.dialog.OkCancelDialog;
import com.yy.appbase.ui.dialog.OkCancelDialogListener;
import com.yy.base.logger.MLog;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.chatim.IMContext;
import com.yy.im.chatim.IMModuleController;
import com.yy.im.module.room.lifecycle.ImLifeEventBroadcaster;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.msg.ImNotificationDef;

/**
 * Opens the one-to-one chat page: IM_ROOM_SHOW / MESSAGE_PAGE_MSG (arguments in the message's
 * Bundle) and IM_VM_GO_TO_CHAT (a Bundle as the notification's object) build an IMModuleController
 * (IMContext and its view models) and a MessageWindow, bind the window's views to the view models
 * and push it. The page's lifecycle follows the window; one chat page is open at a time.
 */
public class IMPageController extends DefaultWindowController implements ChatViewCallback {
    private static final String TAG = "IMPageController";

    /**
     * Null whenever no chat page is open, which is also the case before the first showPage.
     */
    private IMModuleController moduleController;
    private MessageWindow window;

    public IMPageController(Environment env) {
        super(env);
    }

    @Override
    public void handleMessage(Message msg) {
        // The arguments come from obj when it is a Bundle, otherwise from the message data.
        // ExampleHost fills the data Bundle, so its arguments arrive through getData.
        if (msg.what == BaseMsgDef.IM_ROOM_SHOW || msg.what == ImMsgTypes.MESSAGE_PAGE_MSG) {
            showPage(msg.obj instanceof Bundle ? (Bundle) msg.obj : msg.getData());
        } else if (msg.what == BaseMsgDef.SHOW_BANNED_DIALOG) {
            // A non-String obj shows the dialog with an empty reason.
            showBannedDialog(msg.obj instanceof String ? (String) msg.obj : "");
        } else if (msg.what == ImBaseMsgDef.ADD_PUSH_TXT_ADVANCE) {
            // The text is dropped when no page is open or when obj is not a String.
            if (moduleController != null && msg.obj instanceof String) {
                moduleController.getImContext().getImPublicScreenVM().appendLocalText((String) msg.obj);
            }
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        // The sync path runs the same handling and always answers null. ExampleHost therefore
        // prints "== answer: null" for these ids.
        handleMessage(msg);
        return null;
    }

    @Override
    public void notify(Notification notification) {
        if (notification == null) {
            return;
        }
        // Only a Bundle opens a page. ExampleHost sends obj instead when its bundle is empty, and
        // that case is ignored here.
        if (notification.id == ImNotificationDef.IM_VM_GO_TO_CHAT && notification.extObj instanceof Bundle) {
            showPage((Bundle) notification.extObj);
        } else if (notification.id == ImNotificationDef.IM_ENTER_FROM_PUSH) {
            // Only logs whether a page is currently open; nothing else changes.
            MLog.info(TAG, "enter from push, page open: %s", window != null);
        }
    }

    private void showPage(Bundle args) {
        if (window != null) {
            // the page of the previous peer goes first
            mWindowMgr.popWindow(false, window);
            destroyPage();
        }
        moduleController = new IMModuleController(this, args, this, new ImLifeEventBroadcaster(), mDialogLinkManager);
        IMContext imContext = moduleController.getImContext();
        window = new MessageWindow(mContext, this);
        // The window is attached and every view model is bound before pushWindow. As a result, the
        // views are wired up by the time onWindowShown starts the controller.
        imContext.attachWindow(window);
        imContext.getImTopBarVM().bindTitleLayout(window.getTitleLayout());
        imContext.getImPublicScreenVM().setRecyclerView(window.getMessageList());
        imContext.getImInputVM().bindInputLayout(window.getInputLayout());
        imContext.getMEmptyViewVM().bindView(window.getEmptyView());
        imContext.getMRecordVM().bindContainer(window.getRecordContainer());
        mWindowMgr.pushWindow(window, true);
    }

    private void showBannedDialog(String reason) {
        // The dialog shows the reason with the platform's OK label and a null second label. Both
        // of its listener callbacks only dismiss it.
        mDialogLinkManager.showDialog(new OkCancelDialog(reason, mContext.getString(android.R.string.ok), null, true,
                new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        mDialogLinkManager.dismissDialog();
                    }

                    @Override
                    public void onCancel() {
                        mDialogLinkManager.dismissDialog();
                    }
                }));
    }

    private void destroyPage() {
        if (moduleController != null) {
            // Hide comes before destroy, so the controller always passes through onHide before it
            // is torn down.
            moduleController.onHide();
            moduleController.onDestroy();
        }
        moduleController = null;
        window = null;
    }

    @Override
    public void onWindowShown(AbstractWindow w) {
        super.onWindowShown(w);
        // Window events for other windows are passed to the superclass only; they do not touch
        // this page's controller.
        if (w == window && moduleController != null) {
            moduleController.onStart();
            moduleController.onResume();
        }
    }

    @Override
    public void onWindowHidden(AbstractWindow w) {
        super.onWindowHidden(w);
        if (w == window && moduleController != null) {
            moduleController.onPause();
            moduleController.onStop();
        }
    }

    @Override
    public void onWindowDetach(AbstractWindow w) {
        super.onWindowDetach(w);
        // Clearing the fields here means the next showPage finds no window to pop.
        if (w == window) {
            destroyPage();
        }
    }

    /** Whether a chat page is open. */
    @Override
    public boolean onStart() {
        // Overrides the callback to answer whether a page is open, not to start anything.
        return window != null;
    }

    @Override
    public void getImContext() {
    }

    /** The user left the page (back, leave dialog). */
    @Override
    public void onLeave() {
        if (window != null) {
            // Popped with animation. Teardown follows in onWindowDetach when the manager detaches
            // the window.
            mWindowMgr.popWindow(true, window);
        }
    }

    /** The peer was blocked: the chat with them closes. */
    @Override
    public void onBlockSuccess() {
        // Takes the same exit path as leaving the page.
        onLeave();
    }

    @Override
    public void onReportFinished() {
        // Dismisses whichever dialog the dialog manager is currently showing.
        mDialogLinkManager.dismissDialog();
    }
}
