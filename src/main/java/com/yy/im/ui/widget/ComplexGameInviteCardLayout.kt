/*
 * A vertical card of three text views: a title, a state line used for both the countdown and the
 * result, and a join button. showCountdown starts a one-second tick that reposts itself and counts
 * down to the time stored earlier by setCountdownTime. A join tap or the tick reaching zero stops
 * the countdown, disables join and reports to the listener. Every result method stops the
 * countdown and writes its word into the state line.
 */
package com.yy.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.game.base.bean.GameInfo

/**
 * The card of a game invite in a chat: the game and its mode, a countdown to the start, a join
 * button while the invite is open, and the result once played (state 3 win, 4 lost, 5 tie).
 * Join reports action 0, the end of the countdown action 1.
 */
class ComplexGameInviteCardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface ActionListener {
        fun onAction(actionId: Int, result: Boolean, gameInfo: GameInfo?, gid: String?,
                     gameCardLayout: ComplexGameInviteCardLayout?, ext: MutableMap<String, Any?>)
    }

    private val titleView = YYTextView(context)
    private val stateView = YYTextView(context)
    private val joinView = YYTextView(context)

    private var gameInfo: GameInfo? = null
    private var pkId: String? = null
    private var ext: Map<String, Any?> = emptyMap()
    private var startTime = 0L
    private var state = 0
    private var listener: ActionListener? = null
    private var counting = false

    /**
     * Each run reads the clock again, so late runs do not make the shown seconds drift. Runs stop
     * quietly once counting is false.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (!counting) return
            // Integer division truncates: 1999 ms left shows "1s", and 999 ms left gives 0, which
            // ends the countdown. A start time already in the past ends it on the first tick.
            val left = (startTime - System.currentTimeMillis()) / 1000
            if (left <= 0) {
                stopCountdown()
                stateView.text = ""
                setJoinEnabled(false)
                // Action 1 with result false; the state line is cleared before the listener is
                // told.
                fire(1, false)
            } else {
                stateView.text = "${left}s"
                postDelayed(this, 1000)
            }
        }
    }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(stateView)
        addView(joinView)
        joinView.text = "Join"
        // The countdown is stopped and join disabled before reporting action 0, so the tick cannot
        // also report action 1 afterwards.
        joinView.setOnClickListener {
            stopCountdown()
            setJoinEnabled(false)
            fire(0, true)
        }
    }

    private fun fire(actionId: Int, result: Boolean) {
        // ext is copied into a new mutable map on each call, so a listener that edits it does not
        // change the map stored in the card.
        listener?.onAction(actionId, result, gameInfo, gameInfo?.gid, this, ext.toMutableMap())
    }

    fun showGameInfo(info: GameInfo?, pkId: String?, modeName: String?, ext: Map<String, Any?>?) {
        gameInfo = info
        this.pkId = pkId
        this.ext = ext ?: emptyMap()
        // For example, gname "Ludo" with mode "Duel" gives "Ludo Duel"; a null or empty mode gives
        // just the name; a null info with a mode gives " Duel".
        titleView.text = if (modeName.isNullOrEmpty()) info?.gname ?: "" else "${info?.gname ?: ""} $modeName"
    }

    fun setCountdownTime(startTime: Long) {
        // Only stores the time; nothing runs until showCountdown.
        this.startTime = startTime
    }

    fun setActionListener(listener: ActionListener?) {
        this.listener = listener
    }

    fun setState(state: Int) {
        this.state = state
        // Join is visible only in states 1 and 2. Visibility is separate from the enabled flag
        // that setJoinEnabled controls.
        joinView.visibility = if (state == 1 || state == 2) View.VISIBLE else View.GONE
    }

    fun getState(): Int = state

    fun setJoinEnabled(enabled: Boolean) {
        joinView.isEnabled = enabled
    }

    fun showCountdown() {
        counting = true
        // Removing any pending tick first keeps a single tick chain even if showCountdown is
        // called again.
        removeCallbacks(tick)
        // post runs the first tick on the next pass of the message loop, so the seconds appear
        // without waiting a full second.
        post(tick)
    }

    fun stopCountdown() {
        counting = false
        removeCallbacks(tick)
    }

    fun showWinResult(avatar: String?) = showResult("Win")

    fun showLostResult(avatar: String?) = showResult("Lost")

    fun showTieResult(avatar: String?) = showResult("Tie")

    fun showWinResultPair(first: String?, second: String?) = showResult("Win")

    fun showLostResultPair(first: String?, second: String?) = showResult("Lost")

    fun showTieResultPair(first: String?, second: String?) = showResult("Tie")

    private fun showResult(text: String) {
        stopCountdown()
        stateView.text = text
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending tick when the card leaves the window. counting stays true, and only a
        // later showCountdown posts the tick again.
        removeCallbacks(tick)
    }
}
