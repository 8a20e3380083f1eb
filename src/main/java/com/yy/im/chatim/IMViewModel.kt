/*
 * Base for IM page view models, giving lazy access to the page's target uid and context from
 * IMContext, plus the global service manager.
 */
package com.yy.im.chatim

import android.content.Context
import com.yy.appbase.service.IServiceManager
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.hiyo.mvp.base.BasePresenter

abstract class IMViewModel : BasePresenter<IMContext>() {

  val targetUid: Long by lazy { mvpContext.msgBundle.targetUid }
  val appContext: Context by lazy { mvpContext.context }
  val serviceManager: IServiceManager get() = ServiceManagerProxy.getServiceManager() as IServiceManager

  companion object
}
