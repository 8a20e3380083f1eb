package com.yy.im.module.room.data;

import com.yy.hiyo.dyres.inner.DResource;
import com.yy.hiyo.im.base.DR;

/**
 * Maps interactive emoji between their type id (sent in a message's reserve1), their animation and
 * the text a message shows for them.
 */
public final class EmojiResourceResolver {
    /** Index = type id. */
    private static final DResource[] RESOURCES = {DR.faceSmiling};
    /**
     * Parallel to RESOURCES: the same index is the same emoji, so both arrays need one entry per
     * type id.
     */
    private static final String[] TEXTS = {"[smiling]"};

    private EmojiResourceResolver() {
    }

    public static DResource[] getResources() {
        // Returns the array itself, so writing to it changes the mapping for every caller.
        return RESOURCES;
    }

    /** The data of an animation of the panel; null for an unknown one. */
    public static InteractiveEmojiData resolve(DResource resource) {
        for (int i = 0; i < RESOURCES.length; i++) {
            // Matched by identity, so only the DResource instances in RESOURCES resolve.
            if (RESOURCES[i] == resource) {
                return new InteractiveEmojiData(i, resource);
            }
        }
        return null;
    }

    /** The animation to play; null for an unknown type. */
    public static DResource resolve(InteractiveEmojiData data) {
        if (data == null) {
            return null;
        }
        // An animation held by the data wins over its type id.
        if (data.resource != null) {
            return data.resource;
        }
        return data.type >= 0 && data.type < RESOURCES.length ? RESOURCES[data.type] : null;
    }

    /** The text shown for an emoji id. */
    public static String resolve(int id) {
        return getExpressionText(id);
    }

    /** The text shown for an emoji id; empty for an unknown id. */
    public static String getExpressionText(int id) {
        // Out-of-range ids, negative ones included, give an empty text instead of throwing.
        return id >= 0 && id < TEXTS.length ? TEXTS[id] : "";
    }

    /** The message content sent with an emoji. */
    public static String getContentByEmojiData(InteractiveEmojiData data) {
        // Null data gives empty content.
        return data == null ? "" : getExpressionText(data.type);
    }
}
