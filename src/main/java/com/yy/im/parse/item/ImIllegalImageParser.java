/*
 * Handles a notice that an image the user sent was flagged. The URL and tip under "notify" mark
 * each matching stored image message as violating, and a push payload, if present, goes to the
 * host. Whenever the outer JSON parses, an empty builder is returned.
 */
package com.yy.im.parse.item;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.service.IDBService;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.R;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ImIllegalImageParser extends BaseMsgParser {
    private ParseCallback host;

    public ImIllegalImageParser(ParseCallback host) {
        this.host = host;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData item) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(item.getMsg());
        JSONObject outer = pair.first;
        if (outer == null) {
            return null;
        }
        MessageBuilder builder = MessageBuilder.newInstance();
        JSONObject inner = outer.optJSONObject("notify");
        if (null != inner) {
            // optString yields an empty string for a missing key. markIllegalImage treats an empty
            // URL as nothing to mark and an empty tip as a request for the default tip.
            String url = inner.optString("illegal_image");
            String tip = inner.optString("violating_tips");
            markIllegalImage(url, tip);
        }

        String pushPayload = item.getPushPayload();
        if (!TextUtils.isEmpty(pushPayload)) {
            try {
                JSONObject payload = JsonParser.obtainJSONObject(pushPayload);
                String source = payload.optString("push_source");
                // display_front defaults to false when absent. A payload that is not valid JSON is
                // logged, and no host call is made.
                if (payload.has("display_front")) {
                    boolean type = payload.optBoolean("display_front");
                    host.handleMessage(item, source, type);
                } else {
                    host.handleMessage(item, source, false);
                }
            } catch (JSONException e) {
                MLog.error("MsgInnerImImgIllegalNotify", e);
            }
        }
        return builder;
    }

    /**
     * Scans every message in the current user's box. Only rows with content type 2 and msg type 0
     * whose content equals the URL and whose status is not yet 3 are set to status 3 with the tip,
     * saved, and announced via IM_UPDATE_MSG. Because of the status check, a repeated notice
     * leaves already-marked rows untouched.
     */
    private void markIllegalImage(String url, String tip) {
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(tip))
            tip = ResourceUtils.getString(R.string.tips_im_img_violating);
        MyBox<ImMessageDBBean> box = ((IDBService)host.getServiceManager().getService(IDBService.class)).boxForCurUser(ImMessageDBBean.class);
        if (box == null)
            return;
        // The lambda needs an effectively final copy because tip may be reassigned above.
        final String finalTip = tip;
        box.getAll((result) -> {
            if (null != result && result.size() > 0) {
                for (ImMessageDBBean dbBean : result) {
                    if (dbBean.getContentType() == 2 && dbBean.getMsgType() == 0) {
                        String originalUrl = dbBean.getContent();
                        if (dbBean.getStatus() != 3
                                && StringUtils.equal(url, originalUrl)) {
                            dbBean.setStatus(3);
                            dbBean.setViolatingMsg(finalTip);
                            box.updateItem(dbBean, false);
                            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UPDATE_MSG, dbBean));
                        }
                    }
                }
            }
        });
    }

}
