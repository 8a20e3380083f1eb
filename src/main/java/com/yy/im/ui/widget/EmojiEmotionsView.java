package com.yy.im.ui.widget;

import android.content.Context;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.yy.im.module.room.adapter.InteractiveFacePagerAdapter;
import com.yy.im.module.room.data.EmojiResourceResolver;
import com.yy.im.module.room.data.InteractiveEmojiData;

/**
 * The interactive emoji page of the input bar's emoticon panel: the full-screen emojis of the
 * given page type, one per page; a tap hands the emoji to the listener (which sends it).
 */
public class EmojiEmotionsView extends ViewPager {

    public interface OnEmojiClickListener {
        void onEmojiClick(InteractiveEmojiData emoji);
    }

    private final EditText input;
    private final int pageType;
    private OnEmojiClickListener listener;

    public EmojiEmotionsView(Context context, EditText input, int pageType) {
        super(context);
        this.input = input;
        this.pageType = pageType;
        setAdapter(new InteractiveFacePagerAdapter(context, EmojiResourceResolver.getResources(),
                new InteractiveFacePagerAdapter.OnFaceClickListener() {
                    @Override
                    public void onFaceClick(InteractiveEmojiData emoji) {
                        // The listener is read at tap time, so one set after construction still
                        // gets taps. With none set, taps are dropped.
                        if (listener != null) {
                            listener.onEmojiClick(emoji);
                        }
                    }
                }));
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }
}
