/*
 * Abstract mapper from message type to layout resource id, tagged with an int UI type. Subclasses
 * register pairs through putLayoutId inside initLayouts. Because the map is a HashMap, a repeated
 * message type replaces the earlier layout.
 */
package com.yy.im.session;

import com.yy.appbase.kvomodule.module.ISessionMsgUIMapper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSessionLayoutMapper implements ISessionMsgUIMapper {
    Map<Integer, Integer> layoutIds = new HashMap<Integer, Integer>();

    @Override
    public Map<Integer, Integer> getLayoutIds() {
        return layoutIds;
    }

    public BaseSessionLayoutMapper(int type) {
        this.type = type;
        // This runs during base construction, before subclass field initializers, so initLayouts
        // must not rely on subclass fields.
        initLayouts();
    }
    private int type;    // 类型
    abstract void initLayouts();
    public void putLayoutId(int msgType, int layoutRedId) {
        layoutIds.put(msgType, layoutRedId);
    }

    /**
     * 即ui type
     */
    @Override
    public int getType() {
       return type;
    }
}
