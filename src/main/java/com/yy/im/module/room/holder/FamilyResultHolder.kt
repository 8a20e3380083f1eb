/*
 * Renders a received family-result chat message and reports show and click analytics for it. The
 * binder from createBinder inflates the row layout and builds each holder, and the list then calls
 * setData, which casts the item and runs bindMessage. bindMessage fills the header image, a level
 * badge, the title, the name, the member count and two rank texts from the message. It then
 * installs a click listener that reports a click event and hands the message's jumpUrl to the URI
 * service. The page type chosen while the title is set is captured by that listener, so the click
 * event reports the same page type as any show event from the same bind.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class FamilyResultHolder(itemView: View?, baseRecyclerAdapter: IMvpContext?) : ChatBaseHolder(itemView, baseRecyclerAdapter) {
    fun bindMessage(data: ChatMessageItem?) {
        super.setData(data)
        val imFamilyHeaderIv:RoundImageView = itemView.findViewById(R.id.im_family_header)
        ImageLoader.loadImage(imFamilyHeaderIv, data?.message?.getToUserHeader(), R.drawable.ico_default_channel_cover)
        // Only levels 1, 2 and 3 load a badge; any other value, including null, skips the load and
        // leaves the badge view as it was.
        when (data?.message?.familyLevel) {
            1 -> {
                val imFamilyRank: RecycleImageView = itemView.findViewById(R.id.im_family_rank)
                ImageLoader.loadImage(imFamilyRank, R.drawable.im_family_qingtong)
            }

            2 -> {
                val imFamilyRank: RecycleImageView = itemView.findViewById(R.id.im_family_rank)
                ImageLoader.loadImage(imFamilyRank, R.drawable.im_family_baiyin)
            }

            3 -> {
                val imFamilyRank: RecycleImageView = itemView.findViewById(R.id.im_family_rank)
                ImageLoader.loadImage(imFamilyRank, R.drawable.im_family_huangjin)
            }
        }
        // Defaults to "1"; only "week" and "month" report a show event and set the title, so any
        // other reserve1 value keeps "1" for the click report and leaves the title text unchanged.
        // For example, "month" gives "2" for both the show and the click event.
        var pageType = "1"
        when (data?.message?.reserve1) {
            "week" -> {
                pageType = "1"
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("60080002").put("function_id", "IM_message_show").put("IM_message_type", pageType))
                val imFamilyTitleTV:YYTextView = itemView.findViewById(R.id.im_family_title)
                imFamilyTitleTV.text = ResourceUtils.getString(R.string.title_family_week)
            }
            "month" -> {
                pageType = "2"
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("60080002").put("function_id", "IM_message_show").put("IM_message_type", pageType))
                val imFamilyTitleTV:YYTextView = itemView.findViewById(R.id.im_family_title)
                imFamilyTitleTV.text = ResourceUtils.getString(R.string.title_family_month)
            }
        }
        val imFamilyNameTV:YYTextView = itemView.findViewById(R.id.im_family_name)
        imFamilyNameTV.text = data?.message?.familyName
        val imFamilyMemberTV:YYTextView = itemView.findViewById(R.id.im_family_member)
        // Kotlin string templates render null as the text "null", so a missing message shows
        // "null/null".
        imFamilyMemberTV.text = "${data?.message?.memberCount}/${data?.message?.memberLimit}"
        val imFamilyRankFirstTV:YYTextView = itemView.findViewById(R.id.im_family_rank_first)
        imFamilyRankFirstTV.text = data?.message?.reserve4
        val imFamilyRankSecondTV:YYTextView = itemView.findViewById(R.id.im_family_rank_second)
        imFamilyRankSecondTV.text = data?.message?.reserve5
        // Each bind replaces the previous listener, and the new one reads the pageType and data of
        // this bind. If no URI service is registered, the click is still reported but nothing is
        // opened.
        itemView.setOnClickListener {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("60080002").put("function_id", "IM_message_click").put("IM_message_type", pageType))
            val service = ServiceManagerProxy.getServiceManager()?.getService(IYYUriService::class.java)
            service?.handleUriString(data?.message?.jumpUrl)
        }

    }

    /**
     * Entry point from the list. The cast accepts a ChatMessageItem or null, and any other type
     * throws ClassCastException.
     */
    override fun setData(data: Any?) {
        bindMessage(data as ChatMessageItem?)
    }

    companion object {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, FamilyResultHolder> {
            return object : BaseItemBinder<ChatMessageItem, FamilyResultHolder>() {

                /**
                 * 创建每个[ViewHolder]实例
                 * @param inflater 布局填充器，用于填充item布局
                 * @param parent 布局的parentView
                 * @return viewHolder实例
                 */
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FamilyResultHolder {
                    // Inflates with attachToRoot set to false so that the list adds the row
                    // itself; each holder keeps the given MVP context.
                    return FamilyResultHolder(inflater.inflate(R.layout.im_family_result_receive, parent, false), context)
                }
            }
        }
    }
}
