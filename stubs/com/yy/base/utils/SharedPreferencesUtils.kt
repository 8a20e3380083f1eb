// Stand-in for the app's base library (not part of this module): SharedPreferences access.
package com.yy.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.yy.base.env.RuntimeContext

object SharedPreferencesUtils {
    @JvmStatic
    fun getDefaultPrf(): SharedPreferences? =
        RuntimeContext.sApplicationContext?.getSharedPreferences("default_prefs", Context.MODE_PRIVATE)

    fun getSharedPreferences(context: Context?, name: String?, mode: Int): SharedPreferences =
        (context ?: RuntimeContext.sApplicationContext).getSharedPreferences(name, mode)
}
