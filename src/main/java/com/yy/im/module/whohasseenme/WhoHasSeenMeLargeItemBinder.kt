/*
 * Alternative row binder for access records, inflating layout_who_has_seen_me_list_item2 into an
 * AccessRecordViewHolder; the list window registers it only when the BBS_WATCHME_IMPROVE test is
 * B.
 */
package com.yy.im.module.whohasseenme

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.appbase.data.AccessRecordDbBean
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.im.R

class WhoHasSeenMeLargeItemBinder : BaseItemBinder<AccessRecordDbBean, AccessRecordViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AccessRecordViewHolder {
        val view = createItemView(inflater, parent, R.layout.layout_who_has_seen_me_list_item2)
        return AccessRecordViewHolder(view)
    }
}
