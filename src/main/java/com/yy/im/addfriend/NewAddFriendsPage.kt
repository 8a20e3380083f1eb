/*
 * Builds the add-friend page from a title bar, entrance buttons that show red-point counts, and an
 * embedded suggested-people view inside a pull-to-refresh layout. Construction inflates the layout
 * and gets the suggested view synchronously through MsgDispatcher. It then wires the presenter:
 * the presenter is told the source, attached to this view, given the dialog manager and asked for
 * red points, which come back through showRedPoint. Pull-to-refresh asks the suggested view to
 * reload, and that view stops the spinner through PageRefreshCallback. On detach the presenter is
 * released and cleared, and every later presenter call here is then skipped.
 */
package com.yy.im.addfriend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.appbase.recommend.base.IMixTabView
import com.yy.appbase.ui.widget.YYPlaceHolderView
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.channel.module.recommend.v3.widget.HomeNestedScrollView
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.hiyo.im.base.FriendRedPointBean
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.addfriend.callback.AddFriendCallback as EntranceClickCallback
import com.yy.im.addfriend.widget.AddFriendEntranceView

class NewAddFriendsPage(context: Context, private val mvpContext: IMvpContext,
                        private val mDialogLinkManager: DialogLinkManager,
                        private val callback: AddFriendCallback,
                        source: Int) : ConstraintLayout(context), AddFriendContract.AddFriendView {

    /**
     * Null when getPresenter returns null, in which case the init block wires nothing and entrance
     * clicks are ignored.
     */
    private var presenter = mvpContext.getPresenter(NewAddFriendsPresenter::class.java) as AddFriendContract.AddFriendPresenter?
    private val mRefreshCallback by lazy {PageRefreshCallback(this)}
    /**
     * Assigned at the end of initView, so the refresh listener, showPage and hidePage can rely on
     * it once construction is done.
     */
    private lateinit var mSuggestFriendView :IMixTabView

    /**
     * initView runs first because showRedPoint looks up the entrance view, so the layout must be
     * inflated before the presenter can call back.
     */
    init {
        initView()
        // Source is set before attaching; red points load right after setDialogLinkManager inside the
        // same block.
        presenter?.apply {
            onSourceChanged(source)
            attachView(this@NewAddFriendsPage)
            setDialogLinkManager(mDialogLinkManager)
            loadRedPoint()
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.im_layout_new_add_friend_page, this)
        // The nested scroll view decides when pulling down may start a refresh, and it switches
        // the refresh layout on or off to match.
        findViewById<HomeNestedScrollView>(R.id.nestedScrollView).setOuterCallback(object : HomeNestedScrollView.OuterCallback{
            override fun onRefreshEnable(enable: Boolean) {
                findViewById<SmartRefreshLayout>(R.id.lyRefresh).setEnableRefresh(enable)
            }
        })

        findViewById<SimpleTitleBar>(R.id.titleBar).apply {
            setLeftBtn(R.drawable.icon_nav_back,  View.OnClickListener {
                callback.dismissAddFriend()
            })
            setLeftTitle(ResourceUtils.getString(R.string.title_add_new_friends))
        }
        // This only asks the suggested view to reload, and the spinner stops when that view calls
        // onRefreshFinish on PageRefreshCallback.
        findViewById<SmartRefreshLayout>(R.id.lyRefresh).setOnRefreshListener {
           mSuggestFriendView.refreshData()
        }

        findViewById<AddFriendEntranceView>(R.id.addFriendEntranceView).apply {
            setListener(object : EntranceClickCallback{
                // The index chosen in the entrance view is passed on unchanged, and nothing
                // happens once the presenter has been cleared on detach.
                override fun onResult(i :Int){
                    presenter?.onFriendTypeSelected(i)
                }
            })
        }

        // The view comes from whatever handles GET_DISCOVER_PEOPLE_VIEW, and the cast throws if
        // that result is null or not an IMixTabView.
        mSuggestFriendView = MsgDispatcher.getInstance().sendMessageSync(
            ImBaseMsgDef.GET_DISCOVER_PEOPLE_VIEW,
            mvpContext
        ) as IMixTabView
        findViewById<YYPlaceHolderView>(R.id.friendHolderView).inflate(mSuggestFriendView.view)
        mSuggestFriendView.setRefreshCallback(mRefreshCallback)
    }

    override fun showRedPoint(bean: FriendRedPointBean) {
        findViewById<AddFriendEntranceView>(R.id.addFriendEntranceView).apply {
            updateRedPoints(bean)
        }
    }

    /**
     * The presenter is released when the page leaves the window, then dropped so later calls do
     * nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.release()
        presenter = null
    }

    /**
     * Visibility changes are passed straight to the suggested view, which does its own show and
     * hide handling.
     */
    fun showPage(){
        mSuggestFriendView.onPageShow()
    }

    fun hidePage(){
        mSuggestFriendView.onPageHide()
    }

    /**
     * This delegates to the interface default and does not replace the presenter field, which
     * keeps the instance taken from mvpContext.
     */
    override fun setPresenter(presenter: AddFriendContract.AddFriendPresenter) {
        super.setPresenter(presenter)
    }
}
