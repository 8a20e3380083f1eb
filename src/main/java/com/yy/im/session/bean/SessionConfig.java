package com.yy.im.session.bean;

/**
 * What a session presenter handles: its session kind (type), the class of the last message its
 * sessions are built over, and the session class (target type).
 */
public class SessionConfig {
    /**
     * Each presenter builds one instance at field init and hands back that same instance from
     * getTypeInfo.
     */
    private final int type;
    private final Class<?> messageType;
    private final Class<?> targetType;

    public SessionConfig(int type, Class<?> messageType, Class<?> targetType) {
        this.type = type;
        this.messageType = messageType;
        this.targetType = targetType;
    }

    public int getType() {
        return type;
    }

    public Class<?> getTargetType() {
        return targetType;
    }
}
