/*
 * Fills a search-result row from an observable SearchFriend: avatar, follow control, title, a
 * small source icon, a subtitle and a click handler keyed by uid. setSearchFriend registers the
 * object as local field 0, so both replacing it and property notifications from it set bits in
 * mDirtyFlags and schedule a rebind. executeBindings snapshots those bits and re-runs only the
 * view updates whose mask includes a changed property. It derives the icon and subtitle from the
 * friend's fromType and fromTag.
 */
package com.yy.im.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.SearchFriend;
import com.yy.im.viewmodel.BindingAdapters;

public class SearchFriendItemBinding2 extends AbstractSearchFriendBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();
  @NonNull
  private final YYRelativeLayout mboundView0;

  public SearchFriendItemBinding2(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: root 0, avatar 1, fromIcon 2, title 3, subtitle 4, follow view 5 and div1 6,
    // matching the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
  }

  private SearchFriendItemBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the single observation slot that setSearchFriend uses.
    super(bindingComponent, root, 1, (YYView) bindings[6], (FollowView) bindings[5], (CircleImageView) bindings[1], (YYImageView) bindings[2], (YYTextView) bindings[4], (YYTextView) bindings[3]);
    this.followView.setTag(null);
    this.avatarView.setTag(null);
    this.fromIcon.setTag(null);
    this.mboundView0 = (YYRelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 128 is the bit present in every mask in executeBindings, so the next pass refreshes every
      // view.
      mDirtyFlags = 128;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
      setSearchFriend((SearchFriend) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSearchFriend(@Nullable SearchFriend SearchFriend) {
    // Moves the property listener from any previous friend to this one, or drops it for null,
    // before storing it, so the old object stops triggering rebinds.
    updateRegistration(0, SearchFriend);
    this.mSearchFriend = SearchFriend;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.searchFriend);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Called when a registered observable notifies; returning true makes the framework schedule a
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onFriendPropertyChanged((SearchFriend) object, fieldId);
      default:
        return false;
    }
  }

  private boolean onFriendPropertyChanged(SearchFriend Friend, int fieldId) {
    // Each property maps to its own bit: _all 1, uid 2, fromTag 4, name 8, from 16, contactNick
    // 32, distance 64. Any other property returns false and is ignored.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 1;
      }
      return true;
    }
    if (fieldId == BR.uid) {
      synchronized (this) {
        mDirtyFlags |= 2;
      }
      return true;
    }
    if (fieldId == BR.fromTag) {
      synchronized (this) {
        mDirtyFlags |= 4;
      }
      return true;
    }
    if (fieldId == BR.name) {
      synchronized (this) {
        mDirtyFlags |= 8;
      }
      return true;
    }
    if (fieldId == BR.from) {
      synchronized (this) {
        mDirtyFlags |= 16;
      }
      return true;
    }
    if (fieldId == BR.contactNick) {
      synchronized (this) {
        mDirtyFlags |= 32;
      }
      return true;
    }
    if (fieldId == BR.distance) {
      synchronized (this) {
        mDirtyFlags |= 64;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String searchFriendFrom = null;
    String searchFriendContactNick = null;
    String subtitle = null;
    String tagText = null;
    int searchFriendFromTag = 0;
    boolean searchFriendFromTagEq2 = false;
    SearchFriend searchFriend = mSearchFriend;
    String searchFriendDistance = null;
    long searchFriendUid = 0;
    int fromIconVisibility = 0;
    int fromTagVisibility = 0;
    int searchFriendFromType = 0;
    Drawable fromIconDrawable = null;
    String searchFriendName = null;
    boolean searchFriendFromTypeEq2 = false;

    // Each mask is the bits of the properties a view reads plus 1 and 128. So 0x89 adds name for
    // the title, 0x83 adds uid for the click, 0x85 adds fromTag for the icon, and 0xf5 adds
    // fromTag, from, contactNick and distance for the subtitle.
    if ((dirtyFlags & 0xffL) != 0) {
      if ((dirtyFlags & 0x85L) != 0) {
        if (searchFriend != null) {
          // With a null friend, fromTag, fromType and uid stay 0 and name stays null, so the title
          // and subtitle are set to null.
          searchFriendFromTag = searchFriend.getFromTag();
        }
        searchFriendFromTagEq2 = searchFriendFromTag == 2;
        if ((dirtyFlags & 0x100L) != 0) {
          if (searchFriendFromTagEq2) {
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x400L;
          }
        }
        if ((dirtyFlags & 0x85L) != 0) {
          if (searchFriendFromTagEq2) {
            dirtyFlags |= 0x20000L;
          }
          else {
            dirtyFlags |= 0x10000L;
          }
        }
        // fromTag 2 selects the contact icon; any other value, including 0 for a null friend,
        // selects the nearby icon.
        fromIconDrawable = searchFriendFromTagEq2
            ? AppCompatResources.getDrawable(fromIcon.getContext(), R.drawable.icon_contact_little)
            : AppCompatResources.getDrawable(fromIcon.getContext(), R.drawable.icon_nearby_little);
      }
      if ((dirtyFlags & 0x83L) != 0 && searchFriend != null) {
        searchFriendUid = searchFriend.getUid();
      }
      if ((dirtyFlags & 0xf5L) != 0) {
        if (searchFriend != null) {
          searchFriendFromType = searchFriend.getFromType();
        }
        searchFriendFromTypeEq2 = searchFriendFromType == 2;
        // Bits above 0xff only steer this pass. 0x200 means fromType is 2, so the subtitle comes
        // from getFrom; 0x100 means it is not, so the fromTag branch supplies the subtitle.
        if ((dirtyFlags & 0xf5L) != 0) {
          if (searchFriendFromTypeEq2) {
            dirtyFlags |= 0x200L;
          }
          else {
            dirtyFlags |= 0x100L;
          }
        }
        if ((dirtyFlags & 0x85L) != 0) {
          if (searchFriendFromTypeEq2) {
            dirtyFlags |= 0x2000L;
          }
          else {
            dirtyFlags |= 0x1000L;
          }
        }
      }
      if ((dirtyFlags & 0x89L) != 0 && searchFriend != null) {
        searchFriendName = searchFriend.getName();
      }
    }
    if ((dirtyFlags & 0x1300L) != 0) {
      if ((dirtyFlags & 0x200L) != 0 && searchFriend != null) {
        searchFriendFrom = searchFriend.getFrom();
      }
      if ((dirtyFlags & 0x1100L) != 0) {
        if (searchFriend != null) {
          searchFriendFromTag = searchFriend.getFromTag();
        }
        if ((dirtyFlags & 0x1000L) != 0) {
          // fromTag 3 hides the source icon; this visibility is used only when fromType is not 2.
          boolean searchFriendFromTagEq3 = searchFriendFromTag == 3;
          if ((dirtyFlags & 0x1000L) != 0) {
            if (searchFriendFromTagEq3) {
              dirtyFlags |= 0x8000L;
            }
            else {
              dirtyFlags |= 0x4000L;
            }
          }
          fromTagVisibility = searchFriendFromTagEq3 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x100L) != 0) {
          searchFriendFromTagEq2 = searchFriendFromTag == 2;
          if ((dirtyFlags & 0x100L) != 0) {
            if (searchFriendFromTagEq2) {
              dirtyFlags |= 0x800L;
            }
            else {
              dirtyFlags |= 0x400L;
            }
          }
          if ((dirtyFlags & 0x85L) != 0) {
            if (searchFriendFromTagEq2) {
              dirtyFlags |= 0x20000L;
            }
            else {
              dirtyFlags |= 0x10000L;
            }
          }
        }
      }
    }
    if ((dirtyFlags & 0x85L) != 0) {
      // fromType 2 always hides the icon; otherwise the fromTag rule above decides.
      fromIconVisibility = searchFriendFromTypeEq2 ? View.GONE : fromTagVisibility;
    }
    if ((dirtyFlags & 0x800L) != 0 && searchFriend != null) {
      searchFriendContactNick = searchFriend.getContactNick();
    }
    if ((dirtyFlags & 0x400L) != 0 && searchFriend != null) {
      searchFriendDistance = searchFriend.getDistance();
    }
    if ((dirtyFlags & 0x100L) != 0) {
      // Example: fromType 1 with fromTag 2 puts getContactNick into the subtitle, while fromTag 5
      // would use getDistance instead.
      tagText = searchFriendFromTagEq2 ? searchFriendContactNick : searchFriendDistance;
    }
    if ((dirtyFlags & 0xf5L) != 0) {
      subtitle = searchFriendFromTypeEq2 ? searchFriendFrom : tagText;
    }
    if ((dirtyFlags & 0x81L) != 0) {
      // Runs only on a new friend or a full rebind, since these adapters take the whole object and
      // no single property bit covers them.
      BindingAdapters.bindFollowSearchFriend(followView, searchFriend);
      BindingAdapters.loadSearchFriendImg(avatarView, searchFriend);
      BindingAdapters.bindSearchFriendPage(avatarView, searchFriend);
    }
    if ((dirtyFlags & 0x85L) != 0) {
      ViewBindingAdapter.setBackground(fromIcon, fromIconDrawable);
      fromIcon.setVisibility(fromIconVisibility);
    }
    if ((dirtyFlags & 0x83L) != 0) {
      // The uid stays 0 when the friend is null.
      BindingAdapters.bindImPageClick(mboundView0, searchFriendUid, "imFriend");
    }
    if ((dirtyFlags & 0xf5L) != 0) {
      TextViewBindingAdapter.setText(subtitleText, subtitle);
    }
    if ((dirtyFlags & 0x89L) != 0) {
      TextViewBindingAdapter.setText(titleText, searchFriendName);
    }
  }

  /**
   * Pending-change bits, guarded by synchronized(this): 1 to 64 per property, 128 for a full
   * rebind. Java runs this initializer after the superclass constructor and before the constructor
   * body, so invalidateAll's 128 replaces the -1 at construction.
   */
  private long mDirtyFlags = -1L;

  static {
    // div1 has no binding expression, so its id is registered here for mapBindings to find it by
    // id and store it at index 6.
    viewIds.put(R.id.div1, 6);
  }
}
