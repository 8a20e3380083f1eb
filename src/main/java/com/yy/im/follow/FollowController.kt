/*
 * Opens and closes the follow list window in response to dispatcher messages. A message whose obj
 * is a list of follow notice users makes the controller reuse or create one FollowListWindow, fill
 * it and push it. The window calls back through FollowListListener: a close request pops the
 * window, and each read of fansActions builds a new FansActionHandler. The window field is cleared
 * on detach, so the next open builds a fresh window.
 */
package com.yy.im.follow

import android.os.Message
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.core.DefaultController
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.bbs.base.bean.FollowNoticeUser
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.hiyo.relation.base.friend.IFriendServices
import com.yy.im.friend.ItemActionListener

class FollowController(env: Environment?) : DefaultController(env), FollowListListener {
    private var followWindow: FollowListWindow? = null
    /**
     * Created on first access for the current account uid; the non-null assertion throws if the
     * service returns no model.
     */
    private val model: IFansModel by lazy {
        (ServiceManagerProxy.getInstance().getService(IFriendServices::class.java) as IFriendServices).createFansModel(AccountUtil.getUid())!!
    }

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (msg?.what == ImBaseMsgDef.OPEN_FOLLOW_LIST_WINDOW) {
           (msg.obj as? List<FollowNoticeUser>)?.run {
               showFollowList(this)
           }
        }
    }

    private fun showFollowList(followList: List<FollowNoticeUser>) {
        val followArray: MutableMap<Long, FollowNoticeUser> = LinkedHashMap<Long, FollowNoticeUser>()
        val followUidList: MutableList<Long?> = ArrayList()
        for (user in followList) {
            followArray.put(user.uid, user)
            followUidList.add(user.uid)
        }
        if (followWindow == null) {
            followWindow = FollowListWindow(mContext, this)
        }
        // The window is refilled on every open, so a reused window shows the latest list.
        followWindow!!.setFollowList(followList.toMutableList())
        mWindowMgr.pushWindow(followWindow, true)
    }

    override fun onWindowDetach(abstractWindow: AbstractWindow?) {
        super.onWindowDetach(abstractWindow)
        if (abstractWindow == followWindow) {
            followWindow = null
        }
    }

    override fun onClose() {
        followWindow?.let {
            mWindowMgr.popWindow(true, it)
        }
    }

    override val fansActions: ItemActionListener
        get() = FansActionHandler(mDialogLinkManager, model)

}
