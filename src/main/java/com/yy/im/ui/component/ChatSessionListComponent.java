/*
 * Shows the chat session list as a pull-to-refresh list, with pulling turned off, bound to a
 * SessionListAdapter that reads a LiveData of ChatSession. A tap either opens the session,
 * clearing its unread count and broadcasting the change, or, in removable mode, toggles the
 * session in and out of mReadyToRemoveSessions; setRemovable later turns that list into a
 * stranger-session delete. Page visibility changes and scroll-idle events both turn the visible
 * row range into item indexes, then record unread exposure or fetch online state for those items,
 * at most once per second each. Each bound row also reports an exposure event and may anchor a
 * one-time operate guide. Row reports need setPageCallback to have been called first, because
 * mPageState is null until then.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ISessionMsgUIMapper;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.im.R;
import com.yy.im.databinding.PullRefreshListBinding;
import com.yy.im.hiido.OfficialMsgReporter;
import com.yy.im.interfaces.IComponent;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.localpush.LocalPushHelper;
import com.yy.im.model.BbsNoticeChatSession;
import com.yy.im.model.ChannelItemWrapper;
import com.yy.im.model.ChannelSession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionRecommend;
import com.yy.im.model.ChatSessionVideo;
import com.yy.im.model.GameChatSession;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.LikeMeChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.StrangerChatSession;
import com.yy.im.model.WhoHasSeenMeChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.HiidoReporter;
import com.yy.im.report.MessageSessionReporter;
import com.yy.im.session.guide.SessionOperateGuideHandler;
import com.yy.im.ui.adapter.SessionListAdapter;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * component of session list
 */
public class ChatSessionListComponent implements IComponent, SessionListAdapter.SessionItemInitListener {
    private View mRoot;
    private PullToRefreshListView mChatSession;
    /**
     * Adapter count at the last height fit, so setListViewHeightBasedOnChildren measures again
     * only when the count changes.
     */
    private int sessionCount = 0;
    /**
     * Passed unchanged to ImModule's click and long-click handlers.
     */
    private int from;
    private SessionListAdapter mAdapter;
    private SessionOperateGuideHandler mSessionOperateGuideHandler;
    /**
     * Set only by the eight-argument constructor; while it is null the operate guide is never
     * shown.
     */
    private ViewGroup mBaseLayer;
    //未读数达到该值时弹出操作引导
    private static final int UNREAD_MSG_LIMIT = 10;
    /**
     * Null until setPageCallback; TRUE means the page is visible, and row reporting happens only
     * then.
     */
    private LiveData<Boolean> mPageState;
    /**
     * Last scroll-idle time, used as a one-second throttle that slides: it is updated even when an
     * event is skipped, so idle events arriving every 800 ms report only the first time.
     */
    private long mLastScrollIdleTime = 0;
    /**
     * Same sliding one-second throttle as mLastScrollIdleTime, applied to page-hidden exposure
     * recording in setPageCallback.
     */
    private long mLastShowTime = 0;

    //待删除session
    private List<ChatSession> mReadyToRemoveSessions = new LinkedList<>();

    /**
     * Same as the constructor below, but also takes the layer the operate guide is attached to.
     */
    public ChatSessionListComponent(Context context, ViewGroup parent,
                                    OnItemDataClickListener listener,
                                    LiveData<List<ChatSession>> data,
                                    OnItemDataLongClickListener longClickListener,
                                    ISessionMsgUIMapper mapper, int from, ViewGroup mBaseLayer) {
        this(context, parent, listener, data, longClickListener, mapper, from);
        this.mBaseLayer = mBaseLayer;
    }

