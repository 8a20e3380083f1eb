/*
 * Holds typed references to the eleven child views of a chat-session item and declares a @Bindable
 * ChatSession variable, as an abstract ViewDataBinding. A concrete subclass locates the views in
 * the inflated layout and passes them to the protected constructor, which stores each one in a
 * public final field. Code that owns the binding then reads those fields directly instead of
 * searching the view tree. The session field is protected, so only subclasses and this package can
 * reach it.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ChatSessionItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYView container;
    @NonNull
    public final com.yy.hiyo.game.base.widget.GameDownloadingView downloadingView;
    @NonNull
    public final com.yy.im.ui.widget.MutipleAvatarView avatarsView;
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYImageView statusIcon;
    @NonNull
    public final com.yy.base.imageloader.view.RecycleImageView avatarView;
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYTextView nameView;
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYTextView timeView;
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYTextView contentView;
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYTextView badgeView;
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYTextView countView;
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYImageView muteIcon;
    // variables
    @Bindable
    protected com.yy.im.model.ChatSession session;

    /**
     * Views are assigned by position, so the caller's argument order must match this parameter
     * list. Swapping two arguments of the same type, such as the five YYTextViews, would compile
     * but bind the wrong view.
     */
    protected ChatSessionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.yy.base.memoryrecycle.views.YYView container
        , com.yy.hiyo.game.base.widget.GameDownloadingView downloadingView
        , com.yy.im.ui.widget.MutipleAvatarView avatarsView
        , com.yy.base.memoryrecycle.views.YYImageView statusIcon
        , com.yy.base.imageloader.view.RecycleImageView avatarView
        , com.yy.base.memoryrecycle.views.YYTextView nameView
        , com.yy.base.memoryrecycle.views.YYTextView timeView
        , com.yy.base.memoryrecycle.views.YYTextView contentView
        , com.yy.base.memoryrecycle.views.YYTextView badgeView
        , com.yy.base.memoryrecycle.views.YYTextView countView
        , com.yy.base.memoryrecycle.views.YYImageView muteIcon
    ) {
        // _localFieldCount tells ViewDataBinding how many observable slots to reserve for the
        // subclass's updateRegistration calls.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.downloadingView = downloadingView;
        this.avatarsView = avatarsView;
        this.statusIcon = statusIcon;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.timeView = timeView;
        this.contentView = contentView;
        this.badgeView = badgeView;
        this.countView = countView;
        this.muteIcon = muteIcon;
    }
}
