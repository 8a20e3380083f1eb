/*
 * A shared Runnable showing the over-length tip, which ImMsgSender posts to the main thread on
 * failure code 2007.
 */
package com.yy.im.chatim.adapter

import com.yy.base.env.RuntimeContext
import com.yy.base.utils.ToastUtils
import com.yy.im.R

internal object OverLengthToast : Runnable {
        override fun run() {
            ToastUtils.showToast(
                RuntimeContext.sApplicationContext, R.string.tips_im_length_exceeds_limit
            )
        }
    }
