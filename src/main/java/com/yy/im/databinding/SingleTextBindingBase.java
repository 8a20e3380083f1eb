/*
 * Keeps the single text view, which in SingleTextBinding is also the layout root, in a final field
 * that the constructor sets once. Next to it is the @Bindable SingleTextItem model that
 * SingleTextBinding observes and renders.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.model.SingleTextItem;

public abstract class SingleTextBindingBase extends ViewDataBinding {
  @NonNull
  public final YYTextView textView;

  @Bindable
  protected SingleTextItem mModel;

  protected SingleTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      YYTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
