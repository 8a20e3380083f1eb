// Stand-in for the app's emotion module (not part of this module): statistics events the GIF page reports by event number (1 back, 2 clear, 3 search).
package com.yy.hiyo.emotion.base.gif;

import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.HashMap;
import java.util.Map;

public class GifEventHandler {
    private final Map<Integer, HiidoEvent> events = new HashMap<>();

    public void addEvent(int id, HiidoEvent event) { events.put(id, event); }

    public void onEvent(int id) {
        HiidoEvent e = events.get(id);
        if (e != null) HiidoStatis.reportEvent(e);
    }
}
