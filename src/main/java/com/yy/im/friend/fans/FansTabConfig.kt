/*
 * Presenter configuration for the fans tab: it builds a FansTab page, supplies a lazily created
 * fans model for the current uid, and gives a per-user setting key, a title and page type 2. The
 * new-fan count comes from the friend service's new-fans handler. setLoading clears that count on
 * the main thread, either at once or after two seconds.
 */
package com.yy.im.friend.fans

import android.content.Context
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.hiyo.relation.base.friend.IFriendServices
import com.yy.im.R
import com.yy.im.friend.BaseFansPresenter
import com.yy.im.friend.FansFollowPage

class FansTabConfig : BaseFansPresenter(true) {

    /**
     * Created on first access with the uid at that moment and cached after that, so a later uid
     * change does not rebuild it. The !! throws if the service returns no model.
     */
    private val model by lazy<IFansModel> {
        ServiceManagerProxy.getInstance().getService(IFriendServices::class.java).createFansModel(AccountUtil.getUid())!!
    }

    override val settingKey: String
        get() = "key_fans_tab_had_shown${AccountUtil.getUid()}"

    override fun createPageView(context: Context, isRefresh: Boolean): FansFollowPage {
        return FansTab(this, context, 10, getFollowHelper(context))
    }

    override fun getFansModel(): IFansModel {
        return model
    }

    override val titleResId: Int
        get() = R.string.title_fans_count


    override val pageType: Int
        get() = 2

    // Number of new fans of the logged-in user
    override val position: Int
        get() {
            // A uid of zero or less counts as logged out and yields 0; the elvis also yields 0
            // when the service, handler or count is missing.
            if (AccountUtil.getUid() <= 0) return 0
            return ServiceManagerProxy.getServiceManager()?.getService(IFriendServices::class.java)?.getNewFansFriendHandler(AccountUtil.getUid())
                ?.getNewFansAndFriend()?.fans ?: return 0
        }

    // Marks the new fans as seen, optionally after a delay
    override fun setLoading(needRealHide: Boolean) {
        var delay = 0L;
        // With needRealHide true the reset waits 2000 ms; otherwise it is posted with no delay.
        if (needRealHide) {
            delay = 2000L;
        }
        YYTaskExecutor.postToMainThread(Runnable {
            // The uid is read again when the task runs, so a logout during the delay skips the
            // reset.
            if (AccountUtil.getUid() <= 0) return@Runnable

            ServiceManagerProxy.getServiceManager()?.getService(IFriendServices::class.java)?.getNewFansFriendHandler(AccountUtil.getUid())
                ?.apply {
                    // Updates the handler's fans timestamp, then zeroes fans on the object from
                    // getNewFansAndFriend, the same accessor that position reads.
                    updateFansTimestamp()
                    getNewFansAndFriend().apply {
                        fans = 0
                    }
                }
        }, delay)
    }

    override fun release() {
        // Release only triggers refresh; it does not tear anything down here.
        refresh()
    }

    override fun handleVisibilityChange(visible: Boolean): Boolean {
        return true
    }
}
