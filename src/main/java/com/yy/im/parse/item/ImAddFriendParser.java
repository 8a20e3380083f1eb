/*
 * Handles an add-friend push. When the outer JSON carries an "mf" object, it follows the user
 * named by its uid, reports the event and posts a match notification carrying that uid. It never
 * builds a chat message, so every path returns null.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.appsflyer.AppsFlyerEvent;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.push.tips.PushPermissionTipManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.im.parse.BaseMsgParser;

import net.ihago.room.srv.follow.EPath;

import org.json.JSONObject;

public class ImAddFriendParser extends BaseMsgParser {

    @Nullable
    @Override
    public MessageBuilder parse(MsgData item) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(item.getMsg());
        JSONObject jObj = pair.first;
        JSONObject body = pair.second;
        // Without parsable outer JSON, nothing is followed or reported.
        if (jObj == null) {
            return null;
        }
        JSONObject notifyObj = jObj.optJSONObject("mf");
        if (null != notifyObj) {
            long uid = notifyObj.optLong("uid");
            // requestFollow receives the locally cached relation for the uid. A missing "uid" key
            // makes optLong yield 0.
            RelationInfo info = ((IRelationService) ServiceManagerProxy.getInstance().getService(IRelationService.class)).getRelationLocal(uid);
            // 请求关注
            ((IRelationService) ServiceManagerProxy.getInstance().getService(IRelationService.class)).requestFollow(info, EPath.PATH_OTHER.getValue());
            reportAddFriend();
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.WEMEET_MATCH, uid));
        }
        return null;
    }

    /**
     * Sends the add_friend event to AppsFlyer, then may prompt for push permission with ADD_FRIEND
     * as the source.
     */
    private void reportAddFriend() {
        //添加好友上报
        AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent()
                .eventId("add_friend"));
        PushPermissionTipManager.checkToShowPushDialog(PushPermissionTipManager.Source.ADD_FRIEND);
    }
}
