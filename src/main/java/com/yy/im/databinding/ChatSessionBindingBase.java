/*
 * Abstract data-binding holder for a chat session row. The constructor receives five
 * already-inflated views and keeps them in public final fields. A generated subclass implements
 * the setters, stores the bindable values and refreshes those views from them.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.viewmodel.ChatSessionViewModel;

public abstract class ChatSessionBindingBase extends ViewDataBinding {
  @NonNull
  public final YYView headerView;

  @NonNull
  public final YYImageView iconView;

  @NonNull
  public final YYTextView titleView;

  @NonNull
  public final YYTextView subtitleView;

  @NonNull
  public final YYTextView actionView;

  /**
   * Bindable values are protected so the subclass's binding pass can read them; each abstract
   * setter below is the entry point for changing its value.
   */
  @Bindable
  protected ChatSessionViewModel viewModel;

  @Bindable
  protected Integer status;

  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  @Bindable
  protected Boolean showBadge;

  @Bindable
  protected Boolean hasMore;

  /**
   * Forwards the binding component, root view and count of observed local fields to
   * ViewDataBinding, then stores the views exactly as passed.
   */
  protected ChatSessionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      YYView headerView, YYImageView iconView, YYTextView titleView, YYTextView subtitleView,
      YYTextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
  }

  public abstract void setViewModel(@Nullable ChatSessionViewModel viewModel);

  public abstract void setStatus(@Nullable Integer status);

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setShowBadge(@Nullable Boolean showBadge);
}
