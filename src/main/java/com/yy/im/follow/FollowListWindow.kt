/*
 * Full-screen window showing a read-only list of users from follow notices. Construction inflates
 * the layout and embeds a FansTab with its title, load-more and refresh turned off. It also wires
 * the back button to the listener's close callback. setFollowList maps each notice user to a row
 * and hands the rows to the tab.
 */
package com.yy.im.follow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.DefaultWindow
import com.yy.hiyo.bbs.base.bean.FollowNoticeUser
import com.yy.im.R
import com.yy.im.friend.MemberRelationItem
import com.yy.im.friend.fans.FansTab

class FollowListWindow(context: Context?, listener: FollowListListener?) : DefaultWindow(context, listener, "NoticeFollowList"){
    private var listener: FollowListListener? = null
    private val fansAdapter: FansTab

    init {
        this.listener = listener
        // fansActions is read only here, so the tab keeps that one handler for the window's
        // lifetime.
        fansAdapter = FansTab(null, context, 10, this.listener?.fansActions)
        LayoutInflater.from(context).inflate(R.layout.layout_follow_me_window, this.baseLayer, true)
        val rootView = findViewById<YYLinearLayout>(R.id.windowRootView)
        rootView.addView(fansAdapter)
        fansAdapter.setTitleVisibility(View.GONE)
        fansAdapter.setLoadMoreEnabled(false)
        fansAdapter.setRefreshEnabled(false)
        findViewById<SimpleTitleBar>(R.id.titleBar).setLeftTitle(ResourceUtils.getString(R.string.title_follow_list_window))
        findViewById<SimpleTitleBar>(R.id.titleBar).setLeftBtn(R.drawable.icon_nav_back, View.OnClickListener { notifyClosed() })
    }

    fun setFollowList(followList: MutableList<FollowNoticeUser>) {
        fansAdapter.refreshList(followList.map {
            // Every row gets -1 and null for the last two arguments. The other fields are copied
            // from the notice user.
            MemberRelationItem(it.uid, it.nick, it.avatar, it.sex, it.birthday, it.city, it.ts, it.isNew, it.age, -1, null)
        })
    }

    private fun notifyClosed() {
        listener?.onClose()
    }
}
