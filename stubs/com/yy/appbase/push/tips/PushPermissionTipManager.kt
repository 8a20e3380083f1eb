// Stand-in for the app's base library (com.yy.appbase, not part of this module): the "turn on notifications"
// prompt; the stand-in never shows it.
package com.yy.appbase.push.tips

object PushPermissionTipManager {
    enum class Source { IM, ADD_FRIEND, FOLLOW }

    @JvmStatic
    fun checkToShowPushDialog(source: Source) {
    }
}
