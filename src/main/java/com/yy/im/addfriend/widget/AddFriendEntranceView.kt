/*
 * Builds a vertical list of add-friend entries and forwards taps and badge counts to them. Which
 * entries appear, and in what order, depends on the account's login type. The items are created
 * once in init via setupItems. Each item's click reports its numeric kind to the listener, and
 * updateRedPoints pushes per-source counts to whichever items exist.
 */
package com.yy.im.addfriend.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.yy.appbase.account.AccountUtil
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.utils.LanguageUtils
import com.yy.hiyo.im.base.FriendRedPointBean
import com.yy.im.addfriend.callback.AddFriendCallback

class AddFriendEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : YYLinearLayout(context, attrs, defStyleAttr) {
    /**
     * Read at click time, so a listener set after construction still receives taps from items
     * already built.
     */
    private var listener: AddFriendCallback? = null
    private var phoneItem: AddFriendEntranceItemView? = null
    private var facebookItem: AddFriendEntranceItemView? = null
    private var zaloItem: AddFriendEntranceItemView? = null

    fun setListener(listener: AddFriendCallback) {
        this.listener = listener
    }

    init {
        orientation = LinearLayout.VERTICAL
        setupItems()
    }

    /**
     * Every branch creates the contact and Facebook items, and the Zalo item exists only for login
     * type 7 or, in the fallback branch, a Vietnamese locale. The branches differ in add order,
     * which sets the top-to-bottom position. Calling this again appends another set of views.
     */
    fun setupItems() {
        when {
            AccountUtil.getsLoginType() == 2 -> {
                phoneItem = createItem(1)
                facebookItem = createItem(2)
                addView(phoneItem)
                addView(facebookItem)
            }
            AccountUtil.getsLoginType() == 1 -> {
                phoneItem = createItem(1)
                facebookItem = createItem(2)
                addView(facebookItem)
                addView(phoneItem)
            }
            AccountUtil.getsLoginType() == 7 -> {
                zaloItem = createItem(3)
                phoneItem = createItem(1)
                facebookItem = createItem(2)
                addView(zaloItem)
                addView(phoneItem)
                addView(facebookItem)
            }
            else -> {
                phoneItem = createItem(1)
                facebookItem = createItem(2)
                addView(phoneItem)
                addView(facebookItem)
                if (LanguageUtils.isVietnamese()) {
                    zaloItem = createItem(3)
                    addView(zaloItem)
                }
            }
        }
    }

    /**
     * The click lambda captures the same type passed to setType, so the callback result matches
     * the row's icon and title.
     */
    private fun createItem(type: Int): AddFriendEntranceItemView {
        return AddFriendEntranceItemView(context).apply {
            setOnClickListener {
                listener?.onResult(type)
            }
            setType(type)
        }
    }

    /**
     * Items never created stay null and are skipped by the safe calls, so a count for a missing
     * row has no effect.
     */
    fun updateRedPoints(bean: FriendRedPointBean) {
        phoneItem?.setRedDotCount(bean.phoneCount)
        facebookItem?.setRedDotCount(bean.facebookCount)
        zaloItem?.setRedDotCount(bean.zaloCount)
    }
}
