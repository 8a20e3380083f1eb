package com.yy.im.cim;

import com.hummer.im.model.chat.Content;

import org.json.JSONObject;

import ikxd.msg.MsgItem;

/**
 * The content of a one-to-one CIM message: the app's inner message type, its body and the push id.
 * On the wire it is an encoded ikxd.msg.MsgItem (msg_innertype, msg, pushid); a notification
 * carries the same fields as JSON.
 */
public class HagoMsgItem extends Content {
    private final long pushId;
    private final long innerType;
    private final String msg;

    public HagoMsgItem(long pushId, long innerType, String msg) {
        this.pushId = pushId;
        this.innerType = innerType;
        this.msg = msg;
    }

    /** The fields of a notification's JSON: msg_innertype, msg, pushid. */
    public HagoMsgItem(JSONObject json) {
        // Missing keys do not fail: optLong gives 0 and optString gives empty text, so a partial
        // notification still builds an item.
        this(json.optLong("pushid"), json.optLong("msg_innertype"), json.optString("msg"));
    }

    public long getPushId() {
        return pushId;
    }

    public long getInnerType() {
        return innerType;
    }

    public String getMsg() {
        return msg;
    }

    /** Lets the SDK carry HagoMsgItem as one-to-one message content. */
    public static void registerMsgCodec() {
        Content.registerCodec(new Content.Codec() {
            @Override
            public int type() {
                return Content.TYPE_P2P;
            }

            @Override
            public Class<? extends Content> contentClass() {
                return HagoMsgItem.class;
            }

            @Override
            public byte[] encode(Content content) {
                HagoMsgItem item = (HagoMsgItem) content;
                // The three fields map onto MsgItem by name, so the wire form and the notification
                // JSON carry the same data.
                return MsgItem.ADAPTER.encode(new MsgItem.Builder().msg_innertype(item.innerType).msg(item.msg)
                        .pushid(item.pushId).build());
            }

            @Override
            public Content decode(byte[] data) throws Exception {
                MsgItem item = MsgItem.ADAPTER.decode(data);
                // Proto fields may be absent and arrive as null. The numbers fall back to 0, while
                // msg stays null.
                return new HagoMsgItem(item.pushid == null ? 0 : item.pushid,
                        item.msg_innertype == null ? 0 : item.msg_innertype, item.msg);
            }
        });
    }

    @Override
    public String toString() {
        return "HagoMsgItem{innerType=" + innerType + ", pushId=" + pushId + ", msg=" + msg + "}";
    }
}
