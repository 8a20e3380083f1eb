/*
 * Keeps the outcome of the last game in one shared mutable singleton, fed by a game-lifecycle
 * callback that registerLifecycle hooks into the game center service once. When a game exits, the
 * callback marks the game forfeited. It then either parses the result JSON into winner, loser and
 * own-team uid lists, or flags that there is no result. resolveOutcome later checks two uids
 * against this state and returns 3, 4, 5 or -1. reset clears the flags, the two uid lists and the
 * counts between games.
 */
package com.yy.im.module.room

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.extension.isTrue
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.game.service.protocol.GameLifeWrapper

object GameStateManager{
    private var noResult = false
    private var forfeited = false
    private var lifecycleRegistered = false
    private var winnerUids = listOf<String>()
    private var loserUids = listOf<String>()
    private var resultType = ""
    var myTeamUids = listOf<String>()
        private set
    var winCount = 0
        private set
    var loseCount = 0
        private set


    fun setNoResult(noResult: Boolean) {
        GameStateManager.noResult = noResult
    }

    fun setForfeited(forfeited: Boolean) {
        GameStateManager.forfeited = forfeited
    }

    /**
     * The flag stops the same listener from being registered again on later calls.
     */
    fun registerLifecycle() {
        if (!lifecycleRegistered){
            ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.registerGameLifecycle(gameLifecycle)
            lifecycleRegistered = true
        }
    }

    /**
     * Stores the counts as given; nothing in this object changes them except reset.
     */
    fun setCounts(winCount: Int, loseCount: Int) {
        GameStateManager.winCount = winCount
        GameStateManager.loseCount = loseCount
    }

    private val gameLifecycle = object : GameLifeWrapper() {
        override fun onGameExited(context: GamePlayContext?, gameExitType: Int) {
            super.onGameExited(context, gameExitType)
            val curGid = context?.gameInfo?.gid
            MLog.info("GameStateManager", "onGameExited,[reslut:${context?.gameResult}, gameExitType:$gameExitType, curGid:$curGid]")
            // Every exit sets forfeited first, so even a parsed result with winners leaves it
            // true; resolveOutcome checks winners before forfeited.
            setForfeited(true)
            setNoResult(false)
            val result = context?.gameResult
            // isTrue turns the nullable check into a Boolean, so a null or empty result goes to
            // the else branch.
            if (result?.isNotEmpty().isTrue) {
                parseGameResult(context!!, result!!)
            } else {
                // Exit type 2 leaves noResult false, so resolveOutcome falls through to the
                // forfeited check and returns 4 unless a winner matches; other types return 5.
                if (gameExitType == 2) {
                    setForfeited(true)
                } else {
                    setNoResult(true)
                    setForfeited(true)
                }
            }
        }
    }

    private fun parseGameResult(context: GamePlayContext, result:String) {
        try {
            if (result.isNotEmpty()) {
                // The outer JSON carries another JSON string under "result"; a missing field
                // yields "" and parsing stops there.
                val content = JsonParser.obtainJSONObject(result).optString("result", "") ?: ""
                if (content.isNotEmpty()) {
                    val contentJson = JsonParser.obtainJSONObject(content)
                    val winners = contentJson.optJSONArray("winners")
                    val losers = contentJson.optJSONArray("losers")
                    resultType = contentJson.optString("resulttype") ?: ""
                    // No winners or a "notstart" result type counts as no result. Own team is
                    // empty with two or fewer users; otherwise it is the current user plus the
                    // other user.
                    if (winners == null || winners.length() <= 0 || "notstart" == resultType) {
                        GameStateManager.setNoResult(true)
                        winnerUids = listOf()
                        loserUids = listOf()
                        myTeamUids = if (FP.empty(context.allUsers) || context.allUsers.size <= 2)
                            listOf()
                        else
                            listOf<String>(AccountUtil.getUid().toString(),
                                    context.otherUserInfo.uid.toString())
                        return
                    }
                    winnerUids = List(winners.length()){winners.optString(it, "")}
                    loserUids = if (losers == null || losers.length() <= 0)
                        listOf()
                    else
                        List(losers.length()){
                            losers.optString(it)
                        }

                    GameStateManager.setNoResult(false)
                    // Own team is whichever list holds the current uid, winners checked first.
                    myTeamUids = when {
                        isWinner() -> winnerUids
                        isLoser() -> loserUids
                        else -> listOf()
                    }


                }
            }
        } catch (e: Exception) {
            // A parse failure is only logged, and any fields already assigned above keep their new
            // values.
            MLog.error("GameStateManager", "parseGameResult result:$result, exception:$e")
        }
    }

    /**
     * 3: win：赢
     * 4: defeat：输
     * 5：PK没有结果
     */
    fun resolveOutcome(firstUid:Long, secondUid: Long): Int {
        // Order decides ties. With winners ["7"], (7, 9) gives 3 and (9, 7) gives 4. After an exit
        // handled here, forfeited is true, so a pair with neither uid among the winners gives 4
        // rather than -1.
        return when{
            noResult -> 5
            winnerUids.contains(firstUid.toString()) -> 3
            winnerUids.contains(secondUid.toString()) -> 4
            forfeited -> 4
            else -> -1
        }
    }

    private fun isWinner() : Boolean{
        return winnerUids.contains(AccountUtil.getUid().toString())
    }

    private fun isLoser() : Boolean{
        return loserUids.contains(AccountUtil.getUid().toString())
    }

    fun reset(){
        noResult = false
        forfeited = false
        winnerUids = listOf()
        loserUids = listOf()
        winCount = 0
        loseCount = 0
    }
}
