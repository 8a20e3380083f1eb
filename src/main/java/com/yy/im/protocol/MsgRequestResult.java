/*
 * Carries the outcome of a send to SendMsgCallback.onSuccess2, and which fields are filled depends
 * on the path in MsgProtocolProxy. The legacy reply sets serverSeq, CIM success sets uuid, and
 * msgSeq may be a local millisecond time; toString prints only sendTime and msgSeq.
 */
package com.yy.im.protocol;

import ikxd.msg.Uri;

public class MsgRequestResult {
    /**
     * "发送时间:unix时间戳 毫秒"
     */
    private long sendTime;

    /**
     * "客户端发送消息标识"
     */
    private String msgSeq;

    /**
     * Set to kUriSendMsgRes on CIM results and copied from the server reply on the legacy path.
     */
    private Uri uri;

    private String serverSeq;

    private String uuid;

    public MsgRequestResult() {

    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    @Override
    public String toString() {
        return "MsgRequestResult{" +
                "sendTime=" + sendTime +
                ", msgSeq='" + msgSeq + '\'' +
                '}';
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getServerSeq() {
        return serverSeq;
    }

    public void setServerSeq(String serverSeq) {
        this.serverSeq = serverSeq;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
