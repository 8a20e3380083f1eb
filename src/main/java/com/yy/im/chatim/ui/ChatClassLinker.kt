/*
 * Chooses, for each chat list item, the MultiType binder class that will display it. The adapter
 * calls index with a position and a ChatMessageItem, and index hands both to resolveBinderClass.
 * That method logs the message, switches on its msgType and, for many types, picks a sent or
 * received variant from isSendByMe. Each branch gets a binder from a holder's static factory,
 * using the stored context cast to IMvpContext, and returns only that binder's runtime class. The
 * IMContext given to the constructor must therefore also implement IMvpContext, or every lookup
 * throws ClassCastException.
 */
package com.yy.im.chatim.ui

import com.yy.base.logger.MLog
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.chatim.IMContext
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.holder.BbsShareLeftHolder
import com.yy.im.module.room.holder.BbsShareRightHolder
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
import com.yy.im.module.room.holder.ChatTxtPicReceivedHolder
import com.yy.im.module.room.holder.ChatRedPacketInviteReceiveHolder
import com.yy.im.module.room.holder.ShareRoomHolder
import com.yy.im.module.room.holder.ShareInviteHolder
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
import com.yy.im.module.room.holder.GameListRecommendHolder
import com.yy.im.module.room.holder.PostNewsHolder
import com.yy.im.module.room.holder.PostNewsHolder2
import com.yy.im.module.room.holder.PostLikeHolder
import com.yy.im.module.room.holder.VoiceChatReceiveHolder
import com.yy.im.module.room.holder.VoiceChatSendHolder
import com.yy.im.module.room.holder.ReceiveBigEmojiHolder
import com.yy.im.module.room.holder.SendBigEmojiHolder
import com.yy.im.module.room.holder.CommonTxtPicSendHolder
import com.yy.im.module.room.holder.EmotionGuideHolder
import com.yy.im.module.room.holder.ChatEmptyMessageHolder
import com.yy.im.module.room.holder.GameCardLeftHolder
import com.yy.im.module.room.holder.GameCardRightHolder
import com.yy.im.module.room.holder.OverduePkGameInviteHolder
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

// 根据消息类型与发送方返回对应的 ItemViewBinder 类
class ChatClassLinker<T>(private val context: IMContext) : ClassLinker<ChatMessageItem> {
    /**
     * This is the ClassLinker callback MultiType invokes for each item. The returned class has to
     * be one of the binders registered for ChatMessageItem, so every class produced below must
     * also be registered wherever this linker is attached.
     */
    override fun index(position: Int, item: ChatMessageItem): Class<out ItemViewBinder<ChatMessageItem, *>> {
        return resolveBinderClass(position, item)
    }

