/*
 * Builds the contacts window: a title bar, a sliding tab strip and a view pager whose pages come
 * from the tabs list, with the friend page first and the channel page last. Follow and fans pages
 * are included at build time when their controllers report them visible. They can also be inserted
 * later through addTab, which the controllers' show listener triggers. The friend page's content
 * swaps between an empty-state tips component and the friend list, driven by the
 * FriendListViewModel LiveData. That observer is registered in startObserving and removed in
 * onDetached. Tab badges are set by index through updateTabMsg, so they depend on the current
 * order of tabs.
 */
package com.yy.im.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.widget.YYPlaceHolderView;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.tablayout.MsgView;
import com.yy.appbase.ui.widget.tablayout.OnTabPositionChangedListener;
import com.yy.appbase.ui.widget.tablayout.SlidingTabLayout;
import com.yy.appbase.ui.widget.viewpager.YYViewPager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.FP;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.hiyo.module.main.internal.modules.chat.contact.ContactPagerAdapter;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.hiyo.relation.base.friend.INewFansAndFriendHandler;
import com.yy.im.R;
import com.yy.im.addfriend.hiido.FriendHiidoReport;
import com.yy.im.databinding.ImAddFriendsBaseBinding;
import com.yy.im.friend.FriendPage;
import com.yy.im.friend.OnShowListener;
import com.yy.im.friend.fans.FansTabConfig;
import com.yy.im.friend.follow.FollowTabConfig;
import com.yy.im.interfaces.IComponent;
import com.yy.im.model.ContactItem;
import com.yy.im.msg.ImMsgTypes;
import com.yy.im.ui.component.FbTipsComponent;
import com.yy.im.ui.component.FriendListComponent;
import com.yy.im.ui.window.specialtab.mychannel.MyChannelListLayout;
import com.yy.im.utils.AddFriendGuideUtils;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.FriendListViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

public class FriendListWindow extends DefaultWindow {

    private ImAddFriendsBaseBinding binding;
    private IComponent listComponent;
    private ViewGroup contentLayout;
    private MyChannelListLayout channelTabLayout;
    private FbTipsComponent tipsComponent;

    private FriendListViewModel friendViewModel;
    private ChatSessionViewModel sessionViewModel;

    /**
     * Single source for page order: the adapter, the tab strip and the badge indexes in
     * updateTabMsg all read positions from this list.
     */
    private List<TabItem> tabs = new ArrayList<>();

    private SlidingTabLayout tabLayout;
    private YYViewPager viewPager;
    private ContactPagerAdapter tabAdapter;

    private FriendPage fansController;
    private FriendPage followController;

    private ITitleBarListener titleBarListener;
    /**
     * Cleared the first time the tab strip reports the initially requested tab, so only that first
     * selection counts as the initial show.
     */
    private boolean firstShow = true;
    /**
     * Replaced by the constructor's initShowTab; compared against TabId ids in the tab position
     * listener.
     */
    private int tabId = TabId.FRIEND.getId();

    public FriendListWindow(Context context, UICallBacks callBacks, ITitleBarListener titleBarListener,
                            ChatSessionViewModel sessionViewModel, FriendListViewModel friendListViewModel,
                            int initShowTab) {
        super(context, callBacks, "FriendsListPage");
        this.titleBarListener = titleBarListener;
        this.sessionViewModel = sessionViewModel;
        this.friendViewModel = friendListViewModel;
        this.tabId = initShowTab;
        // Shared by the fans and follow controllers to ask for their page to be added once it
        // should become visible.
        OnShowListener listener = new OnShowListener() {
            @Override
            public void onShow(final int index) {
                // Spaces calls at least 500 ms apart: if the previous call was 200 ms ago, addTab
                // is posted with a 300 ms delay. lastClickTime starts at 0, so the first call runs
                // at once.
                long cur = System.currentTimeMillis() - lastClickTime;
                lastClickTime = System.currentTimeMillis();
                if (cur > 0 && cur < 500) {
                    YYTaskExecutor.postToMainThread(() -> addTab(index), 500 - cur);
                } else {
                    addTab(index);
                }
            }
        };
        // The controllers must exist before initViews, which asks them whether their pages are
        // visible and creates their views.
        fansController = new FansTabConfig();
        fansController.addOnShowListener(listener);
        followController = new FollowTabConfig();
        followController.addOnShowListener(listener);
        initViews();
        setEnableSwipeGesture(true);
    }

    private long lastClickTime;
    private SimpleTitleBar titleBar;
    private View guideView;
    private YYPlaceHolderView guideHolder;

