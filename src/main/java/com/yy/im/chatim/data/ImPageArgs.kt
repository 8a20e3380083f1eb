/*
 * Collects the options an IM chat page is opened with into one mutable holder, which the companion
 * parse fills from an Android Bundle. Keys that are absent leave each field at its declared
 * default, and a null bundle gives a holder of defaults only. After reading the bundle, parse asks
 * the message dispatcher synchronously for a PK match interaction result. That result can mark the
 * page as returning from that flow, replace the panel type and request an automatic action. Panel
 * values from both sources pass through mapPanelType before they are stored.
 */
package com.yy.im.chatim.data

import android.os.Bundle
import com.yy.appbase.growth.GrowthMsgDef
import com.yy.appbase.im.GameMessageModel
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.bbs.base.BBSReportUtils
import com.yy.hiyo.bbs.base.bean.postinfo.BasePostInfo
import com.yy.hiyo.game.base.PkMatchInteractionResult
import com.yy.hiyo.im.IMPostData
import com.yy.hiyo.im.IMPostUtils

class ImPageArgs {

    /**
     * 是否返回到wemeet
     */
    var returnToWemeet: Boolean = false

    /**
     * Filled from the "im_game_id" key, and parse writes the same value into inviteGameId as well.
     */
    var imGameId: String = ""

    /**
     * 是否来自pk游戏结算页
     */
    var fromPkGameResult: Boolean = false

    /**
     * 是否pk游戏模式
     */
    var pkGameMode: Boolean = false

    /**
     * - 我是赢方？
     */
    var gameWin: Boolean = false

    /**
     * Token of the BasePostInfo passed under "im_post", or empty when the post has no token.
     */
    var postToken: String = ""

    var postPgSource: String = ""

    // ------------------------------------------------------------------------------------------------------------
    // 页面信息
    // ------------------------------------------------------------------------------------------------------------
    /**
     * - IM post
     */
    var imPostData: IMPostData? = null

    /**
     * Read from "bundle_im_from", and 0 when that key is absent.
     */
    var imFrom: Int = 0

    // 页面开启来源
    var pageSource: Int = 0

    /**
     * - 消息页面的scene
     */
    var pageScene: Int = 4

    var joinGame: GameMessageModel? = null

    /**
     * AI引导游戏邀请
     */
    var aiGuideInvitation: Boolean = false
    var targetAi: Boolean = false
    /**
     * Read only when "target_uid" is present, so 0 means the bundle named no target.
     */
    var targetUid: Long = 0

    var inviteGameId: String = ""

    /**
     * 房间邀请
     */
    var roomInvitation: Boolean = false

    var wemeetMatch: Boolean = false

    /**
     * Holds the page-side value after mapPanelType, so 1 and 2 here are swapped relative to the
     * incoming value.
     */
    var panelType: Int = 0

    var aiPushInvitation: Boolean = false
    var aiPushFromUid: Long = 0
    /**
     * The field default is 0, but parse uses 3 when "bundle_ai_push_invation_delay" is missing, so
     * a parsed holder ends at 3 unless the bundle says otherwise.
     */
    var aiPushDelay: Int = 0

    /**
     * 指定页面模式
     */
    var pageMode: Int = 0

    /**
     * 页面文本
     */
    var pageText: String = ""

    /**
     * 页面中的action动作，需要自动触发处理
     */
    var pkAutoAction: Boolean = false

    // ------------------------------------------------------------------------------------------------------------
    // 其他
    // ------------------------------------------------------------------------------------------------------------

    /**
     * 信友互动页回到im页面
     */
    var pkInteractionReturn: Boolean = false

