/*
 * Shows or hides a follow prompt for the chat's target user and adjusts the public screen's bottom
 * padding to match. Showing sets 60f padding and reports a show event; hiding resets padding to
 * 0f. Relation changes for the target show the prompt when the user is not followed, gated by a
 * per-target preference, and hide it once followed. A follow change hides the prompt, appends a
 * local tip naming the target, and reports the click.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.hiyo.relation.base.IRelationService
import com.yy.hiyo.relation.base.data.RelationInfo
import com.yy.im.R
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.SubscribeView
import com.yy.im.module.room.refactor.callback.RelationCallback
import com.yy.im.module.whohasseenme.WhoHasSeenMeHiido

class ImSubscribeVM : IMViewModel(), RelationCallback {

    private var subscribeView: SubscribeView? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        subscribeView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscribeView?.onDestroy()
    }

    private fun showSubscribeTip() {
        val userInfo = mvpContext.imUserInfoVM2.userInfoMap[targetUid]
        // When the target's info has not arrived in the user-info map, the tip is formatted
        // without a name.
        mvpContext.imPublicScreenVM.appendLocalText(ResourceUtils.getString(R.string.im_subscribe_tip, userInfo?.nick ?: ""))
    }

    override fun onFollowChanged(isFollow: Boolean) {
        hideSubscribe()
        showSubscribeTip()
        mvpContext.hiidoReportVM.reportFollowClick()
        if (isFollow) {
            // The extra report is sent only when the change is to followed.
            WhoHasSeenMeHiido.reportFollowMsgClick()
        }
    }

    override fun onRelationChanged(relationInfo: RelationInfo) {
        // Relation events for other users are ignored.
        if (relationInfo.uid == targetUid) {
            if (!relationInfo.isFollow) {
                showSubscribeTipIfNeeded()
            } else {
                hideSubscribe()
            }
        }
    }

    /**
     * Intentionally does nothing.
     */
    override fun onEmpty() {}

    /**
     * Reads the locally cached relation, so the prompt matches the last known state; unlike
     * showSubscribeTipIfNeeded it ignores the stored preference and also reports a WhoHasSeenMe
     * show.
     */
    fun refreshSubscribe(anchorName: String?) {
        anchorName?.let { subscribeView?.setAnchorName(it) }
        if (!ServiceManagerProxy.getService(IRelationService::class.java).getRelationLocal(targetUid).isFollow) {
            mvpContext.imPublicScreenVM.setBottomPadding(60f)
            mvpContext.hiidoReportVM.reportFollowSupernatantShow()
            subscribeView?.show()
            WhoHasSeenMeHiido.reportFollowMsgShow()
        } else {
            hideSubscribe()
        }
    }

    private fun showSubscribeTipIfNeeded() {
        if (shouldShowSubscribeTip()) {
            mvpContext.imPublicScreenVM.setBottomPadding(60f)
            mvpContext.hiidoReportVM.reportFollowSupernatantShow()
            subscribeView?.show()
        }
    }

    private fun shouldShowSubscribeTip(): Boolean {
        // Each target has its own preference file named by its uid; a missing ShowSubscribe key
        // counts as true, so the prompt shows by default.
        return SharedPreferencesUtils.getSharedPreferences(appContext,
            "im_subscribe" + targetUid, Context.MODE_PRIVATE)
            .getBoolean("ShowSubscribe", true)
    }

    private fun hideSubscribe() {
        mvpContext.imPublicScreenVM.setBottomPadding(0f)
        subscribeView?.hide()
    }
}
