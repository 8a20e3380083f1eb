// Stand-in for the app's framework (not part of this module): the base of the module's
// controllers. Gets its commands (handleMessage / handleMessageSync) and notifications (notify)
// from the framework, hears its windows' attach / shown / hidden / detach, and reaches the window
// manager, dialogs, services and other controllers through the Environment.
package com.yy.appbase.core;

import android.content.Context;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.yy.appbase.service.IServiceManager;
import com.yy.framework.core.Environment;
import com.yy.framework.core.IMessageHandler;
import com.yy.framework.core.INotify;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.framework.core.ui.WindowManager;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public class DefaultController implements IMessageHandler, INotify, UICallBacks {
    public Environment mEnvironment;
    public Context mContext;
    public WindowManager mWindowMgr;
    public DialogLinkManager mDialogLinkManager;
    public IServiceManager mServiceManager;

    public DefaultController(Environment env) {
        mEnvironment = env;
        mContext = env.getContext();
        mWindowMgr = env.getWindowManager();
        mServiceManager = env.getServiceManager();
        mDialogLinkManager = new DialogLinkManager(mContext);
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public FragmentActivity getActivity() {
        return mEnvironment.getActivity();
    }

    public Context getContext() {
        return mContext;
    }

    public IServiceManager getServiceManager() {
        return mServiceManager;
    }

    public AbstractWindow getCurrentWindow() {
        return mWindowMgr.getCurrentWindow();
    }

    /** Routes command id msgWhat to this controller. */
    protected void registerMessage(int msgWhat) {
        MsgDispatcher.getInstance().register(msgWhat, this);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public Object handleMessageSync(Message msg) {
        return null;
    }

    @Override
    public void notify(Notification notification) {
    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
    }

    @Override
    public void onWindowShown(AbstractWindow window) {
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
    }

    /** Closes the top window. */
    @Override
    public void onWindowExitEvent(boolean animated) {
        mWindowMgr.popWindow(animated);
    }

    public void sendMessage(Message msg) {
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    public void sendMessage(int what) {
        MsgDispatcher.getInstance().sendMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        MsgDispatcher.getInstance().sendMessage(what, obj);
    }

    public void sendMessage(int what, int arg1) {
        MsgDispatcher.getInstance().sendMessage(what, arg1);
    }

    public void sendMessage(int what, int arg1, int arg2) {
        MsgDispatcher.getInstance().sendMessage(what, arg1, arg2);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        MsgDispatcher.getInstance().sendMessage(what, arg1, arg2, obj);
    }

    public Object sendMessageSync(Message msg) {
        return MsgDispatcher.getInstance().sendMessageSync(msg);
    }

    public Object sendMessageSync(int what) {
        return MsgDispatcher.getInstance().sendMessageSync(what);
    }

    public Object sendMessageSync(int what, Object obj) {
        return MsgDispatcher.getInstance().sendMessageSync(what, obj);
    }

    public Object sendMessageSync(int what, int arg1, int arg2, Object obj) {
        return MsgDispatcher.getInstance().sendMessageSync(what, arg1, arg2, obj);
    }
}
