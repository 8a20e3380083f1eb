package com.yy.im.recharge.tab.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYRecyclerView
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.BasePanel
import com.yy.framework.core.ui.DefaultWindow
import com.yy.im.R
import com.yy.im.recharge.tab.entity.TabItem
import com.yy.im.recharge.tab.listener.OnTabItemClickListener
import kotlinx.android.synthetic.main.layout_bottom_menu_view.view.*
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Popup list of TabItem rows hosted in a BasePanel. Tapping a row opens that item's url through
 * IYYUriService.
 */
class BottomMenuView : YYLinearLayout {
    private lateinit var listener : OnTabItemClickListener
    private lateinit var mAdapter : MultiTypeAdapter
    private val datas = mutableListOf<Any>()
    private var panel: BasePanel? = null
    constructor(mContext: Context?) : super(mContext) {
        initView()
        listener = object : OnTabItemClickListener {
            override fun <T : Any?> onItemClick(data: T, position: Int) {
                // Non-TabItem data is ignored. A missing service manager or uri service makes the
                // tap do nothing.
                val it = data as? TabItem ?: return
                val uriService = ServiceManagerProxy.getServiceManager()?.getService(IYYUriService::class.java)
                uriService?.handleUriString(it.url)

            }
        }
    }


    private fun initView(){
        // The layout must be inflated first, because mRecyclerView below is looked up from it.
        inflate(context,R.layout.layout_bottom_menu_view,this);
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.setHasFixedSize(true)
        val spaceDecoration = DividerItemDecoration(context,DividerItemDecoration.VERTICAL)
        spaceDecoration.setDrawable(ResourceUtils.getDrawable(R.drawable.shape_divider_eeeeee_1))
        mRecyclerView.addItemDecoration(spaceDecoration)
        mAdapter = MultiTypeAdapter()
        // The adapter holds the same list object as datas, so setDatas must mutate it in place
        // rather than assign a new list.
        mAdapter.items = datas
        mAdapter.register(TabItem::class.java,object : BaseItemBinder<TabItem, TabItemHolder>(){
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TabItemHolder {
                val itemView = createItemView(inflater,parent,R.layout.layout_bottom_menu_item)
                return TabItemHolder(itemView)
            }

            override fun onBindViewHolder(holder: TabItemHolder, item: TabItem) {
                super.onBindViewHolder(holder, item)
                // listener is assigned after initView returns. Binding only runs once setDatas
                // supplies rows, so listener is initialised by then.
                holder.setListener(listener)
            }

        })
        mRecyclerView.adapter =mAdapter

    }

    fun setDatas(data : List<TabItem>){
        datas.clear()
        datas.addAll(data)
        // The whole list is redrawn each time, with no diffing.
        mAdapter.notifyDataSetChanged()

    }


    fun show(defaultWindow: DefaultWindow?, posX: Int ){
        val lp = RelativeLayout.LayoutParams(ResolutionUtils.dip2Px(140f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The popup is 140dp wide, so subtracting 70dp centres it on posX. For example, posX 300px
        // at density 2 gives a leftMargin of 300 - 140 = 160px.
        lp.leftMargin = posX - ResolutionUtils.dip2Px(70f)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.bottomMargin = ResolutionUtils.dip2Px(50f)

        // The panel is built once and reused; later calls only replace its content and layout
        // params.
        if (panel == null) {
            panel = BasePanel(context);
            val enter = AlphaAnimation(0f, 1f)
            val exit = AlphaAnimation(1f, 0f)
            // A zero duration makes show and hide instant while still giving the panel animations
            // to run.
            enter.setDuration(0)
            exit.setDuration(0)
            panel!!.setShowAnim(enter)
            panel!!.setHideAnim(exit)
            panel!!.listener = object : BasePanel.SimplePanelListener() {
                override fun onPanelHidden(panel: BasePanel?) {
                    super.onPanelHidden(panel)

                }
            }
        }
        panel!!.setContent(this,lp);
        // Nothing is shown when defaultWindow or its panelLayer is null.
        defaultWindow?.panelLayer?.showPanel(panel, true);

    }
}
