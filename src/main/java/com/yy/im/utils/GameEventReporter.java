/*
 * Builds one analytics event with a fixed event id, the function id and acting user id, adds game
 * id and room id only when they are given, and sends it through the statistics reporter.
 */
package com.yy.im.utils;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class GameEventReporter {
    public static void reportGameEvent(GameInfo info, String functinoId, long uid, String roomID){
        HiidoEvent hiidoEvent = HiidoEvent.obtain()
                .eventId("20023799")
                .put("function_id", functinoId)
                .put("act_uid", String.valueOf(uid));

        // A null info or roomID simply leaves that key out of the event rather than failing.
        if (info != null) {
            hiidoEvent.put("gid", info.getGid());
        }

        if (roomID != null) {
            hiidoEvent.put("room_id", roomID);
        }

        HiidoStatis.reportEvent(hiidoEvent);
    }
}
