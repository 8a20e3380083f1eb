/*
 * Shows the check network and retry message as a top error toast whenever this stateless Runnable
 * runs.
 */
package com.yy.im.module.room.refactor.viewmodel

import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.utils.ResourceUtils
import com.yy.im.R

internal object NetworkErrorToastTask : Runnable {
    override fun run() {
        TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.check_network_and_retry),0)
    }
}