    private void initViews() {
        // The header with the title bar, tab strip and pager attaches to the bar layer. The
        // data-binding layout is inflated unattached; only its contentLayout is used, as the
        // friend page.
        View headRoot =
                LayoutInflater.from(getContext()).inflate(R.layout.layout_new_contact_b, getBarLayer(), true);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.im_friend_list_page, null, false);
        contentLayout = binding.contentLayout;
        channelTabLayout = new MyChannelListLayout(getContext());
        tabLayout = headRoot.findViewById(R.id.tab_layout);
        tabs.add(new TabItem(contentLayout, ResourceUtils.getString(R.string.friends), TabId.FRIEND));
        // At build time the order is friend, follow (if visible), fans (if visible), channel.
        if (followController.handleVisibilityChange(true)) {
            tabs.add(new TabItem(followController.createView(getContext(), true), ResourceUtils.getString(R.string.short_title_follow_list_title),
                    TabId.FOLLOW));
        }
        if (fansController.handleVisibilityChange(true)) {
            tabs.add(new TabItem(fansController.createView(getContext(), false), ResourceUtils.getString(R.string.title_fans_tab),
                    TabId.FANS));
        }
        tabs.add(
                new TabItem(channelTabLayout, ResourceUtils.getString(R.string.title_search_channel_group_chat),
                        TabId.CHANNEL));

