/*
 * Renders the IM chat session list page, keeping a loading layout over the content until
 * hideLoading runs or a two-second fallback fires. Observers on session state, suggested friends
 * and recommendations are registered on attach and removed on detach; the first two feed
 * refreshData, which holds the latest state while loading is still up and replays it once loading
 * ends. Each refreshData pass rebuilds a vertical header above the session ListView. Views shown
 * in a pass are collected in visibleViews, and views added through showHeaderItem that are missing
 * from it are hidden. Child components are created lazily on first use.
 */
package com.yy.im.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.status.LoadingStatusLayout;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.NotificationsUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.TimeUtils;
import com.yy.hiyo.im.IChatSessionPage;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.im.R;
import com.yy.im.interfaces.IComponent;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ChatSession;
import com.yy.im.module.room.callback.IChatSessionPageCallback;
import com.yy.im.ui.component.ChatSessionListComponent;
import com.yy.im.ui.component.ChannelGroupRecommendView;
import com.yy.im.ui.component.FbHeaderComponent;
import com.yy.im.ui.component.FbTipsComponent;
import com.yy.im.utils.ChatSessionRecommendUtils;
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.CrawlerGroupModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ihago.room.api.rrec.ImRecomRes;

/**
 * IM会话列表页：
 * 显示时先展示加载状态，加载结束或2S后关闭加载页面并显示会话数据
 */
public class ChatSessionPageWindow extends IChatSessionPage {

    /**
     * Vertical root that holds the title bar, content and loading layouts; it is also the parent
     * and context handed to the lazily created components.
     */
    private ViewGroup rootLayout;
    private SimpleTitleBar titleBar;
    private YYLinearLayout contentLayout;
    private YYLinearLayout headerLayout;
    private View dividerView;
    private LoadingStatusLayout loadingLayout;

    private View notificationTipView;

    private FbTipsComponent fbTipsComponent;
    /**
     * Latest session state received while loading is still showing; mHideLoadingTask replays it
     * and then clears it back to null.
     */
    private ChatSessionViewModel.SessionDataState pendingState = null;
    private int pendingFriendSize;
    private IComponent emptyComponent;
    private IComponent sessionListComponent;
    private IComponent recommendComponent;


    private OnItemDataLongClickListener itemLongClickListener;
    private IChatSessionPageCallback pageCallback;
    private ChatSessionViewModel sessionViewModel;
    private SuggestedFriendViewModel suggestedFriendViewModel;
    private ChannelGroupRecommendViewModel channelGroupViewModel;
    private ITitleBarListener titleBarListener;

    private OnItemDataClickListener itemClickListener;

    /**
     * Stays false until mHideLoadingTask runs. Once true, showLoading does nothing and refreshData
     * renders at once instead of buffering; only resetWhenAccountChange sets it back to false.
     */
    private boolean hasHideLoading;
    private ViewGroup parentView;
    /**
     * Header views that should stay visible after the current refreshData pass; it is cleared at
     * the start of each pass and rebuilt during it.
     */
    private Set<View> visibleViews = new HashSet<>();
    /**
     * Every view that showHeaderItem attached to headerLayout; hideStaleViews compares it with
     * visibleViews.
     */
    private Set<View> addedViews;

    /**
     * Set true in onShow and false in onHide, and shared with the session list component through
     * setPageCallback.
     */
    private MutableLiveData<Boolean> pageVisibleLiveData;

    @Override
    public void showLoading() {
        // The show task is posted at once and the hide task after 2000 ms, so loading ends even if
        // hideLoading is never called. After loading has been hidden, a later onShow leaves the
        // data on screen.
        MLog.info("ChatSessionPageWindow", "showLoading hasHideLoading:%b", hasHideLoading);
        if (!hasHideLoading) {
            YYTaskExecutor.postToMainThread(mShowLoadingTask);
            //中心服没有返回，默认2S后关闭加载页面
            YYTaskExecutor.postToMainThread(mHideLoadingTask, 2 * 1000);
        }
    }

    @Override
    public void hideLoading() {
        MLog.info("ChatSessionPageWindow", "hideLoading");
        // Posts the same runnable as the delayed fallback; when it runs, it removes its other
        // queued copies, so an early hideLoading also cancels the pending two-second copy.
        YYTaskExecutor.postToMainThread(mHideLoadingTask);
    }

