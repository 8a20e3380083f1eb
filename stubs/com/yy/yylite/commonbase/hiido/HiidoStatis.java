// Stand-in for the app's statistics library (not part of this module): statistics are not sent
// anywhere here.
package com.yy.yylite.commonbase.hiido;

import com.yy.hiidostatis.api.StatisContent;

public class HiidoStatis {
    public static void reportEvent(HiidoEvent event) {
    }

    public static void reportEventNow(HiidoEvent event) {
    }

    public static void reportContent(StatisContent content) {
    }

    public static void reportReturnCode(int scode, String uri, long cost, String code) {
    }
}