        viewPager = headRoot.findViewById(R.id.viewpager);
        tabAdapter = new ContactPagerAdapter();
        tabAdapter.setItems(tabs);
        viewPager.setAdapter(tabAdapter);
        channelTabLayout.getPageView();
        // Binding the strip after the adapter has its items lets the strip build one tab per entry
        // in tabs.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabPositionChangedListener(new OnTabPositionChangedListener() {
            @Override
            public void onUpdateTabPosition(int position) {
                // Receives the selected position; the page is identified through tabs, so this
                // lookup follows any insertion made by addTab.
                TabId tabId = tabs.get(position).getTabId();
                boolean isInit = false;
                // On the initial selection, the friend tab delays clearing its new-friend state by
                // 2 s, and fans/follow receive true for setLoading; later selections pass false.
                if (firstShow && tabId.getId() == FriendListWindow.this.tabId) {
                    isInit = true;
                    firstShow = false;
                }
                if (tabId == TabId.FRIEND) {
                    markFriendTabRead(isInit);
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781").put("function_id", "add_book_pg_show"));
                } else if (tabId == TabId.CHANNEL) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781")
                            .put("function_id", "add_book_channel_tab_click"));
                } else if (tabId == TabId.FANS) {
                    fansController.setLoading(isInit);
                    // Selecting the fans tab hides its badge.
                    updateTabMsg(TabId.FANS, 0);
                } else if (tabId == TabId.FOLLOW) {
                    followController.setLoading(isInit);
                }
            }
        });

        titleBar = headRoot.findViewById(R.id.stb_title);
        titleBar.setLeftBtn(R.drawable.icon_nav_back, v -> {
            if (titleBarListener != null) {
                titleBarListener.onLeftBtnClick(v);
            }
        });
        titleBar.setLeftTitle(ResourceUtils.getString(R.string.title_contacts));
        // The add-friend button exists only outside the party SDK runtime; it opens the
        // add-friends page with argument 1 and reports the click.
        if (!RuntimeContext.isHagoPartySdk()) {
            titleBar.setRightBtn(R.drawable.icon_new_add_friend, v -> {
                MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OPEN_NEW_ADD_FRIENDS_PAGE, 1);

                FriendHiidoReport.INSTANCE.reportUpperRightCornerClick();
            });
        }
        // Badges are applied after setViewPager so the tab strip already has a tab at each index.
        updateFriendTips();
        updateFansTips();

        showGuide(headRoot);
    }

    @Nullable
    @Override
    public View getNeedOffsetView() {
        return titleBar;
    }

    @Override
    public boolean isTranslucentBar() {
        return true;
    }

    @Override
    public boolean isDarkMode() {
        return true;
    }

    private void updateFansTips() {
        if (FP.empty(tabs)) {
            return;
        }
        if (fansController != null) {
            if (fansController.handleVisibilityChange(false)) {
                // The controller's getPosition() value is shown as the fans badge count, and only
                // when positive.
                if (fansController.getPosition() > 0) {
                    updateTabMsg(TabId.FANS, fansController.getPosition());
                }
            }
        }
    }

    private void updateFriendTips() {
        if (FP.empty(tabs)) {
            return;
        }
        IFriendServices service =
                ServiceManagerProxy.getInstance().getService(IFriendServices.class);
        // Reads the new-friend count held for the current account's uid.
        INewFansAndFriendHandler newFansAndFriendHandler = service.getNewFansFriendHandler(AccountUtil.getUid());
        int friend = newFansAndFriendHandler.getNewFansAndFriend().getFriend();
        if (friend > 0) {
            updateTabMsg(TabId.FRIEND, friend);
        }
    }

    private void showGuide(View rootView) {
        // Shown at most once: the flag is disabled right after inflating. A tap hides the guide,
        // or it hides itself after 3 s if the window is still attached.
        if (AddFriendGuideUtils.INSTANCE.shouldShowAddFriendGuide()) {
            guideView = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_friend_guide, null);
            guideHolder = rootView.findViewById(R.id.guideHolderView);
            guideHolder.inflate(guideView);
            guideView.setOnClickListener(v -> {
                guideView.setVisibility(View.GONE);
            });
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isAttachToWindow()) {
                        if (guideView != null) {
                            guideView.setVisibility(View.GONE);
                        }
                    }
                }
            }, 3000);
            AddFriendGuideUtils.INSTANCE.disableAddFriendGuide();
        }
    }

    /**
     * 设置各个分页的新消息提示,当count <= 0时，msg不展示
     */
    private void updateTabMsg(TabId id, int count) {
        // The loop stops before the last entry, so the last tab (the channel tab in the built
        // order) is never matched. The first tab with the given id gets the badge.
        int size = tabs.size();
        for (int i = 0; i < size - 1; i++) {
            TabItem item = tabs.get(i);
            if (item.getTabId() == id) {
                if (count <= 0) {
                    tabLayout.hideMsg(i);
                } else {
                    tabLayout.showMsg(i, count);
                    styleMsgView(tabLayout.getMsgView(i), count);
                }
                break;
            }
        }
    }

    /**
     * Hides the badge at once. The stored state is cleared 2000 ms later on the initial show,
     * otherwise on the next main-thread pass.
     */
    private void markFriendTabRead(boolean isInit) {
        updateTabMsg(TabId.FRIEND, 0);
        long delayed = 0;
        if (isInit) {
            delayed = 2000;
        }
        YYTaskExecutor.postToMainThread(this::clearFriendNewState, delayed);
    }

    /**
     * Updates the friend timestamp, zeroes the cached new-friend count and resets new friends in
     * the friend service. This keeps updateFriendTips from showing the badge again.
     */
    private void clearFriendNewState() {
        IFriendServices service =
                ServiceManagerProxy.getInstance().getService(IFriendServices.class);
        INewFansAndFriendHandler newFansAndFriendHandler = service.getNewFansFriendHandler(AccountUtil.getUid());
        newFansAndFriendHandler.updateFriendTimestamp();
        newFansAndFriendHandler.getNewFansAndFriend().setFriend(0);

        ServiceManagerProxy.getService(IFriendServices.class).resetNewFriends();
    }

    /**
     * Paints the badge and sizes it by digit count. 0 gives a 9dp dot, 1 to 9 a 12dp circle nudged
     * half a dp, and 10 or more wraps its text with 2dp side padding. updateTabMsg only passes
     * counts above 0.
     */
    private void styleMsgView(MsgView view, int count) {
        //小红点
        view.setBackgroundColor(ColorUtils.parseColor("#FF4A6D"));

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FontUtils.setFontType(view, FontUtils.getTypeFace(FontUtils.FontType.HagoNumber));
        view.setText(count + "");
        if (count == 0) {
            //小红点
            layoutParams.width = ResolutionUtils.dip2Px(9);
            layoutParams.height = ResolutionUtils.dip2Px(9);
            view.setPadding(0, 0, 0, 0);
            view.requestLayout();
        } else if (count < 10) { //小于10的时候是圆形
            layoutParams.width = ResolutionUtils.dip2Px(12);
            layoutParams.height = ResolutionUtils.dip2Px(12);
            view.setPadding(0 - ResolutionUtils.dip2Px(0.5f), 0 + ResolutionUtils.dip2Px(0.5f), 0, 0);
            view.requestLayout();
        } else { //10及以上的时候是椭圆形
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int dw = ResolutionUtils.dip2Px(2f);
            view.setPadding(dw - ResolutionUtils.dip2Px(0.5f), ResolutionUtils.dip2Px(0.5f),
                    dw, 0);
            view.requestLayout();
        }
    }

    /**
     * Returns early when a tab with this id is already present, so repeated show callbacks add
     * nothing. Id 2 inserts the fans page after follow (index 2), or at index 1 when follow is
     * hidden. Id 1 inserts the follow page at index 1. The adapter and strip are then rebound so
     * positions are rebuilt.
     */
    private void addTab(int id) {
        if (hasTab(id)) {
            return;
        }
        if (id == 2) {
            int position = 2;
            if (!followController.handleVisibilityChange(false)) {
                position = 1;
            }
            tabs.add(position,
                    new TabItem(fansController.createView(getContext(), false), ResourceUtils.getString(R.string.title_fans_tab), TabId.FANS)
            );
            tabAdapter.setItems(tabs);
            viewPager.setAdapter(tabAdapter);
            tabLayout.setViewPager(viewPager);
            // Inserting a page shifts the indexes, so the fans badge is applied again at its new
            // position.
            updateFansTips();
        } else if (id == 1) {
            tabs.add(1, new TabItem(followController.createView(getContext(), false), ResourceUtils.getString(R.string.title_follow_tab),
                    TabId.FOLLOW));
            tabAdapter.setItems(tabs);
            viewPager.setAdapter(tabAdapter);
            tabLayout.setViewPager(viewPager);
        }
    }

    /**
     * Matches on TabId.getId(), the same ids addTab receives.
     */
    private boolean hasTab(int id) {
        if (FP.empty(tabs)) {
            return false;
        }
        for (TabItem item : tabs) {
            if (item.getTabId().getId() == id) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (listComponent != null) {
            listComponent.onWindowAttach();
        }
        fansController.onResume();
        followController.onResume();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // The observer was added with observeForever, which is tied to no lifecycle. Without this
        // removal the LiveData keeps calling into the detached window.
        friendViewModel.getFriendItemsLiveData().removeObserver(listObserver);
        if (listComponent != null) {
            listComponent.onWindowDetach();
        }
        fansController.onPause();
        followController.onPause();
        // The controller drops the window once it is detached, so the channel tab is released.
        channelTabLayout.release();
    }

    /**
     * Created lazily on the first non-empty list and reused whenever the observer swaps contents
     * back.
     */
    private void initListComponent(FriendListViewModel viewModel) {
        if (listComponent == null) {
            listComponent = new FriendListComponent(getContext(), contentLayout, viewModel);
        }
    }

    private void initTipsComponent(ChatSessionViewModel sessionViewModel) {
        if (tipsComponent == null) {
            tipsComponent = new FbTipsComponent(getContext(), contentLayout, sessionViewModel);
            // Lays out the empty-state tips: icon and text margins, visible badge, friends-tips
            // title and subtitle, style 0.
            tipsComponent.setIconTopMargin(ResolutionUtils.dip2Px(80))
                    .setBadgeVisible(true)
                    .setSubtitleTopMargin(ResolutionUtils.dip2Px(20))
                    .setButtonTopMargin(ResolutionUtils.dip2Px(14))
                    .setTitle(ResourceUtils.getString(R.string.friends_tips1))
                    .setSubtitle(ResourceUtils.getString(R.string.friends_tips2))
                    .setStyle(0);
        }
    }

    /**
     * A null or empty list shows the tips component and sets the entrance flag on the binding.
     * Otherwise it shows the friend list and clears the flag. removeAllViews first keeps exactly
     * one child in contentLayout.
     */
    private Observer<List<ContactItem>> listObserver = new Observer<List<ContactItem>>() {
        public void handleItems(@Nullable List<ContactItem> items) {
            if (items == null || items.isEmpty()) {
                initTipsComponent(sessionViewModel);
                contentLayout.removeAllViews();
                contentLayout.addView(tipsComponent.getRoot());
                binding.setShowEntrance(true);
            } else {
                initListComponent(friendViewModel);
                contentLayout.removeAllViews();
                contentLayout.addView(listComponent.getRoot());
                binding.setShowEntrance(false);
            }
        }

        @Override
        public void onChanged(@Nullable List<ContactItem> contactItems) {
            handleItems(contactItems);
        }
    };

    public SlidingTabLayout getTabLayout() {
        return tabLayout;
    }

    public ContactPagerAdapter getTabAdapter() {
        return tabAdapter;
    }

    public YYViewPager getViewPager() {
        return viewPager;
    }

    /**
     * observeForever delivers the current value at once if one is set, so this fills the friend
     * page. A second call before onDetached would register the same observer again.
     */
    public void startObserving() {
        friendViewModel.getFriendItemsLiveData().observeForever(listObserver);

        if (fansController != null) {
            fansController.release();
        }
        if (followController != null) {
            followController.release();
        }
    }
}
