// Stand-in for the app's base library (com.yy.appbase, not part of this module): a log tag for any object.
@file:JvmName("TagFunction")
package com.yy.appbase.extensions

fun Any.getTAG(): String = javaClass.simpleName
