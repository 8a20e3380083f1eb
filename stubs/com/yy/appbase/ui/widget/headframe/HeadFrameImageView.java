// Stand-in for the app's base library (com.yy.appbase, not part of this module): HeadFrameImageView.
package com.yy.appbase.ui.widget.headframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYImageView;

/** An avatar (CircleImageView) with a head frame picture over it. */
public class HeadFrameImageView extends YYFrameLayout {
    private final CircleImageView circleImageView;
    private final YYImageView frameView;
    private String headFrameUrl;

    public HeadFrameImageView(Context context) {
        this(context, null);
    }

    public HeadFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleImageView = new CircleImageView(context);
        addView(circleImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameView = new YYImageView(context);
        frameView.setVisibility(GONE);
        addView(frameView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CircleImageView getCircleImageView() {
        return circleImageView;
    }

    /** Shows the frame picture at that address (none when empty). */
    public void setHeadFrame(String url) {
        headFrameUrl = url;
        if (url == null || url.isEmpty()) {
            frameView.setVisibility(GONE);
        } else {
            frameView.setVisibility(VISIBLE);
            ImageLoader.loadImage(frameView, url);
        }
    }

    public String getHeadFrame() {
        return headFrameUrl;
    }
}
