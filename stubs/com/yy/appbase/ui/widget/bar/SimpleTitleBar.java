// Stand-in for the app's base library (com.yy.appbase, not part of this module): SimpleTitleBar.
package com.yy.appbase.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title bar: left button, title, right button. */
public class SimpleTitleBar extends LinearLayout {
    private final ImageView leftBtn;
    private final TextView title;
    private final ImageView rightBtn;
    private final TextView rightText;

    public SimpleTitleBar(Context context) {
        this(context, null);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftBtn = new ImageView(context);
        leftBtn.setVisibility(GONE);
        addView(leftBtn);
        title = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightBtn = new ImageView(context);
        rightBtn.setVisibility(GONE);
        addView(rightBtn);
        rightText = new TextView(context);
        rightText.setVisibility(GONE);
        addView(rightText);
    }

    public void setLeftBtn(int iconRes, View.OnClickListener listener) {
        leftBtn.setImageResource(iconRes);
        leftBtn.setOnClickListener(listener);
        leftBtn.setVisibility(VISIBLE);
    }

    public void setRightBtn(int iconRes, View.OnClickListener listener) {
        rightBtn.setImageResource(iconRes);
        rightBtn.setOnClickListener(listener);
        rightBtn.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /** A text right button in place of the icon one. */
    public void setRightBtn(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
        rightBtn.setVisibility(GONE);
    }

    public void setLeftTitle(CharSequence text) {
        title.setText(text);
    }

    public void setCenterTitle(CharSequence text) {
        title.setText(text);
        title.setGravity(Gravity.CENTER);
    }

    public TextView getTitleView() {
        return title;
    }

    public View getRightBtn() {
        return rightBtn;
    }
}
