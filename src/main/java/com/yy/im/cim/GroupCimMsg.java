/*
 * Wraps a protobuf IMMsgItem as Hummer message content for groups. After registerMsgCodec has
 * registered its codec, the SDK can turn this content into bytes with IMMsgItem.ADAPTER on send,
 * and turn received group bytes back into a GroupCimMsg.
 */
package com.yy.im.cim;

import com.hummer.im.model.chat.Content;

import biz.IMMsgItem;

/**
 * The content of a channel (group) CIM message: an encoded biz.IMMsgItem.
 */
public class GroupCimMsg extends Content {
    private final IMMsgItem msgItem;

    public GroupCimMsg(IMMsgItem msgItem) {
        this.msgItem = msgItem;
    }

    public IMMsgItem getMsgItem() {
        return msgItem;
    }

    /** Lets the SDK carry GroupCimMsg as group message content. */
    public static void registerMsgCodec() {
        Content.registerCodec(new Content.Codec() {
            @Override
            public int type() {
                // Ties this codec to the group content type, so group payloads are decoded into
                // GroupCimMsg.
                return Content.TYPE_GROUP;
            }

            @Override
            public Class<? extends Content> contentClass() {
                return GroupCimMsg.class;
            }

            @Override
            public byte[] encode(Content content) {
                // The cast relies on the SDK passing this codec only content of the class that
                // contentClass names.
                return IMMsgItem.ADAPTER.encode(((GroupCimMsg) content).msgItem);
            }

            @Override
            public Content decode(byte[] data) throws Exception {
                // A decode failure from the adapter propagates as the declared Exception; no
                // message is built in that case.
                return new GroupCimMsg(IMMsgItem.ADAPTER.decode(data));
            }
        });
    }

    @Override
    public String toString() {
        return "GroupCimMsg{" + msgItem + "}";
    }
}
