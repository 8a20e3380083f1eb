// Stand-in for the app's base library (com.yy.appbase, not part of this module): Boolean? helpers.
package com.yy.appbase.extension

val Boolean?.isTrue: Boolean
    get() = this == true
