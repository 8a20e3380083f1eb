/*
 * Loads profile info for the current user and the chat target, stores it by uid, and hands both to
 * the out-of-line and top-bar view models. onInit binds the head-frame KVO first and then starts
 * the load; failures reschedule the same Runnable after 3 seconds until a counter reaches 3, then
 * show an error toast. On each resume the target's head frame type is fetched and written into
 * headFrameState; the KVO binding then calls onOtherHeadFrameTypeUpdate, which looks up the cached
 * frame URL and sends it to the top bar. onDestroy cancels a pending retry and removes the
 * binding.
 */
package com.yy.im.module.room.refactor.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.UserInfoBean
import com.yy.appbase.kvo.HeadFrameType
import com.yy.appbase.service.IHonorService
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.OnGetHeadFrameCallback
import com.yy.appbase.service.callback.OnProfileListCallback
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.event.kvo.Kvo
import com.yy.base.event.kvo.KvoEventIntent
import com.yy.base.event.kvo.KvoMethodAnnotation
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SystemUtils
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel

import java.util.concurrent.ConcurrentHashMap

import okhttp3.Call

class ImUserInfoVM : IMViewModel() {
    /**
     * Keyed by uid after any shadow-uid remap in handleUserInfoList, so lookups must use that
     * remapped uid.
     */
    val userInfoMap by lazy { ConcurrentHashMap<Long, UserInfoBean>() }
    /**
     * Serves as the KVO source; writing its headFrameType value is what triggers
     * onOtherHeadFrameTypeUpdate.
     */
    private val headFrameState = HeadFrameType()
    var headFrameUrl: String? = null
        private set
    var otherUserInfo: UserInfoBean? = null
        private set
    var myUserInfo: UserInfoBean? = null
        private set

    fun getHeadFrameType():HeadFrameType {
        // Returns the live KVO object, so callers see later updates.
        return headFrameState
    }

    private fun fetchHeadFrame() {
        val service = serviceManager.getService(IHonorService::class.java)
        service.getSingleHeadFrame(targetUid, object : OnGetHeadFrameCallback {
            // Network and response errors are ignored, leaving the previous frame type in place.
            override fun onError(call: Call?, e: Exception?, id: Int) {}

            override fun onResponseError(id: Int, message: String?, response: String?) {}

            override fun onGetHeadFrameSuccess(list: MutableList<Int>) {
                // Only the first entry is used; an empty list changes nothing.
                if (list.isNotEmpty()) {
                    headFrameState.setValue("headFrameType", list[0])
                }
            }
        })
    }

    fun fetchUserInfo(uids: List<Long>?, callback: OnProfileListCallback?) {
        // The service call is issued from the task executor instead of the calling thread.
        YYTaskExecutor.execute(Runnable {
            serviceManager.getService(IUserInfoService::class.java).getUserInfo(uids, callback)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        fetchHeadFrame();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any scheduled retry so initUserInfo cannot run after destroy.
        YYTaskExecutor.removeTask(initRetryTask)
        Kvo.autoUnbindingFrom(headFrameState, this)
    }

    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        // The binding names the handler by string, so it must match onOtherHeadFrameTypeUpdate if
        // that method is renamed.
        Kvo.addKvoBinding(headFrameState, this, "onOtherHeadFrameTypeUpdate")
        initUserInfo()
    }

    /**
     * Counts failures across every attempt and is never reset.
     */
    private var retryCount = 0
    /**
     * Kept as one instance so removeTask can cancel it; each reschedule removes it first, leaving
     * at most one pending retry.
     */
    private val initRetryTask = Runnable {
        initUserInfo()
    }
    fun initUserInfo() {
        // Both users are fetched in one request: the current user first, then the target.
        val uidList = ArrayList<Long>(2)
        uidList.add(AccountUtil.getUid())
        uidList.add(targetUid)
        fetchUserInfo(uidList, object :OnProfileListCallback{
            override fun onUISuccess(list: MutableList<out UserInfoBean>?) {
                handleUserInfoList(list)
            }

            // Retries up to 3 times, 3 seconds apart, before giving up
            override fun onResponseError(id: Int, message: String?, response: String?) {
                // Trace: the first failure makes 1 and schedules a retry, the second makes 2 and
                // retries again, the third makes 3 and shows the toast, so three failed attempts
                // in all.
                retryCount++
                if (retryCount < 3) {
                    YYTaskExecutor.removeTask(initRetryTask)
                    YYTaskExecutor.execute(initRetryTask, 3 * 1000L)
                } else {
                    YYTaskExecutor.postToMainThread(Runnable{
                        TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.data_error), 0)
                    })
                    MLog.error("IMViewModel", "initUserInfo onResponseError message:$message")
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                retryCount++
                if (retryCount < 3) {
                    YYTaskExecutor.removeTask(initRetryTask)
                    YYTaskExecutor.execute(initRetryTask, 3 * 1000L)
                } else {
                    YYTaskExecutor.postToMainThread(Runnable{
                        TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.data_error), 0)
                    })
                    MLog.error("IMViewModel", "initUserInfo onResponseError Exception:${e?.message}")
                }
            }
        })
    }

    private fun handleUserInfoList(list: MutableList<out UserInfoBean>?) {
        // A null list shows the error toast at once, with no retry.
        if (list == null) {
            MLog.error("IMViewModel", "initUserInfo onUISuccess null")
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.data_error), 0)
            return
        }
        var selfInfo: UserInfoBean? = null
        var otherInfo: UserInfoBean? = null
        for (info in list) {
            MLog.debug("NewUserPathController",
                "setuserinfo uid: %s, shadowUid: %s",
                info.uid,
                info.getShadowUid())
            // An AI account with a nonzero shadowUid is rewritten to that shadowUid before it is
            // stored or compared, e.g. shadowUid 500 is stored under 500 and matched against
            // targetUid as 500.
            if (info.getShadowUid() != 0L && SystemUtils.isAI(info.uid)) {
                info.uid = info.shadowUid
            }
            
            userInfoMap[info.uid] = info

            // The current user is checked first, so if targetUid equals the own uid, only selfInfo
            // is set and otherInfo stays null.
            if (info.uid == AccountUtil.getUid()) {
                selfInfo = info
                MLog.info("IMViewModel", "IM房间获取到自己的信息:${info.nick}, avatar:${info.avatar}")
                continue
            }

            if (info.uid == targetUid) {
                otherInfo = info
                MLog.info("IMViewModel", "IM房间获取到自己的信息:${info.nick}, avatar:${info.avatar}")
                continue
            }
        }
        // Users absent from the response are passed as null.
        setUserInfos(selfInfo, otherInfo)
    }

    private fun setUserInfos(myInfo: UserInfoBean?, otherInfo: UserInfoBean?) {
        myUserInfo = myInfo
        otherUserInfo = otherInfo
        // The out-of-line VM receives nulls as they are, while the top bar is updated only when
        // the target's info exists.
        mvpContext.imOutOfLineVM.updateUserInfo(myInfo, otherInfo)
        otherInfo?.let { info ->
            mvpContext.imTopBarVM.setTargetUserInfo(info)
        }
    }

    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType::class)
    fun onOtherHeadFrameTypeUpdate(event: KvoEventIntent) {
        // The cast relies on the annotation's sourceClass, which restricts events to
        // HeadFrameType.
        val type = (event.source() as HeadFrameType).headFrameType.toInt()
        headFrameUrl = serviceManager.getService(IHonorService::class.java).getHeadFrameUrlFromCache(type)
        mvpContext.imTopBarVM.setAnchorHeadFrame(headFrameUrl)
    }
}
