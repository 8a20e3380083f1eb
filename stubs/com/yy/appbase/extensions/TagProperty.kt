// Stand-in for the app's base library (com.yy.appbase, not part of this module): a log tag for any object.
package com.yy.appbase.extensions

val Any.TAG: String
    get() = javaClass.simpleName
