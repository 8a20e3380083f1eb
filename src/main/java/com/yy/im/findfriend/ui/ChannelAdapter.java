/*
 * Shows channel entries in a RecyclerView and interleaves spacer entries so that each channel sits
 * between two spacers. setChannelItems rebuilds the internal list, and getItemViewType splits
 * channel rows from spacer rows. A tap on a channel background reads the position stored in the
 * view tag and forwards it, with the entry, to the OnChannelClickListener. Each channel holder
 * fixes its minimum background width from the entries present when the holder is created, so later
 * list changes do not resize holders that already exist.
 */
package com.yy.im.findfriend.ui;

import android.graphics.Rect;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.im.R;
import com.yy.im.findfriend.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Owned by the adapter. Callers' lists are copied in with spacers added, and the field is
     * never reassigned, so it is never null.
     */
    private List<ChannelItem> channelItems = new ArrayList<>();

    public void setChannelItems(List<ChannelItem> channelItems) {
        // Clearing first means each call replaces the earlier channels instead of appending to
        // them.
        this.channelItems.clear();
        if (channelItems != null) {
            // Example: channels [A, B] become [spacer, A, spacer, B, spacer], five entries. A null
            // input leaves the list empty, and an empty input leaves one lone spacer.
            for (ChannelItem channel : channelItems) {
                this.channelItems.add(new ChannelItem(ChannelItem.TYPE_INTERVAL));
                this.channelItems.add(channel);
            }
            this.channelItems.add(new ChannelItem(ChannelItem.TYPE_INTERVAL));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the channel layout; 1, or any other value, gets the spacer layout.
        if (viewType == ADAPTER_TYPE_CHANNEL) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finded_channel,
                    parent, false));
        } else {
            return new IntervalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interval,
                    parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ignores positions outside the list. Spacer rows fall through without binding because
        // their layout has nothing to fill.
        if (position < 0 || position >= channelItems.size()) {
            return;
        }

        if (getItemViewType(position) == ADAPTER_TYPE_CHANNEL) {
            ChannelViewHolder channelViewHolder = ((ChannelViewHolder)holder);
            channelViewHolder.bind(position, channelItems.get(position));
            // The adapter itself is the click listener, so every channel tap goes through onClick
            // below.
            channelViewHolder.bindClickListener(this);
            // A fresh touch listener is attached on each bind. It dims the background to 60%
            // opacity on press and restores it on release or cancel. Returning false leaves the
            // event unconsumed, so the click listener still fires.
            channelViewHolder.background.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            view.setAlpha(0.6f);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            view.setAlpha(1.0f);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (channelItems == null || channelItems.isEmpty()) {
            return 0;
        } else {
            return channelItems.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Spacer entries map to ADAPTER_TYPE_INTERVAL (1) and every other type to
        // ADAPTER_TYPE_CHANNEL (0). These literals have to stay in step with those constants.
        int type = channelItems.get(position).getType();
        if (type == ChannelItem.TYPE_INTERVAL) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in bind. A missing tag, an index beyond the current list, or
        // no listener ends the click with no effect.
        Integer idx = (Integer) v.getTag();
        if (idx ==  null || idx < 0 || idx >= channelItems.size()) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onChannelClick(idx, channelItems.get(idx));
    }

    public static class IntervalViewHolder extends RecyclerView.ViewHolder {
        public IntervalViewHolder(View viewItem) {
            super(viewItem);
        }
    }

    /**
     * Non-static so the constructor can read the adapter's current entries to size the background.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private YYTextView title;
        private YYLinearLayout background;
        private int maxTextWidth = 0;
        private int textWidth = 0;
        private int screenWidth = 0;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_channel);
            background = itemView.findViewById(R.id.bg_channel);

            Rect textBounds = new Rect();
            TextPaint paint = title.getPaint();
            if (channelItems != null) {
                for (ChannelItem channel : channelItems) {
                    //取文字中等宽最宽的字符并设置所有背景宽
                    //如果只有一个渠道，背景宽度按屏幕宽度计算
                    if (channel.getTitle() != null && channelItems.size() == 3) {
                        // screenWidth is computed once per holder and then reused. A size of 3
                        // means a single channel with its two spacers. Example: a 1080px screen at
                        // density 3 gives 1080 - 228 = 852px.
                        if (screenWidth == 0) {
                            screenWidth = ScreenUtils.getInstance().getWidthPixels() - ResolutionUtils.dip2Px(76.0F);
                        }
                        maxTextWidth = screenWidth;
                    } else if (channel.getTitle() != null) {
                        paint.getTextBounds(channel.getTitle(), 0, channel.getTitle().length(), textBounds);
                        textWidth = textBounds.width();
                        if (textWidth > maxTextWidth) {
                            maxTextWidth = textWidth;
                        }
                    }
                }

                // Zero means no entry had a title, so the layout's own width is kept. Otherwise
                // 48dp of padding is added; for example, a 300px widest title at density 3 gives a
                // 444px minimum width.
                if (maxTextWidth != 0) {
                    background.setMinimumWidth(maxTextWidth + ResolutionUtils.dip2Px(48.0F));
                }
            }
        }

        public void bindClickListener(View.OnClickListener listener) {
            background.setOnClickListener(listener);
        }

        public void bind(final int position, final ChannelItem item) {
            // A null entry leaves the views as they were, including any tag from an earlier bind
            // of a recycled holder.
            if (item == null) {
                return;
            }
            title.setText(item.getTitle());
            background.setBackgroundResource(item.getIconRes());
            // onClick reads this tag back to find the tapped entry.
            background.setTag(position);

        }
    }

    /** item左右的间隔 **/
    public static final int ADAPTER_TYPE_INTERVAL = 1;
    /** 侧滑的条目 **/
    public static final int ADAPTER_TYPE_CHANNEL = 0;

    /**
     * The position counts spacers, so channel positions are always odd (1, 3, 5, and so on), and
     * it indexes the adapter's interleaved list.
     */
    public interface OnChannelClickListener {
        void onChannelClick(int position, ChannelItem item);
    }

    private OnChannelClickListener listener;

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

}
