/*
 * Abstract binding for a search result item. It keeps the container and title views in public
 * final fields and declares two @Bindable variables, a SearchFriendViewModel and a FriendItem, for
 * a subclass to fill and bind.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SearchItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYView container;
    @NonNull
    public final com.yy.base.memoryrecycle.views.YYTextView titleView;
    // variables
    @Bindable
    protected com.yy.im.viewmodel.SearchFriendViewModel viewModel;
    /**
     * item supplies the text and visibility that SearchItemBindingImpl writes to the views.
     */
    @Bindable
    protected com.yy.im.model.FriendItem item;

    protected SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.yy.base.memoryrecycle.views.YYView container
        , com.yy.base.memoryrecycle.views.YYTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = titleView;
    }
}
