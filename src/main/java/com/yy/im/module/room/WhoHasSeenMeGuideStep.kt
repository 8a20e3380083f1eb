package com.yy.im.module.room

/**
 * Steps of the who-has-seen-me chat guide, in order; value is what GuideStepRecorder stores per
 * user, so a later step compares greater than an earlier one.
 */
enum class WhoHasSeenMeGuideStep(val value: Int) {
    /**
     * Values are stored per user, so changing one misreads steps that are already saved.
     */
    FIRST_GAME_RECOMMEND(1),
    SECOND_BREAK_ICE_NOTICE(2)
}
