/*
 * Shows the signed-in user's "my like" list as a paged, pull-to-load-more RecyclerView that
 * mirrors the page list held in UserModuleData through KVO. On attach, after a delay, the view
 * binds to that list and requests the first page. The two annotated methods then receive every
 * change: `onList` applies list edits to the adapter, and `updateHasMore` stops the load-more
 * footer. The service callbacks ignore their response and only end the loading state or decide
 * which status to show, so rows reach the adapter solely through `onList`. Each row is drawn by
 * `MyLikeListItemHolder`, which also opens the user's profile on tap.
 */
package com.yy.im.module.whohasseenme

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.callback.ICommonCallback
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
import com.yy.hiyo.user.base.UserMsgDef
import com.yy.hiyo.user.base.data.MyLikeListRes
import com.yy.hiyo.user.base.data.MyLikeUserInfo
import com.yy.hiyo.user.base.data.UserModuleData
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The three constructors repeat the same setup line for line, so any change to inflation, adapter
 * or listeners must be made in all three.
 */
class MyLikeListView : YYRelativeLayout {

    private val recyclerView: YYRecyclerView
    private val adapter: BaseAdapter<MyLikeUserInfo>
    private val statusLayout: CommonStatusLayout
    private val refreshLayout: SmartRefreshLayout

