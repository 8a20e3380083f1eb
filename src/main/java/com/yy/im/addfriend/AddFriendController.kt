/*
 * Opens the add-friend window on OPEN_NEW_ADD_FRIENDS_PAGE and passes msg.arg1 as the source. It
 * pushes the window onto the window manager and holds it until dismissAddFriend pops it. Window
 * shown and hidden callbacks are forwarded to the held window's page so it can show or hide
 * itself.
 */
package com.yy.im.addfriend

import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.hiyo.mvp.base.MvpController

class AddFriendController(environment: Environment) : MvpController(environment), AddFriendCallback {

    private var addFriendWindow: AddFriendWindow? = null

    override fun handleMessage(msg: Message?) {
        if (msg != null && msg.what == ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE) {
            (context as? AppCompatActivity)?.let {
                addFriendWindow = AddFriendWindow(it, this, mvpContext, mDialogLinkManager, msg.arg1)
                addFriendWindow?.let { window ->
                    mWindowMgr.pushWindow(window, true)
                }
            }
        }
    }

    override fun dismissAddFriend() {
        // Without braces, only popWindow depends on this check; the field is cleared on every
        // call.
        if (addFriendWindow != null)
            mWindowMgr.popWindow(true, addFriendWindow)
            addFriendWindow = null
    }

    override fun onWindowShown(abstractWindow: AbstractWindow?) {
        super.onWindowShown(abstractWindow)
        // The shown window is not compared with addFriendWindow, so any shown event reaches the
        // page while a window is held.
        addFriendWindow?.run {
            page?.showPage()
        }
    }

    override fun onWindowHidden(abstractWindow: AbstractWindow?) {
        super.onWindowHidden(abstractWindow)
        addFriendWindow?.run {
            page?.hidePage()
        }
    }


}
