// Stand-in for the app's base library (com.yy.appbase, not part of this module): AppsFlyer reporting (does nothing).
package com.yy.appbase.appsflyer

object AppsFlyerHelper {
    @JvmStatic
    fun reportEvent(event: AppsFlyerEvent?) {
    }
}
