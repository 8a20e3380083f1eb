/*
 * Receives taps on panel items, the install entry included.
 */
package com.yy.im.module.room.sticker;

public interface StickerItemClickListener {
    void onStickerClick(StickerInfo stickerInfo);
}
