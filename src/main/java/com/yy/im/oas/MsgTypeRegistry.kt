/*
 * Maps each numeric message view type to its data class, item layout and holder factory, and
 * parses a message's JSON into the class registered for its type. getMsgTypes hands out the
 * mutable set itself, which parseMessage also reads.
 */
package com.yy.im.oas

import android.view.View
import androidx.annotation.WorkerThread
import com.yy.base.utils.json.JsonParser
import com.yy.im.R
import com.yy.im.oas.data.msg.BaseMsg
import com.yy.im.oas.data.msg.ImageCardMsg
import com.yy.im.oas.data.msg.TextCardMsg
import com.yy.im.oas.ui.MsgActionListener
import com.yy.im.oas.ui.holder.OasCoverCardHolder
import com.yy.im.oas.ui.holder.OasDetailCardHolder
import java.lang.reflect.Type

/**
 * 类型注册管理类
 */
class MsgTypeRegistry {

    /**
     * Type 2 maps to image cards and type 1 to text cards; lookups take the first entry in
     * insertion order that matches, so a repeated type number would hide later entries.
     */
    private val msgTypes = mutableSetOf(
            TypeEntry(2,
                    ImageCardMsg::class.java,
                    R.layout.layout_oa_msg_item_img_text,
                    object : HolderFactory<ImageCardMsg, OasCoverCardHolder> {
                        override fun createHolder(itemView: View, callback: MsgActionListener): OasCoverCardHolder {
                            return OasCoverCardHolder(itemView, callback)
                        }
                    }),
            TypeEntry(1,
                    TextCardMsg::class.java,
                    R.layout.layout_oa_msg_item_text,
                    object : HolderFactory<TextCardMsg, OasDetailCardHolder> {
                        override fun createHolder(itemView: View, callback: MsgActionListener): OasDetailCardHolder {
                            return OasDetailCardHolder(itemView, callback)
                        }
                    }))

    fun getMsgTypes() = msgTypes

    @WorkerThread
    fun <T : BaseMsg> parseMessage(viewType: Int, data: String): T? {
        // 根据类型获取类
        val entry = msgTypes.firstOrNull { it.type == viewType }
        // An unknown viewType leaves c null, and that null Type is passed on to the JSON parser.
        val c = entry?.data
        return JsonParser.parseJsonObject(data, c as Type?)
    }
}
