// Stand-in for the app's base library (com.yy.appbase, not part of this module): BubbleStyle.
package com.yy.appbase.ui.widget.bubble;

public interface BubbleStyle {
    void setFillColor(int color);

    void setCornerRadius(int radius);

    enum ArrowDirection {
        None, Auto, Left, Up, Right, Down
    }
}
