/*
 * Shows a badge in a placeholder when the user with the given uid is found in a channel, and opens
 * that room when the badge is clicked. On construction it registers a window lifecycle listener
 * and asks the channel center service where the uid is. A successful reply is posted to the main
 * thread, where it stores the room id and creates or shows an InChatRoomView. An empty reply hides
 * the badge. The windowShowing flag is set by the lifecycle listener and makes the query
 * callbacks, updateVisibility and enterRoom return early.
 */
package com.yy.im.module.room.inchatroom

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.channel.base.IChannelCenterService
import com.yy.hiyo.channel.base.IRoomService
import com.yy.im.module.room.lifecycle.WindowLifecycleDispatcher
import com.yy.im.module.room.lifecycle.WindowLifecycleListener
import com.yy.im.ui.widget.PlaceHolderView

/**
 * @Description: 聊天页面IN CHAT ROOM入口presenter
 **/
class InChatRoomPresenter(
    private val placeHolderView: PlaceHolderView,
    private val uid: Long,
    private val dispatcher: WindowLifecycleDispatcher
) {

    /**
     * Holds the id from the last non-empty query result for uid, and stays null until one arrives;
     * enterRoom does nothing while it is empty.
     */
    private var roomId: String? = null
    /**
     * Becomes true when the window is destroyed and false when it is stopped; while it is true,
     * all entry points return without touching the view.
     */
    private var windowShowing = false
    /**
     * Created by the first updateVisibility(true) call and reused by every later call.
     */
    private var chatRoomView: InChatRoomView? = null

    /**
     * 窗口生命周期监听
     */
    private val mWindowEventListener by lazy {
        object : WindowLifecycleListener {
            override fun onWindowCreated(window: AbstractWindow) {
                chatRoomView?.startSvga()
            }

            override fun onWindowStarted(window: AbstractWindow) {
                chatRoomView?.stopSvga()
            }

            override fun onWindowStopped(window: AbstractWindow) {
                windowShowing = false
            }

            override fun onWindowDestroyed(window: AbstractWindow) {
                chatRoomView?.stopSvga()
                windowShowing = true
            }
        }
    }

    init {
        dispatcher.addListener(mWindowEventListener)
        queryUserChannel(uid)
    }

    /**
     * 查询用户是否在房间
     */
    private fun queryUserChannel(uid: Long) {
        // The service takes a list, so the single uid is wrapped in a one-element list.
        val uidList: ArrayList<Long> = ArrayList()
        uidList.add(uid)
        ServiceManagerProxy.getServiceManager()?.getService(IChannelCenterService::class.java)
            ?.queryUserInWhereChannel(false, true, uidList,
                object : IChannelCenterService.IQueryUsersCurChannelCallBack {
                override fun onSuccess(uidAndCids: HashMap<Long, String>) {
                    if (windowShowing) {
                        return
                    }
                    YYTaskExecutor.postToMainThread(Runnable {
                        // Example: {uid -> "abc"} stores "abc" and shows the badge; a non-empty
                        // map with no entry or an empty id for uid changes nothing; an empty map
                        // hides the badge.
                        if (!FP.empty(uidAndCids)){
                            val roomId = uidAndCids[uid]
                            if (!FP.empty(roomId)) {
                                this@InChatRoomPresenter.roomId = roomId.toString()
                                updateVisibility(true)
                            }
                        } else {
                            updateVisibility(false)
                        }
                    })
                }

                override fun onError(
                    errorCode: Int,
                    errorTips: String,
                    e: java.lang.Exception
                ) {
                    MLog.error(TAG, "queryUserInWhereChannel error, code=%d, msg=%s", errorCode, errorTips)
                    if (windowShowing) {
                        return
                    }
                    updateVisibility(false)
                }
            })
    }

    fun updateVisibility(visibility: Boolean) {
        if (windowShowing) {
            return
        }

        // Hiding before any view exists returns here, so no view is inflated just to be hidden.
        if (!visibility && chatRoomView == null) {
            return
        }

        var view = chatRoomView
        if (view == null) {
            view = InChatRoomView(placeHolderView.context)
            chatRoomView = view
            placeHolderView.setView(view)
        }
        view.updateVisibility(visibility)
        // The listener is set again on each call; a click goes through enterRoom, which checks
        // windowShowing and roomId again at click time.
        view.setOnClickListener {
            enterRoom()
        }
    }

    /**
     * 进入用户所在房间
     */
    private fun enterRoom() {
        if (windowShowing) {
            return
        }

        val roomId = roomId
        if (!FP.empty(roomId)) {
            // The non-null assertion relies on the FP.empty check above; the uid is passed as the
            // follow_uid extra in string form.
            val roomParams = EnterParam.of(roomId!!)
                .entry(13).build()
            roomParams.setExtra("follow_uid", uid.toString())
            ServiceManagerProxy.getServiceManager()?.getService(IRoomService::class.java)?.enterRoom(roomParams)
        }
    }

    companion object {
        private const val TAG = "InChatRoomPresenter"
    }
}
