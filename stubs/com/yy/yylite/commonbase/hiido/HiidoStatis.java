// Stand-in for the app's statistics library (not part of this module): events are kept in memory
// (a fresh app's Environment clears them), not sent anywhere.
package com.yy.yylite.commonbase.hiido;

import com.yy.hiidostatis.api.StatisContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiidoStatis {
    public static final List<HiidoEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void reportEvent(HiidoEvent event) {
        EVENTS.add(event);
    }

    public static void reportEventNow(HiidoEvent event) {
    }

    public static void reportContent(StatisContent content) {
    }

    public static void reportReturnCode(int scode, String uri, long cost, String code) {
    }
}
