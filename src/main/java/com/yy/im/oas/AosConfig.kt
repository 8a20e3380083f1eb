/*
 * Turns a stored IM message into a service-account config, either by resolving the game it names
 * or by copying every field from the message's reserve columns.
 */
package com.yy.im.oas

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.hiyo.game.service.IGameInfoService

/**
 * 服务号配置信息
 */
data class AosConfig(
        val said: String,
        val saType: Int, // 1. 游戏
        val ownerId: String, // 1. 游戏 - 游戏ID
        val iconUrl: String, // icon信息
        val name: String, // name信息
        val entryFrom: Int
) {
    companion object {
        @JvmStatic
        fun fromGameMessage(msg: ImMessageDBBean): AosConfig? {
            val gid = msg.reserve1
            val gameInfo = ServiceManagerProxy.getServiceManager()!!.getService(IGameInfoService::class.java).getGameInfoByGid(gid)
            // With no game info for the gid, it logs and returns null, so callers must handle a
            // missing config.
            if (gameInfo == null) {
                MLog.error("OfficialAccountController", "game info is null with gid: %s", gid)
                return null
            }
            // said comes from reserve2 and the owner is the gid; saType and entryFrom are both
            // fixed at 1.
            return AosConfig(msg.reserve2,
                    1,
                    gid,
                    gameInfo.iconUrl,
                    gameInfo.gname,
                    1)
        }

        @JvmStatic
        fun fromMessage(msg: ImMessageDBBean): AosConfig? {
            // No lookup and never null: each field is copied straight from a reserve column, with
            // entryFrom fixed at 1.
            return AosConfig(msg.reserve1,
                    msg.reserveInt1,
                    msg.reserve5,
                    msg.reserve3,
                    msg.reserve2,
                    1)
        }
    }
}
