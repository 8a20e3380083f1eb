// Stand-in for the Hummer IM SDK (not part of this module): the content of a message; an app registers a Codec for each of its content classes.
package com.hummer.im.model.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in carries contents between the app and the in-memory server as bytes through the codecs:
 * a one-to-one message's content ({@link #TYPE_P2P}) as an encoded ikxd.msg.MsgItem (msg_innertype, msg,
 * pushid), a group (channel) message's content ({@link #TYPE_GROUP}) as an encoded biz.IMMsgItem.
 */
public abstract class Content {
    public static final int TYPE_P2P = 1;
    public static final int TYPE_GROUP = 2;

    public interface Codec {
        int type();

        Class<? extends Content> contentClass();

        byte[] encode(Content content) throws Exception;

        Content decode(byte[] data) throws Exception;
    }

    private static final List<Codec> CODECS = new ArrayList<>();

    public static synchronized void registerCodec(Codec codec) {
        for (int i = CODECS.size() - 1; i >= 0; i--) {
            if (CODECS.get(i).type() == codec.type()) {
                CODECS.remove(i);
            }
        }
        CODECS.add(codec);
    }

    public static synchronized Codec codecFor(int type) {
        for (Codec c : CODECS) {
            if (c.type() == type) {
                return c;
            }
        }
        return null;
    }

    public static synchronized Codec codecFor(Class<?> contentClass) {
        for (Codec c : CODECS) {
            if (c.contentClass() == contentClass) {
                return c;
            }
        }
        return null;
    }
}
