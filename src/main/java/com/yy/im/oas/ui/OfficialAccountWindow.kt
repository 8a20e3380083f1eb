/*
 * Shows one official account's messages in a window: the constructor inflates the layout, fills
 * the header from config and registers one binder per message type from the registry, with the
 * window as each binder's listener. Lists that arrive before onShown are buffered in pendingList
 * and applied on show; after that, refreshes and appends go straight to the adapter and the list
 * jumps to its last item. Item clicks, long clicks and exposures are passed on to the callback
 * with the config attached.
 */
package com.yy.im.oas.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.ui.adapter.PagingMultiTypeAdapter
import com.yy.base.imageloader.ImageLoader
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.ui.DefaultWindow
import com.yy.im.R
import com.yy.im.oas.AosConfig
import com.yy.im.oas.MsgTypeRegistry
import com.yy.im.oas.data.msg.BaseMsg
import kotlinx.android.synthetic.main.layout_official_account.view.*

class OfficialAccountWindow @JvmOverloads constructor(
    private var mContext: Context, private val config: AosConfig, private val factory: MsgTypeRegistry,
    val mCallback: OfficialAccountCallback
) :
    DefaultWindow(mContext, mCallback, "OfficialAccount"), MsgActionListener
{
    private val adapter = PagingMultiTypeAdapter()
    // Set in onShown and never reset here; while false, list updates are only buffered.
    private var shown = false
    // Messages received before the window is shown; onShown applies them and clears this.
    private var pendingList: MutableList<BaseMsg>? = null

    init
    {
        initViews()
        registerBinders()
    }

    private fun registerBinders()
    {
        for (binder in factory.getMsgTypes())
        {
            // Each binder gets this window as its MsgActionListener, so item events arrive at the
            // overrides at the end of this class.
            adapter.register(binder.data, binder.createBinder(this))
        }
    }

    private fun initViews()
    {
        // Attached to baseLayer; recyclerView, headerName, headerIcon and backIcon are synthetic
        // lookups into this layout.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_official_account, baseLayer, true)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        headerName.text = config.name
        ImageLoader.loadImage(headerIcon, config.iconUrl)
        backIcon.setOnClickListener { mCallback.onBackClick() }
    }

    override fun onShown()
    {
        shown = true
        // A refresh plus any appends made while hidden are applied as one refresh, then the list
        // jumps to the last item.
        pendingList?.let {
            adapter.listRefresh(it)
            scrollToBottom(false)
        }
        pendingList = null
    }

    fun refreshList(list:MutableList<BaseMsg>)
    {
        if (shown)
        {
            adapter.listRefresh(list)
            scrollToBottom(false)
        }
        else
        {
            pendingList = list
        }
    }

    fun appendList(list:MutableList<BaseMsg>)
    {
        if (shown)
        {
            adapter.listAddMore(list)
            scrollToBottom(false)
        }
        else
        {
            if (pendingList == null)
            {
                // The caller's list object itself is kept, so later appends while hidden add into
                // that same list.
                pendingList = list
            }
            else
            {
                pendingList!!.addAll(list)
            }
        }
    }

    /**
     * 滚到底部
     */
    private fun scrollToBottom(isSmooth:Boolean)
    {
        // There is nothing to scroll to in an empty list.
        if (adapter.itemCount > 0 && recyclerView != null)
        {
            scrollToPosition2(adapter.itemCount - 1, isSmooth)
        }
    }

    // Set when the target lay below the visible range, so the delayed pass can finish the scroll
    // at scrollTarget.
    private var scrollPending = false
    private var scrollTarget = 0
    /**
     * smooth: 是否要平滑滚动
     */
    private fun scrollToPosition2(position:Int, smooth:Boolean)
    {
        if (recyclerView == null)
        {
            return
        }

        val firstVisiblePosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastVisiblePosition =
            recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        //如果index小于可见的第一个位置
        if (position < firstVisiblePosition)
        {
            if (smooth)
            {
                recyclerView.smoothScrollToPosition(position)
            }
            else
            {
                recyclerView.scrollToPosition(position)
            }
        }
        //如果index在可见区域内，那么久滑动一段距离
        else if (position <= lastVisiblePosition)
        {
            // Example: first visible 10 and target 13 give child index 3; scrolling by that
            // child's top moves it toward the top edge, and RecyclerView stops at the list end.
            val movePosition = position - firstVisiblePosition
            if (movePosition >= 0 && movePosition < recyclerView.childCount)
            {
                val top = recyclerView.getChildAt(movePosition).top
                if (smooth)
                {
                    recyclerView.smoothScrollBy(0, top)
                }
                else
                {
                    recyclerView.scrollBy(0, top)
                }
            }
        }
        //如果在不可见的下面，那么就滑动到index，然后延迟再调用本方法，滑动一段距离
        else
        {
            if (smooth)
            {
                recyclerView.smoothScrollToPosition(position)
            }
            else
            {
                recyclerView.scrollToPosition(position)
            }

            scrollPending = true
            scrollTarget = position
        }

        //延迟100ms，若还有待完成的滚动，再非平滑地滚动一次
        YYTaskExecutor.postToMainThread({
            if (scrollPending)
            {
                scrollPending = false
                scrollToPosition2(scrollTarget, false)
            }
        }, 100)
    }

    override fun onMsgClick(msg:BaseMsg)
    {
        // Each item event is forwarded with this window's config so the callback knows which
        // account it came from.
        mCallback.onMsgClick(config, msg)
    }

    override fun onMsgLongClick(msg:BaseMsg):Boolean
    {
       return mCallback.onMsgLongClick(config, msg)
    }

    override fun onMsgExpose(msg:BaseMsg)
    {
        mCallback.onMsgExpose(config, msg)
    }

}
