/*
 * Loads the user's joined channels and turns them into five display lists for the page.
 * refreshChannelList asks the channel center service for the list. loadOwnerProfiles then fetches
 * owner profiles off the main thread to fill in avatar and gender. sortAndDispatchChannels buckets
 * and sorts the items by role and plugin, and showChannelLists adds game labels and posts the
 * result to the page on the main thread. A failure at either fetch shows the page's network error
 * state. init registers a joined-list listener and three global notifications, which release must
 * remove.
 */
package com.yy.im.ui.window.specialtab.mychannel

import android.view.View
import com.yy.appbase.kvo.UserInfoKS
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.UserInfoModule
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.OnProfileCallback
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.appbase.unifyconfig.config.CreateChannelPartyConfig
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.INotify
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.channel.base.IChannelCenterService
import com.yy.hiyo.channel.base.IChannelCenterService.IControlConfigOrJoinedChannelsListener
import com.yy.hiyo.channel.base.IChannelCenterService.IGetMyJoinedChannelsCallBack
import com.yy.hiyo.channel.base.IRoomService
import com.yy.hiyo.channel.base.MyChannelItem
import com.yy.hiyo.channel.base.R
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem

/**
 * Description: 我的群列表 presenter
 */
class ChannelListPresent(page: MyChannelListLayout) : INotify {
    /**
     * Every use goes through a safe call, so a null page makes each UI update a no-op.
     */
    private var page: MyChannelListLayout?
    private val logTag = "ImModule_ChannelListPresent"
    /**
     * Kept as a field so that release removes the same instance init added to the channel center
     * service.
     */
    private val channelListener: IControlConfigOrJoinedChannelsListener
    private val itemClickListener: ChannelItemClickListener
    /**
     * Backing value for isCreateEnabled; the config check at the end of init can overwrite it.
     */
    private var createChannelEnabled = true
    val isCreateEnabled: Boolean
        get() = createChannelEnabled

    /**
     * 拉取我的黄页列表
     */
    fun refreshChannelList(showLoading: Boolean = true) {
        if (showLoading) {
            page?.showLoading()
        }
        // If the service manager or the service is absent, nothing is requested and the page keeps
        // its current state, including loading.
        ServiceManagerProxy.getServiceManager()?.getService(IChannelCenterService::class.java)?.getMyJoinedChannels(object : IGetMyJoinedChannelsCallBack {
            override fun onSuccess(groupSummays: ArrayList<MyJoinChannelItem>?) {
                MLog.info(logTag, "refreshChannelList success size: %s", FP.size(groupSummays))
                // A null or empty result skips the profile lookup and publishes five empty lists,
                // so the page still leaves its loading state.
                if (groupSummays == null || groupSummays.isEmpty()) {
                    showChannelLists(mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf())
                } else {
                    // Profile loading is moved off the main thread when the callback arrives
                    // there; otherwise it runs on the callback's own thread.
                    if (YYTaskExecutor.isMainThread()) YYTaskExecutor.execute(Runnable { loadOwnerProfiles(groupSummays) }) else loadOwnerProfiles(groupSummays)
                }
            }

            override fun onError(errorCode: Int, exception: Exception?) {
                MLog.info(logTag, "refreshChannelList onError: %s", errorCode)
                // The callback's thread is not known, so the error state is posted to the main
                // thread.
                YYTaskExecutor.postToMainThread {
                    page?.showNetworkError()
                }
            }
        }, showLoading, ChannelVisibleFilter.instance)
    }

    /**
     * 拉取头像信息
     *
     * @param groups
     */
    private fun loadOwnerProfiles(groups: ArrayList<MyJoinChannelItem>) {
        // Collects each distinct owner uid once; owners 5, 5 and 7 give a request for [5, 7].
        val keys = ArrayList<Long>()
        for (item in groups) {
            if (groups != null && !keys.contains(item.ownerUid)) {
                keys.add(item.ownerUid)
            }
        }
        val userInfoModule = KvoModuleManager.getModule(UserInfoModule::class.java) as UserInfoModule
        userInfoModule.getUserInfos(keys, object : OnProfileCallback {
            override fun id(): Int {
                return 0
            }

            // Every non-null channel is wrapped in a MyChannelItem, whether or not a profile came
            // back for its owner.
            override fun onSuccess(id: Int, userInfoKSList: List<UserInfoKS?>?) {
                val resultList: MutableList<MyChannelItem> = ArrayList()
                for (channelItem in groups) {
                    if (channelItem == null) {
                        continue
                    }
                    val item = MyChannelItem(false, channelItem)
                    if (!FP.empty(userInfoKSList)) {
                        // Scans the whole profile list for each channel. A channel whose owner has
                        // no profile keeps its defaults, and if several profiles share a uid the
                        // last one wins.
                        for (info in userInfoKSList!!) {
                            if (info != null) {
                                if (item.ownerUid == info.uid) {
                                    item.avatar = info.avatar
                                    item.gender = info.sex
                                }
                            }
                        }
                    }
                    resultList.add(item)
                }
                // Runs on the profile callback's thread; only the final page update is moved to
                // the main thread.
                sortAndDispatchChannels(resultList)
            }

            // A failed profile lookup drops the channels already fetched and shows the network
            // error instead.
            override fun onFail(id: Int, msg: String?, response: String?) {
                MLog.info(logTag, "convertChannelInfo getUserInfos onFailed: %s", msg)
                YYTaskExecutor.postToMainThread {
                    page?.showNetworkError()
                }
            }
        })
    }

