// Stand-in for the app's base library (com.yy.appbase, not part of this module): a property delegate that
// reads a service from ServiceManagerProxy on each access.
package com.yy.appbase.util

import com.yy.appbase.service.ServiceManagerProxy
import kotlin.reflect.KProperty

class ServiceManagerDelegate<T>(private val cls: Class<T>) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ServiceManagerProxy.getService(cls)
}
