/*
 * Pages interactive emoji animations in a ViewPager, one page per DResource. instantiateItem
 * reuses views from recycledViews when it can, resolves the emoji data, loads the SVGA into the
 * view, and records the page in activeViews by position. destroyItem returns the view to the pool.
 * playAnimation, stopAnimation and stopAllAnimations act only on pages in activeViews. Clicks
 * reach the listener at most once per second across all pages, because lastClickTime is shared.
 */
package com.yy.im.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.opensource.svgaplayer.hago.SVGAImageView;
import com.opensource.svgaplayer.hago.SVGAVideoEntity;
import com.yy.base.logger.MLog;
import com.yy.framework.core.ui.svga.ISvgaLoadCallback;
import com.yy.hiyo.dyres.api.DyResLoader;
import com.yy.hiyo.dyres.inner.DResource;
import com.yy.im.R;
import com.yy.im.module.room.data.EmojiResourceResolver;
import com.yy.im.module.room.data.InteractiveEmojiData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class InteractiveFacePagerAdapter extends PagerAdapter {
    Context context;
    DResource[] resources;
    private LinkedList<View> recycledViews;
    private OnFaceClickListener listener;
    /**
     * Shared by every page's click handler, giving one one-second throttle for the whole pager.
     */
    private long lastClickTime = 0L;
    /**
     * Maps each position to its attached view; only pages listed here can be played or stopped.
     */
    private Map<Integer,View> activeViews;

    public interface OnFaceClickListener{
        void onFaceClick(InteractiveEmojiData emoji);
    }

    public InteractiveFacePagerAdapter(Context context, DResource[] resources, OnFaceClickListener listener) {
        this.context = context;
        this.resources = resources;
        this.listener = listener;
        this.recycledViews = new LinkedList<>();
        this.activeViews = new HashMap<>();
    }

    @Override
    public int getCount() {
        return resources.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The removed view goes back to the pool for the next instantiateItem, and its position is
        // dropped so animation calls no longer reach it.
        container.removeView((View) object);
        recycledViews.add((View) object);
        activeViews.remove(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A reused view keeps its holder in the tag, and setFace below replaces the emoji it
        // reports on click.
        View view = recycledViews.size() > 0 ? recycledViews.removeFirst() : null;

        FaceViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.im_interactive_emoji_item, container, false);
            holder = new FaceViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (FaceViewHolder) view.getTag();
        }
        holder.setFace(EmojiResourceResolver.resolve(resources[position]));
        DyResLoader.INSTANCE.loadSvga(holder.svgaView, resources[position], new ISvgaLoadCallback() {
            @Override
            public void onFinished(SVGAVideoEntity videoItem) {
                // Only the first page starts by itself when loading finishes; other pages start
                // through playAnimation.
                if (position == 0 && holder != null && holder.svgaView != null) {
                    holder.svgaView.startAnimation();
                }
            }

            @Override
            public void onFailed(@Nullable Exception e) {
                MLog.error("InteractiveFacePagerAdapter", "instantiateItem svga load error=%s", e);
            }
        });
        container.addView(view);
        activeViews.put(position, view);
        return view;
    }

    /**
     * 播放加载好的 svga，并停止上一页的播放
     */
    public void playAnimation(int position){
        // Starts the page at position if it is attached and stops the page before it. Positions
        // with no view, such as -1 when position is 0, are ignored by stopAnimation.
        View view = activeViews.get(position);
        if (view != null){
            FaceViewHolder holder = (FaceViewHolder) view.getTag();
            holder.svgaView.startAnimation();
        }
        stopAnimation(position - 1);
    }

    public void stopAnimation(int position){
        View view = activeViews.get(position);
        if (view != null){
            FaceViewHolder holder = (FaceViewHolder) view.getTag();
            holder.svgaView.stopAnimation();
        }
    }

    public void stopAllAnimations(){
        for (View view : activeViews.values()){
            if (view != null){
                FaceViewHolder holder = (FaceViewHolder) view.getTag();
                holder.svgaView.stopAnimation();
            }
        }
    }

    class FaceViewHolder{
        SVGAImageView svgaView;
        InteractiveEmojiData face;

        public void setFace(InteractiveEmojiData face) {
            this.face = face;
        }

        FaceViewHolder(View view){
            svgaView = view.findViewById(R.id.svga_iv);
            svgaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks within 1000 ms of the last accepted one are dropped; the emoji passed
                    // is the one most recently set on this holder.
                    if (System.currentTimeMillis() - lastClickTime > 1000L){
                        lastClickTime = System.currentTimeMillis();
                        if (listener != null){
                            listener.onFaceClick(face);
                        }
                    }
                }
            });
        }
    }
}
