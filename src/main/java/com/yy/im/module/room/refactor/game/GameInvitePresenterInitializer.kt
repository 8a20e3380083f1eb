/*
 * Builds a GameInvitePresenter whose ready callback ignores a null game. Otherwise it tags the
 * game with invite source 3 and sends the invite through the given IMGameVM, passing null as the
 * second argument.
 */
package com.yy.im.module.room.refactor.game

import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.im.module.room.GameInvitePresenter

import kotlin.jvm.functions.Function0

internal class GameInvitePresenterInitializer(private val vm: IMGameVM)
    : Function0<GameInvitePresenter> {
    override fun invoke() = GameInvitePresenter(object : GameInvitePresenter.InviteReadyListener {
        override fun onReadyToInvite(info: GameInfo?) {
            if (info != null) {
                info.imGameInviteSource = 3
                vm.sendGameInvite(info, null)
            }
        }
    })
}