    /**
     * 按用户角色对各类群进行排序
     *
     * @param joinGroups
     */
    private fun sortAndDispatchChannels(joinGroups: List<MyChannelItem>) {
        // Role 15 items split into channelList and roomList, and role 10 items into
        // adminChannelList and manageList. Everything else, including items with no role data,
        // goes into joinList.
        val channelList = ArrayList<MyChannelItem>()
        val roomList = ArrayList<MyChannelItem>()
        val manageList = ArrayList<MyChannelItem>()
        val adminChannelList = ArrayList<MyChannelItem>()
        val joinList = ArrayList<MyChannelItem>()
        for (channelItem in joinGroups) {
            if (channelItem.myRoleData != null) { //角色类别：15 归入我的群，10 归入管理的群，其余归入加入的群
                // Plugin data whose id is not "base" marks a room; missing plugin data or a "base"
                // plugin keeps the item in the channel bucket.
                if (channelItem.myRoleData.roleType == 15) {
                    /**
                     * 房间类型, 不是群组
                     */
                    if (channelItem.channelItem.mPluginData != null && !"base".equals(channelItem.channelItem.mPluginData!!.getPluginId())) {
                        roomList.add(channelItem)
                    } else {
                        channelList.add(channelItem)
                    }
                } else if (channelItem.myRoleData.roleType == 10) {
                    /**
                     * 管理的群列表, 群组类型或者房间类型
                     */
                    if (channelItem.channelItem.mPluginData != null && !"base".equals(channelItem.channelItem.mPluginData!!.getPluginId())) {
                        // Role 10 rooms reach the page as manageRoomList.
                        manageList.add(channelItem)
                    } else {
                        adminChannelList.add(channelItem)
                    }
                } else {
                    joinList.add(channelItem)
                }
            } else {
                MLog.debug(logTag, "sortChannelList myRoleData is null add joinList: %s", channelItem.name)
                joinList.add(channelItem)
            }
        }
        // Each non-empty bucket is sorted by MyChannelItem's natural order, and its last element
        // is flagged isLastItem; sorted [a, b, c] marks only c. Empty buckets are skipped because
        // size - 1 would be -1.
        if (!FP.empty(channelList)) {
            channelList.sort()
            channelList[channelList.size - 1].isLastItem = true
        }
        if (!FP.empty(roomList)) {
            roomList.sort()
            roomList[roomList.size - 1].isLastItem = true
        }
        if (!FP.empty(adminChannelList)) {
            adminChannelList.sort()
            adminChannelList[adminChannelList.size - 1].isLastItem = true
        }
        if (!FP.empty(manageList)) {
            manageList.sort()
            manageList[manageList.size - 1].isLastItem = true
        }
        if (!FP.empty(joinList)) {
            joinList.sort()
            joinList[joinList.size - 1].isLastItem = true
        }
        // Argument order follows showChannelLists: admin channels third and managed rooms fourth,
        // the reverse of the order in which the buckets were declared.
        showChannelLists(channelList, roomList, adminChannelList, manageList, joinList)
    }

    /**
     * 分别显示各类型群列表
     *
     * @param myChannelList
     * @param myRoomList
     * @param adminChannelList
     * @param manageRoomList
     * @param joinedChannelList
     */
    fun showChannelLists(myChannelList: List<MyChannelItem>, myRoomList: List<MyChannelItem>,
                         adminChannelList: List<MyChannelItem>, manageRoomList: List<MyChannelItem>,
                         joinedChannelList: List<MyChannelItem>) {
        // Only the channel, admin and joined lists get game labels; both room lists pass through
        // unchanged. Labels are written on the calling thread before the page is touched.
        injectChannelGameLabel(myChannelList)
        injectChannelGameLabel(adminChannelList)
        injectChannelGameLabel(joinedChannelList)
        YYTaskExecutor.postToMainThread(Runnable {
            // Clearing every status first lets the loading, error or empty state disappear in the
            // same main-thread pass that shows the data.
            page?.hideAllStatus()
            page?.setChannelData(myChannelList, myRoomList, adminChannelList, manageRoomList, joinedChannelList)
        })
    }

