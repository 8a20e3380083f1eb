/*
 * Decides whether the chat session page may show its recommendation, using a server config for a
 * daily cap and an unread-count condition, and keeps today's show count in SettingFlags as a JSON
 * string. recordShow bumps the stored count, and both checks read it back; a count stamped on an
 * earlier day reads as zero, so the cap resets daily.
 */
package com.yy.im.utils

import android.text.format.DateUtils

import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.ImModule
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.appbase.unifyconfig.config.ImChatSessionRecommendConfig
import com.yy.base.logger.MLog
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.json.JsonParser

/**
 * 会话页推荐的展示次数与展示条件判断
 */
object ChatSessionRecommendUtils {
    private const val TAG = "RecommendConfigUtil"
    private const val KEY_TODAY_SHOW_COUNT = "key_chat_session_today_show_count"

    fun recordShow() {
        incrementTodayCount()
    }

    fun onHide() {
        MLog.debug(TAG, "onHide")
    }

    /**
     * 是否达到今天的最大展示限制
     */
    fun isDailyLimitReached(): Boolean {
        val cfg = UnifyConfig.getConfigData(BssCode.IM_CHAT_SESSION_RECOMMEND_CONFIG)
        return if (cfg is ImChatSessionRecommendConfig) {
            val todayCount = getTodayShowCount()
            MLog.debug(TAG, "server count：${cfg.count}, today count：${todayCount}")
            // The comparison is strict: with a server count of 3, today counts 0 through 3 still
            // pass and the limit only counts as reached at 4; a missing config counts as reached.
            cfg.count < todayCount
        } else
            true
    }


    /**
     * @return 是否展示
     */
    fun shouldShowRecommend(): Boolean {
        val cfg = UnifyConfig.getConfigData(BssCode.IM_CHAT_SESSION_RECOMMEND_CONFIG)
        if (cfg is ImChatSessionRecommendConfig) {
            //监测今日展示次数是否已经满了
            val todayCount = getTodayShowCount()
            MLog.debug(TAG, "server count：${cfg.count}, today count：${todayCount}")
            if (cfg.count < todayCount)
                return false

            val imModule = KvoModuleManager.getModule<ImModule>(ImModule::class.java)
            val unreadRedCount = imModule.unreadRedCount

            MLog.debug(TAG, "onShow unreadRedCount=$unreadRedCount, condition=${cfg.condition}")
            // unread shows only when there are unread red dots, none only when there are none,
            // both always shows; any other condition falls through to false.
            when (cfg.condition) {
                "unread" -> if (unreadRedCount > 0) return true
                "both" -> return true
                "none" -> if (unreadRedCount <= 0) return true
            }
        }
        return false
    }

    private fun incrementTodayCount() {
        val currentCount = getTodayShowCount()
        saveTodayCount(currentCount + 1)
    }

    private fun saveTodayCount(todayCount: Int) {
        val json = JsonParser.obtainJSONObject()
        // Stamping the current time marks the saved count as today's, which getTodayShowCount
        // checks with DateUtils.isToday.
        json.put("last_show_time", System.currentTimeMillis())
        json.put("today_show_count", todayCount)
        SettingFlags.setStringValue(KEY_TODAY_SHOW_COUNT, json.toString())
    }

    private fun getTodayShowCount(): Int {
        var todayCount = 0
        val flags = SettingFlags.getStringValue(KEY_TODAY_SHOW_COUNT, null)
        if (flags?.isNotEmpty() == true) {
            val jsonObject = JsonParser.obtainJSONObject(flags)
            val lastShowTime = jsonObject.optLong("last_show_time")
            val count = jsonObject.optInt("today_show_count")
            // Example: a stored count of 5 from yesterday reads as 0, so the next recordShow saves
            // 1.
            todayCount = if (DateUtils.isToday(lastShowTime)) {
                count
            } else
                0
        }

        MLog.debug(TAG, "flags=$flags; count=$todayCount")
        return todayCount
    }
}
