/*
 * Maps a game invite status code to a tip string: 0 gives the cancelled tip and 1 the refused tip,
 * and either switches to the expired tip when isExpired is set; 3 always gives the expired tip.
 */
package com.yy.im.utils

import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.im.R

object GameInviteTipsUtils {
    fun getInviteTips(type: Int, isIn6Versus6Minus1: Boolean, isExpired: Boolean): String?{
        var tips = ""
        try {
            // Other type values leave the empty string, and an exception during resource lookup is
            // logged before the tip as set so far is returned.
            when(type){
                0 ->{  //都取消
                    tips = if (isExpired){
                        ResourceUtils.getString(R.string.im_game_invite_expired)
                    }else{
                        ResourceUtils.getString(R.string.im_game_invite_cancel)
                    }
                }
                1 -> {
                    tips = if (isExpired){
                        ResourceUtils.getString(R.string.im_game_invite_expired)
                    }else {
                        ResourceUtils.getString(R.string.im_game_invite_refused)
                    }
                }
                3 -> {
                    tips = ResourceUtils.getString(R.string.im_game_invite_expired)
                }
            }

        }catch (e: Exception){
            MLog.error("GameInviteTipsUtil", e)
        }
        return tips
    }

}
