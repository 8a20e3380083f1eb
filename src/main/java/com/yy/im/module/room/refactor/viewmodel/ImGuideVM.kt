package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.GuideStepRecorder
import com.yy.im.module.room.WhoHasSeenMeGuideStep

/**
 * The chat page's guide steps for the peer (who-has-seen-me guide), kept per peer by
 * GuideStepRecorder.
 */
class ImGuideVM : IMViewModel() {

    fun isStepDone(step: WhoHasSeenMeGuideStep): Boolean {
        // Steps are compared by value, so a stored step counts every step with the same or a lower
        // value as done.
        return GuideStepRecorder.getGuideStep(targetUid) >= step.value
    }

    fun markStepDone(step: WhoHasSeenMeGuideStep) {
        GuideStepRecorder.saveGuideStep(targetUid, step)
    }
}
