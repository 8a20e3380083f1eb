/*
 * Creates four ImageView children once and never adds or removes any. setAvatars and
 * setDefaultAvatar decide which children are visible and what they load, while onMeasure and
 * onLayout size and place only the first shownCount() children through cell(). Each setter returns
 * early when nothing changes, and only a real change notifies the matching inverse-binding
 * listener.
 */
package com.yy.im.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.InverseBindingListener;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A session avatar made of up to four pictures: one fills the view, two sit side by side, three or four share a
 * 2x2 grid (avatar type 0); any other type lays them out in one overlapping row. With no url the default avatar
 * drawable is shown. The data-binding statics expose the shown values and listeners told when they change.
 */
public class MutipleAvatarView extends YYFrameLayout {
    private static final int MAX = 4;

    private final List<String> avatars = new ArrayList<>();
    private int defaultAvatar;
    private int avatarType;
    private InverseBindingListener avatarsListener;
    private InverseBindingListener defaultAvatarListener;

    public MutipleAvatarView(Context context) {
        this(context, null);
    }

    public MutipleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero-size params; the real size of each shown child comes from cell() in onMeasure.
            addView(image, new LayoutParams(0, 0));
        }
    }

    public void setAvatars(List<String> urls) {
        List<String> next = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                // Null and empty urls are dropped and at most MAX are kept, in order. For example,
                // a, null, b, an empty url, c, d, e becomes a, b, c, d.
                if (url != null && !url.isEmpty() && next.size() < MAX) {
                    next.add(url);
                }
            }
        }
        // The filtered list is compared, not the input, so an input that differs only in dropped
        // entries counts as unchanged: nothing is reloaded and the listener is not told.
        if (next.equals(avatars)) {
            return;
        }
        avatars.clear();
        avatars.addAll(next);
        show();
        if (avatarsListener != null) {
            avatarsListener.onChange();
        }
    }

    public void setDefaultAvatar(int resId) {
        // The first call with 0 changes nothing, because 0 is also the starting value.
        if (resId == defaultAvatar) {
            return;
        }
        defaultAvatar = resId;
        show();
        if (defaultAvatarListener != null) {
            defaultAvatarListener.onChange();
        }
    }

    public void setAvatarType(int type) {
        if (type != avatarType) {
            avatarType = type;
            // Only relayout: the images stay, and only the cell() geometry changes.
            requestLayout();
        }
    }

    public void setBgColor(int color) {
        setBackground(new ColorDrawable(color));
    }

    private int shownCount() {
        // An empty list still counts as one picture, the slot that shows the default drawable.
        return avatars.isEmpty() ? 1 : avatars.size();
    }

    private void show() {
        for (int i = 0; i < MAX; i++) {
            ImageView image = (ImageView) getChildAt(i);
            // Children past the shown count are hidden and lose their drawable.
            if (i >= shownCount()) {
                image.setVisibility(View.GONE);
                image.setImageDrawable(null);
                continue;
            }
            image.setVisibility(View.VISIBLE);
            if (avatars.isEmpty()) {
                // With no default resource, the single slot is left blank.
                if (defaultAvatar != 0) {
                    image.setImageResource(defaultAvatar);
                } else {
                    image.setImageDrawable(null);
                }
            } else if (defaultAvatar != 0) {
                // When a default resource is set, it is passed to ImageLoader together with the
                // url.
                ImageLoader.loadImage(image, avatars.get(i), defaultAvatar);
            } else {
                ImageLoader.loadImage(image, avatars.get(i));
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the frame first, then each shown child is measured again at exactly its
        // cell size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int n = shownCount();
        for (int i = 0; i < n; i++) {
            int[] size = cell(i, n, w, h);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size[2], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[3], MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        int n = shownCount();
        for (int i = 0; i < n; i++) {
            int[] c = cell(i, n, w, h);
            getChildAt(i).layout(c[0], c[1], c[0] + c[2], c[1] + c[3]);
        }
    }

    /** x, y, width, height of picture i of n. */
    private int[] cell(int i, int n, int w, int h) {
        if (n == 1) {
            return new int[]{0, 0, w, h};
        }
        if (avatarType != 0) {
            // Overlapping row. For w=100, h=60, n=3: size = min(60, 200/4 = 50) = 50, step =
            // (100-50)/2 = 25, so x is 0, 25 and 50 and y = (60-50)/2 = 5. Each picture overlaps
            // the next by 25 px.
            int size = Math.min(h, w * 2 / (n + 1));
            // n is at least 2 here, because n == 1 returned above, so the n > 1 check always
            // holds.
            int step = n > 1 ? (w - size) / (n - 1) : 0;
            return new int[]{i * step, (h - size) / 2, size, size};
        }
        if (n == 2) {
            // Two halves side by side; with w=101 each cell is 50 wide and a 1 px strip is left on
            // the right.
            return new int[]{i * (w / 2), 0, w / 2, h};
        }
        // i%2 picks the column and i/2 the row. With three pictures the bottom-right cell stays
        // empty.
        return new int[]{(i % 2) * (w / 2), (i / 2) * (h / 2), w / 2, h / 2};
    }

    public static int getDefaultAvatarValue(MutipleAvatarView view) {
        return view.defaultAvatar;
    }

    public static List<String> getAvatars(MutipleAvatarView view) {
        // Returns a copy, so the caller cannot change the list the view shows.
        return new ArrayList<>(view.avatars);
    }

    public static void setDefaultAvatarChangeListener(MutipleAvatarView view, InverseBindingListener listener) {
        view.defaultAvatarListener = listener;
    }

    public static void setAvatarsChangeListener(MutipleAvatarView view, InverseBindingListener listener) {
        view.avatarsListener = listener;
    }
}
