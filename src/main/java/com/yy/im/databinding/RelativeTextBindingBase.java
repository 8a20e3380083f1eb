/*
 * Keeps the text view of a relative-layout text row in a final field set by the constructor.
 * Beside it sits the @Bindable TextListItem model, which RelativeTextBinding registers, stores and
 * renders.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.model.TextListItem;

public abstract class RelativeTextBindingBase extends ViewDataBinding {
  @NonNull
  public final YYTextView textView;

  @Bindable
  protected TextListItem mModel;

  protected RelativeTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      YYTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
