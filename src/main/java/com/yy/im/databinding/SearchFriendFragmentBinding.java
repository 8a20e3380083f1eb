/*
 * Exposes the views of a friend-search screen together with three bindable inputs: a view model, a
 * click listener and a list adapter. The views are an input field, back, clear and voice buttons,
 * a pull-to-refresh result list, a status layout and several text views. The constructor only
 * stores the view references it receives. How each input reaches the views is decided by a
 * subclass through the abstract setters.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.memoryrecycle.views.YYEditText;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.ui.adapter.SearchFriendAdapter;
import com.yy.im.viewmodel.SearchFriendViewModel;

public abstract class SearchFriendFragmentBinding extends ViewDataBinding {
  @NonNull
  public final YYEditText searchInput;

  @NonNull
  public final YYImageView backButton;

  @NonNull
  public final YYImageView clearButton;

  @NonNull
  public final YYImageView voiceButton;

  @NonNull
  public final PullToRefreshListView resultList;

  @NonNull
  public final YYRelativeLayout searchLayout;

  @NonNull
  public final YYRelativeLayout listContainer;

  @NonNull
  public final CommonStatusLayout statusLayout;

  @NonNull
  public final YYTextView tipText;

  @NonNull
  public final YYTextView cancelText;

  @NonNull
  public final YYTextView searchText;

  @NonNull
  public final YYTextView emptyText;

  @NonNull
  public final YYTextView hintText;

  @NonNull
  public final YYTextView actionText;

  /**
   * All three inputs stay null until their setters run. Each setter accepts null, so any code
   * applying these fields has to handle that case.
   */
  @Bindable
   protected SearchFriendViewModel mViewModel;

  @Bindable
   protected View.OnClickListener mClickListener;

  @Bindable
   protected SearchFriendAdapter mAdapter;

  /**
   * Arguments must arrive in exactly this order. Passing two views of the same type, such as two
   * YYTextView, in swapped positions would still compile but wire the wrong views to the public
   * fields.
   */
  protected SearchFriendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYEditText searchInput, YYImageView backButton, YYImageView clearButton,
      YYImageView voiceButton, PullToRefreshListView resultList, YYRelativeLayout searchLayout,
      YYRelativeLayout listContainer, CommonStatusLayout statusLayout, YYTextView tipText,
      YYTextView cancelText, YYTextView searchText, YYTextView emptyText, YYTextView hintText,
      YYTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.voiceButton = voiceButton;
    this.resultList = resultList;
    this.searchLayout = searchLayout;
    this.listContainer = listContainer;
    this.statusLayout = statusLayout;
    this.tipText = tipText;
    this.cancelText = cancelText;
    this.searchText = searchText;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.actionText = actionText;
  }

  /**
   * Each setter takes a nullable value, so an input is cleared by passing null.
   */
  public abstract void setViewModel(@Nullable SearchFriendViewModel ViewModel);

  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  public abstract void setAdapter(@Nullable SearchFriendAdapter Adapter);
}
