/*
 * A Function0 factory that returns a new GameInviteHelper on each invoke.
 */
package com.yy.im.module.room.refactor.game

import kotlin.jvm.functions.Function0

internal object GameInviteHelperInitializer : Function0<GameInviteHelper> {
    override fun invoke() = GameInviteHelper()
}
