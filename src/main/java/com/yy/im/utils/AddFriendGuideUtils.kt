/*
 * Keeps a one-way flag in the IM_SP preferences that says whether the add-friend guide should
 * still be shown; it reads true until disableAddFriendGuide stores false.
 */
package com.yy.im.utils

import android.content.Context
import android.content.SharedPreferences

import com.yy.base.env.RuntimeContext
import com.yy.base.utils.SharedPreferencesUtils

object AddFriendGuideUtils {
    fun shouldShowAddFriendGuide(): Boolean {
        return getPrefs().getBoolean("show_add_friend_guide", true)
    }

    fun disableAddFriendGuide() {
        getPrefs().edit().putBoolean("show_add_friend_guide", false).apply()
    }

    private fun getPrefs(): SharedPreferences {
        val context = RuntimeContext.sApplicationContext
        return SharedPreferencesUtils.getSharedPreferences(context, "IM_SP", Context.MODE_PRIVATE)
    }
}
