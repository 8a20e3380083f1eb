/*
 * Binds one FriendListItem to a contact row. setItem stores the item, observes it and marks it
 * dirty, and property changes on the item arrive through onFieldChange as finer dirty bits.
 * executeBindings later reads only the item properties whose bits are set and pushes them into the
 * row's views. The mDirtyFlags bitmask, guarded by synchronized(this), carries state between these
 * paths. The binding pass snapshots and clears it, derives drawables and visibilities from the
 * snapshot, then calls the binding adapters.
 */
package com.yy.im.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.im.ImLocalMsgDef;
import com.yy.im.R;
import com.yy.im.model.FriendListItem;
import com.yy.im.viewmodel.BindingAdapters;

public class ContactUserItemBinding extends FollowCardBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings fills an array of 11 slots. R.id.ll_nick is mapped to slot 10, a view found
        // by id rather than by binding tag, which is passed to the superclass as the fifth view
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_nick, 10);
    }
    // views
    @NonNull
    private final com.yy.base.memoryrecycle.views.YYRelativeLayout mboundView0;
    /**
     * Slot 5 of the bindings array; the uid test in executeBindings drives its visibility. Slot 0,
     * the root held in mboundView0, gets the background and click bindings.
     */
    @NonNull
    private final com.yy.base.memoryrecycle.views.YYLinearLayout mboundView5;

    /**
     * mapBindings walks the inflated root once and returns the views indexed by slot, which the
     * private constructor then distributes.
     */
    public ContactUserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContactUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the FriendListItem registered in
        // setItem. The positional casts must match both the superclass constructor's parameter
        // order and the slot numbers mapBindings assigned.
        super(bindingComponent, root, 1
            , (com.yy.hiyo.relation.base.follow.view.FollowView) bindings[8]
            , (com.yy.appbase.ui.widget.image.CircleImageView) bindings[1]
            , (com.yy.base.memoryrecycle.views.YYImageView) bindings[9]
            , (com.yy.base.memoryrecycle.views.YYImageView) bindings[2]
            , (com.yy.base.memoryrecycle.views.YYLinearLayout) bindings[10]
            , (com.yy.base.memoryrecycle.views.YYImageView) bindings[6]
            , (com.yy.base.imageloader.view.RecycleImageView) bindings[4]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[3]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[7]
            );
        // mapBindings located these views by their binding tags; each tag is cleared once the view
        // is held in a field.
        this.followView.setTag(null);
        this.avatarImage.setTag(null);
        this.iconImage.setTag(null);
        this.arrowImage.setTag(null);
        this.mboundView0 = (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.yy.base.memoryrecycle.views.YYLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.actionImage.setTag(null);
        this.coverImage.setTag(null);
        this.nameText.setTag(null);
        this.descText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view even before setItem is
        // called. With no item, the reads fall back to defaults: uid 0, sex 0, nick null.
        invalidateAll();
    }

    /**
     * 0x10 is the full-refresh bit, and every block mask in executeBindings (0x11, 0x13, 0x15,
     * 0x19) includes it. It is assigned rather than ORed, since any pending item bits are implied
     * by it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flags are checked, since sIncludes is null and there are no included
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the item variable id is accepted, and the object is cast without a type check. Any
     * other id returns false, so the caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (ImLocalMsgDef.msgCode13 == variableId) {
            setItem((FriendListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable FriendListItem Item) {
        // Registers the new item as observed local field 0 and drops the listener on the previous
        // item, so later property changes come back through onFieldChange.
        updateRegistration(0, Item);
        this.mModel = Item;
        synchronized(this) {
            // Bit 0x1 stands for the item itself and is part of every block mask, so a new item
            // rebinds every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ImLocalMsgDef.msgCode13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((FriendListItem) object, fieldId);
        }
        return false;
    }
    /**
     * Maps an item property id to its own dirty bit so executeBindings refreshes only dependent
     * views: msgCode51 to 0x2 (uid block, mask 0x13), msgCode55 to 0x4 (online block, mask 0x15),
     * msgCode29 to 0x8 (nick block, mask 0x19), and msgCode0 to 0x1, which refreshes everything.
     * Example: a msgCode29 change sets 0x8, which matches only 0x19 and 0x1f, so only nameText is
     * rewritten.
     */
    private boolean onChangeItem(FriendListItem Item, int fieldId) {
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == ImLocalMsgDef.msgCode51) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == ImLocalMsgDef.msgCode55) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == ImLocalMsgDef.msgCode29) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Returning false for an unknown property id tells the framework that nothing bound
        // changed, so no rebind is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives while views are being updated
        // then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mItemOnlineInfoIsOnlineViewGONEViewVISIBLE = 0;
        int Item10ViewGONEViewVISIBLEAndroidxDatabindingViewDataBindingSafeUnboxOmIsOpen = 0;
        Drawable ItemSexOneMboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcMaleMboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcFemale = null;
        boolean ItemOnlineInfoIsOnlineInt = false;
        UserOnlineDBBean mItemOnlineInfo = null;
        FriendListItem item = mModel;
        Drawable rrMboundView0AndroidxAppcompatContentResContextCompatGetDrawableRrMboundView0ContextBgItemSelector = null;
        Drawable mboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcMale = null;
        long mItemUid = 0;
        int mItemSex = 0;
        boolean mItemOnlineInfoIsNull = false;
        boolean mItemOnlineInfoIsOnline = false;
        Drawable mboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextMaleBg = null;
        String mItemNick = null;
        boolean mItemIsNew = false;
        boolean Item10ViewGONEViewVISIBLE = false;
        boolean Item10Int = false;
        boolean ItemSexOneViewMlAddFemaleContactViewMlAddMaleContact = false;
        boolean ItemOnlineInfoIsOnlineViewGONEViewVISIBLE = false;

        // 0x1f covers all five bits set by setItem, onChangeItem and invalidateAll; outside it no
        // item property is read.
        if ((dirtyFlags & 0x1fL) != 0) {
                // Online block: mask 0x15 is the item bit, the msgCode55 bit and the full-refresh
                // bit.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (item != null) {
                            // read Item.onlineInfo
                            mItemOnlineInfo = item.getOnlineInfo();
                        }

                        // read Item.onlineInfo == null
                        mItemOnlineInfoIsNull = (mItemOnlineInfo) == (null);
                    // Bit 0x8000 records that onlineInfo is non-null; the later isOnline() read is
                    // gated on it.
                    if((dirtyFlags & 0x15L) != 0) {
                        if(mItemOnlineInfoIsNull) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                }
                // Uid block, mask 0x13. With a null item, uid stays 0, which is not 10. Example:
                // uid 10 gives iconImage the icon_more drawable and hides mboundView5 (GONE); any
                // other uid clears the icon to null and shows mboundView5.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (item != null) {
                            // read Item.uid
                            mItemUid = item.getUid();
                        }

                        // read Item.uid == 10
                        Item10ViewGONEViewVISIBLE = (mItemUid) == (10);
                        // read Item.uid == 10
                        Item10Int = (mItemUid) == (10);
                    if((dirtyFlags & 0x13L) != 0) {
                        if(Item10ViewGONEViewVISIBLE) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if((dirtyFlags & 0x13L) != 0) {
                        if(Item10Int) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read Item.uid == 10 ? @drawable/icon_more : null
                    mboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcMale = Item10ViewGONEViewVISIBLE ? androidx.appcompat.content.res.AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.icon_more) : null;
                    // read Item.uid == 10 ? View.GONE : View.VISIBLE
                    Item10ViewGONEViewVISIBLEAndroidxDatabindingViewDataBindingSafeUnboxOmIsOpen = Item10Int ? View.GONE : View.VISIBLE;
                }
                // Sex and isNew block, mask 0x11, reached only by a new item or a full refresh,
                // never by a single property change. Sex 1 selects icon_male and male_bg for
                // actionImage; any other sex, including 0 for a null item, selects icon_female and
                // female_bg. isNew selects bg_item_new_friend_selector over bg_item_selector for
                // the root.
                if ((dirtyFlags & 0x11L) != 0) {

                        if (item != null) {
                            // read Item.sex
                            mItemSex = item.getSex();
                            // read Item.isNew
                            mItemIsNew = item.isNew();
                        }
                    if((dirtyFlags & 0x11L) != 0) {
                        if(mItemIsNew) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                        // read Item.sex == 1
                        ItemSexOneViewMlAddFemaleContactViewMlAddMaleContact = (mItemSex) == (1);
                    // read Item.isNew ? @drawable/bg_item_new_friend_selector : @drawable/bg_item_selector
                    rrMboundView0AndroidxAppcompatContentResContextCompatGetDrawableRrMboundView0ContextBgItemSelector = mItemIsNew ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.bg_item_new_friend_selector) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.bg_item_selector);
                    if((dirtyFlags & 0x11L) != 0) {
                        if(ItemSexOneViewMlAddFemaleContactViewMlAddMaleContact) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read Item.sex == 1 ? @drawable/icon_male : @drawable/icon_female
                    ItemSexOneMboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcMaleMboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcFemale = ItemSexOneViewMlAddFemaleContactViewMlAddMaleContact ? androidx.appcompat.content.res.AppCompatResources.getDrawable(actionImage.getContext(), R.drawable.icon_male) : androidx.appcompat.content.res.AppCompatResources.getDrawable(actionImage.getContext(), R.drawable.icon_female);
                    // read Item.sex == 1 ? @drawable/male_bg : @drawable/female_bg
                    mboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextMaleBg = ItemSexOneViewMlAddFemaleContactViewMlAddMaleContact ? androidx.appcompat.content.res.AppCompatResources.getDrawable(actionImage.getContext(), R.drawable.male_bg) : androidx.appcompat.content.res.AppCompatResources.getDrawable(actionImage.getContext(), R.drawable.female_bg);
                }
                // Nick block, mask 0x19; a null item leaves the nick null, which is then set as
                // the text.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (item != null) {
                            // read Item.nick
                            mItemNick = item.getNick();
                        }
                }
        }
        // Entered only when onlineInfo was found non-null in the online block, so isOnline() is
        // never called on null.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (mItemOnlineInfo != null) {
                    // read Item.onlineInfo.isOnline()
                    mItemOnlineInfoIsOnline = mItemOnlineInfo.isOnline();
                }

                // read !Item.onlineInfo.isOnline()
                ItemOnlineInfoIsOnlineInt = (!mItemOnlineInfoIsOnline);
        }

        // Example: onlineInfo null gives true, so arrowImage is GONE; non-null and online gives
        // false, so it is VISIBLE; non-null and offline gives true, so it is GONE.
        if ((dirtyFlags & 0x15L) != 0) {

                // read Item.onlineInfo == null ? true : !Item.onlineInfo.isOnline()
                ItemOnlineInfoIsOnlineViewGONEViewVISIBLE = mItemOnlineInfoIsNull ? true : ItemOnlineInfoIsOnlineInt;
            if((dirtyFlags & 0x15L) != 0) {
                if(ItemOnlineInfoIsOnlineViewGONEViewVISIBLE) {
                                dirtyFlags |= 0x40L;
                }
                else {
                                dirtyFlags |= 0x20L;
                }
            }

                mItemOnlineInfoIsOnlineViewGONEViewVISIBLE = ItemOnlineInfoIsOnlineViewGONEViewVISIBLE ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            // This group runs only on a new item or a full refresh, and each adapter receives the
            // item as is, which may be null.
            BindingAdapters.bindFollowContact(this.followView, item);
            com.yy.im.viewmodel.BindingAdapters.loadContactImg(this.avatarImage, item);
            ViewBindingAdapter.setBackground(this.mboundView0, rrMboundView0AndroidxAppcompatContentResContextCompatGetDrawableRrMboundView0ContextBgItemSelector);
            ViewBindingAdapter.setBackground(this.actionImage, mboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextMaleBg);
            ImageViewBindingAdapter.setImageDrawable(this.actionImage, ItemSexOneMboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcMaleMboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcFemale);
            BindingAdapters.loadBbsLogo(this.coverImage, item);
            BindingAdapters.bindMedalToast(this.coverImage, item);
            BindingAdapters.bindAgeText(this.descText, item);
        }
        // mItemUid was computed in the 0x13 block under the same mask, so it is current whenever
        // this group runs.
        if ((dirtyFlags & 0x13L) != 0) {
            BindingAdapters.bindUidPage(this.avatarImage, mItemUid);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, mboundView5AndroidxAppcompatContentResContextCompatGetDrawableMboundView5ContextIcMale);
            com.yy.im.viewmodel.BindingAdapters.bindImPageClick(this.mboundView0, mItemUid, (java.lang.String) "imContactUser");
            this.mboundView5.setVisibility(Item10ViewGONEViewVISIBLEAndroidxDatabindingViewDataBindingSafeUnboxOmIsOpen);
        }
        // loadUserOnlineImg receives onlineInfo directly, which may be null here.
        if ((dirtyFlags & 0x15L) != 0) {
            this.arrowImage.setVisibility(mItemOnlineInfoIsOnlineViewGONEViewVISIBLE);
            BindingAdapters.loadUserOnlineImg(this.arrowImage, mItemOnlineInfo);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, mItemNick);
        }
}
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x10 before any
     * binding pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
