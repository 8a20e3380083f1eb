/*
 * Shows the data error message as a top error toast each time this stateless Runnable runs.
 */
package com.yy.im.module.room.refactor.viewmodel

import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.utils.ResourceUtils
import com.yy.im.R

internal object DataErrorToastTask : Runnable {
    override fun run() {
        TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.data_error),0)
    }
}
