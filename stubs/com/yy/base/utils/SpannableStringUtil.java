// Stand-in for the app's base library (not part of this module): builds text from colored parts.
package com.yy.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {
    public static class SpannableStringBlock {
        final CharSequence text;
        final int color;

        public SpannableStringBlock(CharSequence text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    public static SpannableStringBuilder getSpannableString(SpannableStringBlock... blocks) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (SpannableStringBlock block : blocks) {
            if (block.text == null) {
                continue;
            }
            int start = builder.length();
            builder.append(block.text);
            builder.setSpan(new ForegroundColorSpan(block.color), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
