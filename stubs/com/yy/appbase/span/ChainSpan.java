// Stand-in for the app's base library (com.yy.appbase, not part of this module): ChainSpan.
package com.yy.appbase.span;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import com.yy.appbase.common.Callback;
import com.yy.base.env.RuntimeContext;
import java.util.List;

/**
 * Builds a Spannable piece by piece: text with spans, clickable blocks, new lines, and images that replace a
 * key in the text. The stand-in loads no network images: an image key shows its placeholder drawable.
 */
public class ChainSpan {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int blockStart = -1;
    private Callback<Spannable> finish;
    private Callback<Spannable> update;

    public static ChainSpan of() {
        return new ChainSpan();
    }

    public ChainSpan append(CharSequence text, Object... spans) {
        if (text == null) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        for (Object s : spans) {
            if (s instanceof List) {
                for (Object o : (List<?>) s) {
                    builder.setSpan(o, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (s != null) {
                builder.setSpan(s, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public ChainSpan newLine() {
        builder.append('\n');
        return this;
    }

    public ChainSpan beginBlock() {
        blockStart = builder.length();
        return this;
    }

    /** Makes the text since beginBlock clickable. */
    public ChainSpan onBlockClick(final Runnable action, final boolean underline, final int color) {
        if (blockStart < 0) {
            return this;
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, blockStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ChainSpan endBlock() {
        blockStart = -1;
        return this;
    }

    /** Replaces the first occurrence of key with the image (its placeholder here). */
    public ChainSpan replaceImage(String key, String url, int width, int height, int placeholderRes, MarginInfo margin) {
        int i = builder.toString().indexOf(key);
        if (i < 0 || placeholderRes == 0 || RuntimeContext.sApplicationContext == null) {
            return this;
        }
        Drawable d = RuntimeContext.sApplicationContext.getResources().getDrawable(placeholderRes);
        d.setBounds(0, 0, width, height);
        builder.setSpan(new ImageSpan(d), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ChainSpan onFinish(Callback<Spannable> callback) {
        this.finish = callback;
        return this;
    }

    public ChainSpan onUpdate(Callback<Spannable> callback) {
        this.update = callback;
        return this;
    }

    /** Hands the finished text to onUpdate and onFinish and returns it. */
    public Spannable build() {
        if (update != null) {
            update.onResponse(builder);
        }
        if (finish != null) {
            finish.onResponse(builder);
        }
        return builder;
    }
}
