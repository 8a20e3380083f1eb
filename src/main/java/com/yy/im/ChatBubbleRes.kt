/*
 * Picks chat bubble background drawables, returning the newer set while
 * FeatureToggle.isFeatureEnabled() is true and the older set otherwise; the toggle is read again
 * on every call.
 */
package com.yy.im

import com.yy.im.module.room.utils.FeatureToggle

object ChatBubbleRes {
    /**
     * With the toggle off, this returns the same drawable as getReceivedBg, just as getSelfMsgBg
     * and getSentBg share their fallback.
     */
    fun getBasicMsgBg() : Int {
        return if (FeatureToggle.isFeatureEnabled()) R.drawable.im_new_bg_c_basic_msg else R.drawable.im_chat_received_bg_2_new
    }

    fun getSelfMsgBg() : Int {
        return if (FeatureToggle.isFeatureEnabled()) R.drawable.im_new_bg_c_basic_self_msg else R.drawable.im_chat_sent_bg_2_new
    }

    fun getOutOfLineBg() : Int {
        return if (FeatureToggle.isFeatureEnabled()) R.drawable.bg_im_chat_out_of_line_new else R.drawable.bg_im_chat_out_of_line
    }

    fun getSentBg() : Int {
        return if (FeatureToggle.isFeatureEnabled()) R.drawable.im_chat_sent_bg_new else R.drawable.im_chat_sent_bg_2_new
    }

    fun getReceivedBg() : Int {
        return if (FeatureToggle.isFeatureEnabled()) R.drawable.im_chat_received_bg_new else R.drawable.im_chat_received_bg_2_new
    }
}
