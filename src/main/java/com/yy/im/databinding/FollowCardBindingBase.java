/*
 * Keeps the nine views of a follow card in final fields that the constructor assigns once,
 * together with a FriendListItem model. The views include a FollowView, an avatar, a cover image
 * and two text views. It does no binding of its own; the view references and the model field are
 * there for a concrete subclass to set and render.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.im.model.FriendListItem;

public abstract class FollowCardBindingBase extends ViewDataBinding {
  @NonNull
  public final FollowView followView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final YYImageView iconImage;

  @NonNull
  public final YYImageView arrowImage;

  @NonNull
  public final YYLinearLayout container;

  @NonNull
  public final YYImageView actionImage;

  @NonNull
  public final RecycleImageView coverImage;

  @NonNull
  public final YYTextView nameText;

  @NonNull
  public final YYTextView descText;

  @Bindable
  protected FriendListItem mModel;

  /**
   * The local field count is passed straight to ViewDataBinding. It sets how many observables a
   * subclass may register through updateRegistration.
   */
  protected FollowCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FollowView followView, CircleImageView avatarImage, YYImageView iconImage,
      YYImageView arrowImage, YYLinearLayout container, YYImageView actionImage,
      RecycleImageView coverImage, YYTextView nameText, YYTextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followView = followView;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.container = container;
    this.actionImage = actionImage;
    this.coverImage = coverImage;
    this.nameText = nameText;
    this.descText = descText;
  }
}
