// Stand-in for the app's IM base module (not part of this module): session id helpers. A one-to-one session id is the two uids in
// ascending order joined by "_", so both sides name the same session.
package com.yy.hiyo.im;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class Utils {
    public static String getSessionId(long uid1, long uid2) {
        return Math.min(uid1, uid2) + "_" + Math.max(uid1, uid2);
    }

    public static String getOfficialAccountSessionId(String accountId) {
        return "oa_" + accountId;
    }

    public static String getMyGamePublicSessionId(String gameId) {
        return "gp_" + gameId;
    }

    public static String appendGameSessionId(String sessionId, String extra) {
        return TextUtils.isEmpty(extra) ? sessionId : sessionId + "_" + extra;
    }

    public static String appendParamsToUrl(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }
}