    /**
     * This is public so the same type-to-binder mapping can be queried outside the adapter. It
     * builds a binder instance on every call but keeps only its class, so the result depends only
     * on msgType and, for paired types, isSendByMe. For example, msgType 9 sent by me resolves to
     * GameInviteSendHolder's binder class.
     */
    fun resolveBinderClass(position: Int, item: ChatMessageItem): Class<out ItemViewBinder<ChatMessageItem, *>> {
        // This runs on every lookup and writes the whole message's string form to the debug log,
        // along with the position, type and id.
        MLog.debug("ViewHolderHelper", "position $position, msgType ${item.message.msgType}, msgId ${item.message.msgId}, ${item.message}")
        // Several type codes share a branch, and any code not listed falls through to the else
        // branch. The whole result is cast without a check to the binder type the ClassLinker
        // signature requires.
        return when (item.message.msgType) {
            // Types 0, 14, 27 and 66 all use the ordinary text bubble, with the side decided by
            // the sender.
            0,
            14,
            27,
            66 -> {
                // The !! turns a null result from a factory into a NullPointerException during
                // list binding. Every branch except the fallback has the same rule.
                if (item.message.isSendByMe) ChatSentMessageHolder.getBinder(context as IMvpContext)!!.javaClass
                else ChatReceivedMessageHolder.getBinder(context as IMvpContext)!!.javaClass
            }
            // Type 3 uses one holder whoever sent it.
            3 -> ChatProfileHolder.getBinder(context as IMvpContext)!!.javaClass
            // Types 1 and 21 share the system-notice holder, with no sender split.
            1,
            21 -> ChatSysNoticeHolder.getBinder(context as IMvpContext)!!.javaClass
            5,
            13 ->
                ChatFavorMessageHolder.getBinder(context as IMvpContext)!!.javaClass
            // Types 9 and 19 both split by sender, but they go to two separate holder pairs with
            // different factory methods: createBinder here and create for 19.
            9 -> {
                if (item.message.isSendByMe) GameInviteSendHolder.createBinder(context as IMvpContext)!!.javaClass
                else ChatGameInviteReceiveHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            11 -> ChatPushNoticeHolder.getBinder(context as IMvpContext)!!.javaClass
            16 -> ChatMatchTimeMessageHolder.getBinder(context as IMvpContext)!!.javaClass
            17 -> ChatGoSettingHolder.getBinder(context as IMvpContext)!!.javaClass
            18 -> ChatOutOfLineHolder.getBinder(context as IMvpContext)!!.javaClass
            19 -> {
                if (item.message.isSendByMe) ChatGameInviteNewSendHolder.create(context as IMvpContext)!!.javaClass
                else ChatGameInviteNewReceiveHolder.create(context as IMvpContext)!!.javaClass
            }
            // Types 23 and 35 split by sender; the two sides of each are separate invite holders.
            23 -> {
                if (item.message.isSendByMe) ChatVoiceRoomInviteSendHolder.getBinder(context as IMvpContext)!!.javaClass
                else ChatVoiceRoomInviteReceiveHolder.getBinder(context as IMvpContext)!!.javaClass
            }
            // In type 29 the sent side comes from a common send holder via newBinder, and the
            // received side from a chat-specific holder via createBinder.
            29 -> {
                if (item.message.isSendByMe) CommonTxtPicSendHolder.newBinder(context as IMvpContext)!!.javaClass
                else ChatTxtPicReceivedHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            // Type 30 pairs a ShareRoomHolder for outgoing messages with a
            // ChatRedPacketInviteReceiveHolder for incoming ones.
            30 -> {
                if (item.message.isSendByMe) ShareRoomHolder.newBinder(context as IMvpContext)!!.javaClass
                else ChatRedPacketInviteReceiveHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            35 -> {
                if (item.message.isSendByMe) ChatChannelInviteSendHolder.getBinder(context as IMvpContext)!!.javaClass
                else ChatChannelInviteReceiveHolder.getBinder(context as IMvpContext)!!.javaClass
            }
            // Types 36 and 40 use one holder each, whoever the sender.
            36 -> ChatEmptyMessageHolder.newBinder(context as IMvpContext)!!.javaClass
            40 -> ChatFriendGuideHolder.getBinder(context as IMvpContext)!!.javaClass
            41 -> {
                if (item.message.isSendByMe) VoiceChatSendHolder.newBinder(context as IMvpContext)!!.javaClass
                else VoiceChatReceiveHolder.newBinder(context as IMvpContext)!!.javaClass
            }
            // Type 43 mixes factory styles: createBinder for the sent side and newBinder for the
            // received side.
            43 -> {
                if (item.message.isSendByMe) SendBigEmojiHolder.createBinder(context as IMvpContext)!!.javaClass
                else ReceiveBigEmojiHolder.newBinder(context as IMvpContext)!!.javaClass
            }
            // Type 52 uses one holder for both directions, unlike the invite types above it.
            52 -> OverduePkGameInviteHolder.createBinder(context as IMvpContext)!!.javaClass
            // Types 53, 54 and 55 map "sent by me" to the Right holder and everything else to the
            // Left one.
            53 -> {
                if (item.message.isSendByMe) ShareBigRightHolder.createBinder(context as IMvpContext)!!.javaClass
                else ShareBigLeftHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            54 -> {
                if (item.message.isSendByMe) ShareSmallRightHolder.createBinder(context as IMvpContext)!!.javaClass
                else ShareSmallLeftHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            55 -> {
                if (item.message.isSendByMe) GameCardRightHolder.createBinder(context as IMvpContext)!!.javaClass
                else GameCardLeftHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            // Types 56, 57, 59, 60 and 61 each map to one holder regardless of sender.
            56 -> GameReLaunchHolder.createBinder(context as IMvpContext)!!.javaClass
            57 -> PostNewsHolder.createBinder(context as IMvpContext)!!.javaClass
            58 -> {
                if (item.message.isSendByMe) GameResultSentHolder.createBinder(context as IMvpContext)!!.javaClass
                else GameResultHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            59 -> GameListRecommendHolder.createBinder(context as IMvpContext)!!.javaClass
            60 -> EmotionGuideHolder.createBinder(context as IMvpContext)!!.javaClass
            61 -> GameRecommendHolder.createBinder(context as IMvpContext)!!.javaClass
            // For type 62 the sent and received sides use different holders.
            62 -> {
                if (item.message.isSendByMe) ChatRovokedSentHolder.getBinder(context as IMvpContext)!!.javaClass
                else ChatRevokedRevHolder.getBinder(context as IMvpContext)!!.javaClass
            }
            63 -> {
                if (item.message.isSendByMe) ShareMultiVideoRightHolder.createBinder(context as IMvpContext)!!.javaClass
                else MultiVideoLeftHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            // Types 64, 68 and 69 use one holder each with no sender split.
            64 -> {
                ShareInviteHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            // For type 65 the sent side gets the Right holder and the received side the Left one.
            65 -> {
                if (item.message.isSendByMe) BbsShareRightHolder.createBinder(context as IMvpContext)!!.javaClass
                else BbsShareLeftHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            68 -> {
                PostNewsHolder2.createBinder(context as IMvpContext)!!.javaClass
            }
            69 -> {
                PostLikeHolder.createBinder(context as IMvpContext)!!.javaClass
            }
            else -> {
                // This catches every msgType not listed above, including gaps such as 2, 4 or 67,
                // which is skipped between 66 and 68. Here the factory result is used without !!.
                ChatLocalSystemMessageHolder.getBinder(context as IMvpContext).javaClass
            }
        } as Class<out ItemViewBinder<ChatMessageItem, *>>
    }
}