    private val kvoBinder = KvoBinder(this)

    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.layout_my_like_list, this)

        recyclerView = findViewById(R.id.lmll_list)
        statusLayout = findViewById(R.id.lmll_status)
        refreshLayout = findViewById(R.id.lmll_refresh_layout)

        // Pull-to-refresh is off, so only load-more remains; the first page is requested by
        // `loadFirstPage` each time the view is attached.
        refreshLayout.setEnableRefresh(false)

        // Row ids are user uids, and stable ids are switched on below. RecyclerView therefore
        // tracks rows by uid, which stays correct only while each uid appears once in the list.
        adapter = object : BaseAdapter<MyLikeUserInfo>() {
            override fun getItemId(position: Int): Long {
                return getItem(position).uid
            }
        }
        adapter.setHasStableIds(true)

        // Every row uses view type 0 with the same item layout and holder.
        adapter.register(0, R.layout.layout_my_like_list_item, MyLikeListItemHolder::class.java)

        recyclerView.setAdapter(adapter)

        // Both outcomes only end the load-more animation. New rows arrive through `onList`, and
        // the end of paging is set by `updateHasMore`.
        refreshLayout.setOnLoadMoreListener {
            ServiceManagerProxy.getService(IUserInfoService::class.java).getNextPageMyLikeList(object : ICommonCallback<MyLikeListRes> {
                override fun onSuccess(res: MyLikeListRes?, vararg ext: Any?) {
                    refreshLayout.finishLoadMore()
                }

                override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                    refreshLayout.finishLoadMore()
                }
            })
        }
    }

    /**
     * Same setup as the single-argument constructor, with XML attributes passed to the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.layout_my_like_list, this)

        recyclerView = findViewById(R.id.lmll_list)
        statusLayout = findViewById(R.id.lmll_status)
        refreshLayout = findViewById(R.id.lmll_refresh_layout)

        refreshLayout.setEnableRefresh(false)

        adapter = object : BaseAdapter<MyLikeUserInfo>() {
            override fun getItemId(position: Int): Long {
                return getItem(position).uid
            }
        }
        adapter.setHasStableIds(true)

        adapter.register(0, R.layout.layout_my_like_list_item, MyLikeListItemHolder::class.java)

        recyclerView.setAdapter(adapter)

        refreshLayout.setOnLoadMoreListener {
            ServiceManagerProxy.getService(IUserInfoService::class.java).getNextPageMyLikeList(object : ICommonCallback<MyLikeListRes> {
                override fun onSuccess(res: MyLikeListRes?, vararg ext: Any?) {
                    refreshLayout.finishLoadMore()
                }

                override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                    refreshLayout.finishLoadMore()
                }
            })
        }
    }

    /**
     * Same setup as the single-argument constructor, with attributes and a default style passed to
     * the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(getContext(), R.layout.layout_my_like_list, this)

        recyclerView = findViewById(R.id.lmll_list)
        statusLayout = findViewById(R.id.lmll_status)
        refreshLayout = findViewById(R.id.lmll_refresh_layout)

        refreshLayout.setEnableRefresh(false)

        adapter = object : BaseAdapter<MyLikeUserInfo>() {
            override fun getItemId(position: Int): Long {
                return getItem(position).uid
            }
        }
        adapter.setHasStableIds(true)

        adapter.register(0, R.layout.layout_my_like_list_item, MyLikeListItemHolder::class.java)

        recyclerView.setAdapter(adapter)

        refreshLayout.setOnLoadMoreListener {
            ServiceManagerProxy.getService(IUserInfoService::class.java).getNextPageMyLikeList(object : ICommonCallback<MyLikeListRes> {
                override fun onSuccess(res: MyLikeListRes?, vararg ext: Any?) {
                    refreshLayout.finishLoadMore()
                }

                override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                    refreshLayout.finishLoadMore()
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so each re-attach rebinds and reloads the first page.
        bindKvoSource()
    }

    /**
     * Binding comes before `loadFirstPage`, so list events produced by the first-page load reach
     * `onList`. Both steps wait 350 ms after attach.
     */
    private fun bindKvoSource() {
        ThreadBus.postDelayed(1, Runnable {
            val userModuleData: UserModuleData = ServiceManagerProxy.getService(IUserInfoService::class.java).data() as UserModuleData
            kvoBinder.singleBindSourceTo(userModuleData.myLikeUserList)
            loadFirstPage()
        }, 350)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The clear is delayed by the same 350 ms as the binding. When a detach follows an attach,
        // it is therefore scheduled after the binding that attach queued.
        ThreadBus.postDelayed(1, Runnable {
            kvoBinder.clearAllKvoConnections()
        }, 350)
    }

    /**
     * The result is judged from the shared list, not from the response. An empty list after
     * success shows the no-data state. A failure shows the error state only when nothing is
     * listed, so rows already shown stay visible after a failed reload.
     */
    private fun loadFirstPage() {
        statusLayout.showLoading()
        ServiceManagerProxy.getService(IUserInfoService::class.java).getFirstPageMyLikeList(object : ICommonCallback<MyLikeListRes> {
            override fun onSuccess(res: MyLikeListRes?, vararg ext: Any?) {
                statusLayout.hideLoading()
                val userModuleData: UserModuleData = ServiceManagerProxy.getService(IUserInfoService::class.java).data() as UserModuleData
                if (userModuleData.myLikeUserList.datas.isEmpty()) {
                    statusLayout.showNoData()
                }
            }

            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                statusLayout.hideLoading()
                val userModuleData: UserModuleData = ServiceManagerProxy.getService(IUserInfoService::class.java).data() as UserModuleData
                if (userModuleData.myLikeUserList.datas.isEmpty()) {
                    statusLayout.showError()
                }
            }
        })
    }

    /**
     * A missing new value counts as false, which marks the list as having no more data and stops
     * further load-more requests.
     */
    @KvoMethodAnnotation(name = "hasMore", sourceClass = KvoPageList::class)
    fun updateHasMore(eventIntent: KvoEventIntent) {
        val hasMore: Boolean = eventIntent.caseNewValue<Boolean>(false)
        refreshLayout.setNoMoreData(!hasMore)
    }

    /**
     * A null new value is ignored. Otherwise the change type and range from the event pick the
     * matching adapter call, and unknown types change nothing.
     */
    @KvoMethodAnnotation(name = "datas", sourceClass = KvoPageList::class)
    fun onList(eventIntent: KvoEventIntent) {
        val kvoList: KvoList<MyLikeUserInfo>? = eventIntent.newValue<KvoList<MyLikeUserInfo>>()
        if (kvoList != null) {
            val range = KvoListHelper.getNotifyRange(eventIntent)
            when (KvoListHelper.getNotifyType(eventIntent)) {
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Insert -> adapter.insertData(kvoList, range.position, range.length)
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Replace -> adapter.replaceData(kvoList, range.position, range.length)
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Remove -> adapter.removeData(kvoList, range.position, range.length)
                // Reload replaces the adapter's whole content and ignores the range.
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Reload -> adapter.reloadData(kvoList)
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Move -> adapter.moveData(kvoList, range.position, range.position)
                else -> {
                }
            }
            // This only hides the no-data and error states. Showing them when the list is empty is
            // left to `loadFirstPage`.
            if (!kvoList.isEmpty()) {
                statusLayout.hideNoData()
                statusLayout.hideError()
            }
        }
    }

    class MyLikeListItemHolder(itemView: View) : BaseViewHolder<MyLikeUserInfo>(itemView) {
        private val nameView: YYTextView = itemView.findViewById(R.id.lmlli_name)
        private val logoView: CircleImageView = itemView.findViewById(R.id.lmlli_logo)
        private val ageView: YYTextView = itemView.findViewById(R.id.lmlli_age)
        private val cityView: YYTextView = itemView.findViewById(R.id.lmlli_city)
        private val timeView: YYTextView = itemView.findViewById(R.id.lmlli_time)
        private val sexView: YYImageView = itemView.findViewById(R.id.lmlli_sex)
        /**
         * Holders are recycled while the click listener is set once in `init`, so the listener
         * reads whichever item `bind` stored last.
         */
        private var info: MyLikeUserInfo? = null

        init {
            itemView.setOnClickListener {
                info?.apply {
                    // Tapping the signed-in user's own row does nothing.
                    if (uid != AccountUtil.getUid()) {
                        val bean = ProfileReportBean()
                        bean.uid = uid
                        bean.setShowSource(ProfileReportBean.ShowSource.getWhoHasSeenMe())

                        bean.source = 0
                        // Opens the profile window for this uid and reports the click, with the
                        // other user's uid sent as a string.
                        MsgDispatcher.getInstance().sendMessage(UserMsgDef.OPEN_WINDOW_NEW_PROFILE, -1, -1, bean)
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20036879").put("function_id", "watchme_liked_click").put("opposite_uid", "" + uid))
                    }
                }
            }
        }

        fun bind(position: Int, data: MyLikeUserInfo) {
            info = data
            // Entries with `time` at or after `lastRequestTime` get a tinted background, and older
            // ones a white background; equal values count as tinted.
            itemView.setBackgroundColor(if (data.time >= data.lastRequestTime) (0xffFFF9E5).toInt() else (0xffFFFFFF).toInt())
            nameView.text = data.nick
            ageView.text = "" + data.age
            // When the city is empty, the zodiac text derived from the birthday is shown in its
            // place.
            cityView.text = if (TextUtils.isEmpty(data.city)) ResourceUtils.getString(DateUtils.getZodiacText(data.birthday)) else data.city
            ImageLoader.loadImage(logoView, data.avatar)
            // Only `sex == 1` shows the male icon; every other value shows the female icon.
            sexView.setBackgroundResource(if (data.sex == 1) R.drawable.icon_male_full else R.drawable.icon_female_full)

            // Elapsed whole seconds between now and `data.time`, both in milliseconds; integer
            // division drops the remainder.
            val t = (System.currentTimeMillis() - data.time) / 1_000

            // Anything up to 60 seconds reads as "now", including a negative `t` when `data.time`
            // lies in the future.
            if (t <= 60) {
                timeView.text = ResourceUtils.getString(R.string.now)
            } else if (t <= 60 * 60) {
                // For example, `t` = 150 gives `min` = 2 and the plural string; `t` = 61 to 119
                // gives 1 and the singular string.
                val min = t / 60
                timeView.text = ResourceUtils.getString(if (min == 1L) R.string.x_min else R.string.x_mins, min)
            } else if (t <= 60 * 60 * 24) {
                // For example, `t` = 7,200 gives `hour` = 2; the bucket ends at 86,400 seconds,
                // which still reads as 24 hours.
                val hour = t / 60 / 60
                timeView.text = ResourceUtils.getString(if (hour == 1L) R.string.x_hour else R.string.x_hours, hour)
            } else if (t <= 60 * 60 * 24 * 30) {
                // For example, `t` = 90,000 gives `day` = 1 and the singular string; the bucket
                // ends at 2,592,000 seconds, one 30-day month.
                val day = t / 24 / 60 / 60
                timeView.text = ResourceUtils.getString(if (day == 1L) R.string.x_day else R.string.x_days, day)
            } else {
                // A month is counted as 30 days. For example, `t` = 5,184,000 gives `month` = 2.
                val month = t / 30 / 24 / 60 / 60
                timeView.text = ResourceUtils.getString(if (month == 1L) R.string.x_month else R.string.x_months, month)
            }
        }

        /**
         * Full and partial updates both rebind every field of the row.
         */
        override fun update(position: Int, data: MyLikeUserInfo) {
            bind(position, data)
        }
    }
}
