package com.yy.im.module.room.data;

import com.yy.hiyo.dyres.inner.DResource;

/**
 * One interactive (full-screen SVGA) emoji: its type id, sent with the message, and its animation.
 */
public class InteractiveEmojiData {
    public final int type;
    /**
     * May be null; EmojiResourceResolver then looks the animation up by type.
     */
    public final DResource resource;

    public InteractiveEmojiData(int type, DResource resource) {
        this.type = type;
        this.resource = resource;
    }

    public int getType() {
        return type;
    }
}
