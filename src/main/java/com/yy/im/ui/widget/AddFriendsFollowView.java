package com.yy.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.hiyo.relation.base.follow.view.FollowView;

/**
 * The follow button of a suggested-friend row on the add-friends page.
 */
public class AddFriendsFollowView extends FollowView {

    public AddFriendsFollowView(Context context) {
        super(context);
    }

    /**
     * This is the constructor Android uses to inflate the view from a layout file.
     */
    public AddFriendsFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
