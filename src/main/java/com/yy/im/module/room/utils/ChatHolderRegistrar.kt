/*
 * Registers the chat message view binders for ChatMessageItem on a MultiTypeAdapter as a
 * one-to-many mapping, each built from the same OfficialContext. It then attaches
 * ChatMessageClassLinker, which picks one binder for each item by message type. The linker's
 * possible return classes must stay in step with the binders listed here, since the linker can
 * only choose among the binders registered in this call.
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
import me.drakeet.multitype.MultiTypeAdapter

class ChatHolderRegistrar {
    /**
     * Run this once per adapter, before it binds any ChatMessageItem, because the item type has no
     * view type until the binders and linker are attached. A new binder added here only shows if
     * ChatMessageClassLinker also returns its class for some message type.
     */
    fun registerHolders(chatMessageAdapter: MultiTypeAdapter, context: OfficialContext) {
        // 注册消息类型
        chatMessageAdapter.register(ChatMessageItem::class.java)
            .to(
                ChatProfileHolder.getBinder(context),
                ChatSentMessageHolder.getBinder(context),
                ChatReceivedMessageHolder.getBinder(context),
                ChatSysNoticeHolder.getBinder(context),
                ChatReportMessageHolder.getBinder(context),
                WinningStreakNoticeHolder.getBinder(context),
                ChatRechargeResultHolder.createBinder(context),
                ChatOfficialGamePushHolder.getBinder(context),
                WinnerMessageHolder.getBinder(context),
                OfficialSocialHolder.getBinder(context),
                ChatBindPermissionHolder.getBinder(context),
                ChatRecommendFriendHolder.getBinder(context),
                ChatLocalSystemMessageHolder.getBinder(context),
                ChatHelpCenterHolder.getBinder(context),
                ChannelGuideHolder.create(context),
                FamilyResultHolder.createBinder(context)
            )
            .withClassLinker(ChatMessageClassLinker(context))
    }


}
