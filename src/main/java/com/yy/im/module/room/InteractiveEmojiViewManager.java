/*
 * Queues interactive emoji items and plays them one at a time as SVGA animations over a
 * caller-supplied root view. showView enqueues through EmojiProducer, inflates the shared view if
 * needed and asks EmojiConsumer to start. The consumer's start callback resolves a resource and
 * loads it with InteractiveEmojiLoadCallback, which attaches the view and starts playback. When
 * playback finishes, or loading cannot happen, endConsume clears the current item and takes the
 * next one. Once the queue is empty, the empty callback detaches the view. Producer and consumer
 * share one ArrayDeque, and the enum's single instance holds all of this state.
 */
package com.yy.im.module.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.opensource.svgaplayer.hago.SVGACallback;
import com.opensource.svgaplayer.hago.SVGAImageView;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.hiyo.dyres.api.DyResLoader;
import com.yy.hiyo.dyres.inner.DResource;
import com.yy.im.R;
import com.yy.im.module.room.data.EmojiResourceResolver;
import com.yy.im.module.room.data.InteractiveEmojiData;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * An enum with one constant, so every caller shares the same queue, views and consumer.
 */
public enum  InteractiveEmojiViewManager {
    INSTANCE;

    private static final String TAG = "EmojiViewManager";
    /**
     * The capacity is only the initial size; the deque grows as items are added.
     */
    private Queue<InteractiveEmojiData> mDataList = new ArrayDeque<>(1);
    private EmojiProducer mProducer = new EmojiProducer(mDataList);
    ViewGroup mRootView;
    SVGAImageView svgaImageView;
    View mInteractiveEmojiView;

    EmojiConsumer mConsumer = new EmojiConsumer(mDataList);

    InteractiveEmojiViewManager() {
        // The view is detached before each new item, so nothing from the previous animation shows
        // while the next resource loads.
        mConsumer.setStartCallback(new Runnable() {
            @Override
            public void run() {
                removeEmojiView();
                InteractiveEmojiData current = mConsumer.getCurrentItem();
                if (current != null) {
                    requestSvga(current);
                }
            }
        });

        mConsumer.setEmptyCallback(new Runnable() {
            @Override
            public void run() {
                removeEmojiView();
            }
        });
    }

    private void removeEmojiView() {
        if (mInteractiveEmojiView != null && mInteractiveEmojiView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mInteractiveEmojiView.getParent()).removeView(mInteractiveEmojiView);
        }
    }

    public void showView(ViewGroup mRootView, InteractiveEmojiData data) {
        // Returning here also keeps null out of the ArrayDeque, whose add throws on null elements.
        if (data == null || mRootView == null) {
            return;
        }

        mProducer.produce(data);
        // The latest root replaces any earlier one, so queued items play in whichever root was
        // passed last.
        this.mRootView = mRootView;

        addInteractiveEmojiView(mRootView);

        // If an item is already playing, beginConsume leaves the new one queued until endConsume
        // runs.
        if (mConsumer != null) {
            mConsumer.beginConsume();
        }
    }

    /**
     * When no resource resolves or the view is gone, nothing loads and endConsume is called at once,
     * so the next item is taken.
     */
    private void requestSvga(InteractiveEmojiData data) {
        DResource resource = EmojiResourceResolver.resolve(data);
        if (resource != null && svgaImageView != null) {
            DyResLoader.INSTANCE.loadSvga(svgaImageView, resource, new InteractiveEmojiLoadCallback(this));
        } else if (mConsumer != null) {
            mConsumer.endConsume();
        }
    }

    private void addInteractiveEmojiView(ViewGroup parent) {
        // The view is inflated once and reused, and it is not attached here but only when a load
        // finishes. After release both fields are null, so the next showView inflates a fresh
        // view.
        if (mInteractiveEmojiView == null || svgaImageView == null) {
            mInteractiveEmojiView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_interactive_emoji_full, null, false);
            mInteractiveEmojiView.setVisibility(View.VISIBLE);
            mInteractiveEmojiView.setClickable(true);
            svgaImageView = mInteractiveEmojiView.findViewById(R.id.svga_iv);
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    // The end of playback is what advances the queue to the next item.
                    if (mConsumer != null) {
                        mConsumer.endConsume();
                    }
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });
        }
    }

    private class EmojiProducer {
        private Queue<InteractiveEmojiData> queue;
        EmojiProducer(Queue<InteractiveEmojiData> queue) {
            this.queue = queue;
        }

        public void produce(InteractiveEmojiData data) {
            MLog.info(TAG, "product %s", data);
            queue.add(data);
        }
    }

    // Plays queued items one at a time: startCallback runs when an item is taken,
    // emptyCallback when the queue has run dry.
    class EmojiConsumer {
        private Queue<InteractiveEmojiData> queue;;
        private InteractiveEmojiData currentItem;
        private Runnable startCallback;
        private Runnable emptyCallback;

        EmojiConsumer(Queue<InteractiveEmojiData> queue) {
            this.queue = queue;
        }

        /**
         * Polls only when no item is current. For example, two quick showView calls poll the first
         * item, and the second waits in the queue.
         */
        private void beginConsume() {
            MLog.info(TAG,"beginConsume isRunning %b", currentItem != null);
            if (currentItem == null) {
                currentItem = queue.poll();
                MLog.info(TAG,"beginConsume poll %s",currentItem);
                if (currentItem != null && startCallback != null) {
                    startCallback.run();
                }
            }

            // An empty poll still goes through endConsume, so the empty callback runs and the view
            // is detached.
            if (currentItem == null) {
                endConsume();
            }
        }

        final void endConsume() {
            MLog.info(TAG,"endConsume %s", currentItem);
            currentItem = null;
            // With an empty queue the empty callback runs. Otherwise control loops back into
            // beginConsume to poll the next item.
            if (FP.empty(queue) && emptyCallback != null) {
                emptyCallback.run();
            } else {
                continueConsume();
            }

        }

        private void continueConsume() {
            beginConsume();
        }

        @Nullable
        public InteractiveEmojiData getCurrentItem() {
            return currentItem;
        }

        public void setEmptyCallback(Runnable callback) {
            this.emptyCallback = callback;
        }

        public void setStartCallback(Runnable callback) {
            this.startCallback = callback;
        }
    }

    /**
     * Only the view references are dropped; queued items and the consumer's current item are kept.
     */
    public void release() {
        mRootView = null;
        svgaImageView = null;
        mInteractiveEmojiView = null;
    }
}
