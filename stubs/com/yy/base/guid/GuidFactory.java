// Stand-in for the app's base library (not part of this module): a per-process unique id.
package com.yy.base.guid;

import java.util.UUID;

public class GuidFactory {
    private static final GuidFactory INSTANCE = new GuidFactory();
    private final String guid = UUID.randomUUID().toString();

    public static GuidFactory getInstance() {
        return INSTANCE;
    }

    public String getGuid() {
        return guid;
    }
}
