/*
 * Shows the list of users who visited the current user's profile, backed by the shared
 * myVisitUserList page list held in the user-info service's data. After attach and a short delay,
 * the view binds its KVO binder to that list and asks the service for the first page. From then
 * on, updateHasMore and onList turn list change events into adapter updates and the no-more-data
 * flag, while load-more goes through MyVisitListViewCallbackOwner. The status layout shows
 * loading, empty or error states only while the shared list has no rows. Each row holder formats
 * one AccessInfo and binds to UserModuleData to pick its background colour by position.
 */
package com.yy.im.module.whohasseenme

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.event.kvo.KvoEventIntent
import com.yy.base.event.kvo.KvoMethodAnnotation
import com.yy.base.event.kvo.helper.KvoBinder
import com.yy.base.event.kvo.list.KvoList
import com.yy.base.event.kvo.list.KvoListHelper
import com.yy.base.event.kvo.list.KvoPageList
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYRecyclerView
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.thread.ThreadBus
import com.yy.base.utils.DateUtils
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ui.recyclerview.BaseAdapter
import com.yy.framework.core.ui.recyclerview.BaseViewHolder
import com.yy.hiyo.proto.callback.IProtoCallback
import com.yy.hiyo.user.base.UserMsgDef
import com.yy.hiyo.user.base.data.UserModuleData
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import net.ihago.base.api.accessrecords.AccessInfo
import net.ihago.base.api.accessrecords.EPage
import net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsRsp

class MyVisitListView : YYRelativeLayout {
    private val recyclerView: YYRecyclerView
    private val adapter: BaseAdapter<AccessInfo>
    private val statusLayout: CommonStatusLayout
    /**
     * Pull-to-refresh is turned off in each constructor, so the only paging gesture is load-more.
     */
    internal val refreshLayout: SmartRefreshLayout

    /**
     * Binds this view's annotated KVO methods (updateHasMore, onList) to myVisitUserList in
     * bindVisitList; the connections are cleared in onDetachedFromWindow.
     */
    private val kvoBinder: KvoBinder = KvoBinder(this)

    /**
     * All three constructors repeat the same setup because each must assign the vals; a change to
     * one has to be copied to the other two.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.layout_my_like_list, this)
        recyclerView = findViewById(R.id.lmll_list)
        statusLayout = findViewById(R.id.lmll_status)
        refreshLayout = findViewById(R.id.lmll_refresh_layout)
        refreshLayout.setEnableRefresh(false)


        adapter = object : BaseAdapter<AccessInfo>() {}
        adapter.setHasStableIds(true)
        // Only view type 0 is registered, so every row uses MyVisitListItemHolder with
        // layout_my_visit_list_item.
        adapter.register(
            0,
            R.layout.layout_my_visit_list_item,
            MyVisitListItemHolder::class.java
        )
        recyclerView.setAdapter(adapter)


        // The listener only asks the service for the next page; new rows arrive through the KVO
        // datas event, not through this listener.
        refreshLayout.setOnLoadMoreListener(MyVisitListViewCallbackOwner(this))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.layout_my_like_list, this)
        recyclerView = findViewById(R.id.lmll_list)
        statusLayout = findViewById(R.id.lmll_status)
        refreshLayout = findViewById(R.id.lmll_refresh_layout)
        refreshLayout.setEnableRefresh(false)


        adapter = object : BaseAdapter<AccessInfo>() {}
        adapter.setHasStableIds(true)
        adapter.register(
            0,
            R.layout.layout_my_visit_list_item,
            MyVisitListItemHolder::class.java
        )
        recyclerView.setAdapter(adapter)


        refreshLayout.setOnLoadMoreListener(MyVisitListViewCallbackOwner(this))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        View.inflate(getContext(), R.layout.layout_my_like_list, this)
        recyclerView = findViewById(R.id.lmll_list)
        statusLayout = findViewById(R.id.lmll_status)
        refreshLayout = findViewById(R.id.lmll_refresh_layout)
        refreshLayout.setEnableRefresh(false)


        adapter = object : BaseAdapter<AccessInfo>() {}
        adapter.setHasStableIds(true)
        adapter.register(
            0,
            R.layout.layout_my_visit_list_item,
            MyVisitListItemHolder::class.java
        )
        recyclerView.setAdapter(adapter)


        refreshLayout.setOnLoadMoreListener(MyVisitListViewCallbackOwner(this))
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindVisitList()
    }

    /**
     * The delayed task binds to the shared list before it requests the first page, so list changes
     * made for that page reach onList. Each attach repeats both steps.
     */
    private fun bindVisitList() {
        ThreadBus.postDelayed(1, {
            kvoBinder.singleBindSourceTo(
                ((ServiceManagerProxy.getService(
                    IUserInfoService::class.java
                ) as IUserInfoService).data() as UserModuleData).myVisitUserList
            )
            requestFirstPage()
        }, 350L)
    }

