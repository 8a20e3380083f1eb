/*
 * Declares the @Bindable BlankListItem model field for a linear-layout binding that has no view
 * fields. The constructor only forwards to ViewDataBinding.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.im.model.BlankListItem;

public abstract class LinearBindingBase extends ViewDataBinding {
  @Bindable
  protected BlankListItem mModel;

  protected LinearBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
