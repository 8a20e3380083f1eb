/*
 * Opens a jump link by handing it to the URI service; nothing happens if the service manager or
 * the service is null.
 */
package com.yy.im.recharge.paylevel

import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy

class UriJumpHandler : PayLevelPresenter.JumpCallback {

    override fun onJump(jumpUrl: String) {
        ServiceManagerProxy.getServiceManager()?.getService(IYYUriService::class.java)?.handleUriString(jumpUrl)
    }
}