    /**
     * Mirrors the attach path with the same delay: it drops the KVO connections and then tells the
     * service the page was left.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        ThreadBus.postDelayed(1, {
            kvoBinder.clearAllKvoConnections()
            (ServiceManagerProxy.getService(
                IUserInfoService::class.java
            ) as IUserInfoService).onLeaveMyVisitPage()
        }, 350L)
    }

    /**
     * Every outcome hides the loading view. The empty or error state is shown only when the shared
     * list is still empty, so rows loaded earlier stay visible after a failure. For example,
     * errCode 0 with no rows gives showNoData, while errCode 5 with 3 cached rows shows nothing
     * extra.
     */
    private fun requestFirstPage() {
        statusLayout.showLoading()
        (ServiceManagerProxy.getService(IUserInfoService::class.java) as IUserInfoService).getFirstPageMyVisitList(object :
            IProtoCallback<GetUserHomePageAccessRecordsRsp>() {
            override fun onResponse(
                message: GetUserHomePageAccessRecordsRsp,
                errCode: Long,
                msg: String?
            ) {
                super.onResponse(message, errCode, msg)
                statusLayout.hideLoading()
                if (errCode == 0L) {
                    if (((ServiceManagerProxy.getService(IUserInfoService::class.java) as
                                IUserInfoService)
                            .data() as UserModuleData).myVisitUserList.datas.isEmpty()
                    ) {
                        statusLayout.showNoData()
                    }
                } else {
                    if (((ServiceManagerProxy.getService(IUserInfoService::class.java) as
                                IUserInfoService)
                            .data() as UserModuleData).myVisitUserList.datas.isEmpty()
                    ) {
                        // The server message is passed to the error view only on this path; the
                        // timeout and error hooks below show the error view without one.
                        statusLayout.showError(0, msg)
                    }
                }
            }

            // Timeout and transport error are handled the same way: hide loading, show the generic
            // error only if nothing is listed, and return false.
            override fun retryWhenTimeout(canRetry: Boolean): Boolean {
                statusLayout.hideLoading()
                if (((ServiceManagerProxy.getService(IUserInfoService::class.java) as IUserInfoService)
                        .data() as UserModuleData).myVisitUserList.datas.isEmpty()
                ) {
                    statusLayout.showError()
                }
                return false
            }

            override fun retryWhenError(
                canRetry: Boolean,
                errorReason: String?,
                errCode: Int
            ): Boolean {
                statusLayout.hideLoading()
                if (((ServiceManagerProxy.getService(IUserInfoService::class.java) as IUserInfoService)
                        .data() as UserModuleData).myVisitUserList.datas.isEmpty()
                ) {
                    statusLayout.showError()
                }
                return false
            }
        })
    }

    @KvoMethodAnnotation(sourceClass = KvoPageList::class, name = "hasMore")
    fun updateHasMore(eventIntent: KvoEventIntent) {
        // caseNewValue(false) falls back to false when the event has no value, so a missing value
        // marks the list as having no more data.
        refreshLayout.setNoMoreData(!eventIntent.caseNewValue(false))
    }

