/*
 * Right-side Bbs share row. It adds nothing to ShareLinkHolder's binding or clicks and only
 * supplies a binder that inflates the right-side layout with the given context.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class BbsShareRightHolder(itemView: View, baseRecyclerAdapter: IMvpContext) : ShareLinkHolder(itemView, baseRecyclerAdapter){

    companion object Factory {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, BbsShareRightHolder>?{
            return object : BaseItemBinder<ChatMessageItem,
                    BbsShareRightHolder>(){
                /**
                 * Inflates with attachToRoot false, so the list, not this call, adds the view to
                 * the parent.
                 */
                override fun onCreateViewHolder(
                        inflater: LayoutInflater,
                        parent: ViewGroup
                ): BbsShareRightHolder = BbsShareRightHolder(
                        inflater.inflate(R.layout.layout_im_item_bbs_share_right,parent,false), context)
            }
        }
    }

}
