/*
 * Sets up how chat message rows are drawn by connecting one message item class to all of its row
 * binders on a MultiTypeAdapter. The registry holds no state, and its single method does all the
 * work. Each binder comes from a static factory on a holder class, and every factory gets the same
 * IMContext, so all rows of one chat share that context. The adapter then hands each
 * ChatMessageItem to a ChatClassLinker, which is built from the same context and decides which of
 * these binders draws the item. This setup must run on the adapter before it binds any chat items.
 */
package com.yy.im.chatim.ui

import com.yy.im.chatim.IMContext
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.holder.ChatGameInviteReceiveHolder
import com.yy.im.module.room.holder.GameInviteSendHolder
import com.yy.im.module.room.holder.ChatChannelInviteReceiveHolder
import com.yy.im.module.room.holder.ChatChannelInviteSendHolder
import com.yy.im.module.room.holder.ChatFavorMessageHolder
import com.yy.im.module.room.holder.ChatFriendGuideHolder
import com.yy.im.module.room.holder.ChatGameInviteNewReceiveHolder
import com.yy.im.module.room.holder.ChatGameInviteNewSendHolder
import com.yy.im.module.room.holder.ChatGoSettingHolder
import com.yy.im.module.room.holder.ChatLocalSystemMessageHolder
import com.yy.im.module.room.holder.ChatMatchTimeMessageHolder
import com.yy.im.module.room.holder.ChatOutOfLineHolder
import com.yy.im.module.room.holder.ChatProfileHolder
import com.yy.im.module.room.holder.ChatPushNoticeHolder
import com.yy.im.module.room.holder.ChatReceivedMessageHolder
import com.yy.im.module.room.holder.ChatRevokedRevHolder
import com.yy.im.module.room.holder.ChatRovokedSentHolder
import com.yy.im.module.room.holder.ChatSentMessageHolder
import com.yy.im.module.room.holder.ChatSysNoticeHolder
import com.yy.im.module.room.holder.ChatVoiceRoomInviteReceiveHolder
import com.yy.im.module.room.holder.ChatVoiceRoomInviteSendHolder
import com.yy.im.module.room.holder.BbsShareLeftHolder
import com.yy.im.module.room.holder.BbsShareRightHolder
import com.yy.im.module.room.holder.ShareInviteHolder
import com.yy.im.module.room.holder.ChatTxtPicReceivedHolder
import com.yy.im.module.room.holder.GameListRecommendHolder
import com.yy.im.module.room.holder.PostNewsHolder
import com.yy.im.module.room.holder.PostNewsHolder2
import com.yy.im.module.room.holder.PostLikeHolder
import com.yy.im.module.room.holder.ChatRedPacketInviteReceiveHolder
import com.yy.im.module.room.holder.ShareRoomHolder
import com.yy.im.module.room.holder.ShareBigLeftHolder
import com.yy.im.module.room.holder.ShareBigRightHolder
import com.yy.im.module.room.holder.MultiVideoLeftHolder
import com.yy.im.module.room.holder.ShareMultiVideoRightHolder
import com.yy.im.module.room.holder.ShareSmallLeftHolder
import com.yy.im.module.room.holder.ShareSmallRightHolder
import com.yy.im.module.room.holder.GameResultHolder
import com.yy.im.module.room.holder.GameRecommendHolder
import com.yy.im.module.room.holder.GameReLaunchHolder
import com.yy.im.module.room.holder.GameResultSentHolder
import com.yy.im.module.room.holder.VoiceChatReceiveHolder
import com.yy.im.module.room.holder.VoiceChatSendHolder
import com.yy.im.module.room.holder.CommonTxtPicSendHolder
import com.yy.im.module.room.holder.ReceiveBigEmojiHolder
import com.yy.im.module.room.holder.SendBigEmojiHolder
import com.yy.im.module.room.holder.ChatEmptyMessageHolder
import com.yy.im.module.room.holder.OverduePkGameInviteHolder
import com.yy.im.module.room.holder.GameCardRightHolder
import com.yy.im.module.room.holder.GameCardLeftHolder
import com.yy.im.module.room.holder.EmotionGuideHolder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Has no fields or constructor arguments, so any instance works the same way and a new one can be
 * made wherever the adapter is set up.
 */
class ChatMessageBinderRegistry {