    /**
     * The new value is the whole KvoList, and the range and type describe which part changed. Each
     * change type maps to the matching adapter call with the same list. A null list is ignored.
     */
    @KvoMethodAnnotation(sourceClass = KvoPageList::class, name = "datas")
    fun onList(eventIntent: KvoEventIntent) {
        val dataList = eventIntent.newValue<KvoList<AccessInfo>>()
        if (dataList != null) {
            val notifyRange =
                KvoListHelper.getNotifyRange(eventIntent)
            val type = KvoListHelper.getNotifyType(eventIntent)

            when (type) {
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Insert ->
                    adapter.insertData(
                        dataList, notifyRange.position,
                        notifyRange.length
                    )

                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Replace ->
                    adapter.replaceData(
                        dataList, notifyRange.position,
                        notifyRange.length
                    )

                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Remove ->
                    adapter.removeData(
                        dataList, notifyRange.position,
                        notifyRange.length
                    )

                // Reload passes the whole list with no range.
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Reload ->
                    adapter.reloadData(dataList)

                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Move ->
                    adapter.moveData(
                        dataList, notifyRange.position,
                        notifyRange.position
                    )

            }

            // A non-empty list hides both the no-data and error views; an empty list leaves the
            // status layout as it is.
            if (!dataList.isEmpty()) {
                statusLayout.hideNoData()
                statusLayout.hideError()
            }
        }
    }


