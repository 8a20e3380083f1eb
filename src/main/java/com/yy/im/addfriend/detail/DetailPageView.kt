/*
 * Page view that lists recommended friends of one type and tracks how many rows were seen. Items
 * live in a list handed to a MultiTypeAdapter. showFriends either replaces them or shows the
 * no-data state. A RecyclerViewItemRecorder reports visible positions through onItemShow, which
 * records each position once. The controller reads itemCount and shownCount for reporting, and
 * calls startRecorder and stopRecorder as the window is shown and hidden.
 */
package com.yy.im.addfriend.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.appbase.common.helper.OnItemShowListener
import com.yy.appbase.common.helper.RecyclerViewItemRecorder
import com.yy.appbase.common.helper.ViewVisibleInfo
import com.yy.appbase.extensions.setInvisible
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.memoryrecycle.views.YYRecyclerView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import com.yy.im.addfriend.detail.bean.FriendDetailBean
import com.yy.im.addfriend.detail.vh.FriendDetailVH
import kotlinx.android.synthetic.main.im_layout_new_add_friend_detail_page.*
import me.drakeet.multitype.MultiTypeAdapter

class DetailPageView(context: Context, private val callback: AddFriendDetailCallback?, private val friendType:Int) : ConstraintLayout(context),OnItemShowListener {
    private lateinit var adapter: MultiTypeAdapter
    private val items = mutableListOf<Any>()
    private val itemRecorder = RecyclerViewItemRecorder()
    /**
     * Holds distinct positions, so shownCount counts rows seen at least once; a position seen
     * again after scrolling back is not added twice.
     */
    private val shownPositions = ArrayList<Int>()
    val shownCount
            get() = shownPositions.size
    val itemCount
            get() = items.size

    init {
        initViews()
        itemRecorder.addItemShowListener(this)
        // Must run after initViews, because mRecyclerView only exists once the layout has been
        // inflated.
        itemRecorder.init(mRecyclerView)

    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.im_layout_new_add_friend_detail_page, this)
            mRecyclerView.layoutManager = LinearLayoutManager(context)
            mRecyclerView.setHasFixedSize(true)
            adapter = MultiTypeAdapter()
            // Items is handed to the adapter here; showFriends later changes this same list and
            // then notifies the adapter.
            adapter.setItems(items)
            adapter.register(FriendDetailBean::class.java, FriendDetailVH.createBinder(friendType))
            mRecyclerView.adapter = adapter

            titleBar.setLeftBtn(R.drawable.icon_nav_back, View.OnClickListener {
                callback?.onBack()
            })
            // friend type: 1 contacts, 2 Facebook, 3 Zalo
            when(friendType) {
                // A friend type other than 1, 2 or 3 leaves the title unset.
                1 -> {
                    titleBar.setLeftTitle(ResourceUtils.getString(R.string.friend_contact_text))
                }
                2 -> {
                    titleBar.setLeftTitle(ResourceUtils.getString(R.string.fb_friends))
                }
                3 -> {
                    titleBar.setLeftTitle(ResourceUtils.getString(R.string.zalo_friend_text))
                }
            }
    }

    fun showFriends(list: List<FriendDetailBean>?) {
        itemRecorder.refresh()
        // For example, 5 beans replace the items and set the count text with 5; null or an empty
        // list leaves any earlier items untouched, shows the no-data state and hides the count.
        if (!list.isNullOrEmpty()) {
            mCountTv.setVisible()
            items.clear()
            items.addAll(list)
            adapter.notifyDataSetChanged()
            mCountTv.text = ResourceUtils.getString(R.string.title_friends_added, list.size)
        } else {
            statusLayout.showNoData()
            mCountTv.setInvisible()
        }
    }

    fun startRecorder() {
        itemRecorder.start()
    }
    fun stopRecorder() {
        itemRecorder.stop()
    }

    override fun onItemShow(pos: Int, info: ViewVisibleInfo) {
        if (!shownPositions.contains(pos)) {
            shownPositions.add(pos)
        }
    }
}
