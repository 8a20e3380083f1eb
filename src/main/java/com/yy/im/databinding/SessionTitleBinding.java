package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;

/**
 * Base binding for the session title layout. The subclass supplies the view fields, the dirty
 * tracking and the setters for the five bindable variables.
 */
public abstract class SessionTitleBinding extends ViewDataBinding {
    // views
    @NonNull
    public final YYView headerView;
    @NonNull
    public final YYImageView avatarView;
    @NonNull
    public final YYTextView titleView;
    @NonNull
    public final YYTextView subtitleView;
    // variables
    @Bindable
    protected Integer avatarResId;
    @Bindable
    protected Boolean showImage;
    @Bindable
    protected String subtitleText;
    @Bindable
    protected Boolean showMainView;
    @Bindable
    protected String titleText;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. ScrollPanelBinding
     * passes 0.
     */
    protected SessionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , YYView headerView
        , YYImageView avatarView
        , YYTextView titleView
        , YYTextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * showImage, subtitleText and titleText are abstract setters here. avatarResId and
     * showMainView are declared only in the subclass.
     */
    public abstract void setShowImage(@Nullable Boolean showImage);
    public abstract void setSubtitleText(@Nullable String subtitleText);
    public abstract void setTitleText(@Nullable String titleText);
}
