package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.model.ChatSession;

/**
 * Base binding for a session cell. The eight views are public and final, and session is the single
 * bindable variable. No setter or bound logic is declared in this class.
 */
public abstract class SessionCellBinding extends ViewDataBinding {
    // views
    @NonNull
    public final YYView headerView;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final YYTextView titleView;
    @NonNull
    public final YYTextView subtitleView;
    @NonNull
    public final YYTextView countView;
    @NonNull
    public final YYTextView timeView;
    @NonNull
    public final YYTextView statusView;
    @NonNull
    public final YYImageView badgeView;
    // variables
    @Bindable
    protected ChatSession session;

    /**
     * The views are given in layout order and are stored without tags or checks. The subclass does
     * the casting and passes _localFieldCount on to ViewDataBinding.
     */
    protected SessionCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , YYView headerView
        , CircleImageView avatarView
        , YYTextView titleView
        , YYTextView subtitleView
        , YYTextView countView
        , YYTextView timeView
        , YYTextView statusView
        , YYImageView badgeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.badgeView = badgeView;
    }

}