    private Runnable mShowLoadingTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this task so the loading layout is not re-shown by a
            // duplicate post.
            YYTaskExecutor.removeRunnableFromMainThread(mShowLoadingTask);
            MLog.info("ChatSessionPageWindow", "mShowLoadingTask execute!!!mLoadingStatusLayout:%s, llContent:%s,hasHideLoading:%b", loadingLayout, contentLayout, hasHideLoading);
            // Skipped once loading has been hidden, so a show task that runs late cannot cover
            // data that is already displayed.
            if (null != loadingLayout && null != contentLayout && !hasHideLoading) {
                contentLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
            }
        }
    };

    private Runnable mHideLoadingTask = new Runnable() {
        @Override
        public void run() {
            MLog.info("ChatSessionPageWindow", "mHideLoadingTask execute!!!mLoadingStatusLayout:%s, llContent:%s,hasHideLoading:%b", loadingLayout, contentLayout, hasHideLoading);
            //不管是否显示Loading页面，两S后会一直保持显示数据的页面
            YYTaskExecutor.removeRunnableFromMainThread(mHideLoadingTask);
            if (null != loadingLayout && null != contentLayout && !hasHideLoading) {
                // Set before refreshData is called so that refreshData renders instead of
                // buffering the state again.
                hasHideLoading = true;
                // If data arrived during loading, refreshData builds the header and makes the
                // content visible; otherwise the content is revealed empty and fills in on the
                // next state change.
                if (null != pendingState) {
                    refreshData(pendingState, pendingFriendSize);
                    pendingState = null;
                    pendingFriendSize = 0;
                } else {
                    contentLayout.setVisibility(VISIBLE);
                }
                loadingLayout.setVisibility(GONE);
            }
        }
    };

    /**
     * Chooses the header from the state. With sessionState 1 and contactState 2, or zaloState
     * AUTH, it uses the style 2 empty-message tip. With sessionState 1 otherwise, it uses style 4
     * Zalo tips when showZaloTips is true, else style 3 contact tips. With any other sessionState,
     * it shows the divider, plus the empty component when friendSize is 0, contactState is 1 and
     * contact tips are not showing.
     */
    private void refreshData(@Nullable ChatSessionViewModel.SessionDataState sessionDataState, int friendSize) {
        MLog.info("ChatSessionPageWindow", "onDataChanged state:%s, friendSize:%d, hasHideLoading:%b", sessionDataState, friendSize, hasHideLoading);
        // A null state, for example the friend observer firing before any session state exists, is
        // ignored.
        if (sessionDataState == null) {
            return;
        }
        //检测正在加载页面是否正在显示，正在显示页面则保存数据
        if (!hasHideLoading) {
            // Only the most recent state is kept; earlier states received during loading are
            // overwritten.
            pendingState = sessionDataState;
            pendingFriendSize = friendSize;
            return;
        }
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatSessionPageWindow", "update: " + sessionDataState.contactState + ", "
                    + sessionDataState.sessionState + ", " + sessionDataState.fbState);
        }
        // Created on the first real render; until then addHeaderItem and showHeaderItem return
        // without doing anything.
        if (headerLayout == null) {
            headerLayout = new YYLinearLayout(rootLayout.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // Each pass starts with no views marked visible, so anything not marked below is hidden by
        // hideStaleViews.
        visibleViews.clear();

        if (1 == sessionDataState.sessionState) {//暂无会话
            // Only used in the else branch below, where it picks the Zalo variant over the contact
            // variant.
            boolean showZaloTips = AccountUtil.isShowZaloBind() && sessionDataState.zaloState == CheckStatus.UNAUTH;
            //同通讯录、zalo好友没有好友时的展现
            if (2 == sessionDataState.contactState || sessionDataState.zaloState == CheckStatus.AUTH) {
                getFbTipsComponent()
                        .setStyle(2)
                        .setIconResource(R.drawable.icon_message_empty)
                        .setIconTopMargin(ResolutionUtils.dip2Px(25))
                        .setSubtitleTopMargin(ResolutionUtils.dip2Px(20))
                        .setButtonTopMargin(ResolutionUtils.dip2Px(16))
                        .setTitle(ResourceUtils.getString(R.string.play_with_friends))
                        .setSubtitle(ResourceUtils.getString(R.string.chat_tips3));

                showHeaderItem(getFbTipsComponent().getRoot(), ViewGroup.LayoutParams.MATCH_PARENT);
                visibleViews.add(getFbTipsComponent().getRoot());
            } else { //添加fb好友，通讯录 好友，添加zalo好友
                getFbTipsComponent()
                        .setStyle(showZaloTips ? 4 : 3)
                        .setIconResource(showZaloTips ? R.drawable.zalo_firends : R.drawable.icon_add_contact_friend)
                        .setIconTopMargin(ResolutionUtils.dip2Px(35))
                        .setSubtitleTopMargin(ResolutionUtils.dip2Px(25))
                        .setButtonTopMargin(ResolutionUtils.dip2Px(16))
                        .setTitle(ResourceUtils.getString(showZaloTips ? R.string.chat_zalo_tips1 : R.string.chat_contact_tips1))
                        .setSubtitle(ResourceUtils.getString(showZaloTips ? R.string.chat_zalo_tips2 : R.string.chat_contact_tips2));

                showHeaderItem(getFbTipsComponent().getRoot(), ViewGroup.LayoutParams.MATCH_PARENT);
                visibleViews.add(getFbTipsComponent().getRoot());
            }
        } else {
            // friendSize is the size of the suggested-friend list, or 0 when that list is null.
            if (friendSize == 0 && 1 == sessionDataState.contactState) {//暂无好友数据
                // Null-safe unboxing: only a stored true suppresses the empty component; a null
                // field or a null value counts as false.
                boolean isShowingContactTips = sessionViewModel.contactTipsVisible != null &&
                        sessionViewModel.contactTipsVisible.get() != null &&
                        sessionViewModel.contactTipsVisible.get();
                if (!isShowingContactTips) {
                    showHeaderItem(getEmptyComponent().getRoot(), 0);
                    visibleViews.add(getEmptyComponent().getRoot());
                }
            }
            // 有会话时添加分割线
            if (dividerView == null) {
                // Inflated once with no parent; showHeaderItem attaches it to the header.
                dividerView = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.layout_chat_lv_divider, null);
            }
            // The divider is shown on every pass where sessionState is not 1.
            showHeaderItem(dividerView, ViewGroup.LayoutParams.MATCH_PARENT);
            visibleViews.add(dividerView);
        }

        // 通知权限小黄条
        showNotificationTipIfNeeded();

        //官业务推荐
        addHeaderItem(getRecommendComponent().getRoot(), ViewGroup.LayoutParams.MATCH_PARENT);

        // Hides views from earlier passes that were not marked this time; for example, the tips
        // view from a no-session pass becomes GONE once sessions exist. The recommendation view
        // was not added through showHeaderItem, so it is not affected.
        hideStaleViews();

        // The cast chain relies on getSessionListComponent having built a
        // ChatSessionListComponent.
        ListView lv = ((ListView) ((ChatSessionListComponent) getSessionListComponent()).getPullToRefreshListView().getRefreshableView());
        // Removing the header before adding it keeps it attached exactly once across repeated
        // passes.
        lv.removeHeaderView(headerLayout);
        lv.addHeaderView(headerLayout);
        // The list component's root is added to contentLayout only on the first pass.
        if (null == getSessionListComponent().getRoot().getParent()) {
            contentLayout.addView(getSessionListComponent().getRoot());
        }
        MLog.info("ChatSessionPageWindow", "llContent setVisibility hasHideLoading:%b, size:%d", hasHideLoading, contentLayout.getChildCount());
        // Reaching this line requires hasHideLoading to be true, so the content becomes visible.
        contentLayout.setVisibility(hasHideLoading ? VISIBLE : GONE);
    }

    /**
     * 检查通知权限，如果没开启显示顶部小黄条
     */
    private void showNotificationTipIfNeeded() {

        // 通知权限检测
        if (NotificationsUtils.isNotificationEnabled(getContext())) {
            // With notifications enabled the tip is not marked visible, so hideStaleViews hides
            // any copy left from an earlier pass.
            return;
        }

        // Sums unread counts across sessions; for example, sessions with 2 and 3 unread give 5 and
        // the check continues, while all-zero counts stop here.
        int unreadCount = 0;
        List<ChatSession> chatSessions = sessionViewModel.getChatSessions().getValue();
        if (FP.empty(chatSessions)) {
            return;
        }
        for (ChatSession chatSession : chatSessions) {
            unreadCount += chatSession.getUnReadCounts();
        }
        if (unreadCount == 0) {
            return;
        }
        // 一天时长内不再展示
        long disappearTime = SettingFlags.getLongValue("tip_im_pop_disappear_time", -1L);
        // A stored value of -1 means the tip was never dismissed. Otherwise the tip stays
        // suppressed until 24 hours have passed since the last dismissal.
        if (disappearTime != -1L && System.currentTimeMillis() - disappearTime < TimeUtils.DAYS.toMillis(1)) {
            return;
        }

        showNotificationPermissionTip();
    }

    /**
     * Runs on every qualifying refreshData pass, so the show event below is reported once per
     * pass, not once per session.
     */
    private void showNotificationPermissionTip() {
        if (notificationTipView == null) {
            // Inflated against contentLayout only to get layout params; it is not attached there.
            notificationTipView = LayoutInflater.from(getContext()).inflate(R.layout.im_notification_permission_tip_layout, contentLayout, false);
        }

        // Detaching the view first leaves it without a parent, so showHeaderItem re-adds it to the
        // header on every pass.
        if (notificationTipView.getParent() != null) {
            ((ViewGroup) notificationTipView.getParent()).removeView(notificationTipView);
        }

        // showHeaderItem passes this int to ViewGroup.addView(View, int), which treats it as a
        // child index; 0 puts the tip at the top of the header.
        showHeaderItem(notificationTipView, 0);
        notificationTipView.setVisibility(VISIBLE);
        visibleViews.add(notificationTipView);


        // Listeners are set again on every pass, replacing the previous ones on the same view.
        notificationTipView.findViewById(R.id.iv_open).setOnClickListener(v -> {
            NotificationsUtils.openNotificationSetting(getContext());
            // Opening settings also dismisses the tip and records the time, starting the one-day
            // suppression.
            dismissNotificationTip();
            //通知权限弹框打开点击 20025571.5.1.1
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20025571")
                    .put("function_id", "notification_pr_dialog_click")
                    .put("location", String.valueOf(5))
            );
        });
        notificationTipView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissNotificationTip();
            //通知权限弹框关闭点击 20025571.5.1.2
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20025571")
                    .put("function_id", "notification_pr_dialog_close")
                    .put("location", String.valueOf(5))
            );
        });

        //通知权限弹框产生 20025571.5.1
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20025571")
                .put("function_id", "notification_pr_dialog_show")
                .put("location", String.valueOf(5)));
    }

    /**
     * The dismissal time read by showNotificationTipIfNeeded is stored here. The view stays in
     * addedViews, so later passes keep it hidden unless it is shown again.
     */
    private void dismissNotificationTip() {
        // 记录去除时间
        SettingFlags.setLongValue("tip_im_pop_disappear_time", System.currentTimeMillis());
        notificationTipView.setVisibility(GONE);
        visibleViews.remove(notificationTipView);
    }

    /**
     * Always moves the item to the end of the header and does not record it in addedViews. The int
     * goes to ViewGroup.addView(View, int) as an index, so MATCH_PARENT (-1) appends.
     */
    private void addHeaderItem(View item, int height) {
        if (null == item || null == headerLayout) {
            return;
        }
        if (null != item.getParent()) {
            headerLayout.removeView(item);
        }
        headerLayout.addView(item, height);
    }

    /**
     * Attaches the item only if it has no parent and records it in addedViews. Callers must also
     * put it in visibleViews, or hideStaleViews hides it again in the same pass.
     */
    private void showHeaderItem(View item, int height) {
        if (null == item || null == headerLayout) {
            return;
        }
        if (null == item.getParent()) {
            headerLayout.addView(item, height);
            addedViews.add(item);
        }
        item.setVisibility(VISIBLE);
    }

    /**
     * Null entries are skipped; only views previously attached by showHeaderItem can be hidden
     * here.
     */
    private void hideStaleViews() {
        for (View view : addedViews) {
            if (null != view && !visibleViews.contains(view)) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * addedViews must exist before initViews and any refreshData call; child components are not
     * built here but on first use.
     */
    public ChatSessionPageWindow(Context context, IChatSessionPageCallback pageCallback, ChatSessionViewModel sessionViewModel,
                                 SuggestedFriendViewModel suggestedFriendViewModel, ChannelGroupRecommendViewModel channelGroupViewModel, CrawlerGroupModel crawlerGroupModel,
                                 OnItemDataClickListener onItemClick,
                                 ITitleBarListener titleBarListener, OnItemDataLongClickListener itemLongClickListener, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        addedViews = new HashSet<>();
        this.pageCallback = pageCallback;
        this.sessionViewModel = sessionViewModel;
        this.suggestedFriendViewModel = suggestedFriendViewModel;
        this.channelGroupViewModel = channelGroupViewModel;
        this.itemClickListener = onItemClick;
        this.itemLongClickListener = itemLongClickListener;
        this.titleBarListener = titleBarListener;
        pageVisibleLiveData = new MutableLiveData<>();
        initViews();
    }

    /**
     * Content and loading layouts both use MATCH_PARENT height inside the vertical root, so
     * whichever of the two is visible fills the space below the title bar.
     */
    private void initViews() {

        YYLinearLayout root = new YYLinearLayout(getContext());
        rootLayout = root;
        titleBar = new SimpleTitleBar(getContext());
        contentLayout = new YYLinearLayout(getContext());
        loadingLayout = new LoadingStatusLayout(getContext());

        root.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams fl = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(fl);

        LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimen(R.dimen.chatsession_title_bar));
        titleBar.setLayoutParams(tl);

        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(sl);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(pl);

        titleBar.setId(R.id.chat_tb_session);
        // The title bar is built with its buttons but starts GONE.
        titleBar.setVisibility(GONE);
        contentLayout.setId(R.id.chat_ll_content);
        loadingLayout.setId(R.id.chat_status_layout);

        rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));

        rootLayout.addView(titleBar);
        rootLayout.addView(contentLayout);
        rootLayout.addView(loadingLayout);
        addView(rootLayout);

        titleBar.setLeftTitle(ResourceUtils.getString(R.string.chats));
        // Both buttons forward to titleBarListener and do nothing if it is null.
        titleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarListener != null)
                    titleBarListener.onLeftBtnClick(v);
            }
        });

        titleBar.setRightBtn(R.drawable.icon_add_friend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != titleBarListener) {
                    titleBarListener.onRightBtnClick(v);
                }
            }
        });
    }

    private IComponent getEmptyComponent() {
        if (emptyComponent == null) {
            emptyComponent = new FbHeaderComponent(getContext(), rootLayout, sessionViewModel);
        }
        return emptyComponent;
    }

    /**
     * Built once and bound to the session LiveData from sessionViewModel. The cast at 219 depends
     * on this concrete type.
     */
    private IComponent getSessionListComponent() {
        if (sessionListComponent == null) {
            sessionListComponent = new ChatSessionListComponent(getContext(), rootLayout, itemClickListener,
                    sessionViewModel.getChatSessions(), itemLongClickListener,
                    ((ImModule) KvoModuleManager.getModule(ImModule.class)).getSessionMsgUIMapper(1),
                    1, parentView);
            // Lets the list component follow page visibility through the shared LiveData.
            sessionListComponent.setPageCallback(pageVisibleLiveData);
        }
        return sessionListComponent;
    }

    private FbTipsComponent getFbTipsComponent() {
        if (fbTipsComponent == null) {
            fbTipsComponent = new FbTipsComponent(getContext(), rootLayout, sessionViewModel);
        }
        return fbTipsComponent;
    }

    private IComponent getRecommendComponent() {
        if (recommendComponent == null) {
            recommendComponent = new ChannelGroupRecommendView(channelGroupViewModel, getContext());
        }
        return recommendComponent;
    }

    /**
     * Ties the observer lifecycle to window attachment; onAttach and onDetached must stay paired.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }

    @Override
    public void onAttach() {
        if (pageCallback != null) {
            pageCallback.onAttached();
        }
        if (sessionViewModel != null) {
            // observeForever delivers the current value if one is set, which can trigger
            // refreshData immediately; each call needs the matching removeObserver in onDetached.
            sessionViewModel.getSessionDataState().observeForever(sessionObserver);
        }
        if (suggestedFriendViewModel != null) {
            suggestedFriendViewModel.getSuggestedFriendDatas().observeForever(friendObserver);
        }
        if (channelGroupViewModel != null) {
            channelGroupViewModel.getRecommendLiveData().observeForever(recommendObserver);
        }
        // Components are notified only if they were already created by an earlier refresh.
        if (null != sessionListComponent) {
            sessionListComponent.onWindowAttach();
        }
        if (null != recommendComponent) {
            recommendComponent.onWindowAttach();
        }
    }

    @Override
    public void onDetached() {
        if (pageCallback != null) {
            pageCallback.onDetached();
        }
        if (sessionViewModel != null) {
            // Resets the contact-tips flag so the next attach begins with contact tips counted as
            // not showing.
            sessionViewModel.contactTipsVisible.set(false);
            sessionViewModel.getSessionDataState().removeObserver(sessionObserver);
        }
        if (suggestedFriendViewModel != null) {
            suggestedFriendViewModel.getSuggestedFriendDatas().removeObserver(friendObserver);
        }
        if (channelGroupViewModel != null) {
            channelGroupViewModel.getRecommendLiveData().removeObserver(recommendObserver);
        }
        if (sessionListComponent != null) {
            sessionListComponent.onWindowDetach();
        }
        if (null != recommendComponent) {
            recommendComponent.onWindowDetach();
        }
    }

    @Override
    public void resetWhenAccountChange() {
        // Makes the next showLoading display loading again, and makes refreshData buffer state
        // until loading is hidden.
        hasHideLoading = false;
    }

    @Override
    public void onShow() {
        pageVisibleLiveData.setValue(true);
        showLoading();
        ChatSessionRecommendUtils.INSTANCE.recordShow();
        // The entrance is hidden only when the recommend component already exists; recordShow runs
        // first, so this show counts toward the daily limit.
        if (ChatSessionRecommendUtils.INSTANCE.isDailyLimitReached() && recommendComponent != null) {
            MLog.debug("ChatSessionPageWindow", "hide recommend entrance");
            ((ChannelGroupRecommendView) recommendComponent).hide();
        }
        ((ImModule) KvoModuleManager.getModule(ImModule.class)).onPageShow();
    }

    @Override
    public void onHide() {
        // 首页界面隐藏
        ((ImModule) KvoModuleManager.getModule(ImModule.class)).onPageHide();
        // Sets the shared visibility value after notifying ImModule that the page is hidden.
        pageVisibleLiveData.setValue(false);
        ChatSessionRecommendUtils.INSTANCE.onHide();
    }

    @Override
    public void onWindowShown() {

    }

    @Override
    public void onWindowHiiden() {

    }

    /**
     * Pairs each new session state with the current suggested-friend count, using 0 when that list
     * is null.
     */
    private Observer<ChatSessionViewModel.SessionDataState> sessionObserver = new Observer<ChatSessionViewModel.SessionDataState>() {

        @Override
        public void onChanged(@Nullable ChatSessionViewModel.SessionDataState sessionDataState) {
            MLog.info("kestrel", "onChanged sessionDataState = " + sessionDataState);
            List<SuggestFriendData> datas = suggestedFriendViewModel.getSuggestedFriendDatas().getValue();
            refreshData(sessionDataState, datas == null ? 0 : datas.size());
        }
    };

    private Observer<List<SuggestFriendData>> friendObserver = new Observer<List<SuggestFriendData>>() {
        @Override
        public void onChanged(@Nullable List<SuggestFriendData> s) {
            // Pairs a new friend list with the current session state; a null state makes
            // refreshData return early.
            refreshData(sessionViewModel.getSessionDataState().getValue(), s == null ? 0 : s.size());
        }
    };

    private Observer<ImRecomRes> recommendObserver = this::onRecommendChanged;

    /**
     * Null data is ignored. getRecommendComponent creates the view if needed, so data can be bound
     * before the header is first built.
     */
    private void onRecommendChanged(ImRecomRes data) {
        if (null == data) {
            return;
        }

        ((ChannelGroupRecommendView) this.getRecommendComponent()).bindData(data);
    }
}