    /**
     * Builds a new binder from every listed factory on each call, passing in the given context,
     * then attaches them all as one one-to-many registration for ChatMessageItem. In
     * MultiTypeAdapter, the linker returns a binder class for each item, and the adapter picks the
     * registered binder of that class, so the order of this list does not decide which binder
     * draws a row. For example, if the linker returns the class of ChatSentMessageHolder's binder
     * for an item, that binder draws it. The caller keeps ownership of mChatMessageAdapter, and
     * this method only changes its registrations.
     */
    fun registerChatBinders(
            context: IMContext,
            mChatMessageAdapter: MultiTypeAdapter
    ) {
        // Every kind of chat row uses the same item class, so one one-to-many registration covers
        // them all. Adding a new row kind needs two matching changes: its binder goes in this
        // list, and ChatClassLinker gets a branch that returns that binder's class. A
        // linker branch whose binder is missing here has nothing registered to render it.
        mChatMessageAdapter.register(ChatMessageItem::class.java)
                .to(ChatGoSettingHolder.getBinder(context),
                        ChatProfileHolder.getBinder(context),
                        ChatSentMessageHolder.getBinder(context),
                        ChatReceivedMessageHolder.getBinder(context),
                        ChatLocalSystemMessageHolder.getBinder(context),
                        ChatSysNoticeHolder.getBinder(context),
                        ChatFavorMessageHolder.getBinder(context),
                        GameInviteSendHolder.createBinder(context),
                        ChatGameInviteReceiveHolder.createBinder(context),
                        ChatPushNoticeHolder.getBinder(context),
                        ChatMatchTimeMessageHolder.getBinder(context),
                        ChatOutOfLineHolder.getBinder(context),
                        ChatVoiceRoomInviteReceiveHolder.getBinder(context),
                        ChatVoiceRoomInviteSendHolder.getBinder(context),
                        ChatRedPacketInviteReceiveHolder.createBinder(context),
                        ShareRoomHolder.newBinder(context),
                        ShareInviteHolder.createBinder(context),
                        ChatTxtPicReceivedHolder.createBinder(context),
                        CommonTxtPicSendHolder.newBinder(context),
                        ChatChannelInviteReceiveHolder.getBinder(context),
                        ChatChannelInviteSendHolder.getBinder(context),
                        ChatFriendGuideHolder.getBinder(context),
                        VoiceChatSendHolder.newBinder(context),
                        VoiceChatReceiveHolder.newBinder(context),
                        SendBigEmojiHolder.createBinder(context),
                        ReceiveBigEmojiHolder.newBinder(context),
                        ShareBigLeftHolder.createBinder(context),
                        ShareBigRightHolder.createBinder(context),
                        ShareSmallLeftHolder.createBinder(context),
                        ShareSmallRightHolder.createBinder(context),
                        MultiVideoLeftHolder.createBinder(context),
                        ShareMultiVideoRightHolder.createBinder(context),
                        ChatGameInviteReceiveHolder.createBinder(context),
                        GameInviteSendHolder.createBinder(context),
                        ChatGameInviteNewReceiveHolder.create(context),
                        ChatGameInviteNewSendHolder.create(context),
                        PostNewsHolder.createBinder(context),
                        BbsShareRightHolder.createBinder(context),
                        GameListRecommendHolder.createBinder(context),
                        GameRecommendHolder.createBinder(context),
                        ShareInviteHolder.createBinder(context),
                        ShareInviteHolder.createBinder(context),
                        ChatSysNoticeHolder.getBinder(context),
                        ChatLocalSystemMessageHolder.getBinder(context),
                        GameReLaunchHolder.createBinder(context),
                        GameResultHolder.createBinder(context),
                        GameResultSentHolder.createBinder(context),
                        BbsShareRightHolder.createBinder(context),
                        BbsShareLeftHolder.createBinder(context),
                        ChatRovokedSentHolder.getBinder(context),
                        PostNewsHolder2.createBinder(context),
                        PostLikeHolder.createBinder(context),
                        ChatRevokedRevHolder.getBinder(context),
                        ChatEmptyMessageHolder.newBinder(context),
                        OverduePkGameInviteHolder.createBinder(context),
                        GameCardRightHolder.createBinder(context),
                        GameCardLeftHolder.createBinder(context),
                        EmotionGuideHolder.createBinder(context))
                // the linker picks which of the binders above renders a given message item
                .withClassLinker(ChatClassLinker<ChatMessageItem>(context))
    }

}
