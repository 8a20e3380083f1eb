// Stand-in for the app's IM base module (not part of this module): the quoted post card inside a chat message (text and image);
// a tap reports the post id.
package com.yy.hiyo.im.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.hiyo.im.IMPostData;

public class IMPostView extends LinearLayout {
    public interface OnPostEventListener {
        void onPostEvent(String postId);
    }

    private final TextView contentView;
    private final ImageView imageView;
    private OnPostEventListener listener;
    private IMPostData data;

    public IMPostView(Context context, boolean isSend) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(isSend ? Gravity.END : Gravity.START);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(120, 120));
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (listener != null && data != null) {
                listener.onPostEvent(data.getPostId());
            }
        });
    }

    /** Inflated from a layout (the post-quote bar of the chat page). */
    public IMPostView(Context context, android.util.AttributeSet attrs) {
        this(context, false);
    }

    public void setOnPostEventListener(OnPostEventListener listener) {
        this.listener = listener;
    }

    public void setData(IMPostData data) {
        this.data = data;
        contentView.setText(data == null ? "" : data.getContent());
        String image = data == null ? null : data.getImage();
        imageView.setVisibility(image == null || image.isEmpty() ? GONE : VISIBLE);
        if (image != null && !image.isEmpty()) {
            Glide.with(getContext()).load(image).into(imageView);
        }
    }
}
