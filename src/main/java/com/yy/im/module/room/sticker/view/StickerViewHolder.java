/*
 * Holds one StickerItemView, binds a sticker into it, and stores that sticker as the view tag that
 * StickerAdapter's click handler reads. A null sticker is skipped and leaves the old tag in place.
 */
package com.yy.im.module.room.sticker.view;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.im.module.room.sticker.StickerInfo;

public class StickerViewHolder extends RecyclerView.ViewHolder {

    private StickerItemView stickerView;

    public StickerViewHolder(StickerItemView itemView) {
        super(itemView);
        this.stickerView = itemView;
    }

    public void bind(StickerInfo sticker) {
        if (sticker == null) {
            return;
        }

        stickerView.bind(sticker);
        itemView.setTag(sticker);
    }
}
