/*
 * Opens and manages a recommended-friends detail window when it receives
 * OPEN_NEW_ADD_FRIENDS_DETAIL, taking the friend type from the message's arg1. On that message it
 * pops any current window and pushes a new DetailWindow. It then creates an AddFriendDetailModel
 * whose LiveData is observed by ListObserver, starts the load and resets the red point for that
 * type through IAddFriendService. Window shown and hidden events start and stop the page's item
 * recorder. On detach it reports item and shown counts before clearing the window reference,
 * because the report reads them from that window's page.
 */
package com.yy.im.addfriend.detail

import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.im.IAddFriendService
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.hiyo.mvp.base.MvpController
import com.yy.im.addfriend.hiido.FriendHiidoReport

class AddFriendController(environment: Environment) : MvpController(environment), AddFriendDetailCallback {

    private var detailWindow: DetailWindow? = null
    private var model: AddFriendDetailModel? = null
    private var friendType = 0

    override fun handleMessage(msg: Message?) {
        msg?.run {
            if (what == ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_DETAIL) {
                // Popping an existing window first keeps at most one detail window held by this
                // controller; it pops with false, while onBack pops with true.
                detailWindow?.let {
                    mWindowMgr.popWindow(false, it)
                }
                friendType = arg1
                (context as? AppCompatActivity).let {
                    // If the context is not an AppCompatActivity, no window is created, but the
                    // model below still loads and the red point is still reset.
                    it ?: return@let
                    val window = DetailWindow(it, this@AddFriendController, mvpContext, friendType)
                    detailWindow = window

                    mWindowMgr.pushWindow(window, true)
                }
                model = AddFriendDetailModel().also {
                    it.friendsLiveData.observe(mvpContext.getLifecycleOwner(), ListObserver(this@AddFriendController))
                    it.loadRecommendFriends(friendType)
                }
                (serviceManager.getService(IAddFriendService::class.java) as IAddFriendService).resetRedPoint(friendType)
            }
        }
    }

    override fun onBack() {
        detailWindow?.let {
            mWindowMgr.popWindow(true, it)
        }
    }

    override fun onWindowShown(abstractWindow: AbstractWindow?) {
        super.onWindowShown(abstractWindow)
        detailWindow?.getPage()?.startRecorder()
    }

    override fun onWindowHidden(abstractWindow: AbstractWindow?) {
        super.onWindowHidden(abstractWindow)
        detailWindow?.getPage()?.stopRecorder()
    }

    fun getDetailWindow() = detailWindow

    override fun onWindowDetach(abstractWindow: AbstractWindow?) {
        super.onWindowDetach(abstractWindow)
        reportDetailHiido()
        detailWindow = null
    }

    private fun reportDetailHiido() {
        detailWindow?.getPage()?.let { page ->
            // friend type: 1 contacts, 2 Facebook, 3 Zalo
            when (friendType) {
                // Any friend type other than 1, 2 or 3 sends no report.
                1 -> {
                    FriendHiidoReport.reportMobileContactsFriendShow(
                        page.itemCount,
                        page.shownCount
                    )
                }
                2 -> {
                    FriendHiidoReport.reportFacebookFriendsPageShow(
                        page.itemCount,
                        page.shownCount
                    )
                }
                3 -> {
                    FriendHiidoReport.reportZaloFriendPageShow(page.itemCount, page.shownCount)
                }
            }
        }
    }
}
