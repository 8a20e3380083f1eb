package com.yy.im.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYScrollView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.im.ImLocalMsgDef;

/**
 * Binds a scrolling title panel. Its variables are plain fields, not observables, so only their
 * setters mark views dirty. Bits 0x2 to 0x10 mark each variable and 0x20 marks a full rebind.
 */
public class ScrollPanelBinding extends SessionTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final YYScrollView mboundView0;

    public ScrollPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of view slots, indexes 0 to 4. All of them are tagged views, so
        // sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScrollPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (YYView) bindings[1]
            , (YYImageView) bindings[2]
            , (YYTextView) bindings[3]
            , (YYTextView) bindings[4]
            );
        this.headerView.setTag(null);
        this.avatarView.setTag(null);
        this.mboundView0 = (YYScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so setting it rebinds all four
                // views.
                mDirtyFlags = 0x20L;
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
        if (ImLocalMsgDef.avatarResId == variableId) {
            setAvatarResId((Integer) variable);
        }
        else if (ImLocalMsgDef.showImage == variableId) {
            setShowImage((Boolean) variable);
        }
        else if (ImLocalMsgDef.subtitleText == variableId) {
            setSubtitleText((String) variable);
        }
        else if (ImLocalMsgDef.showMainView == variableId) {
            setShowMainView((Boolean) variable);
        }
        else if (ImLocalMsgDef.titleText == variableId) {
            setTitleText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatarResId(@Nullable Integer AvatarResId) {
        // This setter neither sets a dirty bit nor requests a rebind, and executeBindings never
        // reads avatarResId. Setting it changes no view.
        this.avatarResId = AvatarResId;
    }
    @Override
    public void setShowImage(@Nullable Boolean ShowImage) {
        this.showImage = ShowImage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ImLocalMsgDef.showImage);
        super.requestRebind();
    }
    @Override
    public void setSubtitleText(@Nullable String SubtitleText) {
        this.subtitleText = SubtitleText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ImLocalMsgDef.subtitleText);
        super.requestRebind();
    }
    public void setShowMainView(@Nullable Boolean ShowMainView) {
        this.showMainView = ShowMainView;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(ImLocalMsgDef.showMainView);
        super.requestRebind();
    }
    @Override
    public void setTitleText(@Nullable String TitleText) {
        this.titleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(ImLocalMsgDef.titleText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int headerViewVisibility = 0;
        int avatarViewVisibility = 0;
        Boolean showImage = this.showImage;
        int subtitleViewVisibility = 0;
        boolean showMainViewJavaLangObjectNull = false;
        boolean showImageJavaLangObjectNull = false;
        int titleViewVisibility = 0;
        String subtitleText = this.subtitleText;
        Boolean showMainView = this.showMainView;
        String titleText = this.titleText;

        if ((dirtyFlags & 0x22L) != 0) {
                // read ScrollPanel.showImage == null
                showImageJavaLangObjectNull = (showImage) == (null);
            if((dirtyFlags & 0x22L) != 0) {
                if(showImageJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // read TextUtils.isEmpty(ScrollPanel.subtitleText)
                boolean subtitleTextEmpty = TextUtils.isEmpty(subtitleText);
            if((dirtyFlags & 0x24L) != 0) {
                if(subtitleTextEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // read TextUtils.isEmpty(ScrollPanel.subtitleText)?View.GONE:View.VISIBLE
                subtitleViewVisibility = ((subtitleTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // read ScrollPanel.showMainView == null
                showMainViewJavaLangObjectNull = (showMainView) == (null);
            if((dirtyFlags & 0x28L) != 0) {
                if(showMainViewJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // read TextUtils.isEmpty(ScrollPanel.titleText)
                boolean titleTextEmpty = TextUtils.isEmpty(titleText);
            if((dirtyFlags & 0x30L) != 0) {
                if(titleTextEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                // read TextUtils.isEmpty(ScrollPanel.titleText)?View.GONE:View.VISIBLE
                titleViewVisibility = ((titleTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x22L) != 0) {
                // read ScrollPanel.showImage == null?true:ScrollPanel.showImage
                boolean showImageValue = ((showImageJavaLangObjectNull) ? (true) : (showImage.booleanValue()));
            if((dirtyFlags & 0x22L) != 0) {
                if(showImageValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read showImageValue?View.VISIBLE:View.INVISIBLE
                avatarViewVisibility = ((showImageValue) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // read ScrollPanel.showMainView == null?false:ScrollPanel.showMainView
                boolean showMainViewValue = ((showMainViewJavaLangObjectNull) ? (false) : (showMainView.booleanValue()));
            if((dirtyFlags & 0x28L) != 0) {
                if(showMainViewValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read showMainViewValue?View.VISIBLE:View.GONE
                headerViewVisibility = ((showMainViewValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.headerView.setVisibility(headerViewVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.avatarView.setVisibility(avatarViewVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // A null or empty title hides titleView with GONE, and the text is still set.
            TextViewBindingAdapter.setText(this.titleView, titleText);
            this.titleView.setVisibility(titleViewVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            this.subtitleView.setVisibility(subtitleViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