    /**
     * Only items whose wrapped channel has source "hago.game" are touched; other items keep
     * whatever gameLabel they had.
     */
    private fun injectChannelGameLabel(channelItems: List<MyChannelItem>) {
        for (item in channelItems) {
            if ("hago.game" == item.channelItem.source) {
                val gameName = item.channelItem.indieGameName
                if (gameName != null) {
                    // Missing myRoleData gets the joined label, like sortAndDispatchChannels.
                    if (item.channelItem.myRoleData?.roleType == 15) {
                        item.gameLabel = ResourceUtils.getString(R.string.tag_channel_game_group_create, gameName)
                    } else {
                        item.gameLabel = ResourceUtils.getString(R.string.tag_channel_game_group_join, gameName)
                    }
                } else {
                    { item.gameLabel = "" }()
                }
            }
        }
    }

    /** Called when the page's window goes: undoes what init registered. */
    fun release() {
        ServiceManagerProxy.getServiceManager()?.getService(IChannelCenterService::class.java)?.removeConfigOrMyJoinedChannelsListener(channelListener)
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.N_LOGIN_LOGIN_OUT, this)
        NotificationCenter.getGlobalInstance().unregister(NotificationDef.N_LOGIN_SUCCESS, this)
        NotificationCenter.getGlobalInstance().unregister(NotificationIdDef.CHANNEL_CREATE_SUCCESS, this)
    }

    /**
     * Logout shows the no-data state without fetching, login success refreshes with the loading
     * state, and channel creation refreshes silently. A null notification matches no id and is
     * ignored.
     */
    override fun notify(notification: Notification?) {
        if (notification?.id == NotificationDef.N_LOGIN_LOGIN_OUT) {
            page?.showNoData()
        } else if (notification?.id == NotificationDef.N_LOGIN_SUCCESS) {
            refreshChannelList()
        } else if (notification?.id == NotificationIdDef.CHANNEL_CREATE_SUCCESS) {
            refreshChannelList(false)
        }
    }

    init {
        // Built first so it can be handed to the page once page is assigned below.
        itemClickListener = object : ChannelItemClickListener {
            override fun onChannelItemClick(channelInfo: MyJoinChannelItem) {
                MLog.info(logTag, "onChannelItemClick: %s %s", channelInfo.cid, channelInfo.name)

                // Every tap enters the tapped channel's id with entry 69.
                val param = EnterParam.of(channelInfo.cid).entry(69).build()
                // The plugin mode comes from the item's own plugin data, or, for a MyChannelItem
                // wrapper without it, from the wrapped channel's plugin data; with neither, no
                // pluginType extra is set.
                if (channelInfo.mPluginData != null) {
                    param.setExtra("pluginType", channelInfo.mPluginData?.mode)
                } else if (channelInfo is MyChannelItem && channelInfo.channelItem != null && channelInfo.channelItem.mPluginData != null) {
                    param.setExtra("pluginType", channelInfo.channelItem.mPluginData?.mode)
                }

                ServiceManagerProxy.getServiceManager()?.getService(IRoomService::class.java)?.enterRoom(param)
            }
        }
        createChannelEnabled = true
        this.page = page
        this.page?.setChannelListener(itemClickListener)
        // Retry from the page's status view always refreshes with the loading state.
        this.page?.setOnStatusClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MLog.info(logTag, "click retry")
                refreshChannelList()
            }
        })
        // Any change to the joined list triggers a refresh without the loading state.
        channelListener = object : IControlConfigOrJoinedChannelsListener {
            override fun onMyJoinedChannelsListChange() {
                MLog.info(logTag, "onMyJoinedChannelsListChange")
                refreshChannelList(false)
            }
        }
        // The listener and the three notification registrations are removed in release.
        ServiceManagerProxy.getServiceManager()?.getService(IChannelCenterService::class.java)?.addConfigOrMyJoinedChannelsListener(channelListener)

        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_LOGIN_OUT, this)
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_SUCCESS, this)
        NotificationCenter.getGlobalInstance().register(NotificationIdDef.CHANNEL_CREATE_SUCCESS, this)

        // Only a CreateChannelPartyConfig result changes the flag; a null result or any other type
        // leaves creation enabled.
        val configData = UnifyConfig.fetchConfigData(BssCode.SWITCH_CREATE_CHANNEL_AND_PARTY, null)
        if (configData is CreateChannelPartyConfig) {
            createChannelEnabled = configData.switchEnable
        }
    }
}