    public ChatSessionListComponent(Context context, ViewGroup parent,
                                    OnItemDataClickListener listener,
                                    LiveData<List<ChatSession>> data,
                                    OnItemDataLongClickListener longClickListener,
                                    ISessionMsgUIMapper mapper, int from) {
        this.from = from;
        PullRefreshListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.im_session_list, parent, false);
        // With no mapper the adapter gets an empty layout map.
        Map<Integer, Integer> layoutIds = mapper != null ? mapper.getLayoutIds() : new HashMap<Integer, Integer>();
        mAdapter = new SessionListAdapter(data, layoutIds);
        binding.setAdapter(mAdapter);
        mRoot = binding.getRoot();
        mChatSession = binding.listView;
        // Pulling is disabled, so the widget works as a plain ListView wrapper.
        mChatSession.setPullToRefreshEnabled(false);
        mChatSession.getRefreshableView().
                setSelector(ResourceUtils.getDrawable(R.drawable.bg_item_transparent_selector));
        // listListener is declared further down, but field initializers run before the constructor
        // body, so it is already set here.
        mChatSession.getRefreshableView().setOnScrollListener(listListener);
        mChatSession.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are not sessions; for example, with one header a tap at position 3
                // maps to session index 2.
                if (position < mChatSession.getRefreshableView().getHeaderViewsCount()) {
                    return;
                }
                int index = position - mChatSession.getRefreshableView().getHeaderViewsCount();
                List<ChatSession> list;
                // Removable mode indexes the adapter's own items, which setRemovable preselected;
                // normal mode indexes the current LiveData value.
                if (mAdapter.removable.get()) {
                    list = mAdapter.getItems();
                } else {
                    list = data.getValue();
                }
                // A null or empty list, or an index past its end, makes the tap do nothing.
                if (!FP.empty(list) && index < FP.size(list)) {
                    ChatSession session = list.get(index);
                    if (mAdapter.removable.get()) {
                        // Updates the pending list before flipping the flag, so list membership
                        // and isSelected stay in step for each toggle.
                        if (session.isSelected()) {
                            mReadyToRemoveSessions.remove(session);
                        } else {
                            mReadyToRemoveSessions.add(session);
                        }
                        session.setSelected(!session.isSelected());
                    } else {
                        if (null != listener) {
                            // The unread report must run here, before the count is set to zero
                            // below.
                            if(session.getUnReadCounts()>0){
                                HiidoReporter.INSTANCE.reportAccountUnreadClick(session);
                            }
                            listener.onClickItem(view, session, index);
                            session.setTipsVisible(false);
                            ((ImModule)KvoModuleManager.getModule(ImModule.class)).handleClickItem(session,view,position,from);
                            // The unread count is cleared before IM_UNREAD_COUNTS_CHANGE is sent,
                            // so listeners see the new total.
                            session.setUnReadCount(0);
                            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
                            // BBS notice sessions also broadcast read-all and square-clear
                            // notifications.
                            if(session instanceof BbsNoticeChatSession) {
                                NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.BBS_NOTICE_READ_ALL_MSG));
                                NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.BBS_SQUARE_NOTICE_CLEAR));
                            }
                        }
                    }
                }
            }
        });
        // Long-press always returns true, even on headers, so the event is consumed and no click
        // follows it; it always indexes the LiveData value, even in removable mode.
        mChatSession.getRefreshableView().setOnItemLongClickListener((view, clickedView, p, id) -> {
            int position = p - mChatSession.getRefreshableView().getHeaderViewsCount();
            List<ChatSession> list = data.getValue();
            if (p >= mChatSession.getRefreshableView().getHeaderViewsCount() && !FP.empty(list)
                    && position < list.size()) {
                // longClickListener is only checked for null; the long press itself is handled by
                // ImModule with the raw position p.
                if (null != longClickListener) {
                    ChatSession session = list.get(position);
                    HiidoReporter.INSTANCE.reportPress(session);
                    ((ImModule)KvoModuleManager.getModule(ImModule.class)).handleLongClickItem(session,clickedView,p,this.from);
                }
                return true;
            } else {
                return true;
            }
        });
        // For mapper type 0 the list is resized to fit all rows on every data change;
        // observeForever keeps the observer attached without a lifecycle owner.
        if (null != mapper && mapper.getType() == 0) {
            Observer<List<ChatSession>> observer = new Observer<List<ChatSession>>() {
                @Override
                public void onChanged(@Nullable List<ChatSession> chatSessions) {
                    setListViewHeightBasedOnChildren();
                }
            };
            data.observeForever(observer);
        }
        // Each bound row calls back into onInitItemWithData.
        mAdapter.setItemInitListener(this);
    }

    /**
     * 设置页面可见状态
     */
    @Override
    public void setPageCallback(LiveData<Boolean> pageState) {
        mPageState = pageState;
        // Hidden (FALSE) dismisses any guide, then records unread exposure for the visible rows;
        // any other value, including null, fetches online state for them instead.
        mPageState.observeForever(aBoolean -> {
            if (Boolean.FALSE.equals(aBoolean)) {
                if (null != mSessionOperateGuideHandler) {
                    mSessionOperateGuideHandler.dismiss();
                }
            }
            if (Boolean.FALSE.equals(aBoolean)) {
                // If the page was hidden less than a second ago, only the timestamp is refreshed
                // and the exposure record is skipped.
                if (System.currentTimeMillis() - mLastShowTime < 1000) {
                    mLastShowTime = System.currentTimeMillis();
                    return;
                } else {
                    mLastShowTime = System.currentTimeMillis();
                }
                addReportShow(
                        mChatSession.getRefreshableView().getFirstVisiblePosition(),
                        mChatSession.getRefreshableView().getLastVisiblePosition(),
                        mChatSession.getRefreshableView().getHeaderViewsCount()
                );
            } else {
                getUserOnlineState(
                        mChatSession.getRefreshableView().getFirstVisiblePosition(),
                        mChatSession.getRefreshableView().getLastVisiblePosition(),
                        mChatSession.getRefreshableView().getHeaderViewsCount(),
                        mChatSession.getRefreshableView().getFooterViewsCount()
                );
            }
        });
    }

    /**
     * Makes the list exactly as tall as all of its rows, for use inside a scrolling parent. For
     * example, three 60 px rows with a 1 px divider give 180 + 1 × 2 = 182 px.
     */
    private void setListViewHeightBasedOnChildren() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = mChatSession.getRefreshableView().getAdapter();
        if (null == listAdapter) {
            return;
        }
        // The early return means a row whose height changes while the count stays the same is not
        // measured again.
        if (sessionCount == listAdapter.getCount()) {
            return;
        }
        sessionCount = listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // A null convertView makes the adapter build a fresh view for each row; measure(0, 0)
            // passes UNSPECIFIED specs, so each row reports its natural size.
            View listItem = listAdapter.getView(i, null, mChatSession);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = mChatSession.getLayoutParams();
        params.height = totalHeight
                + (mChatSession.getRefreshableView().getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        mChatSession.setLayoutParams(params);
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return mChatSession;
    }

    @Override
    public void onWindowAttach() {
        if (mAdapter != null) {
            // Re-attaching resumes adapter updates, which onWindowDetach unregisters.
            mAdapter.resume();
        }
    }

    @Override
    public void onWindowDetach() {
        if (mAdapter != null) {
            mAdapter.unregister();
        }
    }

    /**
     * 初始化Item数据时回调
     *
     * @param v        itemView
     * @param data     sessionData
     * @param position 数据下标
     */
    @Override
    public void onInitItemWithData(View v, ChatSession data, int position) {
        // Reports run on every bind while the page is visible, so rows that scroll back into view
        // report again.
        if (mPageState != null && Boolean.TRUE.equals(mPageState.getValue())) {
            reportChatSession(data);
            // Posted so the row is laid out before the guide anchors to it. The guide shows only
            // for the first row with at least UNREAD_MSG_LIMIT unread, only if the page is still
            // visible, and only once per instance, because the handler field is assigned here and
            // never set back to null.
            v.post(() -> {
                if (data != null && position == 0 && data.getUnReadCounts() >= UNREAD_MSG_LIMIT && null != mBaseLayer && Boolean.TRUE.equals(mPageState.getValue())
                        && null == mSessionOperateGuideHandler) {
                    mSessionOperateGuideHandler = new SessionOperateGuideHandler(mBaseLayer, v);
                    mSessionOperateGuideHandler.show();
                }
            });
        }
    }

    /**
     * 上报会话曝光
     */
    private void reportChatSession(ChatSession data) {
        // The first matching instanceof wins, so any subclass of a later type is reported by the
        // earlier branch.
        if (data instanceof GamePublicChatSession) {
            GamePublicChatSession session = (GamePublicChatSession) data;
            boolean isShowTransition = (((ImModule) KvoModuleManager.getModule(ImModule.class)).
                    getShowGamePublicEntrance());
            // Page type is 2 when the entrance is shown, otherwise 1.
            int pageType = isShowTransition ? 2 : 1;
            if (session.getData() != null) {
                int type = session.getData().getJumpType();
                OfficialMsgReporter.INSTANCE.reportOfficialMsgShow(session.getData().getReserve1(),
                        session.getData().getReserve3(),
                        "1",
                        isShowTransition,
                        pageType,
                        type);
            }
        } else if (data instanceof GameChatSession) {
            boolean isShowTransition = (((ImModule) KvoModuleManager.getModule(ImModule.class)).getShowOfficialAccountEntrance());
            int pageType = isShowTransition ? 2 : 1;
            ImMessageDBBean dataBean = ((GameChatSession) data).getData();
            if (dataBean != null) {
                int type = dataBean.getJumpType();
                int msgType = dataBean.getReserveInt1();
                String gameId = dataBean.getReserve1();
                // A message of type 3 with unread messages is reported with page type 5, no
                // transition, and reserve1 as its id instead of reserve5.
                if (msgType == 3 && data.getUnReadCounts() > 0) {
                    pageType = 5;
                    isShowTransition = false;
                }
                OfficialMsgReporter.INSTANCE.reportOfficialMsgShow(msgType == 3 ? gameId : dataBean.getReserve5(),
                        dataBean.getExtra(),
                        String.valueOf(dataBean.getReserveInt1()),
                        isShowTransition,
                        pageType,
                        type);
            }
        } else if (data instanceof ChatSessionRecommend) {
            ChatSessionRecommend session = (ChatSessionRecommend) data;
            // Rows without a data bean are not reported.
            if (session.getData() == null) {
                return;
            }
            String messageType = "5";
            // fromType 2 reports message type "6"; any other value reports "5".
            if (session.getData().getFromType() == 2) {
                messageType = "6";
            }
            HiidoStatis.reportEventNow(HiidoEvent.obtain()
                    .eventId("20023781")
                    .put("function_id", "message_show")
                    .put("message_type", messageType)
                    .put("message_id", session.getData().getReserve3())
                    .put("message_uit_amount_unread", String.valueOf(data.getUnReadCounts()))
                    .put("is_include_no_action_strategy", "0"));
        } else if (data instanceof ChatSessionVideo) {
            ChatSessionVideo session = (ChatSessionVideo) data;
            ImMessageDBBean dataBean = session.getData();
            // Rows without a data bean are not reported.
            if (dataBean == null) {
                return;
            }
            // The message type comes from the push type of reserve1, but becomes "7" when reserve5
            // parses as true.
            String messageType = String.valueOf(LocalPushHelper.getPushType(dataBean.getReserve1()));
            String isStaticCover = dataBean.getReserve5();
            if (StringUtils.isNotEmpty(isStaticCover) && StringUtils.safeParseBoolean(isStaticCover)) {
                messageType = "7";
            }
            HiidoStatis.reportEventNow(HiidoEvent.obtain()
                    .eventId("20023781")
                    .put("function_id", "message_show")
                    .put("message_type", messageType)
                    .put("message_id", session.getData().getReserve3())
                    .put("message_uit_amount_unread", String.valueOf(data.getUnReadCounts()))
                    .put("is_include_no_action_strategy", "0"));
        } else if (data instanceof LikeMeChatSession) {
            MessageSessionReporter.reportSessionShown((LikeMeChatSession) data);
        } else if (data instanceof SingleChatSession) {
            // Sends two reports: the unread report uses parseStrategyType, while the event flags
            // "1" only from the raw strategy type.
            HiidoReporter.INSTANCE.reportPersonUnreadShow(data.getUid(), data.getUnReadCounts(), parseStrategyType((SingleChatSession) data));
            HiidoStatis.reportEventNow(HiidoEvent.obtain()
                    .eventId("20023781")
                    .put("function_id", "message_show")
                    .put("message_type", "2")
                    .put("message_uit_amount_unread", String.valueOf(data.getUnReadCounts()))
                    .put("is_include_no_action_strategy", ((SingleChatSession) data).getStrategyType() > 0 ? "1" : "0")
                    .put("new_guide_strategy_type", String.valueOf(((SingleChatSession) data).getNewGuideStrategyType())));
        } else if (data instanceof StrangerChatSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain()
                    .eventId("20023781")
                    .put("function_id", "message_show")
                    .put("message_type", "9")
                    .put("message_uit_amount_unread", String.valueOf(data.getUnReadCounts()))
                    .put("is_include_no_action_strategy", "0"));
        } else if (data instanceof WhoHasSeenMeChatSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain()
                    .eventId("20023781")
                    .put("function_id", "message_show")
                    .put("message_type", "10")
                    .put("message_uit_amount_unread", String.valueOf(data.getUnReadCounts())));
        } else if (data instanceof ChannelSession) {
            // data.getData() must be a ChannelItemWrapper or null here, because the cast is
            // unchecked.
            ChannelItemWrapper wrapper = (ChannelItemWrapper) data.getData();
            if (wrapper != null) {
                MyJoinChannelItem item = wrapper.getJoinChannelItem();

                if (item != null) {
                    // source must be non-null here, and for "hago.channel" so must mPluginData, or
                    // equals throws.
                    if (item.source.equals("hago.game")) {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823")
                                .put("function_id", "game_group_imtab_show")
                                .put("gameid", item.indieGameId));
                    }

                    if (item.source.equals("hago.channel") && item.mPluginData.getPluginId().equals("base")) {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781")
                                .put("function_id", "message_show")
                                .put("message_type", "1")
                                .put("message_uit_amount_unread", String.valueOf(data.getUnReadCounts())));
                    }
                }
            }

        }

    }

    /**
     * A positive strategy type is returned as is. Otherwise the new guide type is mapped 1→4, 2→5,
     * 3→3, and any other value keeps the original. For example, strategy 0 with new guide 2 gives
     * 5.
     */
    private int parseStrategyType(SingleChatSession data) {
        int strategyType = data.getStrategyType();
        if (strategyType <= 0) {
            //兼容新引导类型
            switch (data.getNewGuideStrategyType()) {
                case 1:
                    strategyType = 4;
                    break;
                case 2:
                    strategyType = 5;
                    break;
                case 3:
                    strategyType = 3;
                    break;
            }
        }
        return strategyType;
    }


    /**
     * Turns visible positions into item indexes and records each item from start to end inclusive.
     * For example, with one header and positions 0–5 visible, items 0–4 are recorded. A range
     * partly outside the items is skipped, not clipped, and a last position of -1 means nothing is
     * laid out.
     */
    private void addReportShow(int firstVisiblePosition, int lastVisiblePosition, int headerViewsCount) {
        //可见条目曝光上报
        int start = 0;
        int end = 0;
        if (lastVisiblePosition >= 0) {
            if (firstVisiblePosition > headerViewsCount) {
                start = firstVisiblePosition - headerViewsCount;
            }
            end = lastVisiblePosition - headerViewsCount;
            if ((start >= 0 && end >= 0) && (start < mAdapter.getItems().size() && end < mAdapter.getItems().size())) {
                for (int i = start; i < end + 1; i++) {
                    HiidoReporter.INSTANCE.recordUnread(mAdapter.getItems().get(i));
                }
            }
        }
    }


    /**
     * Uses the same index range as addReportShow, but trims footers when they overrun. For
     * example, with 10 items, one header and one footer, last position 11 gives end 10, which
     * equals the size and becomes 9.
     */
    private void getUserOnlineState(int firstVisiblePosition, int lastVisiblePosition, int headerViewsCount, int footerViewsCount) {
        //获取用户在线状态
        int start = 0;
        int end = 0;
        List<ChatSession> sessions = new ArrayList<>();
        if (lastVisiblePosition >= 0) {
            if (firstVisiblePosition > headerViewsCount) {
                start = firstVisiblePosition - headerViewsCount;
            }
            end = lastVisiblePosition - headerViewsCount;
            //拉取最后一个条消息的状态时，让他减掉footerViews
            if (end == mAdapter.getItems().size()) {
                end = end - footerViewsCount;
            }
            if ((start >= 0 && end >= 0) && (start < mAdapter.getItems().size() && end < mAdapter.getItems().size())) {
                for (int i = start; i < end + 1; i++) {
                    sessions.add(mAdapter.getItems().get(i));
                }
            }
            ((ImModule) KvoModuleManager.
                    getModule(ImModule.class)).getUserOnlineState(sessions);
        }
    }

    /**
     * 是否可删除
     */
    public void setRemovable(boolean removable, boolean realRemove) {
        //初始化选中可删除的sessions
        if (removable) {
            // Entering removable mode preselects every adapter item and adds it to the pending
            // list.
            for (ChatSession session : mAdapter.getItems()) {
                session.setSelected(true);
                mReadyToRemoveSessions.add(session);
            }
        }
        mAdapter.removable.set(removable);
        //数据变化不用刷新
        if (mAdapter.removable.get()) {
            // In removable mode the adapter is released from data updates; leaving the mode
            // registers it again.
            mAdapter.release();
        } else {
            mAdapter.register();
        }
        //去除起初选中的数据
        if (!removable) {
            // On exit, realRemove deletes the pending sessions by id through
            // deleteStrangerSessions; the pending list is cleared whether or not that happens.
            if (realRemove) {
                List<String> sessionIds = new ArrayList<>(mReadyToRemoveSessions.size());
                for (ChatSession session : mReadyToRemoveSessions) {
                    sessionIds.add(session.getSessionId());
                }
                ((ImModule) KvoModuleManager.getModule(ImModule.class)).
                        deleteStrangerSessions(sessionIds);
            }
            mReadyToRemoveSessions.clear();
        }
    }


    public boolean getRemovable() {
        return mAdapter.removable.get();
    }

    public List<ChatSession> getReadyToRemoveSessions() {
        // Returns the live pending list, which taps and setRemovable keep changing.
        return mReadyToRemoveSessions;
    }

    /******************************* private area *************************************/
    private AbsListView.OnScrollListener listListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only the idle state counts, throttled to once per second, and each accepted event
            // both records exposure and fetches online state.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (System.currentTimeMillis() - mLastScrollIdleTime < 1000) {
                    mLastScrollIdleTime = System.currentTimeMillis();
                    return;
                } else {
                    mLastScrollIdleTime = System.currentTimeMillis();
                }
                addReportShow(
                        view.getFirstVisiblePosition(),
                        view.getLastVisiblePosition(),
                        mChatSession.getRefreshableView().getHeaderViewsCount()
                );
                getUserOnlineState(
                        view.getFirstVisiblePosition(),
                        view.getLastVisiblePosition(),
                        mChatSession.getRefreshableView().getHeaderViewsCount(),
                        mChatSession.getRefreshableView().getFooterViewsCount()
                );
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
}
