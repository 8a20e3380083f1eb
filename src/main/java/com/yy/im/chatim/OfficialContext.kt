/*
 * Page MVP context named "Official", built from the controller's Android context and carrying a
 * room message listener.
 */
package com.yy.im.chatim

import com.yy.appbase.core.DefaultController
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.mvp.base.PageMvpContext
import com.yy.im.module.room.refactor.RoomMessageListener

/**
 * Description：With controller
 */
class OfficialContext(private val controller: DefaultController, val eventHandler: RoomMessageListener) : PageMvpContext(controller.environment.context, "Official") {

  private val mDialogLinkManager: DialogLinkManager by lazy { DialogLinkManager(context) }
}
