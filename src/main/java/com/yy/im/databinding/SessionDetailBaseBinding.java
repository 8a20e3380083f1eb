package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.viewmodel.ChatSessionViewModel;

/**
 * Base binding for the session detail bar. It holds the five views and the viewModel variable.
 * contentView and headerView are divider views that are never bound.
 */
public abstract class SessionDetailBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final YYView headerView;
    @NonNull
    public final YYView contentView;
    @NonNull
    public final YYImageView iconView;
    @NonNull
    public final YYTextView actionView;
    @NonNull
    public final YYTextView labelView;
    // variables
    @Bindable
    protected ChatSessionViewModel viewModel;

    /**
     * SessionDetailBinding passes 2 here, one slot each for visibilityFlag and title.
     */
    protected SessionDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , YYView headerView
        , YYView contentView
        , YYImageView iconView
        , YYTextView actionView
        , YYTextView labelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.contentView = contentView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.labelView = labelView;
    }

    public abstract void setViewModel(@Nullable ChatSessionViewModel viewModel);
}
