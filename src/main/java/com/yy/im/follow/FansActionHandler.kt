/*
 * Turns taps on relation list rows into app actions. A follow-button tap wraps the row's cached
 * user info in fans details and gives it, with the dialog manager, to the fans model. A row tap
 * sends a dispatcher message that opens that user's profile window. No state is kept beyond the
 * two collaborators passed in.
 */
package com.yy.im.follow

import android.os.Bundle
import android.os.Message
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.UserInfoModule
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.relation.base.fans.FansUserDetails
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.friend.ItemActionListener
import com.yy.im.friend.MemberRelationItem

class FansActionHandler(private val dialogLinkManager: DialogLinkManager, private val fansModel: IFansModel)
    : ItemActionListener {
    override fun onFollowClick(fansUserDetails: MemberRelationItem) {
        fansModel.onFansStatusClicked(dialogLinkManager, createFansDetails(fansUserDetails), null)
    }

    override fun onItemClick(fansUserDetails: MemberRelationItem) {
        // The profile request travels as one Message: what selects the window, obj carries the
        // report bean, and the numeric arguments are fixed values read by the receiver.
        val msg = Message.obtain()
        val bean = ProfileReportBean()
        bean.uid = fansUserDetails.uid
        bean.showSource = ProfileReportBean.ShowSource.getFriends()
        bean.source = 15
        msg.what = BaseMsgDef.MSG_OPEN_PROFILE_NEW_WINDOW
        msg.arg1 = 13
        msg.arg2 = -1
        msg.obj = bean
        val b = Bundle()
        msg.data = b
        MsgDispatcher.getInstance().sendMessage(msg)
    }

    /**
     * Only the user info is filled in. It comes from the user info module by uid, with no callback
     * passed.
     */
    private fun createFansDetails(fansUserDetails: MemberRelationItem): FansUserDetails {
        val fansDetails = FansUserDetails()
        fansDetails.userInfoKS = KvoModuleManager.getModule(UserInfoModule::class.java).getUserInfo(fansUserDetails.uid, null)
        return fansDetails
    }

}
