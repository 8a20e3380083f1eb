// Stand-in for the app's base library (com.yy.appbase, not part of this module): server-delivered configs,
// served by the server stand-in from its data file ("configs": {BssCode name: config JSON}).
package com.yy.appbase.unifyconfig

import com.yy.appbase.unifyconfig.config.AConfigData
import com.yy.appbase.unifyconfig.config.CommonConfig
import com.yy.appbase.unifyconfig.config.CreateChannelPartyConfig
import com.yy.appbase.unifyconfig.config.EmoticonConfig
import com.yy.appbase.unifyconfig.config.HyperLinkConfig
import com.yy.appbase.unifyconfig.config.IMContentConfig
import com.yy.appbase.unifyconfig.config.ImChatSessionRecommendConfig
import com.yy.appbase.unifyconfig.config.NoSocialGuideConfig
import com.yy.appbase.unifyconfig.config.OnLineFriendsNumConfig
import com.yy.hiyo.proto.server.LocalServer

object UnifyConfig {

    /** The config the server holds for the code, parsed into its class; null when it holds none. */
    @JvmStatic
    fun getConfigData(code: BssCode): AConfigData? {
        val json = LocalServer.get().getConfig(code.name) ?: return null
        val config = when (code) {
            BssCode.COMMON_CONFIG -> CommonConfig()
            BssCode.EMOTICON_CONFIG -> EmoticonConfig()
            BssCode.HYPER_LINK_INTERCEPT_CONFIG -> HyperLinkConfig()
            BssCode.IM_CHAT_SESSION_RECOMMEND_CONFIG -> ImChatSessionRecommendConfig()
            BssCode.IM_INVITE_CONFIG -> IMContentConfig()
            BssCode.NOSOCIAL_GUIDE_CONFIG -> NoSocialGuideConfig()
            BssCode.ONLINE_FRIENDS_NUM -> OnLineFriendsNumConfig()
            BssCode.SWITCH_CREATE_CHANNEL_AND_PARTY -> CreateChannelPartyConfig()
        }
        config.parseConfig(json)
        return config
    }

    /** The config held for the code; the callback (if any) gets it too. */
    @JvmStatic
    fun fetchConfigData(code: BssCode, callback: ((AConfigData?) -> Unit)?): AConfigData? {
        val data = getConfigData(code)
        callback?.invoke(data)
        return data
    }
}
