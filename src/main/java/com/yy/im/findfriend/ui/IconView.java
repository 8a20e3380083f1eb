/*
 * A vertical, horizontally centred column holding a square 48dp image and, optionally, an 11sp
 * label 10dp below it. Both views are built once, in the constructor.
 */
package com.yy.im.findfriend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

/**
 * Description：用于IconRowView的子子view，就是每一个icon和它下面的小字。可以没有下面的小字，因此需要有一个开关用来控制它的隐藏和显示
 */

public class IconView extends YYLinearLayout {

    private YYTextView label; //下面的小字
    private RecycleImageView icon; //icon
    private static int iconSizeDp = 48; //图标的尺寸
    private static int labelSizeDp = 11; //小字的尺寸
    /**
     * Read only in initViews during construction. The label is created only if this is true at
     * that point, so setting it later adds no label.
     */
    private boolean showLabel = false; //是否显示小字

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        icon = new RecycleImageView(getContext());
        // Example: 48dp at density 3 gives a 144px square.
        int pxIconSize = ResolutionUtils.dip2Px(iconSizeDp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pxIconSize, pxIconSize);
        addView(icon, lp);
        if (showLabel) {
            label = new YYTextView(getContext());
            label.setTextColor(ResourceUtils.getColor(R.color.txt_color_three));
            label.setTextSize(labelSizeDp);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The label's params are wrapped as margin params so they can carry the 10dp top
            // margin.
            ViewGroup.MarginLayoutParams lp2 = new ViewGroup.MarginLayoutParams(labelParams);
            lp2.topMargin = ResolutionUtils.dip2Px(10.0F);
            addView(label, lp2);
        }
    }
}
