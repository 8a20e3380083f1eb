/*
 * Receives the sticker handed out when a non-install item is tapped.
 */
package com.yy.im.module.room.sticker;

public interface StickerSelectListener {
    void onStickerSelected(StickerInfo stickerInfo);
}
