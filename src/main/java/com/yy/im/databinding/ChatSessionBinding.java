/*
 * Drives a chat-session panel from six variables: a view model, an integer status, hasMore, title,
 * subtitle and showBadge. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots and clears those bits and recomputes only the views
 * whose mask matches. The status picks the action view's text, background and click listener, and
 * status 0 hides it. The three nested listener classes are created on demand, cached in fields and
 * pointed at the current view model, and each forwards clicks to a different handler on it.
 */
package com.yy.im.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYScrollView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.viewmodel.ChatSessionViewModel;

public class ChatSessionBinding extends ChatSessionBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIds = null;
  @NonNull
  private final YYScrollView mboundView0;
  /**
   * Cached listener instances: each is created the first time executeBindings needs it and
   * afterwards only has its view model swapped, so the same object stays attached across rebinds.
   */
  private SuggestClickListener suggestClickListener;
  private ChatClickListener chatClickListener;
  private AddFriendClickListener addFriendClickListener;
  /**
   * Pending-change bits, guarded by synchronized(this): 1 viewModel, 2 status, 4 hasMore, 8 title,
   * 16 subtitle, 32 showBadge, 64 rebind everything. Starting at -1 means a binding counts as
   * pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public ChatSessionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root layout and fills a six-slot array of views, indexed the way the
    // private constructor reads it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
  }

  private ChatSessionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // These bindings indices must match the superclass parameter order. For example, index 1 goes
    // to headerView and index 5 to titleView.
    super(bindingComponent, root, 0, (YYView) bindings[1], (YYImageView) bindings[2], (YYTextView) bindings[5], (YYTextView) bindings[3], (YYTextView) bindings[4]);
    this.headerView.setTag(null);
    this.actionView.setTag(null);
    this.mboundView0 = (YYScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.actionView.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 64 is the bit that every mask in executeBindings contains, so the next pass recomputes
      // every view whichever setter ran.
      mDirtyFlags = 64;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings, and after any setter until the
      // next pass clears the bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((ChatSessionViewModel) variable);
    }
    else if (BR.status == variableId) {
      setStatus((Integer) variable);
    }
    else if (BR.hasMore == variableId) {
      setHasMore((Boolean) variable);
    }
    else if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
    }
    else if (BR.showBadge == variableId) {
      setShowBadge((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ChatSessionViewModel ViewModel) {
    // Every setter follows the same order: store the field, set its bit under the lock, notify
    // observers of this binding, then request a rebind that applies the change later rather than
    // at once.
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setStatus(@Nullable Integer Status) {
    this.status = Status;
    synchronized (this) {
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(BR.status);
    super.requestRebind();
  }

  public void setHasMore(@Nullable Boolean HasMore) {
    this.hasMore = HasMore;
    synchronized (this) {
      mDirtyFlags |= 4;
    }
    notifyPropertyChanged(BR.hasMore);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized (this) {
      mDirtyFlags |= 8;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.subtitle = Subtitle;
    synchronized (this) {
      mDirtyFlags |= 16;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  public void setShowBadge(@Nullable Boolean ShowBadge) {
    this.showBadge = ShowBadge;
    synchronized (this) {
      mDirtyFlags |= 32;
    }
    notifyPropertyChanged(BR.showBadge);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No variable is registered for observation, so changes inside the view model do not trigger
    // rebinds; only the setters do.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reading and clearing the bits in one locked step means a setter called during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String actionText = null;
    View.OnClickListener fallbackListener = null;
    View.OnClickListener actionListener = null;
    View.OnClickListener statusListener = null;
    int showBadgeVisibility = 0;
    SuggestClickListener suggestListener = null;
    ChatSessionViewModel viewModel = this.viewModel;
    Integer status = this.status;
    ChatClickListener chatListener = null;
    Boolean hasMore = this.hasMore;
    int subtitleVisibility = 0;
    boolean showBadgeIsNull = false;
    boolean hasMoreIsNull = false;
    boolean statusEq3 = false;
    boolean statusEq4 = false;
    int actionVisibility = 0;
    String title = this.title;
    boolean statusEq0 = false;
    Drawable statusDrawable = null;
    Drawable actionBackground = null;
    AddFriendClickListener addFriendListener = null;
    int hasMoreVisibility = 0;
    String statusText = null;
    int titleVisibility = 0;
    String subtitle = this.subtitle;
    Boolean showBadge = this.showBadge;
    int statusValue = 0;

    // Each mask is 0x40 plus the bits of the variables a view depends on, so 0x43 means viewModel,
    // status or a full rebind. The higher bits ORed into the local copy below are not setter bits:
    // they only record which branch was taken, so later blocks compute just the values that branch
    // needs.
    if ((dirtyFlags & 0x43L) != 0) {
      // safeUnbox turns a null status into 0, so a null status hides the action view just as
      // status 0 does.
      statusValue = ViewDataBinding.safeUnbox(status);
      statusEq0 = statusValue == 0;
      if ((dirtyFlags & 0x42L) != 0) {
        if (statusEq0) {
          dirtyFlags |= 0x100L | 0x1000000L | 0x10000000L;
        }
        else {
          dirtyFlags |= 0x80L | 0x800000L | 0x8000000L;
        }
      }
      if ((dirtyFlags & 0x43L) != 0) {
        if (statusEq0) {
          dirtyFlags |= 0x4000L;
        }
        else {
          dirtyFlags |= 0x2000L;
        }
      }
      if ((dirtyFlags & 0x42L) != 0) {
        actionVisibility = statusEq0 ? View.GONE : View.VISIBLE;
      }
    }
    if ((dirtyFlags & 0x44L) != 0) {
      hasMoreIsNull = hasMore == null;
      if ((dirtyFlags & 0x44L) != 0) {
        if (hasMoreIsNull) {
          dirtyFlags |= 0x400L;
        }
        else {
          dirtyFlags |= 0x200L;
        }
      }
    }
    if ((dirtyFlags & 0x48L) != 0) {
      // A null or zero-length title collapses the title view to GONE; the subtitle below follows
      // the same rule.
      boolean titleEmpty = TextUtils.isEmpty(title);
      if ((dirtyFlags & 0x48L) != 0) {
        if (titleEmpty) {
          dirtyFlags |= 0x400000000L;
        }
        else {
          dirtyFlags |= 0x200000000L;
        }
      }
      titleVisibility = titleEmpty ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x50L) != 0) {
      boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
      if ((dirtyFlags & 0x50L) != 0) {
        if (subtitleEmpty) {
          dirtyFlags |= 0x400000L;
        }
        else {
          dirtyFlags |= 0x200000L;
        }
      }
      subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x60L) != 0) {
      showBadgeIsNull = showBadge == null;
      if ((dirtyFlags & 0x60L) != 0) {
        if (showBadgeIsNull) {
          dirtyFlags |= 0x10000L;
        }
        else {
          dirtyFlags |= 0x8000L;
        }
      }
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // a missing hasMore value counts as true
      boolean moreShown = hasMoreIsNull ? true : hasMore.booleanValue();
      if ((dirtyFlags & 0x44L) != 0) {
        if (moreShown) {
          dirtyFlags |= 0x40000000L;
        }
        else {
          dirtyFlags |= 0x20000000L;
        }
      }
      // A false hasMore keeps actionView's space (INVISIBLE) rather than collapsing it.
      hasMoreVisibility = moreShown ? View.VISIBLE : View.INVISIBLE;
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // Unlike hasMore, a missing showBadge counts as false, so the header view stays collapsed
      // until true is set.
      boolean badgeShown = showBadgeIsNull ? false : showBadge.booleanValue();
      if ((dirtyFlags & 0x60L) != 0) {
        if (badgeShown) {
          dirtyFlags |= 0x100000L;
        }
        else {
          dirtyFlags |= 0x80000L;
        }
      }
      showBadgeVisibility = badgeShown ? View.VISIBLE : View.GONE;
    }
    // Runs only for a nonzero status, since 0x80, 0x2000 and 0x8000000 are set above only on that
    // branch. Example after setStatus(3): statusEq3 is true, so the text becomes chat_contact_btn
    // and 0x40000 is set to build the chat listener. Because status is not 1, the background is
    // selector_add_suggest_friend.
    if ((dirtyFlags & 0x8002080L) != 0) {
      statusValue = ViewDataBinding.safeUnbox(status);
      if ((dirtyFlags & 0x2080L) != 0) {
        statusEq3 = statusValue == 3;
        if ((dirtyFlags & 0x2000L) != 0) {
          if (statusEq3) {
            dirtyFlags |= 0x40000L;
          }
          else {
            dirtyFlags |= 0x20000L;
          }
        }
        if ((dirtyFlags & 0x80L) != 0) {
          if (statusEq3) {
            dirtyFlags |= 0x100000000L;
          }
          else {
            dirtyFlags |= 0x80000000L;
          }
        }
        if ((dirtyFlags & 0x80L) != 0) {
          statusText = statusEq3 ? actionView.getResources().getString(R.string.chat_contact_btn)
              : actionView.getResources().getString(R.string.add_friends);
        }
      }
      if ((dirtyFlags & 0x8000000L) != 0) {
        boolean statusEq1 = statusValue == 1;
        if ((dirtyFlags & 0x8000000L) != 0) {
          if (statusEq1) {
            dirtyFlags |= 0x4000000L;
          }
          else {
            dirtyFlags |= 0x2000000L;
          }
        }
        // Only status 1 gets the connect selector; 2, 3, 4 and every other nonzero value use the
        // suggest-friend selector.
        statusDrawable = statusEq1
            ? AppCompatResources.getDrawable(actionView.getContext(), R.drawable.selector_friendlist_connect_fb)
            : AppCompatResources.getDrawable(actionView.getContext(), R.drawable.selector_add_suggest_friend);
      }
    }
    if ((dirtyFlags & 0x42L) != 0) {
      // Text and background are cleared for status 0, so a view that earlier showed an action does
      // not keep its old content.
      actionText = statusEq0 ? null : statusText;
      actionBackground = statusEq0 ? null : statusDrawable;
    }
    // With a null view model no listener is built, and the action view ends up with a null click
    // listener.
    if ((dirtyFlags & 0x40000L) != 0 && viewModel != null) {
      if (chatClickListener == null) {
        chatClickListener = new ChatClickListener();
      }
      // setValue points the cached listener at the current view model; it returns null only for a
      // null model, which the guard above already excludes.
      chatListener = chatClickListener.setValue(viewModel);
    }
    if ((dirtyFlags & 0x20000L) != 0) {
      statusEq4 = statusValue == 4;
      if ((dirtyFlags & 0x20000L) != 0) {
        if (statusEq4) {
          dirtyFlags |= 0x1000L;
        }
        else {
          dirtyFlags |= 0x800L;
        }
      }
    }
    if ((dirtyFlags & 0x1800L) != 0) {
      if ((dirtyFlags & 0x800L) != 0 && viewModel != null) {
        if (suggestClickListener == null) {
          suggestClickListener = new SuggestClickListener();
        }
        suggestListener = suggestClickListener.setValue(viewModel);
      }
      if ((dirtyFlags & 0x1000L) != 0 && viewModel != null) {
        if (addFriendClickListener == null) {
          addFriendClickListener = new AddFriendClickListener();
        }
        addFriendListener = addFriendClickListener.setValue(viewModel);
      }
    }
    // status 3 uses the contact listener, status 4 the zalo one, anything else the add-friends one
    if ((dirtyFlags & 0x20000L) != 0) {
      fallbackListener = statusEq4 ? addFriendListener : suggestListener;
    }
    if ((dirtyFlags & 0x2000L) != 0) {
      statusListener = statusEq3 ? chatListener : fallbackListener;
    }
    if ((dirtyFlags & 0x43L) != 0) {
      // Example: after only setViewModel (flags 0x1), 0x43 matches but 0x42 does not. The listener
      // is rebuilt and reattached, while text, background and visibility are left untouched.
      actionListener = statusEq0 ? null : statusListener;
    }
    if ((dirtyFlags & 0x60L) != 0) {
      headerView.setVisibility(showBadgeVisibility);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // When hasMore and status are both dirty, the status-driven setVisibility in the next block
      // runs later and overrides this one, so status 0 ends GONE even if hasMore is true.
      actionView.setVisibility(hasMoreVisibility);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      ViewBindingAdapter.setBackground(actionView, actionBackground);
      TextViewBindingAdapter.setText(actionView, actionText);
      actionView.setVisibility(actionVisibility);
    }
    if ((dirtyFlags & 0x43L) != 0) {
      actionView.setOnClickListener(actionListener);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      TextViewBindingAdapter.setText(titleView, title);
      titleView.setVisibility(titleVisibility);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      TextViewBindingAdapter.setText(subtitleView, subtitle);
      subtitleView.setVisibility(subtitleVisibility);
    }
  }

  /**
   * onClick uses the view model stored by the last setValue; executeBindings attaches this
   * listener only after giving it a non-null model.
   */
  public static class SuggestClickListener implements View.OnClickListener {
    private ChatSessionViewModel value;

    public SuggestClickListener setValue(ChatSessionViewModel viewModel) {
      this.value = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onAddFriendsClick(arg0);
    }
  }

  /**
   * Calls onContactBindClick on the stored view model; attached for status 3.
   */
  public static class ChatClickListener implements View.OnClickListener {
    private ChatSessionViewModel value;

    public ChatClickListener setValue(ChatSessionViewModel viewModel) {
      this.value = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onContactBindClick(arg0);
    }
  }

  /**
   * Calls onZaloBindClick on the stored view model; attached for status 4.
   */
  public static class AddFriendClickListener implements View.OnClickListener {
    private ChatSessionViewModel value;

    public AddFriendClickListener setValue(ChatSessionViewModel viewModel) {
      this.value = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onZaloBindClick(arg0);
    }
  }
}
