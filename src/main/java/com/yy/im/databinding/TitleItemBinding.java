/*
 * Abstract binding for a title item that exposes no child views, only a @Bindable AdChatSession
 * item, and forwards construction to ViewDataBinding.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.yy.im.model.AdChatSession item;

    protected TitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
