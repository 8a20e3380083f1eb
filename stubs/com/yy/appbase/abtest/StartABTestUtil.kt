// Stand-in for the app's base library (com.yy.appbase, not part of this module): the startup A/B test switch.
package com.yy.appbase.abtest

object StartABTestUtil {
    @JvmStatic
    var startTest: Boolean = false

    @JvmStatic
    fun isStartTest(): Boolean = startTest
}
