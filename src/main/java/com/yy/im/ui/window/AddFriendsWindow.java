/*
 * Builds the add-friends window: a title bar, a search entry, optional rows for connecting
 * contacts, Facebook, Zalo and a social media account, and a content area. That area shows either
 * suggested friends or invite tips. Four observers are registered on the SuggestedFriendViewModel
 * with observeForever in onAttach and removed in onDetached, so those two calls must stay paired.
 * Contact-state, friend-state and suggested-friend updates each rebuild the content area; the Zalo
 * state toggles the Zalo and Facebook rows when Zalo binding is enabled. The loading overlay and
 * the bubble hint are driven by tasks posted to the main thread, some of them delayed.
 */
package com.yy.im.ui.window;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.socialmdeia.SocialMediaInfo;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.bubble.BubblePopupWindow;
import com.yy.appbase.ui.widget.bubble.BubbleStyle;
import com.yy.appbase.ui.widget.status.LoadingStatusLayout;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.hiyo.im.ContactUtils;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.im.R;
import com.yy.im.interfaces.AddFriendsActionListener;
import com.yy.im.interfaces.AddFriendsActionListener2;
import com.yy.im.interfaces.IComponent;
import com.yy.im.ui.component.SfTipsComponent;
import com.yy.im.ui.component.SuggestedFriendComponent;
import com.yy.im.viewmodel.SuggestedFriendViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.List;

public class AddFriendsWindow extends DefaultWindow {
    private SimpleTitleBar titleBar;
    private YYRelativeLayout contentLayout;
    private YYRelativeLayout searchLayout;
    YYRelativeLayout contactLayout;
    private YYRelativeLayout socialMediaLayout;
    private YYRelativeLayout facebookLayout, zaloLayout;

    private IComponent friendsComponent; // 推荐朋友窗口
    private SfTipsComponent inviteComponent;    // 邀请窗口
    private YYLinearLayout containerLayout;
    private LoadingStatusLayout loadingLayout;
    private BubblePopupWindow bubblePopup;

    private ITitleBarListener titleBarListener;
    private AddFriendsActionListener2 actionListener;
    private AddFriendsActionListener componentListener;

