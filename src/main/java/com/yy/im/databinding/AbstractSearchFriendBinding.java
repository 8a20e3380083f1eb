/*
 * Declares the binding contract for a search-result row: a subclass hands six views to the
 * constructor, which keeps them in final fields, and stores the bindable SearchFriend in
 * mSearchFriend for its own rebinding code to read.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.im.model.SearchFriend;

public abstract class AbstractSearchFriendBinding extends ViewDataBinding {
  @Bindable
  protected SearchFriend mSearchFriend;
  @NonNull
  public final CircleImageView avatarView;
  @NonNull
  public final FollowView followView;
  @NonNull
  public final YYImageView fromIcon;
  @NonNull
  public final YYView div1;
  @NonNull
  public final YYTextView subtitleText;
  @NonNull
  public final YYTextView titleText;

  /**
   * Argument order differs from field order, with div1 first, so a subclass must pass its mapped
   * views in exactly this sequence or they land in the wrong fields.
   */
  protected AbstractSearchFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYView div1, FollowView followView, CircleImageView avatarView, YYImageView fromIcon,
      YYTextView subtitleText, YYTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.followView = followView;
    this.fromIcon = fromIcon;
    this.div1 = div1;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
