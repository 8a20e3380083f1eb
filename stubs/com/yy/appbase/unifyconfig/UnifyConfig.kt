// Stand-in for the app's base library (com.yy.appbase, not part of this module): server-delivered configs,
// held in memory; a run or test puts them in with setConfigData.
package com.yy.appbase.unifyconfig

import com.yy.appbase.unifyconfig.config.AConfigData

object UnifyConfig {
    private val configs = HashMap<BssCode, AConfigData>()

    @JvmStatic
    @Synchronized
    fun setConfigData(code: BssCode, data: AConfigData?) {
        if (data == null) configs.remove(code) else configs[code] = data
    }

    @JvmStatic
    @Synchronized
    fun getConfigData(code: BssCode): AConfigData? = configs[code]

    /** The config held for the code; the callback (if any) gets it too. */
    @JvmStatic
    fun fetchConfigData(code: BssCode, callback: ((AConfigData?) -> Unit)?): AConfigData? {
        val data = getConfigData(code)
        callback?.invoke(data)
        return data
    }
}
