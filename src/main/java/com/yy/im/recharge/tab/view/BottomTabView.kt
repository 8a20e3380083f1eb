/*
 * Shows recharge bottom tabs as a horizontal row of equal-width cells with dividers, and acts on
 * clicks. setTabs fills the list the adapter was given in initView and sets itemWidth, which
 * holders read when created. The listener built in init is handed to each holder at bind time.
 * Tabs without submenu items open their url through the URI service; the others fill and show one
 * shared BottomMenuView.
 */
package com.yy.im.recharge.tab.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.service.IServiceManager
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.DefaultWindow
import com.yy.im.R
import com.yy.im.recharge.tab.entity.BottomTab
import com.yy.im.recharge.tab.entity.TabItem
import com.yy.im.recharge.tab.listener.OnTabItemClickListener
import kotlinx.android.synthetic.main.layout_bottom_tab_view.view.*
import me.drakeet.multitype.MultiTypeAdapter

class BottomTabView(context: Context?, window: DefaultWindow?) : YYLinearLayout(context) {
    private val adapter: MultiTypeAdapter
    /**
     * The adapter holds this list by reference, so setTabs changes it in place and then notifies.
     */
    private val items: MutableList<Any> = ArrayList()
    private var subTabPopup: BottomMenuView? = null
    private var itemWidth = 0
    private var listener: OnTabItemClickListener? = null

    private fun initView() {
        inflate(getContext(), R.layout.layout_bottom_tab_view, this)
        mRecyclerView.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false))
        mRecyclerView.setHasFixedSize(true)
        val decoration: RecyclerView.ItemDecoration = DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL)
        (decoration as DividerItemDecoration).setDrawable(ResourceUtils.getDrawable(R.drawable.shape_divider_eeeeee))
        mRecyclerView.addItemDecoration(decoration)
        adapter.setItems(items)
        adapter.register(BottomTab::class.java, object : BaseItemBinder<BottomTab, BottomTabHolder>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BottomTabHolder {
                val view: View = createItemView(inflater, parent, R.layout.layout_bottom_tab_item)
                val holder = BottomTabHolder(view)
                // Width comes from itemWidth at creation; it is zero until setTabs runs, but the
                // list is also empty until then.
                holder.itemView.layoutParams.width = itemWidth
                return holder
            }

            override fun onBindViewHolder(holder: BottomTabHolder, item: BottomTab) {
                super.onBindViewHolder(holder, item)
                // Set on every bind because listener is only assigned in init after initView
                // registers this binder.
                holder.setListener(listener)
            }
        })
        mRecyclerView.setAdapter(adapter)
    }

    fun setTabs(datas: List<BottomTab>) {
        // An empty list returns early, keeping the previous tabs and avoiding division by zero
        // below.
        if (datas.isEmpty()) {
            return
        }
        // Integer division: a 1080 px screen with 4 tabs gives 270 px per cell; any remainder is
        // dropped.
        itemWidth = ResolutionUtils.getScreenWidth() / datas.size
        items.clear()
        items.addAll(datas)
        adapter.notifyDataSetChanged()
    }

    init {
        adapter = MultiTypeAdapter()
        initView()
        listener = object : OnTabItemClickListener {
            override fun <T> onItemClick(item: T, position: Int) {
                if (item is BottomTab) {
                    val items: MutableList<TabItem>? = (item as BottomTab).items
                    // With no submenu entries, the url goes to the URI service; nothing happens if
                    // the manager or service is missing.
                    if (items == null || items.isEmpty()) {
                        val serviceManager: IServiceManager? = ServiceManagerProxy.getServiceManager()
                        if (serviceManager != null) {
                            val service: IYYUriService? = serviceManager.getService(IYYUriService::class.java)
                            if (service != null) service.handleUriString((item as BottomTab).tabUrl)
                        }
                    } else {
                        // The popup is created on first use and reused, being refilled with the
                        // clicked tab's items each time.
                        if (subTabPopup == null) {
                            subTabPopup = BottomMenuView(context)
                        }
                        if (subTabPopup != null) {
                            subTabPopup!!.setDatas((item as BottomTab).items!!)
                        }
                        if (subTabPopup != null) {
                            // This x is the centre of the tapped cell: position 1 with 270 px
                            // cells gives 1.5 × 270 = 405.
                            subTabPopup!!.show(window, ((position + 0.5) * itemWidth).toInt())
                        }
                    }
                }
            }
        }
    }
}
