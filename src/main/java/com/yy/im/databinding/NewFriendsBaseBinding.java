/*
 * Abstract base binding that holds four views of a friends-style row and the bindable ContactItem.
 * Generated subclasses such as CreateChannelEntranceBinding set the item and bind it.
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

public abstract class NewFriendsBaseBinding extends ViewDataBinding {
  @NonNull
  public final YYImageView avatarView;

  @NonNull
  public final YYImageView statusView;

  @NonNull
  public final YYRelativeLayout itemLayout;

  @NonNull
  public final YYTextView onlineText;

  /**
   * Protected so a subclass's setItem can store it and its binding pass can read it.
   */
  @Bindable
  protected ContactItem item;

  /**
   * Views are assigned in parameter order, which subclasses must follow when passing them from
   * their bindings array.
   */
  protected NewFriendsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYImageView avatarView, YYImageView statusView, YYRelativeLayout itemLayout,
      YYTextView onlineText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.statusView = statusView;
    this.itemLayout = itemLayout;
    this.onlineText = onlineText;
  }
}
