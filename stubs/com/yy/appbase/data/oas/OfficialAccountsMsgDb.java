// Stand-in for the app's base library (com.yy.appbase, not part of this module): OfficialAccountsMsgDb.
package com.yy.appbase.data.oas;

import org.json.JSONObject;

/** One message of an official account. */
public class OfficialAccountsMsgDb {
    /** Reads the fields of the same names from the JSON object. */
    public static OfficialAccountsMsgDb fromJson(JSONObject o) {
        OfficialAccountsMsgDb m = new OfficialAccountsMsgDb();
        if (o != null) {
            JsonFields.fill(m, o);
        }
        return m;
    }
    public String jumpUrl = "";

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String v) {
        this.jumpUrl = v;
    }

    public String msgId = "";

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String v) {
        this.msgId = v;
    }

    public int msgStyle;

    public int getMsgStyle() {
        return msgStyle;
    }

    public void setMsgStyle(int v) {
        this.msgStyle = v;
    }

    public String ownerId = "";

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String v) {
        this.ownerId = v;
    }

    public String param = "";

    public String getParam() {
        return param;
    }

    public void setParam(String v) {
        this.param = v;
    }

    public String payload = "";

    public String getPayload() {
        return payload;
    }

    public void setPayload(String v) {
        this.payload = v;
    }

    public int saType;

    public int getSaType() {
        return saType;
    }

    public void setSaType(int v) {
        this.saType = v;
    }

    public String text = "";

    public String getText() {
        return text;
    }

    public void setText(String v) {
        this.text = v;
    }

    public long ts;

    public long getTs() {
        return ts;
    }

    public void setTs(long v) {
        this.ts = v;
    }
}
