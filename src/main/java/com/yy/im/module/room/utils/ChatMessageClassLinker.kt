/*
 * Chooses which registered binder class renders a ChatMessageItem. It decides by the message's
 * numeric type and, for four types, by whether the current user sent the message.
 * ChatHolderRegistrar passes an instance to withClassLinker, and the adapter calls index for each
 * item. Each class returned here must match one of the binders registered there.
 */
package com.yy.im.module.room.utils

import com.yy.im.chatim.OfficialContext
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.holder.ChatBindPermissionHolder
import com.yy.im.module.room.holder.ChatHelpCenterHolder
import com.yy.im.module.room.holder.ChatLocalSystemMessageHolder
import com.yy.im.module.room.holder.ChatOfficialGamePushHolder
import com.yy.im.module.room.holder.ChatProfileHolder
import com.yy.im.module.room.holder.ChatReceivedMessageHolder
import com.yy.im.module.room.holder.ChatRecommendFriendHolder
import com.yy.im.module.room.holder.ChatRechargeResultHolder
import com.yy.im.module.room.holder.ChatReportMessageHolder
import com.yy.im.module.room.holder.ChatSentMessageHolder
import com.yy.im.module.room.holder.ChatSysNoticeHolder
import com.yy.im.module.room.holder.ChannelGuideHolder
import com.yy.im.module.room.holder.FamilyResultHolder
import com.yy.im.module.room.holder.OfficialSocialHolder
import com.yy.im.module.room.holder.WinnerMessageHolder
import com.yy.im.module.room.holder.WinningStreakNoticeHolder
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

internal class ChatMessageClassLinker(private val context: OfficialContext) :
    ClassLinker<ChatMessageItem> {
    /**
     * Only the runtime class of each getBinder/create/createBinder result is used and the instance
     * is dropped. Any type not listed, for example type 2, falls through to the local system
     * message binder.
     */
    override fun index(position: Int, chatMessageData: ChatMessageItem): Class<out ItemViewBinder<ChatMessageItem, *>> {
        val message = chatMessageData.message
        // pick the binder class by the numeric message type
        return when (message.getMsgType()) {
            // These four types are split by sender: type 14 with isSendByMe true maps to the
            // sent-message binder, and type 14 with false maps to the received-message binder.
            0, 14, 27, 66 -> if (chatMessageData.message.isSendByMe) ChatSentMessageHolder.getBinder(
                context
            ).javaClass else ChatReceivedMessageHolder.getBinder(context).javaClass
            // Types 1 and 21 share the system notice binder, and types 8, 10 and 28 below share
            // the report binder.
            1, 21 -> ChatSysNoticeHolder.getBinder(context).javaClass
            3 -> ChatProfileHolder.getBinder(context).javaClass
            8, 10, 28 -> ChatReportMessageHolder.getBinder(
                context
            ).javaClass
            15 -> WinningStreakNoticeHolder.getBinder(context).javaClass
            20 -> ChatOfficialGamePushHolder.getBinder(context).javaClass
            26 -> ChatRechargeResultHolder.createBinder(context).javaClass
            31 -> WinnerMessageHolder.getBinder(context).javaClass
            38 -> ChatRecommendFriendHolder.getBinder(context).javaClass
            39 -> ChatBindPermissionHolder.getBinder(context).javaClass
            44 -> ChatHelpCenterHolder.getBinder(context).javaClass
            67 -> FamilyResultHolder.createBinder(context).javaClass
            46 -> OfficialSocialHolder.getBinder(context).javaClass
            49 -> ChannelGuideHolder.create(context).javaClass
            else -> ChatLocalSystemMessageHolder.getBinder(context).javaClass
        }
    }
}
