/*
 * Shows each TabItem's existing view as a ViewPager page, so the view object itself is the page
 * key that isViewFromObject compares. instantiateItem moves the view into the pager container and
 * destroyItem takes it out again. setItems replaces the whole list, and getItemPosition makes
 * every page rebuild afterwards.
 */
package com.yy.hiyo.module.main.internal.modules.chat.contact

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.im.ui.window.TabItem

class ContactPagerAdapter : PagerAdapter() {

    private val items = mutableListOf<TabItem>()

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return any == view
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        if (any is View) {
            container.removeView(any)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = items[position].view
        // addView throws if the child still has a parent, so the view is detached first. A failure
        // is rethrown on local builds and only logged elsewhere.
        if (view.getParent() != null && view.getParent() is ViewGroup) {
            try {
                val parent = view.getParent() as ViewGroup
                parent.removeView(view)
            } catch (e: Exception) {
                MLog.error("removeSelfFromParent", e)
                if (RuntimeContext.isLocalBuild()) {
                    throw e
                }
            }

        }
        container.addView(view)
        return view
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return items[position].title
    }

    /**
     * POSITION_NONE makes ViewPager destroy and re-create every page after notifyDataSetChanged,
     * so a replaced list never shows stale views.
     */
    override fun getItemPosition(any: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    fun setItems(data: List<TabItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
