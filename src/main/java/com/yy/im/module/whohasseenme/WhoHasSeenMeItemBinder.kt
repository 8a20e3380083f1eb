/*
 * Binds access records to the standard list row: inflates layout_who_has_seen_me_list_item and
 * wraps it in AccessRecordViewHolder2; the list window picks this binder unless the A/B test
 * returns B.
 */
package com.yy.im.module.whohasseenme

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.appbase.data.AccessRecordDbBean
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.im.R

/**
 * @Description: 最近谁看过我列表item binder
 */
class WhoHasSeenMeItemBinder : BaseItemBinder<AccessRecordDbBean, AccessRecordViewHolder2>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AccessRecordViewHolder2 {
        val view = createItemView(inflater, parent, R.layout.layout_who_has_seen_me_list_item)
        return AccessRecordViewHolder2(view)
    }
}
