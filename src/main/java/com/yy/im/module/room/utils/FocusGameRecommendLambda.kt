/*
 * Passes a received recommend string, with the callback's gameId and toUid, on to the handler's
 * listener.
 */
package com.yy.im.module.room.utils

internal class FocusGameRecommendLambda(private val callback: NoSocialGuideHandler.FindFocusGameCallback) : (String) -> Unit {

    override fun invoke(recommend: String) {
        // Does nothing when no listener is set.
        callback.handler.listener?.run {
            onGameRecommendSent(callback.gameId, callback.toUid, recommend)
        }
    }
}
