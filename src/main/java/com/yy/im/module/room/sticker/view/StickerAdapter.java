/*
 * Feeds a list of stickers into a RecyclerView, building one StickerItemView per cell and
 * reporting taps to an optional listener. A tapped cell is identified by the view tag that
 * StickerViewHolder.bind sets, so binding and click handling depend on each other. setData
 * replaces the whole list and redraws every cell.
 */
package com.yy.im.module.room.sticker.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.utils.FP;
import com.yy.im.module.room.sticker.StickerInfo;
import com.yy.im.module.room.sticker.StickerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder>{

    private Context context;
    private List<StickerInfo> stickers = new ArrayList<>();
    private StickerItemClickListener listener;

    public StickerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(StickerItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        StickerItemView itemView = new StickerItemView(context);
        StickerViewHolder holder = new StickerViewHolder(itemView);
        // One handler is attached per created holder and reads the tag at click time, so a
        // recycled view reports whatever sticker was bound to it last. A view whose tag is not a
        // StickerInfo, or a tap with no listener set, does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (v.getTag() instanceof StickerInfo && listener != null) {
                listener.onStickerClick((StickerInfo) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int i) {
        StickerInfo info = stickers.get(i);
        holder.bind(info);
    }

    @Override
    public int getItemCount() {
        return FP.size(stickers);
    }

    /**
     * Copies the items into the adapter's own list after clearing it, so null or empty input
     * leaves an empty grid.
     */
    public void setData(List<StickerInfo> stickerInfo) {
        stickers.clear();
        if (!FP.empty(stickerInfo)) {
            stickers.addAll(stickerInfo);
        }
        notifyDataSetChanged();
    }
}
