/*
 * Handles a new-friend push. It records the friend uid from the "nf" object, shows the push
 * notification, and reports the current friend count and an add-friend event. It never builds a
 * chat message and returns null.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.appsflyer.AppsFlyerEvent;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.hiyo.relation.base.friend.data.FriendInfoList;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class ImNewFriendParser extends BaseMsgParser {
    private ParseCallback host;

    public ImNewFriendParser(ParseCallback host) {
        this.host = host;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData item) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(item.getMsg());
        JSONObject jObj = pair.first;
        JSONObject body = pair.second;
        if (jObj == null) {
            return null;
        }
        MLog.info(TAG, "NewFriend");
        JSONObject notifyObj = jObj.optJSONObject("nf");
        // Without the friend service, the uid is not recorded and no events are reported, but the
        // notification still shows.
        IFriendServices service = (IFriendServices) ServiceManagerProxy.getService(IFriendServices.class);
        if (null != notifyObj) {
            long uid = notifyObj.optLong("uid");
            int notifyType = notifyObj.optInt("ntype");
            if (service != null) service.addNewFriendUid(uid);
        }
        // Shown whether or not an "nf" object was present.
        host.showPushNotification(item, item.getPushContent(), "", "10");
        if(service != null) {
            FriendInfoList friendInfoList = service.reqFriendList(false);
            // The event name carries the list size: 12 friends gives KEY_FRIEND_NUM followed by
            // "_12".
            AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent(AppsFlyerEvent.KEY_FRIEND_NUM+"_" + friendInfoList.getFriendList().size()));
            AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent(AppsFlyerEvent.KEY_ADD_FRIEND_NUM));
        }
        return null;
    }
}
