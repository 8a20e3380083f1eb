/*
 * Builds the full-screen who-has-seen-me list window. The constructor inflates the page, sets up
 * the title bar and recycler view, picks a row binder by A/B test and hands the caller's record
 * list to the adapter. Because the adapter holds that same list, updateView re-reads it, refreshes
 * the rows and switches between the list and the empty-state layout. The empty-state button opens
 * discover-people, and the title bar's back button runs the supplied backClick.
 */
package com.yy.im.module.whohasseenme

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.data.AccessRecordDbBean
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYRecyclerView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.DefaultWindow
import com.yy.framework.core.ui.UICallBacks
import com.yy.im.R
import me.drakeet.multitype.MultiTypeAdapter

/**
 * @Description: 最近谁看过我列表页
 */
class WhoHasSeenMeListWindow(
    mContext: Context,
    uiCallbacks: UICallBacks,
    private val accessRecords: List<AccessRecordDbBean>,
    private val backClick: (View) -> Unit
) : DefaultWindow(mContext, uiCallbacks, "WhoHasSeenMe") {
    private var context = mContext
    /**
     * Lateinit: the lazy view fields below all read it, so none of them may be touched before
     * initView inflates the page.
     */
    private lateinit var rootView: View
    private val statusLayout: CommonStatusLayout by lazy { rootView.findViewById<CommonStatusLayout>(R.id.status_layout) }
    private val recyclerView: YYRecyclerView by lazy { rootView.findViewById<YYRecyclerView>(R.id.recycler_view) }
    private val noDataLayout: YYLinearLayout by lazy { rootView.findViewById<YYLinearLayout>(R.id.no_data_layout) }
    private val noDataBtn: YYTextView by lazy { rootView.findViewById<YYTextView>(R.id.tv_no_data_btn) }
    private val titleBar: SimpleTitleBar by lazy { rootView.findViewById<SimpleTitleBar>(R.id.title_bar) }
    private lateinit var adapter: MultiTypeAdapter

    init {
        initView()
        setEnableSwipeGesture(true)
    }

    private fun initView() {
        // initTitleBar must run after this assignment, since it reaches titleBar through rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_who_has_seen_me_list_page, null)
        initTitleBar()
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(ColorDividerItemDecoration(ResourceUtils.getColor(R.color.color_eeeeee)))
        adapter = MultiTypeAdapter()
        // Variant B of BBS_WATCHME_IMPROVE uses the larger row layout, and any other result uses
        // the standard one; only one binder is registered for the type.
        if (NewABDefine.BBS_WATCHME_IMPROVE.test == NAB.B) {
            adapter.register(AccessRecordDbBean::class.java, WhoHasSeenMeLargeItemBinder())
        } else {
            adapter.register(AccessRecordDbBean::class.java, WhoHasSeenMeItemBinder())
        }
        adapter.setItems(accessRecords)
        recyclerView.adapter = adapter
        noDataBtn.setOnClickListener(DiscoverPeopleClickListener)
        // Attaching rootView to baseLayer puts the page into the window's content.
        baseLayer.addView(rootView)
    }

    private fun initTitleBar() {
        titleBar.setLeftTitle(ResourceUtils.getString(R.string.title_who_has_seen_me))
        titleBar.setLeftBtn(R.drawable.icon_nav_back, FunctionClickListener(backClick))
    }

    fun updateView(){
        MLog.info(TAG, "updateView")
        // Clears any status overlay before showing either the list or the empty state.
        statusLayout.hideAllStatus()
        adapter.notifyDataSetChanged()
        // An empty record list shows the no-data layout and hides the list; otherwise the reverse.
        if (accessRecords.isEmpty()) {
            noDataLayout.setVisible()
            recyclerView.setGone()
        } else {
            noDataLayout.setGone()
            recyclerView.setVisible()
        }
    }

    companion object {
        private const val TAG = "WhoHasSeenMeListWindow"
    }

    //状态栏是否透明
    override fun isTranslucentBar(): Boolean {
        return true
    }

    override fun isDarkMode(): Boolean {
        return true
    }

    override fun getNeedOffsetView(): View {
        return rootView
    }
}
