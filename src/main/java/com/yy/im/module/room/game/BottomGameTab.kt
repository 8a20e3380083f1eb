/*
 * Shows a four-column grid of IM games, with a loading view until GameListPresenter delivers a
 * list during init. Invite taps from NewGameListAdapter go to clickListener, and game-state
 * callbacks such as onGameAdded and onGameSelected only update the adapter's inviting marks.
 * Scrolling drives exposure statistics: once the list has been idle for one second, the ids of the
 * visible games are reported along with a scroll direction. reportCurrentVisible reports the same
 * ids as a plain show event.
 */
package com.yy.im.module.room.game

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.hiyo.game.base.bean.BasicGameInfo
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.im.R
import com.yy.im.interfaces.GameInviteCallback
import com.yy.im.ui.adapter.NewGameListAdapter
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import kotlinx.android.synthetic.main.layout_im_bottom_game_list_panel.*

class BottomGameTab : YYFrameLayout, GameTabView, GameListView.GameListCallback{
    override fun onBasicGameAdded(info: BasicGameInfo?) {
        mAdapter.clearInviting(info)
    }

    override fun onGameStateChange(gid: String?, inviting: Boolean) {
        mAdapter.setFlag(gid, inviting)
    }

    override fun onGameSelected(info: GameInfo?) {
        mAdapter.resetInviting(info)
    }

    override fun onGameAdded(info: GameInfo?) {
        mAdapter.markInviting(info)
    }

    // Returns the backing map itself, so callers see any later changes.
    override fun getReportParams(): Map<String, Any> {
        return reportParams
    }

    // Receives each invite tap from the adapter, always with jumpToMiniGame false; when it is null
    // the tap is dropped.
    var clickListener : GameClickListener? = null

    /**
     * 游戏点击事件接口
     */
    interface GameClickListener{
        fun onGameClick(gameInfo: GameInfo?, position: Int, layoutId: Int, type: Int, jumpToMiniGame: Boolean)
    }

    // This is the same list the adapter is built with. onGameListLoaded replaces its contents in
    // place, and reportVisibleItem indexes it by adapter position.
    private val gameList: MutableList<GameInfo> = mutableListOf()

    private val mPresenter = GameListPresenter(this)

    private val mAdapter : NewGameListAdapter

    private val reportParams = mutableMapOf<String, Any>()

    private val layoutManager : GridLayoutManager

    private var scrollState = 0

    // Holds the dy of the previous onScrolled call so the next call can compare against it.
    private var scrollDy = 0

    // Compares successive deltas, not their sign: a dy of 5 after a dy of 3 gives true.
    private var scrollingDown = false

    // Posted by startReportTimer and removed by stopReportTimer, so it fires only after a
    // one-second idle spell.
    private val reportRunnable = Runnable {
        reportVisibleItem(1)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // Property initializers and init run in textual order, so mPresenter already exists here. The
    // layout must be inflated before mRcv and mEmojiLoadingView are used, and mAdapter and
    // layoutManager must be set before setupRecyclerView runs.
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_im_bottom_game_list_panel, this)

        mAdapter = NewGameListAdapter(gameList, 1)
        layoutManager = GridLayoutManager(context, 4)

        setupRecyclerView()
        // The loading view is shown before loading, because the presenter calls onGameListLoaded
        // synchronously and that call decides whether the view stays.
        setLoadingVisible(true)
        mPresenter.loadGameList()
    }

    /**
     * 设置Recyclerview
     */
    private fun setupRecyclerView(){
        mAdapter.setInviteCallback(object :  GameInviteCallback{
            override fun onInvite(g: GameInfo?, position: Int, layoutId: Int, type: Int) {
                clickListener?.onGameClick(g, position, layoutId, type, false)
            }
        })
        mRcv.adapter = mAdapter
        mRcv.layoutManager = layoutManager

        mRcv.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any non-idle state cancels the pending report, so only a settled list is
                // reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startReportTimer()
                }else{
                    stopReportTimer()
                }
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollingDown = scrollDy < dy
                scrollDy = dy
            }
        })
    }

    private fun stopReportTimer(){
        removeCallbacks(reportRunnable)
    }

    private fun startReportTimer(){
        postDelayed(reportRunnable, 1000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    // Visibility is written only when it actually changes.
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            if (mEmojiLoadingView.visibility != View.VISIBLE) {
                mEmojiLoadingView.visibility = View.VISIBLE
            }
        } else {
            if (mEmojiLoadingView.visibility != View.GONE) {
                mEmojiLoadingView.visibility = View.GONE
            }
        }
    }

    override fun onGameListLoaded(gameList: List<GameInfo>) {
        // An empty result keeps any games already shown.
        if(gameList.isNotEmpty()){
            this.gameList.clear()
            this.gameList.addAll(gameList)
            mAdapter.setGames(this.gameList)
        }

        // The loading view stays visible only while no games are held; for example, an empty first
        // load leaves it showing.
        setLoadingVisible(true && this.gameList.isEmpty())
    }

    /**
     * type 0 reports the currently shown items, any other type reports them by scroll direction
     */
    private fun reportVisibleItem(type: Int){
        try{
            // The max(0, …) turns a missing position (-1) into 0. The last index comes from
            // completely visible items, so a partly shown bottom row is left out.
            val first = Math.max(0, layoutManager.findFirstVisibleItemPosition())
            val last = Math.max(0, layoutManager.findLastCompletelyVisibleItemPosition())
            val functionId: String
            functionId = if(type == 0){
                "game_content_show"
            }else{
                if(scrollingDown) "game_content_slither_up" else "game_content_slither_down"
            }

            // This check only logs; the loop below still runs.
            if(first < 0 || last > mAdapter.itemCount){
                MLog.error("reportVisibleItem", "error!, $first - $last")
            }

            val sb = StringBuilder()
            // Joins the gids with commas and no trailing comma; for positions 4..6 the result is
            // three ids separated by two commas.
            for(i in first..last){
                sb.append(gameList[i].gid)
                if(i != last){
                    sb.append(',')
                }
            }

            HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20023799")
                .put("function_id", functionId)
                .put("gid", sb.toString()))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun reportCurrentVisible(){
        // Posted to the view's queue, so positions are read after the current main-thread work
        // instead of immediately.
        post {
            reportVisibleItem(0)
        }
    }
}
