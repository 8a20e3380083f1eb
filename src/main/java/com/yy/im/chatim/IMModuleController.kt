/*
 * Drives one IM page's IMContext from a host's lifecycle. Construction builds the context and
 * parses the page arguments from the saved Bundle. It then touches each view model before sending
 * ON_CREATE. Later host callbacks map one-to-one onto lifecycle events, except onDestroy and
 * onHide, which call dedicated context methods.
 */
package com.yy.im.chatim

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.yy.appbase.core.DefaultController
import com.yy.base.logger.MLog
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.im.chatim.data.ImPageArgs
import com.yy.im.chatim.ui.ChatViewCallback
import com.yy.im.module.room.lifecycle.ImLifeEventBroadcaster

class IMModuleController(
    private val controller: DefaultController,
    private val savedState: Bundle?,
    private val callback: ChatViewCallback,
    mImLifeEventDispatcher: ImLifeEventBroadcaster,
    dialogLinkManager: DialogLinkManager
) {
  /**
   * msgBundle is set inside apply before initViewModels runs, so anything reading it during that
   * step, such as IMViewModel's lazy targetUid, sees the parsed arguments.
   */
  val imContext = IMContext(controller, callback,
      mImLifeEventDispatcher, dialogLinkManager).apply {
    msgBundle = ImPageArgs.parse(savedState)
  }

  /**
   * Each bare property read is kept only to obtain that view model up front, and the total time is
   * logged under the IMModule tag.
   */
  private fun initViewModels() {
    val currentTimeMillis = System.currentTimeMillis()
    imContext.imClickEventVM
    imContext.inChatRoomVM
    imContext.wemeetVM

    imContext.imGuideVM
    imContext.canGoOtherPageVM
    imContext.imOutOfLineVM

    imContext.mGameVM
    imContext.friendShipVM
    imContext.hiidoReportVM
    imContext.imTopBarVM
    imContext.postVM
    imContext.imMsgVM
    imContext.imBottomVM
    imContext.imInputVM
    imContext.imPublicScreenVM
    imContext.imClickEventVM
    imContext.imUserInfoVM2
    imContext.imSubscribeVM
    imContext.mEmptyViewVM
    imContext.mRecordVM
    imContext.pushVM
    MLog.info("IMModule", "initViewModel cost ${System.currentTimeMillis() - currentTimeMillis} ms")
  }

  /**
   * Property initializers declared above run before this block, so imContext already exists when
   * the view models are read.
   */
  init {
    initViewModels()
    imContext.onEvent(Lifecycle.Event.ON_CREATE)
  }

  fun onStart() {
    imContext.onEvent(Lifecycle.Event.ON_START)
  }

  fun onResume() {
    imContext.onEvent(Lifecycle.Event.ON_RESUME)
  }

  fun onStop() {
    imContext.onEvent(Lifecycle.Event.ON_STOP)
  }

  fun onDestroy() {
    imContext.onDestroy()
  }

  fun onPause() {
    imContext.onEvent(Lifecycle.Event.ON_PAUSE)
  }

  fun onHide() {
    imContext.unwatchKeyboard()
  }
}
