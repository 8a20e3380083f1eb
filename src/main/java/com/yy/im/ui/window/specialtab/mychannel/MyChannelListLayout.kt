/*
 * Shows a vertical list of channel entries and rebuilds its rows from several channel lists passed
 * to setChannelData. Construction creates the RecyclerView and a multi-type adapter that picks a
 * row binder by item class. It then creates a ChannelListPresent bound to this layout. getPageView
 * asks that presenter to refresh, and setChannelData clears and refills the shared items list
 * before notifying the adapter. Row clicks are forwarded to an optional ChannelItemClickListener,
 * and rows whose source is "hago.game" also report show and click statistics.
 */
package com.yy.im.ui.window.specialtab.mychannel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.memoryrecycle.views.YYRecyclerView
import com.yy.base.utils.ColorUtils
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.channel.base.CreateChannelItem
import com.yy.hiyo.channel.base.IChannelListener
import com.yy.hiyo.channel.base.MyChannelItem
import com.yy.hiyo.channel.base.bean.DiscoveryGroupItem
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem
import com.yy.hiyo.channel.base.viewholder.ChannelItem2VH
import com.yy.hiyo.channel.base.viewholder.CreateChannelItemVH
import com.yy.hiyo.channel.base.viewholder.DiscoveryGroupItemVH
import com.yy.im.R
import com.yy.im.ui.window.specialtab.mychannel.view.ChannelTitleViewHolder
import com.yy.im.ui.window.specialtab.mychannel.view.ChannelTotalViewHolder
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import me.drakeet.multitype.MultiTypeAdapter

class MyChannelListLayout(context: Context) : CommonStatusLayout(context) {

    private lateinit var channelListView: RecyclerView
    private lateinit var adapter: MultiTypeAdapter
    /**
     * The same list object is assigned as the adapter's items, so setChannelData edits it in place
     * and must notify the adapter after each rebuild.
     */
    private val items = mutableListOf<Any>()
    private var listener: ChannelItemClickListener? = null
    private var presenter: ChannelListPresent

    /**
     *  加载频道列表初始化
     */
    init {
        initChannelList()
        // initChannelList runs first, so the list view and adapter already exist when the
        // presenter receives this layout.
        presenter = ChannelListPresent(this)
    }

    /**
     * 初始化列表
     */
    private fun initChannelList() {
        channelListView = YYRecyclerView(context, "MyChannelListPage")
        channelListView.setBackgroundColor(ColorUtils.parseColor("#f3f3f3"))
        channelListView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(channelListView)
        channelListView.layoutManager = LinearLayoutManager(context)
        channelListView.setHasFixedSize(true)
        adapter = MultiTypeAdapter()
        adapter.items = items
        // Every String in items renders as a section header; setChannelData inserts these from
        // string resources.
        adapter.register(String::class.java, object : BaseItemBinder<String, ChannelTitleViewHolder>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChannelTitleViewHolder {
                val view = createItemView(inflater, parent, R.layout.channel_list_title_item)
                return ChannelTitleViewHolder(view)
            }

            override fun onBindViewHolder(holder: ChannelTitleViewHolder, item: String) {
                super.onBindViewHolder(holder, item)
            }

        })
        // Remembers which game rows have already sent the show event, so rebinding while scrolling
        // reports each item once per layout instance. This relies on MyChannelItem equality, and
        // the set is never cleared when the data is replaced.
        val hasBindDataSet = mutableSetOf<MyChannelItem>()
        adapter.register(MyChannelItem::class.java, ChannelItem2VH.getBinder(object : IChannelListener {
            override fun onChannelItemClick(channelInfo: MyJoinChannelItem) {
                listener?.onChannelItemClick(channelInfo)
                // The listener is notified for every click, and the extra click statistic is sent
                // only for "hago.game" channels.
                if (channelInfo is MyChannelItem && channelInfo.channelItem.source == "hago.game") {
                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain()
                            .eventId("20028823")
                            .put("function_id", "game_group_address_book_click")
                            .put("gameid", channelInfo.channelItem.indieGameId)
                    )
                }
            }
        }, { myChannelItem ->
            if (myChannelItem.channelItem.source == "hago.game") {
                if (!hasBindDataSet.contains(myChannelItem)) {
                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain()
                            .eventId("20028823")
                            .put("function_id", "game_group_address_book_show")
                            .put("gameid", myChannelItem.channelItem.indieGameId)
                    )
                    hasBindDataSet.add(myChannelItem)
                }
            }
        }))
        adapter.register(CreateChannelItem::class.java, CreateChannelItemVH.getBinder(3))
        // Footer row that displays the channel total appended by setChannelData.
        adapter.register(ChannelCount::class.java,
            object : BaseItemBinder<ChannelCount, ChannelTotalViewHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChannelTotalViewHolder {
                    val view = createItemView(inflater, parent, R.layout.layout_channel_footer)
                    return ChannelTotalViewHolder(view)
                }
            })
        adapter.register(DiscoveryGroupItem::class.java, DiscoveryGroupItemVH.getBinder())
        channelListView.adapter = adapter
    }

    /** The window is going: the presenter stops listening. */
    fun release() {
        presenter.release()
    }

    fun setChannelData(
        myChannelList: List<MyChannelItem>, myRoomList: List<MyChannelItem>,
        adminChannelList: List<MyChannelItem>, manageRoomList: List<MyChannelItem>, joinedChannelList: List<MyChannelItem>
    ) {
        items.clear()

        // The create entry appears only while the presenter reports creation as enabled.
        if (presenter.isCreateEnabled) {
            val createChannelTitle = ResourceUtils.getString(R.string.tip_channel_create_channel_group)
            items.add(CreateChannelItem(createChannelTitle))
        }

        // The discovery entry is always added. With every list empty and creation disabled, the
        // rows are just DiscoveryGroupItem followed by ChannelCount(0).
        items.add(DiscoveryGroupItem())

        // One shared header covers both lists, shown when either has entries, with myChannelList
        // rows placed before adminChannelList rows.
        if (!FP.empty(adminChannelList) || !FP.empty(myChannelList)) {
            val adminTitle = ResourceUtils.getString(R.string.title_my_manager_channel_group_2)
            items.add(adminTitle)
            items.addAll(myChannelList)
            items.addAll(adminChannelList)
        }

        if (!FP.empty(joinedChannelList)) {
            val joinTitle = ResourceUtils.getString(R.string.title_my_join_channel_group)
            items.add(joinTitle)
            items.addAll(joinedChannelList)
        }

        // The total counts only the three listed sources. For example, 2 owned plus 1 admin plus 3
        // joined gives ChannelCount(6).
        items.add(ChannelCount(myChannelList.size + adminChannelList.size + joinedChannelList.size))

        // The whole list is rebuilt, so a full data-set change is signalled rather than per-item
        // updates.
        adapter.notifyDataSetChanged()
    }


    fun setChannelListener(listener: ChannelItemClickListener) {
        this.listener = listener
    }

    fun getPageView(): View {
        // Each call starts a presenter refresh and then returns this layout as the page's view.
        presenter.refreshChannelList()
        return this
    }

}
