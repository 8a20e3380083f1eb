/*
 * Once the home service becomes available through the service manager, observeHomeService makes it
 * switch to a channel with the show top tab and sub-tab 5.
 */
package com.yy.im.pushnotify

import com.yy.appbase.common.Callback
import com.yy.appbase.deeplink.data.DeepLinkChannelParam
import com.yy.appbase.recommend.bean.TopTab
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.home.IHomeService

object HomeServiceObserver {
    @JvmStatic
    fun observeHomeService() {
        ServiceManagerProxy.getInstance().observeService(IHomeService::class.java, object : Callback<IHomeService> {
            override fun onResponse(service: IHomeService) {
                service.toChannel(7,
                    DeepLinkChannelParam(topTab = TopTab.TYPE_SHOW, subTab = 5))
            }
        })
    }
}