    private SuggestedFriendViewModel viewModel;
    private int contactState;
    private int friendState;
    private List<SuggestFriendData> suggestedFriends;
    /**
     * Ignores null values; any other value is stored and the content area is rebuilt.
     */
    private Observer<Integer> contactStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer value) {
            if (value == null) {
                return;
            }
            contactState = value;
            refreshContent();
        }
    };

    /**
     * Handled the same way as contactStateObserver, for the Platform2 state.
     */
    private Observer<Integer> friendStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer value) {
            if (value == null) {
                return;
            }
            friendState = value;
            refreshContent();
        }
    };


    /**
     * Acts only when AccountUtil.isShowZaloBind() is true: CheckStatus.UNAUTH shows both the Zalo
     * and Facebook rows, and any other value hides both through setZaloVisibility.
     */
    private Observer<Integer> zaloStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer value) {
            if (value == null) {
                return;
            }
            MLog.info("AddFriendsWindow", "mZaloStateobs integer = " + value);
            if (AccountUtil.isShowZaloBind()) {
                zaloLayout.setVisibility((value == CheckStatus.UNAUTH) ? VISIBLE : GONE);
                setZaloVisibility((value == CheckStatus.UNAUTH) ? VISIBLE : GONE);
            }
        }
    };

    /**
     * A null list is accepted here; refreshContent treats null like an empty list and shows the
     * invite tips.
     */
    private Observer<List<SuggestFriendData>> suggestedFriendsObserver = new Observer<List<SuggestFriendData>>() {
        @Override
        public void onChanged(@Nullable List<SuggestFriendData> value) {
            suggestedFriends = value;
            refreshContent();
        }
    };

    /**
     * Fields are set before initViews because it reads viewModel and builds the friends component
     * with componentListener.
     */
    public AddFriendsWindow(Context context, SuggestedFriendViewModel viewModel,UICallBacks uiCallBacks, ITitleBarListener titleBarListener, AddFriendsActionListener2 listener, AddFriendsActionListener componentListener) {
        super(context, uiCallBacks, "AddFriends");
        this.titleBarListener = titleBarListener;
        actionListener = listener;
        this.componentListener = componentListener;
        this.viewModel = viewModel;
        initViews();
        setEnableSwipeGesture(true);
    }

    private void initViews() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.im_add_friends_page, getBaseLayer(), true);
        titleBar = layout.findViewById(R.id.stb);
        searchLayout = layout.findViewById(R.id.rl_search);
        contentLayout = layout.findViewById(R.id.rl_content);
        zaloLayout = (YYRelativeLayout) layout.findViewById(R.id.connect_zalo_friends);
        contactLayout = (YYRelativeLayout) layout.findViewById(R.id.connect_contact_friends);
        facebookLayout = layout.findViewById(R.id.connect_facebook_friends);
        socialMediaLayout = layout.findViewById(R.id.connect_social_media);
        loadingLayout = layout.findViewById(R.id.status_layout);
        containerLayout = layout.findViewById(R.id.ll_container);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onSearchClick(v);
                    // The search event is reported only when a listener handled the click.
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023791").put("function_id", "search_click"));
                }
            }
        });

        titleBar.setLeftTitle(ResourceUtils.getString(R.string.add_friends));
        titleBar.setLeftBtn(R.drawable.icon_nav_back, (view) -> {
            if (titleBarListener != null) {
                titleBarListener.onLeftBtnClick(view);
            }
        });
        // The right button is added only when the flag is positive; an unset flag reads as 0,
        // which adds no button.
        if (SettingFlags.getIntValue("second_friend_list_switch", 0) > 0) {
            titleBar.setRightBtn(R.drawable.selector_friendlist_btn, (view) -> {
                if (titleBarListener != null) {
                    titleBarListener.onRightBtnClick(view);
                }
            });
        }
        // Every connect row starts hidden; the permission check, the Zalo observer and
        // showSocialMedia decide which ones appear.
        zaloLayout.setVisibility(GONE);
        facebookLayout.setVisibility(GONE);
        contactLayout.setVisibility(GONE);
        socialMediaLayout.setVisibility(GONE);

        //没有通讯录权限时显示通讯录入口
        ContactUtils.hasContactPermission((Activity) getContext(), new ContactUtils.IContactPermissionCheckCallBack() {
            @Override
            public void onHasContactPermissionCallBack(boolean hasPermission) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contactLayout != null) {
                            contactLayout.setVisibility(hasPermission ? GONE : VISIBLE);
                        }
                    }
                });
            }
        });

        layout.findViewById(R.id.connect_contact_friends_btn).setOnClickListener((View view) -> {
            // The dialog is opened with no callback; the row is refreshed when
            // checkContactPermission runs again, as onShown does.
            ContactUtils.showContactPemissionDialog((Activity) getContext(), null);
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024335").put("function_id", "contact_click").put("ent_id", "3"));
        });
        layout.findViewById(R.id.connect_facebook_friends_btn).setOnClickListener((View view) -> {
            actionListener.onConnectFacebookClick();
        });
        layout.findViewById(R.id.connect_zalo_friends_btn).setOnClickListener((View view) -> {
            actionListener.onConnectZaloClick();
        });

        socialMediaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by showSocialMedia; until then a click does nothing.
                Object tag = socialMediaLayout.getTag();
                if (tag instanceof SocialMediaInfo) {
                    actionListener.onSocialMediaClick((SocialMediaInfo) tag);
                }
            }
        });

        // Both components are created up front, and loading is hidden at once if the view model is
        // already ready.
        ensureFriendsComponent();
        ensureInviteComponent();
        if (viewModel.isReady()) {
            hideLoading();
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // observeForever is not bound to a lifecycle, so each observer stays registered until
        // onDetached removes it. LiveData delivers a value it already holds on registration, so
        // refreshContent can run right here.
        viewModel.getPlatform3State().observeForever(zaloStateObserver);
        viewModel.getPlatform1State().observeForever(contactStateObserver);
        viewModel.getPlatform2State().observeForever(friendStateObserver);
        viewModel.getSuggestedFriendDatas().observeForever(suggestedFriendsObserver);
        if (friendsComponent != null) {
            friendsComponent.onWindowAttach();
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        viewModel.getPlatform3State().removeObserver(zaloStateObserver);
        viewModel.getPlatform1State().removeObserver(contactStateObserver);
        viewModel.getPlatform2State().removeObserver(friendStateObserver);
        viewModel.getSuggestedFriendDatas().removeObserver(suggestedFriendsObserver);
        if (friendsComponent != null) {
            // The component is told to detach and then dropped, so the next refresh with
            // suggestions creates a new one.
            friendsComponent.onWindowDetach();
            friendsComponent = null;
        }
    }

    /**
     * A null or empty suggestion list shows the invite tips; anything else shows the
     * suggested-friends list. removeAllViews comes first, so exactly one component root sits in
     * the content area.
     */
    private void refreshContent() {
        if (suggestedFriends == null || suggestedFriends.isEmpty()) {
            ensureInviteComponent();
            contentLayout.removeAllViews();
            contentLayout.addView(inviteComponent.getRoot());
            // The first and third top margins are converted from 50 and 16 dp; the second is
            // passed as the raw value 25.
            inviteComponent.setFirstViewTopMargin(ResolutionUtils.dip2Px(50)).
                    setSecondViewTopMargin(25).
                    setThirdViewTopMargin(ResolutionUtils.dip2Px(16)).
                    setTitle(ResourceUtils.getString(R.string.invite_tips1))
                    .setTipsEnabled(true)
                    .setSubtitle(ResourceUtils.getString(R.string.invite_tips2));


        } else {
            ensureFriendsComponent();
            contentLayout.removeAllViews();
            contentLayout.addView(friendsComponent.getRoot());
        }
    }

    private void ensureFriendsComponent() {
        // Built on first use and reused until onDetached clears it.
        if (friendsComponent == null) {
            friendsComponent = new SuggestedFriendComponent(getContext(), contentLayout, viewModel, componentListener);
        }
    }

    private void ensureInviteComponent(){
        // Built on first use and kept for the life of the window.
        if (inviteComponent == null) {
            inviteComponent = new SfTipsComponent(getContext(), contentLayout);
        }
    }

    @Override
    public void onShown() {
        // Permission is checked each time the window is shown, so the contact row disappears once
        // the user has granted access elsewhere and returns.
        super.onShown();
        checkContactPermission();
    }

    public void checkContactPermission() {
        ContactUtils.hasContactPermission((Activity) getContext(), new ContactUtils.IContactPermissionCheckCallBack() {
            @Override
            public void onHasContactPermissionCallBack(boolean hasPermission) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contactLayout != null) {
                            contactLayout.setVisibility(hasPermission ? GONE : VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * The Facebook row follows the given visibility, while the Zalo row is only forced to GONE
     * here; making it visible is done by the Zalo observer.
     */
    public void setZaloVisibility(int visibility) {
        if (facebookLayout != null) {
            facebookLayout.setVisibility(visibility);
        }
        if (GONE == visibility) {
            zaloLayout.setVisibility(GONE);
        }
    }


    /**
     * 显示加载等待
     */
    public void showLoading() {
        // Shows the loading view and queues a hide after 5000 ms, so the overlay goes away even if
        // hideLoading is never called; an earlier hideLoading does not cancel that queued hide.
        YYTaskExecutor.postToMainThread(showLoadingTask);
        YYTaskExecutor.postToMainThread(hideLoadingTask, 5 * 1000);
    }

    /**
     * 隐藏加载等待
     */
    public void hideLoading() {
        YYTaskExecutor.postToMainThread(hideLoadingTask);
    }

    /**
     * 隐藏社交媒体
     */
    public void hideSocialMedia() {
        // The bubble is dismissed and dropped, so the next showSocialMedia with tips builds a new
        // one through ensureBubble.
        socialMediaLayout.setVisibility(GONE);
        if (bubblePopup != null) {
            bubblePopup.dismiss();
            bubblePopup = null;
        }
    }

    /**
     * 展示社交媒体
     *
     * @param info 社交媒体信息
     */
    public void showSocialMedia(SocialMediaInfo info) {
        socialMediaLayout.setVisibility(VISIBLE);
        socialMediaLayout.setTag(info);
        // info must not be null, since its getters are called directly. The bubble hint appears
        // only when the addFriendTips extra is Boolean true; a missing value or another type
        // counts as false.
        Object extra = info.getExt("addFriendTips");
        boolean showTips = (extra instanceof Boolean) && (boolean) extra;
        setSocialMediaContent(showTips, info.getIconUrl(), info.getText());

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20038709").put("function_id", "follow_but_show")
                .put("follow_enter_type", "1"));
    }

    /**
     * Field initializers run before the constructor body, so both loading tasks already exist when
     * initViews calls hideLoading.
     */
    private Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (loadingLayout != null && containerLayout != null) {
                containerLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * 隐藏加载界面
     */
    private Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (loadingLayout != null && containerLayout != null) {
                containerLayout.setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
            }
        }
    };

    /**
     * 设置社交媒体内容
     *
     * @param showTips 是否显示气泡提示
     * @param iconUrl  图标
     * @param text     名称
     */
    private void setSocialMediaContent(boolean showTips, String iconUrl, String text) {
        ImageLoader.loadImage((RecycleImageView) socialMediaLayout.findViewById(R.id.iv_social_media_icon), iconUrl);
        TextView title = socialMediaLayout.findViewById(R.id.social_media_content);
        title.setText(text);
        // With tips off, an open bubble is dismissed but kept for reuse; only hideSocialMedia
        // clears the field.
        if (!showTips) {
            if (bubblePopup != null) {
                bubblePopup.dismiss();
            }
            return;
        }

        ensureBubble();
        // The bubble is scheduled only if it is not already showing, 300 ms later, with its arrow
        // pointing up at the social media button. bubblePopup is read again in the runnable
        // because hideSocialMedia may have cleared it during the delay.
        if (!bubblePopup.isShowing()) {
            final View anchorView = socialMediaLayout.findViewById(R.id.social_media_btn);
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (bubblePopup != null) {
                        bubblePopup.showArrowTo(anchorView, BubbleStyle.ArrowDirection.Up, ResolutionUtils.dip2Px(10));
                    }
                }
            }, 300);

        }
    }

    /**
     * 创建气泡弹窗
     */
    private void ensureBubble() {
        // The bubble is built once: a fixed green fill, 3 dp corners and 10 dp padding. It is set
        // to be dismissed by a touch outside, by a touch on it, and after a 3000 delay.
        if (bubblePopup != null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_green_bubble, null);
        TextView textView = view.findViewById(R.id.tips_content);
        textView.setText(R.string.tips_add_friend_social_media);
        BubbleStyle frameLayout = (BubbleStyle) view.findViewById(R.id.bfl_root);
        //气泡背景色
        frameLayout.setFillColor(ColorUtils.parseColor("#00D672"));
        frameLayout.setCornerRadius(ResolutionUtils.dip2Px(3));
        bubblePopup = new BubblePopupWindow(view, frameLayout);
        bubblePopup.setCancelOnTouchOutside(true);
        bubblePopup.setCancelOnTouch(true);
        bubblePopup.setCancelOnLater(3000);
        bubblePopup.setPadding(ResolutionUtils.dip2Px(10));
    }

}
