/*
 * Plays a loaded SVGA animation through the shared InteractiveEmojiViewManager. When the view
 * cannot be shown or the load fails, it ends the current item so the next queued emoji can start.
 */
package com.yy.im.module.room;

import android.view.ViewGroup;

import com.opensource.svgaplayer.hago.SVGAVideoEntity;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.ui.svga.ISvgaLoadCallback;

class InteractiveEmojiLoadCallback implements ISvgaLoadCallback {
    final InteractiveEmojiViewManager manager;

    InteractiveEmojiLoadCallback(InteractiveEmojiViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished(SVGAVideoEntity videoEntity) {
        // Both references are checked again inside the posted Runnable, because release can null
        // them before it runs.
        if (manager.svgaImageView != null && manager.mRootView != null) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Detaching first lets addView succeed, since ViewGroup.addView throws when
                    // the child already has a parent.
                    if (manager.mInteractiveEmojiView != null && manager.mInteractiveEmojiView.getParent() != null &&
                            manager.mInteractiveEmojiView.getParent() instanceof ViewGroup) {
                        ((ViewGroup)manager.mInteractiveEmojiView.getParent()).removeView(manager.mInteractiveEmojiView);
                    }

                    if (manager.mRootView != null && manager.mInteractiveEmojiView != null && manager.svgaImageView != null) {
                        manager.mRootView.addView(manager.mInteractiveEmojiView);
                        manager.svgaImageView.startAnimation();
                    } else if (manager.mConsumer != null) {
                        manager.mConsumer.endConsume();
                    }
                }
            });
        } else {
            if (manager.mConsumer != null) {
                manager.mConsumer.endConsume();
            }
        }
    }

    @Override
    public void onFailed(Exception e) {
        // A failed load ends the item at once, so the queue does not stall.
        if (manager.mConsumer != null) {
            manager.mConsumer.endConsume();
        }
    }
}
