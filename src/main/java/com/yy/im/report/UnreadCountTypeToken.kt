package com.yy.im.report

import com.google.gson.reflect.TypeToken
import com.yy.im.report.data.ReportGroupData

/**
 * Keeps the full generic map type, the same shape as unreadCounts, for Gson.
 */
class UnreadCountTypeToken: TypeToken<Map<String?, ReportGroupData?>?>()
