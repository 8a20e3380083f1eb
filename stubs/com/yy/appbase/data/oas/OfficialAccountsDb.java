// Stand-in for the app's base library (com.yy.appbase, not part of this module): OfficialAccountsDb.
package com.yy.appbase.data.oas;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** An official account and its messages. */
public class OfficialAccountsDb {
    public List<OfficialAccountsMsgDb> msgs = new ArrayList<>();

    public List<OfficialAccountsMsgDb> getMsgs() {
        return msgs;
    }

    /** The messages, not to be changed through this list. */
    public List<OfficialAccountsMsgDb> readOnlyMsgs() {
        return java.util.Collections.unmodifiableList(msgs);
    }

    /** How a tap on the account's session opens it (2: the official-account window). */
    public int jumpType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int v) {
        this.jumpType = v;
    }

    /** Reads the fields of the same names from the JSON object; "msgs" is an array of messages. */
    public static OfficialAccountsDb fromJson(JSONObject o) {
        OfficialAccountsDb d = new OfficialAccountsDb();
        if (o == null) {
            return d;
        }
        JsonFields.fill(d, o);
        JSONArray arr = o.optJSONArray("msgs");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                d.msgs.add(OfficialAccountsMsgDb.fromJson(arr.optJSONObject(i)));
            }
        }
        return d;
    }
    public String avatar = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String v) {
        this.avatar = v;
    }

    public int saType;

    public int getSaType() {
        return saType;
    }

    public void setSaType(int v) {
        this.saType = v;
    }

    public String said = "";

    public String getSaid() {
        return said;
    }

    public void setSaid(String v) {
        this.said = v;
    }
}