    /**
     * Holder for one visit row; it fills the views in update and keeps its own KVO binding to
     * UserModuleData while bound.
     */
    class MyVisitListItemHolder(itemView: View) :
        BaseViewHolder<AccessInfo>(itemView) {
        private val nameView: YYTextView
        private val avatarView: CircleImageView
        private val ageView: YYTextView
        private val cityView: YYTextView
        private val timeView: YYTextView
        private val fromView: YYTextView
        private val sexView: YYImageView

        /**
         * Both are saved in update for the click handler and the background callback. accessInfo
         * stays null until the first update, so clicks and KVO events before then do nothing.
         */
        private var accessInfo: AccessInfo? = null
        private var position = -1
        private val kvoBinder: KvoBinder
        /**
         * Fetched once when the holder is built and used as the KVO source on every update.
         */
        private val userData: UserModuleData


        override fun update(position: Int, data: AccessInfo) {
            accessInfo = data
            this.position = position
            nameView.setText(data.user.nick)
            ageView.setText("" + DateUtils.getAge(data.user.birthday))
            // When hometown is empty, the zodiac text for the birthday is shown in the city slot
            // instead.
            cityView.setText(if (TextUtils.isEmpty(data.user.hometown)) ResourceUtils.getString(
                DateUtils.getZodiacText(data.user.birthday)
            ) else data.user.hometown)
            ImageLoader.loadImage(avatarView, data.user.avatar)
            // Sex 1 picks the male icon; any other value, including 0, picks the female icon.
            sexView.setBackgroundResource(if (data.user.sex == 1L) R.drawable.icon_male_full else R.drawable.icon_female_full)


            // Elapsed time in seconds, so access_time is treated as epoch seconds. For example, a
            // visit 7,200 s ago falls in the hour bucket: 7200 / 3600 = 2, which is shown with
            // x_hours.
            val duration = System.currentTimeMillis() / 1000 - data.access_time

            // Bucket bounds are inclusive, and a negative duration (an access_time ahead of the
            // local clock) also falls into "now".
            if (duration <= 60) {
                timeView.setText(ResourceUtils.getString(R.string.now))
            } else if (duration <= 3600) {
                // Integer division: 61 s gives 1 and the singular string, and exactly 3600 s gives
                // 60 with the plural.
                val minutes = duration / 60
                timeView.setText(
                    ResourceUtils.getString(
                        if (minutes == 1L) R.string.x_min else R.string.x_mins,
                        minutes
                    )
                )
            } else if (duration <= 3600 * 24) {
                val hours = duration / 3600
                timeView.setText(
                    ResourceUtils.getString(
                        if (hours == 1L) R.string.x_hour else R.string.x_hours,
                        hours
                    )
                )
            } else if (duration <= 3600 * 24 * 30) {
                // 86,401 s gives 1 day (singular), and exactly 30 days still lands here as 30
                // days.
                val day = duration / 3600 / 24
                timeView.setText(
                    ResourceUtils.getString(
                        if (day == 1L) R.string.x_day else R.string.x_days,
                        day
                    )
                )
            } else {
                // A month is counted as 30 days, so 90 days gives 3 and 45 days gives 1
                // (singular).
                val month = duration / 3600 / 24 / 30
                timeView.setText(
                    ResourceUtils.getString(
                        if (month == 1L) R.string.x_month else R.string.x_months,
                        month
                    )
                )
            }
            fromView.setText(getFromText(data.getPageValue()))
            // The holder is rebound to the user data on every update, not just once per holder.
            bindKvoSource()
        }

        private fun bindKvoSource() {
            ThreadBus.post(2, {
                kvoBinder.singleBindSourceTo(userData)
            })
        }

        /**
         * Clears the KVO connections through the same ThreadBus target that bindKvoSource used.
         */
        override fun onViewRecycled() {
            ThreadBus.post(2, {
                kvoBinder.clearAllKvoConnections()
            })
        }

        @KvoMethodAnnotation(
            sourceClass = UserModuleData::class,
            name = "unreadCount",
            thread = 1
        )
        /**
         * Turns the count into a last index and tints every row at or before it. For example, a
         * value of 3 gives index 2, so positions 0 to 2 get the first colour and position 3 onward
         * the second. A missing value gives 0 - 1 = -1, so no row is tinted.
         */
        fun onLastRequestTime(eventIntent: KvoEventIntent) {
            if (accessInfo != null) {
                val lastRequestindex = eventIntent.caseNewValue(0)
                    .toInt() - 1
                itemView.setBackgroundColor(if (position <= lastRequestindex) 0xfffff9e5.toInt() else 0xffffffff.toInt())
            }
        }

        /**
         * Maps the EPage value of the visit source to its tip string; any value not listed gets
         * the "other" text.
         */
        private fun getFromText(pageValue: Int): String {
            return when (pageValue) {
                EPage.kEPageSocial.getValue() ->
                    ResourceUtils.getString(R.string.tips_who_has_seen_me_access_from_social)
                EPage.kEPageAddress.getValue() ->
                    ResourceUtils.getString(R.string.tips_who_has_seen_me_access_from_address)
                EPage.kEPageGame.getValue() ->
                    ResourceUtils.getString(R.string.tips_who_has_seen_me_access_from_game)
                EPage.kEPageSearch.getValue() ->
                    ResourceUtils.getString(R.string.tips_who_has_seen_me_access_from_search)
                EPage.kEPageChannel.getValue() ->
                    ResourceUtils.getString(R.string.tips_who_has_seen_me_access_from_channel)
                else ->
                    ResourceUtils.getString(R.string.tips_who_has_seen_me_access_from_other)
            }
        }

        init {
            nameView = itemView.findViewById<YYTextView>(R.id.lmlli_name)
            avatarView = itemView.findViewById<CircleImageView>(R.id.lmlli_logo)
            ageView = itemView.findViewById<YYTextView>(R.id.lmlli_age)
            cityView = itemView.findViewById<YYTextView>(R.id.lmlli_city)
            timeView = itemView.findViewById<YYTextView>(R.id.lmlli_time)
            fromView = itemView.findViewById<YYTextView>(R.id.lmlli_from)
            sexView = itemView.findViewById<YYImageView>(R.id.lmlli_sex)
            // A click does nothing without bound data or when the visitor is the current user.
            // Otherwise it opens the profile window for the visitor, tagged with the
            // who-has-seen-me show source, and then reports the click.
            itemView.setOnClickListener {

                val info = accessInfo ?: return@setOnClickListener
                val uid = info.user.uid
                val myUid = AccountUtil.getUid()
                if (uid == myUid) {
                    return@setOnClickListener
                }
                val moreProfileData = ProfileReportBean()
                moreProfileData.setShowSource(ProfileReportBean.ShowSource.getWhoHasSeenMe())
                moreProfileData.setUid(info.user.uid)
                moreProfileData.setSource(0)
                MsgDispatcher.getInstance().sendMessage(
                    UserMsgDef.OPEN_WINDOW_NEW_PROFILE, -1, -1, moreProfileData
                )
                // reportEvent 访问过我点击
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20036879")
                        .put("function_id", "watchme_visited_click")
                        .put("opposite_uid", "" + info.user.uid)
                )

            }
            // Both are assigned after the click listener is set; the listener reads neither of
            // them.
            kvoBinder = KvoBinder(this)
            userData = (ServiceManagerProxy.getService(IUserInfoService::class.java) as IUserInfoService).data() as UserModuleData
        }
    }


}
