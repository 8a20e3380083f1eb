// Stand-in for the app's IM base module (not part of this module): a typed message holding its parsed content, push payload and stored row.
package com.yy.hiyo.im.base.data;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.base.MsgData;

public class NewImData<CONTENT extends BaseContent, PUSH extends BasePushPayLoad> implements INewImData {
    private CONTENT content;
    private PUSH pushPayLoad;
    private ImMessageDBBean msgDBBean;
    private int innerType;

    public void setContentJson(CONTENT content) { this.content = content; }

    public CONTENT getContentJson() { return content; }

    public void setPushPayLoadJson(PUSH push) { this.pushPayLoad = push; }

    public PUSH getPushPayLoadJson() { return pushPayLoad; }

    public void setMsgDBBean(ImMessageDBBean bean) { this.msgDBBean = bean; }

    /** Makes the stored row of a received message from its pulled data. */
    public void buildMessageDBBean(MsgData item) {
        innerType = (int) item.getMsgInnertype();
        msgDBBean = MessageBuilder.newInstance()
                .content(item.getMsg())
                .sessionId(item.getSessionId())
                .uid(item.getFromUid())
                .sendTime(item.getSendTime())
                .clientSendTime(item.getSendTime())
                .msgId(com.yy.base.utils.StringUtils.parseLong(item.getSeq()))
                .builder();
    }

    @Override
    public ImMessageDBBean getMsgDBBean() { return msgDBBean; }

    @Override
    public ImMessageDBBean getMessageDBBean() { return msgDBBean; }

    @Override
    public String contentMsg() { return content == null ? "" : JsonParser.toJson(content); }

    @Override
    public String pushPayLoad() { return pushPayLoad == null ? "" : JsonParser.toJson(pushPayLoad); }

    @Override
    public int msgInnerType() { return innerType; }
}
