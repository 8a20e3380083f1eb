// Stand-in for the app's IM base module (not part of this module): the server's answer to a sent message.
package com.yy.hiyo.im.base;

public class SendImMsgRes {
    public final String msgSeq;
    public final String serverSeq;
    public final long sendTime;

    public SendImMsgRes(String msgSeq, String serverSeq, long sendTime) {
        this.msgSeq = msgSeq;
        this.serverSeq = serverSeq;
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        return "SendImMsgRes{" + msgSeq + ", " + serverSeq + ", " + sendTime + "}";
    }
}
