/*
 * Shows one recommendation row in the chat-session list, either a discover-group entry or a
 * recommended channel, built from an ImRecomRes. On construction it asks the view model for a
 * recommendation when ChatSessionRecommendUtils allows it, inflates its layout and starts gone.
 * bindData later fills whichever sub-layout applies and makes the row visible. The bound result is
 * kept in recommendRes, which the click, long-click and delete handlers read, so they do nothing
 * useful until a non-null result is bound. A long press offers a delete action that hides the row
 * and, for a discover group, stores a flag that bindData checks to keep it hidden.
 */
package com.yy.im.ui.component

import android.content.Context
import android.os.Message
import android.view.View
import biz.PluginType
import com.yy.appbase.AppbaseMsgDef
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYConstraintLayout
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SettingFlags
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem
import com.yy.hiyo.channel.ChannelBaseMsgDef
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.channel.base.bean.DiscoveryChannelParams
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.im.R
import com.yy.im.interfaces.IComponent
import com.yy.im.utils.ChatSessionRecommendUtils
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import kotlinx.android.synthetic.main.im_channel_group_recommend_component.view.*
import net.ihago.room.api.rrec.ImRecomRes

/**
 * Implements IComponent so the host can take the root view and forward window attach and detach
 * events.
 */
class ChannelGroupRecommendView(mViewModel: ChannelGroupRecommendViewModel, context: Context) :
        YYConstraintLayout(context), IComponent {
    /**
     * Created once in init and reused for every delete popup.
     */
    private var dialogLinkManager: DialogLinkManager? = null
    /**
     * Last non-null result given to bindData; it stays null until then, and the handlers treat
     * null as nothing to act on.
     */
    private var recommendRes: ImRecomRes? = null

    companion object {}

    init {
        // The request is sent before inflation; its result is expected to come back later through
        // bindData.
        if (ChatSessionRecommendUtils.shouldShowRecommend()) {
            mViewModel.requestRecommend()
        }
        View.inflate(context, R.layout.im_channel_group_recommend_component, this)
        dialogLinkManager = DialogLinkManager(context)

        setOnClickListener {
            if (recommendRes == null) {
                return@setOnClickListener
            }
            // When the discover-group flag is set, the channels list is ignored even if it is
            // filled.
            if (recommendRes?.is_group_discover == true) {
                // 发现群逻辑
                MsgDispatcher.getInstance().sendMessage(ChannelBaseMsgDef.OPEN_DISCOVERY_GROUP_CHAT,
                        DiscoveryChannelParams(DiscoveryChannelParams.From.IM_SESSION));
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799")
                        .put("function_id", "channel_im_discoverygroup_click")
                        .put("discoverd_group_source", DiscoveryChannelParams.From.IM_SESSION.index.toString()))
            } else { // 会话房逻辑
                // Only the first channel is used; a null or empty list makes the click do nothing
                // and report nothing.
                if (recommendRes?.channels != null && !recommendRes!!.channels.isEmpty()) {
                    val channelId = recommendRes!!.channels.get(0).id
                    // The recommendation token goes with the enter parameters, and the same token
                    // is sent in the click report below.
                    val params = EnterParam.of(channelId).entry(110).isBackToList(true)
                            .putExtra("token", recommendRes?.token).build()
                    val message = Message.obtain()
                    message.what = AppbaseMsgDef.ChannelMsgDef.ENTRY_CHANNEL
                    message.obj = params
                    MsgDispatcher.getInstance().sendMessage(message)
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799")
                            .put("function_id", "channel_im_recommend_click")
                            .put("gid", recommendRes!!.channels.get(0).gameid)
                            .put("room_id", channelId)
                            .put("token", recommendRes?.token))
                }
            }
        }

        // Returns true in every case, so the long press is consumed even when nothing is bound.
        setOnLongClickListener {
            if (recommendRes == null) {
                return@setOnLongClickListener true
            }
            // 用于区分该推荐位是会话房或发现群推荐位
            val detail = if (recommendRes?.is_group_discover == true) "35" else "34"
            // The detail value follows the same discover-group rule as the delete action, "35" for
            // a discover group and "34" otherwise.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781")
                    .put("function_id","message_press").put("message_group_type", "3")
                    .put("message_group_type_detail", detail));
            showDeleteMenu()
            return@setOnLongClickListener true
        }
        // Hidden until bindData decides there is something to show.
        setGone()
    }

    /**
     * A null result hides the row. Otherwise the result is stored before any branch, so the click
     * handlers use it even when the row stays hidden.
     */
    fun bindData(imRecommendRes: ImRecomRes?) {
        if (imRecommendRes == null) {
            setGone()
            return
        }
        recommendRes = imRecommendRes
        if (imRecommendRes.is_group_discover) { // 发现群逻辑
            // 如果已经删除，直接跳过不显示
            if (SettingFlags.getBoolean("im_chat_session_discover_group_deleted", false)) {
                MLog.debug("IM_RECOMMEND", "discover group had deleted")
                // Returns without changing visibility, so the row keeps its previous state, which
                // is gone right after init.
                return
            }
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799")
                    .put("function_id", "channel_im_discoverygroup_show")
                    .put("discoverd_group_source", "4"))

            mDiscoverGroupLayout.setVisible()
            mChannelLayout.setGone()
            setVisible()
        } else { // 会话房逻辑
            // A channel recommendation with no channels hides the row, but recommendRes still
            // points at this result.
            if (imRecommendRes.channels == null ||
                    imRecommendRes.channels.isEmpty()) {
                setGone()
                return
            }
            // Only the first channel is shown, matching the channel that a click enters.
            val channel = imRecommendRes.channels[0]
            MLog.debug("IM_RECOMMEND", "name=" + channel.name)
            mTvName.text = channel.name
            mTvSubtitle.text = channel.text
            ImageLoader.loadImage(mIvIcon, channel.url)
            // The plugin type picks the tag and subtitle. Chat and make-friends replace
            // channel.text with fixed strings. KTV and every other value, including a null
            // plugin_type, show the game name looked up by gameid, or an empty string when the
            // service or game info is missing.
            if (channel.plugin_type != null && channel.plugin_type ==
                            PluginType.PT_CHAT.value) {
                mTvTag.setText(R.string.chat_session_recommend_plugin_chat)
                mTvSubtitle.setText(R.string.chat_session_recommend_plugin_chat_name)
            } else if (channel.plugin_type != null && channel.plugin_type ==
                            PluginType.PT_MAKEFRIENDS.value) {
                mTvTag.setText(R.string.chat_session_recommend_plugin_date)
                mTvSubtitle.setText(R.string.chat_session_recommend_plugin_date_name)
            } else if (channel.plugin_type != null && channel.plugin_type ==
                            PluginType.PT_KTV.value) {
                val gameInfo = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(channel.gameid)
                mTvTag.setText(R.string.chat_session_recommend_plugin_sing)
                mTvSubtitle.text = gameInfo?.gname ?: ""
            } else { // other
                val gameInfo = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(channel.gameid)
                mTvTag.setText(R.string.chat_session_recommend_plugin_game)
                mTvSubtitle.text = gameInfo?.gname ?: ""
            }
            // Only one of the two sub-layouts is visible at a time.
            mDiscoverGroupLayout.setGone()
            mChannelLayout.setVisible()

            // The show report is sent on every successful bind, so binding the same result again
            // reports again.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799")
                    .put("function_id", "channel_im_recommend_show")
                    .put("gid", recommendRes!!.channels.get(0).gameid)
                    .put("room_id", channel.id)
                    .put("token", recommendRes!!.token))
            setVisible()
        }
    }

    fun self(): ChannelGroupRecommendView {
        return this
    }

    /**
     * The component's root is this view itself.
     */
    override fun getRoot(): View {
        return self()
    }

    /**
     * Attach and detach only log; they do not change the binding or visibility.
     */
    override fun onWindowAttach() {
        MLog.debug("IM_RECOMMEND", "onWindowAttach")
    }

    override fun onWindowDetach() {
        MLog.debug("IM_RECOMMEND", "onWindowDetach")
    }

    /**
     * Builds a popup with a single delete item.
     */
    private fun showDeleteMenu() {
        val delete = ButtonItem(ResourceUtils.getString(R.string.button_delete),
                object : ButtonItem.OnClickListener {
                    override fun onClick() {
                        // The row is hidden at once. A channel recommendation stores no flag, so a
                        // later bindData with channels shows it again.
                        this@ChannelGroupRecommendView.setGone()
                        // 删除标记
                        if (recommendRes?.is_group_discover == true) {
                            // This flag persists and is read in bindData, where it suppresses
                            // later discover-group results.
                            SettingFlags.setBoolean("im_chat_session_discover_group_deleted", true)
                        }
                        // 用于区分该推荐位是会话房或发现群推荐位
                        val actionId = if (recommendRes?.is_group_discover == true) "35" else "34"
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781")
                                .put("function_id","message_press_click")
                                .put("message_group_type", "3")
                                .put("message_press_type_detail", "1")
                                .put("message_group_type_detail", actionId));
                    }
                })
        dialogLinkManager?.showCommonPopupDialog(arrayListOf(delete), true, true)
    }

    /**
     * Only hides the row; recommendRes and the deleted flag are left as they are.
     */
    fun hide() {
        setGone()
    }
}
