package com.yy.im.session.bean;

/**
 * How a presenter's sessions are shown in the list: the row style and its variant.
 */
public class SessionStyle {
    /**
     * Every presenter shown here uses style 1 with variant 0.
     */
    private final int style;
    private final int variant;

    public SessionStyle(int style, int variant) {
        this.style = style;
        this.variant = variant;
    }
}
