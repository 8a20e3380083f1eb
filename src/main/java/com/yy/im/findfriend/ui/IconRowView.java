/*
 * Lays out icon children in rows of five, with side padding and even gaps between icons. onMeasure
 * sets the height from rowCount and the first child's height, and onLayout places every child
 * using the first child's size. onClick forwards the IconItem in a clicked view's tag to the
 * IconViewAdapter, if one is set.
 */
package com.yy.im.findfriend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.base.utils.ResolutionUtils;
import com.yy.im.findfriend.bean.IconItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：一行显示多个icon的列表view
 */

public class IconRowView extends ViewGroup implements View.OnClickListener {
    private IconViewAdapter adapter; //设置监听器
    private List<IconItem> items = new ArrayList<>(); //显示的icon列表
    private List<IconItem> visibleItems = new ArrayList<>(); //当前布局需要显示的列表
    private int rowCount; //行数，当列表item增多时可能超过一行，这个字段就会大于1
    public static final int verticalSpacing = ResolutionUtils.dip2Px(23.0F); //竖直方向icon上下间隔
    public static final int horizontalPadding = ResolutionUtils.dip2Px(15.0F);

    public IconRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Empty visibleItems, or a rowCount below 1, keeps the size given by the parent's specs.
        if (visibleItems == null || visibleItems.isEmpty()) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec)); //数据为空，啥也不放
        } else { //重新设置父view的高度，为一行的高度*行数+（行数-1)*间距
            // Example: 2 rows of 90px children at density 3 give 2*90 + 1*69 = 249px.
            if (rowCount >= 1) {
                setMeasuredDimension(widthSize,
                        getChildAt(0).getMeasuredHeight() * rowCount + ((rowCount - 1) * verticalSpacing));
            } else {
                setMeasuredDimension(widthSize, heightSize);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no rows, no child is positioned.
        if (rowCount == 0) {
            return;
        }
        //每行5个icon，icon之间的间隔平分剩余宽度
        int widthSpacing, left = 0, top = 0;
        int itemWidth = getChildAt(0).getMeasuredWidth();
        int itemHeight = getChildAt(0).getMeasuredHeight();
        // Four gaps between five icons share the width left after padding. Example: 1080px wide,
        // 144px icons and 45px padding give (1080 - 720 - 90) / 4 = 67px.
        widthSpacing = (getWidth() - (itemWidth * 5) - (horizontalPadding * 2)) / 4;
        for (int i = 0; i < getChildCount(); i++) {
            // Every fifth child starts a new row at the left padding; the others step right by one
            // icon plus one gap.
            if (i % 5 == 0) {
                left = horizontalPadding;
            } else {
                left = left + itemWidth + widthSpacing;
            }
            // The top is set at each row's first child and reused for the rest of that row; for
            // example, children 5 to 9 share top = itemHeight + verticalSpacing.
            if (i % 5 == 0) {
                top = (i / 5) * (itemHeight + verticalSpacing);
            }
            getChildAt(i).layout(left, top, left + itemWidth, top + itemHeight);
        }
    }


    @Override
    public void onClick(View v) {
        if (adapter != null) {
            // The tag has to hold an IconItem, or this cast throws.
            adapter.onIconClick((IconItem) v.getTag());
        }
    }

    public static abstract class IconViewAdapter {

        public abstract void onIconClick(IconItem iconItem);

        @Retention(RetentionPolicy.SOURCE)
        public @interface IconType {
        }
    }
}
