// Stand-in for the app's base library (com.yy.appbase, not part of this module): where a channel deep link
// lands on the home page.
package com.yy.appbase.deeplink.data

data class DeepLinkChannelParam(
    val topTab: Int = 0,
    val subTab: Int = 0
)
