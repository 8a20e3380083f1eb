/*
 * Saves a per-user guide step in the default shared preferences under a prefix plus the uid;
 * reading returns -1 when nothing was saved.
 */
package com.yy.im.module.room

import com.yy.base.utils.SharedPreferencesUtils

object GuideStepRecorder {

    fun saveGuideStep(uid: Long, step: WhoHasSeenMeGuideStep) {
        SharedPreferencesUtils.getDefaultPrf()?.edit()?.putInt(KEY + uid, step.value)?.apply()
    }

    fun getGuideStep(uid: Long): Int {
        return SharedPreferencesUtils.getDefaultPrf()!!.getInt(KEY + uid, -1)
    }

    private const val KEY = "who_has_seen_me "
}