    companion object{

        /**
         * 解析前置页面数据
         */
        fun parse(bundle: Bundle?): ImPageArgs {
            val pageArgs = ImPageArgs()

            // Returning here also skips the PK interaction query below, so pkInteractionReturn
            // stays false for a null bundle.
            bundle ?: return pageArgs

            // 数据映射：
            if (bundle.containsKey("isReturnToWemeet")) {
                pageArgs.returnToWemeet = bundle.getBoolean("isReturnToWemeet")
            }

            if (bundle.containsKey("im_game_id")) {
                pageArgs.imGameId = bundle.getString("im_game_id", "")
            }

            if (bundle.containsKey("from_pk_game_result_page")) {
                pageArgs.fromPkGameResult = bundle.getBoolean("from_pk_game_result_page", false)
            }

            if (bundle.containsKey("is_pk_game_mode")) {
                pageArgs.pkGameMode = bundle.getBoolean("is_pk_game_mode", false)
            }

            if (bundle.containsKey("is_game_win")) {
                pageArgs.gameWin = bundle.getBoolean("is_game_win", false)
            }

            // The instance check guards the cast. When it fails, postToken, postPgSource and
            // imPostData all keep their empty defaults.
            if (bundle.containsKey("im_post") && bundle.getSerializable("im_post") is BasePostInfo) {
                val post = bundle.getSerializable("im_post") as BasePostInfo?
                pageArgs.postToken = post?.token ?: ""
                pageArgs.postPgSource = BBSReportUtils.getPostPgSource(20)
                pageArgs.imPostData = IMPostUtils.parseToIMPostData(post)

            }

            pageArgs.imFrom = bundle.getInt("bundle_im_from", 0)

            pageArgs.pageSource = bundle.getInt("im_page_source", 0)
            pageArgs.pageScene = bundle.getInt("im_page_scene", 4)

            pageArgs.joinGame = bundle.getSerializable("bundle_im_join_game") as GameMessageModel?
            pageArgs.targetAi = bundle.getBoolean("is_target_ai", false)

            if (bundle.containsKey("target_uid")) {
                pageArgs.targetUid = bundle.getLong("target_uid")
            }

            if (bundle.containsKey("bundle_ai_guide_invation_game")) {
                pageArgs.aiGuideInvitation = bundle.getBoolean("bundle_ai_guide_invation_game")
            }

            if (bundle.containsKey("im_game_id")) {
                pageArgs.inviteGameId = bundle.getString("im_game_id", "")
            }

            pageArgs.roomInvitation = bundle.getBoolean("im_room_invation", false)

            pageArgs.wemeetMatch = bundle.getBoolean("isFromWemeetMatch", false)

            // panelType is still 0 at this point, so an unknown value such as 5 stores 0, while 2
            // stores 1.
            pageArgs.panelType = mapPanelType(bundle.getInt("im_panel_type", 0), pageArgs.panelType)

            pageArgs.aiPushInvitation = bundle.getBoolean("bundle_ai_push_invation_type", false)
            pageArgs.aiPushFromUid = bundle.getLong("bundle_ai_push_invation_from_uid", 0)
            pageArgs.aiPushDelay = bundle.getInt("bundle_ai_push_invation_delay", 3)

            pageArgs.pageMode = bundle.getInt("im_page_mode", 0)

            pageArgs.pageText = bundle.getString("im_page_text", "")

            /*
             * 信友互动返回
             */
            val pkInteractionResult = MsgDispatcher.getInstance().sendMessageSync(GrowthMsgDef.PK_MATCH_INTERACTION_RETURN_IM)
            // Any result that is not a PkMatchInteractionResult, including null, leaves the values
            // taken from the bundle untouched.
            if (pkInteractionResult is PkMatchInteractionResult) {
                pageArgs.pkInteractionReturn = true
                // The bundle-derived value is the fallback. If the bundle gave 3 (stored as 3) and
                // panelOpenType is 1, the result is 2. If panelOpenType is unrecognised, the value
                // stays 3.
                pageArgs.panelType = mapPanelType(pkInteractionResult.panelOpenType, pageArgs.panelType)

                // Only action 1 turns pkAutoAction on, and nothing here sets it back to false.
                if (pkInteractionResult.action == 1) {
                    pageArgs.pkAutoAction = true
                }
            }

            return pageArgs
        }


        /**
         * 将传入的面板类型转换为页面使用的值，无法识别时返回默认值
         */
        private fun mapPanelType(panelType: Int?, default: Int): Int {
            // Swaps 1 and 2 and passes 3 through unchanged. Null and any other value return the
            // caller's default.
            return when (panelType) {
                2 -> 1
                1 -> 2
                3 -> 3
                else -> default
            }
        }
    }
}
