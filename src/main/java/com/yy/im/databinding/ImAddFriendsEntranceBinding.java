/*
 * Holds the icon, arrow, container and title views of an add-friends entrance row, along with a
 * bindable ContactItem model field. The constructor only stores the views it is given, and the
 * class declares no setter for the model.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.model.ContactItem;

public abstract class ImAddFriendsEntranceBinding extends ViewDataBinding {
  @NonNull
  public final YYImageView icon;

  @NonNull
  public final YYImageView arrow;

  @NonNull
  public final YYRelativeLayout container;

  @NonNull
  public final YYTextView title;

  /**
   * Nothing in this class assigns the model.
   */
  @Bindable
   protected ContactItem mModel;

  protected ImAddFriendsEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYImageView icon, YYImageView arrow, YYRelativeLayout container, YYTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.arrow = arrow;
    this.container = container;
    this.title = title;
  }

}
