/*
 * Presenter configuration for the follow tab, parallel to the fans tab, with a follow model, its
 * own per-user setting key and title, page type 1 and a FollowTab page. It tracks no new-item
 * count: position is fixed at -1 and setLoading does nothing.
 */
package com.yy.im.friend.follow

import android.content.Context
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.hiyo.relation.base.friend.IFriendServices
import com.yy.im.R
import com.yy.im.friend.BaseFansPresenter
import com.yy.im.friend.FansFollowPage

class FollowTabConfig : BaseFansPresenter(false) {
    private val model by lazy<IFansModel> {
        // Built lazily with the uid at first use and cached after that; the !! throws if no model
        // is returned.
        ServiceManagerProxy.getInstance().getService(IFriendServices::class.java).createFollowModel(AccountUtil.getUid())!!
    }

    override val settingKey: String
        get() = "key_follow_tab_had_shown${AccountUtil.getUid()}"

    override fun createPageView(context: Context, isRefresh: Boolean): FansFollowPage {
        // hideEntry keeps its default of false, so the entry layout is used unless the party SDK
        // check applies.
        return FollowTab(this, context, 10, getFollowHelper(context))
    }

    override fun getFansModel(): IFansModel {
        return model
    }

    override val titleResId: Int
        get() = R.string.title_follow_count


    override val pageType: Int
        get() = 1

    override val position: Int
        get() {
            return -1
        }

    override fun setLoading(needRealHide: Boolean) {

    }

    override fun handleVisibilityChange(visible: Boolean): Boolean {
        return true
    }

    override fun release() {
        refresh()
    }
}
