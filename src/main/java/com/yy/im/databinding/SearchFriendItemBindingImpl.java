/*
 * Binds one search-result row to an observed SearchFriend, so a change to one property refreshes
 * only the views that depend on it. setSearchFriend registers the model as local field 0 and sets
 * dirty bit 0x1. Each property notification from the model sets its own bit through onFieldChange.
 * executeBindings snapshots and clears the bits, reads only the properties they require, derives
 * two background drawables and calls the shared BindingAdapters. Bit 0x40 means a full refresh and
 * is in every mask, so invalidateAll redraws everything.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;
import com.yy.im.model.SearchFriend;

public class SearchFriendItemBindingImpl extends SearchFriendItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // With no includes and no id-only views, every view is found by its tag. The 5 mapped slots
    // hold the root plus the four bound views.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final com.yy.base.memoryrecycle.views.YYRelativeLayout mboundView0;

  public SearchFriendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SearchFriendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved for the observable SearchFriend in slot 0. Array indexes are 0
    // root, 1 avatar, 2 status icon, 3 name and 4 action button.
    super(bindingComponent, root, 1
        , (com.yy.appbase.ui.widget.image.CircleImageView) bindings[1]
        , (com.yy.base.memoryrecycle.views.YYImageView) bindings[2]
        , (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[4]
        , (com.yy.base.memoryrecycle.views.YYTextView) bindings[3]
        );
    this.avatar.setTag(null);
    this.statusIcon.setTag(null);
    this.mboundView0 = (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.actionButton.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x40 alone is enough for a full refresh, because every mask tested in
        // executeBindings contains it, even though no model bit is set.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.searchFriend == variableId) {
      setSearchFriend((com.yy.im.model.SearchFriend) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSearchFriend(@Nullable SearchFriend SearchFriend) {
    // Registration moves observation from the previous model to the new one. After this, property
    // changes on the old friend no longer mark this row dirty.
    updateRegistration(0, SearchFriend);
    this.mSearchFriend = SearchFriend;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.searchFriend);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists. Any other id returns false, and a false result causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeSearchFriend((com.yy.im.model.SearchFriend) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSearchFriend(SearchFriend SearchFriend, int fieldId) {
    // BR._all maps to bit 0x1, the same bit a new model sets, so every model-dependent view
    // refreshes. Any property not matched below returns false and triggers no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.viewState) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.sex) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.avatarUrl) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.fromTag) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.name) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits are copied and cleared under the lock. A notification that arrives during this pass
    // keeps its bit for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int searchFriendViewState = 0;
    android.graphics.drawable.Drawable searchFriendFromTagEquals3StatusIconAndroidDrawableIconNearbyLittleJavaLangObjectNull = null;
    android.graphics.drawable.Drawable searchFriendFromTagEquals2AdapterContactGetAdapterNearbyLittleAndroidDrawableBackground = null;
    android.graphics.drawable.Drawable searchFriendViewStateEquals1AdapterAddingBgAdapterAddBg = null;
    int searchFriendFromTag = 0;
    boolean searchFriendFromTagEquals2 = false;
    // The model is read once into a local, so every derived value in this pass comes from the same
    // object.
    com.yy.im.model.SearchFriend searchFriend = mSearchFriend;
    java.lang.String searchFriendAvatarUrl = null;
    int searchFriendSex = 0;
    java.lang.String searchFriendName = null;

    // Mask 0x7f means any model or refresh bit is set. Within it, 0x4f covers model, viewState,
    // sex, avatarUrl and refresh; 0x51 adds fromTag; and 0x61 adds name.
    if ((dirtyFlags & 0x7fL) != 0) {


        if ((dirtyFlags & 0x4fL) != 0) {

                // With a null friend these reads are skipped. viewState and sex stay 0 and the
                // avatar url stays null.
                if (searchFriend != null) {
                    // read searchFriend.viewState
                    searchFriendViewState = searchFriend.getViewState();
                    // read searchFriend.avatarUrl
                    searchFriendAvatarUrl = searchFriend.getAvatarUrl();
                    // read searchFriend.sex
                    searchFriendSex = searchFriend.getSex();
                }


                // 0x43: the friend (0x1), its viewState (0x2) or a full rebind (0x40).
                if ((dirtyFlags & 0x43L) != 0) {

                    // read searchFriend.viewState == 1
                    boolean searchFriendViewStateEquals1 = (searchFriendViewState) == (1);
                    // Example: viewState 1 sets 0x1000 and selects the adding background. Any
                    // other value, including 0 for a null friend, sets 0x800 and selects the add
                    // background.
                    if((dirtyFlags & 0x43L) != 0) {
                        if(searchFriendViewStateEquals1) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read searchFriend.viewState == 1 ? @drawable/icon_adding_bg : @drawable/icon_add_bg
                    searchFriendViewStateEquals1AdapterAddingBgAdapterAddBg = ((searchFriendViewStateEquals1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(actionButton.getContext(), com.yy.im.R.drawable.icon_adding_bg)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(actionButton.getContext(), com.yy.im.R.drawable.icon_add_bg)));
                }
        }
        // fromTag is read only under 0x51. The fromTag-3 block below depends on that read through
        // bit 0x200.
        if ((dirtyFlags & 0x51L) != 0) {

                if (searchFriend != null) {
                    // read searchFriend.fromTag
                    searchFriendFromTag = searchFriend.getFromTag();
                }


                // read searchFriend.fromTag == 2
                searchFriendFromTagEquals2 = (searchFriendFromTag) == (2);
            // Bit 0x200 is set only when fromTag is not 2, and it is the bit that enables the
            // fromTag-3 test below.
            if((dirtyFlags & 0x51L) != 0) {
                if(searchFriendFromTagEquals2) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

                if (searchFriend != null) {
                    // read searchFriend.name
                    searchFriendName = searchFriend.getName();
                }
        }
    }
    // Example: fromTag 3 yields the nearby drawable. fromTag 1 or 0 yields null, which clears the
    // status icon background. fromTag 2 skips this block entirely.
    if ((dirtyFlags & 0x200L) != 0) {

            // read searchFriend.fromTag == 3
            boolean searchFriendFromTagEquals3 = (searchFriendFromTag) == (3);
        if((dirtyFlags & 0x200L) != 0) {
            if(searchFriendFromTagEquals3) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }


            // read searchFriend.fromTag == 3 ? @drawable/icon_nearby_little : null
            searchFriendFromTagEquals3StatusIconAndroidDrawableIconNearbyLittleJavaLangObjectNull = ((searchFriendFromTagEquals3) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(), com.yy.im.R.drawable.icon_nearby_little)) : (null));
    }

    // fromTag 2 selects the contact drawable. Otherwise the value from the block above is used,
    // which stays null when that block did not run.
    if ((dirtyFlags & 0x51L) != 0) {

            // read searchFriend.fromTag == 2 ? @drawable/icon_contact_little : (searchFriend.fromTag == 3 ? @drawable/icon_nearby_little : null)
            searchFriendFromTagEquals2AdapterContactGetAdapterNearbyLittleAndroidDrawableBackground = ((searchFriendFromTagEquals2) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(), com.yy.im.R.drawable.icon_contact_little)) : (searchFriendFromTagEquals3StatusIconAndroidDrawableIconNearbyLittleJavaLangObjectNull));
    }
    // These three adapters take the whole friend. They run only for a new model or a full refresh,
    // never for a single property notification.
    if ((dirtyFlags & 0x41L) != 0) {
        com.yy.im.viewmodel.BindingAdapters.bindSearchFriendPage(this.avatar, searchFriend);
        com.yy.im.viewmodel.BindingAdapters.bindAddFriendClick(this.actionButton, searchFriend, (java.lang.String) "imSuggest");
        com.yy.im.viewmodel.BindingAdapters.bindSearchFriendTextPage(this.nameText, searchFriend);
    }
    // The avatar load takes url, sex and viewState together, so a change to any of the three
    // reloads it. A name-only change (0x20) does not.
    if ((dirtyFlags & 0x4fL) != 0) {
        com.yy.im.viewmodel.BindingAdapters.loadAvatarUrl(this.avatar, searchFriendAvatarUrl, searchFriendSex, searchFriendViewState);
    }
    if ((dirtyFlags & 0x51L) != 0) {
        // Under 0x51, a fromTag notification alone reapplies the status icon background.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusIcon, searchFriendFromTagEquals2AdapterContactGetAdapterNearbyLittleAndroidDrawableBackground);
    }
    // A viewState notification alone (0x2) reapplies the action button background without touching
    // the other views.
    if ((dirtyFlags & 0x43L) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, searchFriendViewStateEquals1AdapterAddingBgAdapterAddBg);
    }
    // The name text needs only 0x61, so a sex change (0x4) leaves it alone.
    if ((dirtyFlags & 0x61L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, searchFriendName);
    }
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchFriend
        flag 1 (0x2L): searchFriend.viewState
        flag 2 (0x4L): searchFriend.sex
        flag 3 (0x8L): searchFriend.avatarUrl
        flag 4 (0x10L): searchFriend.fromTag
        flag 5 (0x20L): searchFriend.name
        flag 6 (0x40L): null
        flag 7 (0x80L): searchFriend.fromTag == 3 ? @drawable/icon_nearby_little : null
        flag 8 (0x100L): searchFriend.fromTag == 3 ? @drawable/icon_nearby_little : null
        flag 9 (0x200L): searchFriend.fromTag == 2 ? @drawable/icon_contact_little : searchFriend.fromTag == 3 ? @drawable/icon_nearby_little : null
        flag 10 (0x400L): searchFriend.fromTag == 2 ? @drawable/icon_contact_little : searchFriend.fromTag == 3 ? @drawable/icon_nearby_little : null
        flag 11 (0x800L): searchFriend.viewState == 1 ? @drawable/icon_adding_bg : @drawable/icon_add_bg
        flag 12 (0x1000L): searchFriend.viewState == 1 ? @drawable/icon_adding_bg : @drawable/icon_add_bg
    flag mapping end*/
}
