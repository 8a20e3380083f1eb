// Stand-in for the app's game module (not part of this module): what the game center is asked to start.
package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractGameContext {
    private final GameContextDef.JoinFrom from;
    private final Map<String, Object> extend = new HashMap<>();
    private GameInfo gameInfo;

    protected AbstractGameContext(GameContextDef.JoinFrom from) { this.from = from; }
    public GameContextDef.JoinFrom getFrom() { return from; }
    public GameInfo getGameInfo() { return gameInfo; }
    public void setGameInfo(GameInfo gameInfo) { this.gameInfo = gameInfo; }
    public void addExtendValue(String key, Object value) { extend.put(key, value); }
    public void addAllKV(Map<String, Object> kv) { if (kv != null) extend.putAll(kv); }
    public Object getExtendValue(String key) { return extend.get(key); }
}
