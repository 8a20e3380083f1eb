// Stand-in for the app's base library (com.yy.appbase, not part of this module): MarginInfo.
package com.yy.appbase.span;

/** Margins around an image in a ChainSpan. */
public class MarginInfo {
    public int left;
    public int right;

    public static MarginInfo of() {
        return new MarginInfo();
    }

    public static MarginInfo of(int left, int right) {
        MarginInfo m = new MarginInfo();
        m.left = left;
        m.right = right;
        return m;
    }
}
