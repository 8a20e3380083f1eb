/*
 * Exposes the avatar, status icon, action button and name views of one search-result row, plus the
 * SearchFriend model they display. The constructor only stores the view references.
 * SearchFriendItemBindingImpl supplies the setter and decides which model changes refresh which
 * view.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.model.SearchFriend;

public abstract class SearchFriendItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final YYImageView statusIcon;

  @NonNull
  public final YYRelativeLayout actionButton;

  @NonNull
  public final YYTextView nameText;

  /**
   * Stays null until a friend is set. SearchFriendItemBindingImpl then leaves its derived values
   * at their defaults.
   */
  @Bindable
   protected SearchFriend mSearchFriend;

  protected SearchFriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, YYImageView statusIcon, YYRelativeLayout actionButton,
      YYTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.statusIcon = statusIcon;
    this.actionButton = actionButton;
    this.nameText = nameText;
  }

}
