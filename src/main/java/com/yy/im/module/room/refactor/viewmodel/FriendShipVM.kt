/*
 * Tracks the friendship relation with a peer and inserts guide items into the chat. init wires
 * GuideHelper so that its messages go to the public screen. It also adds a message listener that,
 * for each added message with msgType 40, appends a guide item built for targetUid to the list.
 * checkRelationship sends a relationship query notification on the main thread. The asynchronous
 * reply sets relationState, which getRelationState returns.
 */
package com.yy.im.module.room.refactor.viewmodel

import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMListener
import com.yy.im.chatim.IMViewModel
import com.yy.im.guide.GuideHelper
import com.yy.im.interfaces.FriendStatusCallback
import com.yy.im.msg.ImNotificationDef
import com.yy.im.viewmodel.FriendListViewModel

class FriendShipVM : IMViewModel() {
  /**
   * Starts at 0 before any reply; set to 1 when the first relationship returned is 1, and to 2 for
   * any other value.
   */
  private var relationState: Int = 0

  private val guideHelper = GuideHelper()

  fun init(mvpContext: IMContext) {
    // Calls the base onInit directly, because this class's onInit override forwards to init.
    super.onInit(mvpContext)
    guideHelper.setMessageCallback(object : GuideHelper.MessageBeanCallback {
      override fun onMessageBean(bean: ImMessageDBBean) {
        mvpContext.imPublicScreenVM.addOrUpdateMessage(bean)
      }
    })

    mvpContext.imMsgVM.addListener(object : IMListener {
      override fun onMessageAdded(imList: MutableList<IIMdata>, msg: IIMdata) {
        super.onMessageAdded(imList, msg)
        msg.messageDBBean?.let {
          if (it.msgType == 40) {
            val item = guideHelper.buildGuideData(msg.messageDBBean, targetUid)
            item?.let {
              imList.add(it)
            }
          }
        }
      }

      override fun onMessagesLoaded(imList: MutableList<IIMdata>, clear: Boolean) {
        super.onMessagesLoaded(imList, clear)
      }
    })
  }

  override fun onInit(context: IMvpContext?) {
    init(context as IMContext)
  }

  private fun applyRelationState(relation: Int) {
    if (1 == relation) {
      relationState = 1
    } else {
      relationState = 2
    }
  }

  fun checkRelationship(uid: Long) {
    val uids: ArrayList<Long> = ArrayList()
    uids.add(uid)

    YYTaskExecutor.postToMainThread(Runnable {
      NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_CHECK_RELATIONSHIP, FriendListViewModel.FriendCallbackRequest(object : FriendStatusCallback {
        override fun onFriendFlags(uids: List<Long>, relationships: List<Int>?) {
          // A null or empty reply leaves relationState unchanged; only the first entry is read,
          // since one uid is queried.
          if (relationships.isNullOrEmpty()) {
            return
          }
          applyRelationState(relationships[0])
        }

        // Failures are ignored, so the previous relationState is kept.
        override fun onCheckFailed(uids: List<Long>, reason: Int) {}

      }, uids)))
    })
  }

  /**
   * 获取与当前用户的关系，未查询时为0
   */
  fun getRelationState(): Int {
    return relationState
  }

}
