/*
 * Builds one lookup table from inner-type number to parser in the constructor. parse(MsgData) then
 * reads the message's inner type, runs the matching parser or the fallback, and wraps the
 * resulting row in a ChatMessageItem. One MsgParseHandler, made from the context, is passed to
 * every parser that takes one. The table is filled once and only read afterwards.
 */
package com.yy.im.parse;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.IIMdata;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.parse.item.*;

import ikxd.msg.MsgInnerType;

/**
 * Turns a received message into the row to store, with the parser of its inner type. Chat messages
 * (kMsgTypeUser) use the MsgInnerType values; notices and system messages use the inner types from
 * 100 listed below. Unknown inner types go to ImUnsupportedMsgParser. Parsers that only have side
 * effects return no builder, and then no row.
 */
public class ImMsgParseDispatch {
    /**
     * Keyed by the int inner type. SparseArray.put replaces an existing key, so a number
     * registered twice keeps the later parser.
     */
    private final SparseArray<BaseMsgParser> parsers = new SparseArray<>();
    /**
     * One fallback instance serves every inner type that has no entry.
     */
    private final BaseMsgParser unsupported = new ImUnsupportedMsgParser();

    public ImMsgParseDispatch(Context context) {
        MsgParseHandler handler = new MsgParseHandler(context);
        // Kept in locals because the same instance is registered under several inner types: emoji
        // for kMsgInnerEm, kMsgInnerPic and kMsgInnerGif, and gameInvite for the independent
        // invite and PK.
        BaseMsgParser emoji = new EmojiMsgParser(handler);
        BaseMsgParser gameInvite = new GameInviteMsgParser(handler);
        put(MsgInnerType.kMsgInnerTxt, new TextMsgParser2(handler));
        put(MsgInnerType.kMsgInnerEm, emoji);
        put(MsgInnerType.kMsgInnerPic, emoji);
        put(MsgInnerType.kMsgInnerGif, emoji);
        put(MsgInnerType.kMsgInnerBigEmoji, new BigEmojiParser(handler));
        put(MsgInnerType.kMsgInnerVoice, new VoiceMsgParser(handler));
        put(MsgInnerType.kMsgInnerIMTxtPic, new PicTxtParser(handler));
        put(MsgInnerType.kMsgInnerIndependentGameInvite, gameInvite);
        put(MsgInnerType.kMsgInnerPK, gameInvite);
        put(MsgInnerType.kMsgInnerCancelPk, new GameInviteInvalidParser(handler));
        put(MsgInnerType.kMsgInnerBBSLike, new BbsPostItem());
        put(MsgInnerType.kMsgInnerRechargeGift, new ImGiftMsgParser(handler));

        // Numbered types are put after the enum ones, so if a MsgInnerType value equals one of
        // these numbers, the numbered parser wins.
        parsers.put(100, new TextMsgParser(handler));
        parsers.put(101, new ImTextMsgParser(handler));
        parsers.put(102, new PicTxtLaunchParser(handler));
        parsers.put(103, new ShareMsgParser(handler));
        parsers.put(104, new SharePlainParser(handler));
        parsers.put(105, new ShareExtParser(handler));
        parsers.put(106, new ClickMsgParser(handler));
        parsers.put(107, new GuideMsgParser(handler));
        parsers.put(108, new FriendGuideMsgParser());
        parsers.put(109, new WealthMsgParser(handler));
        parsers.put(110, new ReportMsgParser(handler));
        parsers.put(111, new RechargeReceiptParser(handler));
        parsers.put(112, new RechargeWarnParser(handler));
        parsers.put(113, new CustomerServiceNotifyParser(handler));
        parsers.put(114, new ContactQuizOfficialParser(handler));
        parsers.put(115, new ContactQuizRegisterParser(handler));
        parsers.put(116, new ChannelInviteParser(handler));
        parsers.put(117, new VoiceRoomInviteParser(handler));
        parsers.put(118, new FamilyNoticeParser(handler));
        parsers.put(119, new NotifyMsgParser(handler));
        parsers.put(120, new BbsFollowNoticeParser(handler));
        parsers.put(121, new BbsNoticeParser(handler));
        parsers.put(122, new BbsNoticeItem(handler));
        parsers.put(123, new PostDigestItem(handler));
        parsers.put(124, new CertificationPushItem(handler));
        parsers.put(125, new FriendInviteItem(handler));
        parsers.put(126, new UserLeaveRoomParser());
        parsers.put(127, new SensitiveMsgParser());
        parsers.put(128, new GameVersionIncompatibleParser());
        parsers.put(129, new GameRoomExitParser(handler));
        parsers.put(130, new ImAddFriendParser());
        parsers.put(131, new ImNewFriendParser(handler));
        parsers.put(132, new OfficialAccountMsgParser(handler));
        parsers.put(133, new FloatingNotifyParser(handler));
        parsers.put(134, new FansNoticeItem(handler));
        parsers.put(135, new RadioInvitePushItem(handler));
        parsers.put(136, new ShieldedPushParser.FriendShieldedPushParser(handler));
        parsers.put(137, new ShieldedPushParser.AnchorShieldedPushParser(handler));
        parsers.put(138, new ImIllegalImageParser(handler));
        parsers.put(139, new PushSourceMsgParser(handler));
        parsers.put(140, new PushSourceItem(handler));
        parsers.put(141, new NoopMsgParser(handler));
    }

    private void put(MsgInnerType type, BaseMsgParser parser) {
        // getValue gives the enum's number, so these keys meet the int that parse reads from the
        // message.
        parsers.put(type.getValue(), parser);
    }

    @Nullable
    public IIMdata parse(MsgData data) {
        // The inner type is narrowed to int to match the table key. A value with no entry in the
        // table gets the fallback parser, not null.
        MessageBuilder builder = parsers.get((int) data.getMsgInnertype(), unsupported).parse(data);
        // A null builder means the parser only acted on the message, so the caller receives null
        // and stores nothing.
        if (builder == null) {
            return null;
        }
        // the message's uuid is what a recall names (ChatMsgReceiveService.updateLocalMessage)
        ImMessageDBBean row = builder.builder();
        // The uuid is copied only when the message carries one, so a null uuid leaves the
        // builder's value in place.
        if (data.getUuid() != null) {
            row.setUuid(data.getUuid());
        }
        return new ChatMessageItem(row);
    }

    /** A stored row needs no parsing: it is shown as it is. */
    public IIMdata parse(ImMessageDBBean bean) {
        // Builds the same ChatMessageItem wrapper as the received path, without parser lookup or
        // uuid handling.
        return new ChatMessageItem(bean);
    }
}
