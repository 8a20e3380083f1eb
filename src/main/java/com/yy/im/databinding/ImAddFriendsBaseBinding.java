/*
 * Declares the views and the showEntrance flag of an add-friends layout binding. The setter that
 * pushes a new flag value into the views is left to a subclass.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYView;

public abstract class ImAddFriendsBaseBinding extends ViewDataBinding {
  @NonNull
  public final YYLinearLayout headerLayout;

  @NonNull
  public final YYFrameLayout contentLayout;

  @NonNull
  public final YYView divider;

  /**
   * Holds the last value given to setShowEntrance. ImAddFriendsBinding reads it in executeBindings
   * when it applies visibility.
   */
  @Bindable
   protected boolean mShowEntrance;

  protected ImAddFriendsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYLinearLayout headerLayout, YYFrameLayout contentLayout, YYView divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  public abstract void setShowEntrance(boolean showEntrance);
}
