/*
 * Holds the four views of a contact row and the ContactListItem model. The views are resolved once
 * by the ContactItemBinding constructor and kept in final fields, and the model is stored by its
 * setModel.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.model.ContactListItem;

public abstract class ContactItemBindingBase extends ViewDataBinding {
  @NonNull
  public final YYRelativeLayout rootLayout;

  @NonNull
  public final YYImageView connectIcon;

  @NonNull
  public final YYImageView enterIcon;

  @NonNull
  public final YYTextView titleText;

  @Bindable
  protected ContactListItem mModel;

  protected ContactItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      YYRelativeLayout rootLayout, YYImageView connectIcon, YYImageView enterIcon,
      YYTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.connectIcon = connectIcon;
    this.enterIcon = enterIcon;
    this.titleText = titleText;
  }
}
