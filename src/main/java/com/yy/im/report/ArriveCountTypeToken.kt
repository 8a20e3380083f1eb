package com.yy.im.report

import com.google.gson.reflect.TypeToken

/**
 * Keeps the full generic map type, the same shape as arriveCounts, for Gson.
 */
class ArriveCountTypeToken: TypeToken<Map<String?, Pair<Int?, String?>?>?>()
