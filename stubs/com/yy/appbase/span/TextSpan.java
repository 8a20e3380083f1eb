// Stand-in for the app's base library (com.yy.appbase, not part of this module): TextSpan.
package com.yy.appbase.span;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import java.util.ArrayList;
import java.util.List;

/** Builds the spans (size, color) for a piece of text in a ChainSpan. */
public class TextSpan {
    private final List<Object> spans = new ArrayList<>();

    public static TextSpan of() {
        return new TextSpan();
    }

    /** Text size in dp. */
    public TextSpan size(int dp) {
        spans.add(new AbsoluteSizeSpan(dp, true));
        return this;
    }

    public TextSpan color(int color) {
        spans.add(new ForegroundColorSpan(color));
        return this;
    }

    public List<Object> build() {
        return spans;
    }
}
