/*
 * Data Binding adapters for the IM list layouts, reached through custom XML attributes. Each
 * static method either wires click or touch listeners that start navigation and report statistics
 * events, or pushes a bound value into a view: avatars, online icons, relative times, follow
 * buttons, game download progress and ads. Navigation goes out as MsgDispatcher messages, global
 * NotificationCenter notifications, or calls on services fetched from ServiceManagerProxy. The
 * methods share no state; each listener captures the bound object at binding time, so a rebind
 * sets a new listener in place of the old one. "goToUserPage" and "bindFollow" are overloaded, and
 * Data Binding picks a method by the view class and the value type.
 */
package com.yy.im.viewmodel;

import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.DpToPxDef;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.appbase.user.UserMedalBubbleUtil;
import com.yy.appbase.util.ZodiacUtils;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DateUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.channel.base.bean.create.CreateChannelParams;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.widget.GameDownloadingView;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.hiyo.relation.base.follow.FollowerUtils;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.hiyo.relation.base.follow.view.IFollowClickInterceptor;
import com.yy.hiyo.user.base.profilesource.ProfileReportBean;
import com.yy.hiyo.wallet.base.IAdService;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.SearchFriend;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.FriendListItem;
import com.yy.im.model.AdChatSession;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.ChatSessionFriendRequest;
import com.yy.im.model.ChatSessionRecommend;
import com.yy.im.model.ContactItem;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.ui.adapter.DataBindingListAdapter;
import com.yy.im.ui.widget.MutipleAvatarView;
import com.yy.socialplatformbase.callback.IAdCallback;
import com.yy.socialplatformbase.data.AdEntity;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.List;

/**
 * 一些binding 简单实现放在这里
 */
public class BindingAdapters {

    /**
     * SearchFriend 头像点击跳转到 profile 界面（viewState 为 4 时打开添加好友页）
     */
    @BindingAdapter("goToUserPage")
    public static void bindSearchFriendPage(CircleImageView view, final SearchFriend friend) {
        // A null view returns before any listener is attached.
        if (view == null) {
            return;
        }
        // Pressing dims the avatar to 0.6 alpha, and release or cancel restores full alpha;
        // returning false leaves the event unconsumed, so the click listener below still receives
        // the tap.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1.0f);
                        break;
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with viewState 4 opens the add-friends page instead of a profile, the same
                // state for which loadSearchFriendImg draws the add button.
                if (friend != null && friend.getViewState() == 4) {
                    MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
                } else {
                    if(friend != null) {
                        // The profile request carries the search show source, source 1 and the
                        // SearchFriend itself as the extra object, and it goes out as a global
                        // OPEN_USER_NEW_PROFILE notification.
                        ProfileReportBean report = new ProfileReportBean();
                        report.setUid(friend.getUid());
                        report.setShowSource(ProfileReportBean.ShowSource.getSearch());
                        report.setExtObject(friend);
                        report.setSource(1);
                        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, report));
                    }
                }
            }
        });
    }

    @BindingAdapter("goToUserPage")
    public static void bindChatSessionPage(MutipleAvatarView view, final ChatSession session) {

        // Game public, friend-request and recommend sessions get no avatar action; the listener is
        // cleared so a recycled view does not keep a handler from an earlier single-chat binding.
        if (view == null || session instanceof GamePublicChatSession || session instanceof ChatSessionFriendRequest || session instanceof ChatSessionRecommend) {
            if (view != null) {
                view.setOnClickListener(null);
            }
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only SingleChatSession reacts to the tap; every other session type falls through
                // with no action and no statistics event.
                if (session != null && session instanceof com.yy.im.model.SingleChatSession) {
                    if (session != null) {
                        // If the online status says the user is in a room with a non-empty channel
                        // id, the tap enters that room with entry 145; otherwise it opens the
                        // profile with the chat-list show source and source 5.
                        if (session.getOnlineStatus() != null && session.getOnlineStatus().isInRoom() && !TextUtils.isEmpty(session.getOnlineStatus().getChannelId())) {
                            EnterParam param = EnterParam.of(session.getOnlineStatus().getChannelId()).entry(145).build();
                            ((IRoomService) ServiceManagerProxy.getServiceManager().getService(IRoomService.class)).enterRoom(param);
                        } else {
                            ProfileReportBean report = new ProfileReportBean();
                            report.setUid(session.getUid());
                            report.setShowSource(ProfileReportBean.ShowSource.getChatList());
                            report.setSource(5);
                            NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, report));
                        }
                    }
                    // The statistics event depends on whether this is a stranger chat, and it is
                    // reported after navigation in either branch.
                    if (session.isStrangerChat()) {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023783").put("function_id", "head_click"));
                    } else {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781").put("function_id", "head_click"));
                    }
                }
            }
        });
    }

    @BindingAdapter("goToUserPage")
    public static void bindUidPage(CircleImageView view, final long uid) {
        if (view == null) {
            return;
        }
        // Same press feedback as the SearchFriend avatar: 0.6 alpha while pressed, and the event
        // is not consumed, so clicks still fire.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1.0f);
                        break;
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uid 10 gets no action at all. loadContactImg and bindFollowContact give the same
                // uid special handling, a public-message avatar and a hidden follow button.
                if (uid != 10L) {
                    ProfileReportBean report = new ProfileReportBean();
                    report.setUid(uid);
                    report.setShowSource(ProfileReportBean.ShowSource.getFriends());
                    report.setSource(5);
                    NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, report));
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023789").put("function_id", "head_click"));
                }
            }
        });
    }

    @BindingAdapter("goToUserPage")
    public static void bindSearchFriendTextPage(YYTextView view, final SearchFriend friend) {

       // The text variant has the same branching as the SearchFriend avatar, viewState 4 for add
       // friends and otherwise the profile, but no press feedback.
       view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (friend != null && friend.getViewState() == 4) {
                   MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
               } else {
                   //打开个人资料卡
                   if(friend != null) {
                       ProfileReportBean report = new ProfileReportBean();
                       report.setUid(friend.getUid());
                       report.setShowSource(ProfileReportBean.ShowSource.getSearch());
                       report.setExtObject(friend);
                       report.setSource(1);
                       NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, report));
                   }
               }
           }
       });
    }

    @BindingAdapter("goToAddNewFriends")
    public static void bindAddNewFriendsClick(YYRelativeLayout layout, ContactItem item) {

        // Sends the open-add-friends message and reports add_friends_click under the same event id
        // the contact avatar uses.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加朋友
                MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023789").put("function_id", "add_friends_click"));
            }
        });

    }

    @BindingAdapter("goToCreateChannel")
    public static void bindCreateChannelClick(YYRelativeLayout layout, ContactItem item) {

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建频道
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823").put("function_id", "contacter_create_channel_but_click"));
                // The Message comes from the platform pool; what selects channel creation and obj
                // carries CreateChannelParams from my_channel_list with createFrom 3 and an empty
                // first argument.
                Message createMsg = Message.obtain();
                createMsg.what = AppbaseMsgDef.ChannelMsgDef.OPEN_CHANNEL_CREATE;
                CreateChannelParams params = CreateChannelParams.obtain("", CreateChannelParams.From.my_channel_list);
                params.createFrom = 3;
                createMsg.obj = params;
                MsgDispatcher.getInstance().sendMessage(createMsg);
            }
        });

    }

    @BindingAdapter("goToContactQuiz")
    public static void bindContactQuizClick(YYRelativeLayout layout, ContactItem item) {

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact quiz page through a global notification with no payload, then
                // reports the entry click with ent_id 2.
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.CONTACT_QUIZ_OPEN_PAGE));
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028337").put("function_id", "ent_click").put("ent_id", "2"));
            }
        });

    }

    /**
     * This adapter and the next three hand the bound value straight to MutipleAvatarView.
     */
    @BindingAdapter("avatars")
    public static void setAvatars(MutipleAvatarView itemView, List<String> avatarUrls) {
            itemView.setAvatars(avatarUrls);
    }

    @BindingAdapter("bgColor")
    public static void setBgColor(MutipleAvatarView itemView, int bgColor) {
            itemView.setBgColor(bgColor);
    }

    @BindingAdapter("defaultAvatar")
    public static void setDefaultAvatar(MutipleAvatarView itemView, int resId) {
            itemView.setDefaultAvatar(resId);
    }

    @BindingAdapter("avatarType")
    public static void setAvatarType(MutipleAvatarView itemView, int type) {
            itemView.setAvatarType(type);

    }

    @BindingAdapter("onLoadAvatar")
    public static void loadAvatar(RecycleImageView view, String url) {
        // The small-thumbnail postfix is appended to the url, so the url must be a bare image
        // address that can take a suffix.
        ImageLoader.loadImage(view, url + YYImageUtils.getThumbSmall());
    }

    @BindingAdapter("boldText")
    public static void setBoldText(YYTextView itemView, boolean isBold) {
        // true gives the default bold typeface, false the plain default.
        itemView.setTypeface(isBold?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
    }

    @BindingAdapter("smallIcon")
    public static void setSmallIcon(RecycleImageView view, int resurece) {
        view.setImageResource(resurece);
    }

    @BindingAdapter("loadContactImg")
    public static void loadContactImg(CircleImageView imageView, FriendListItem mData) {
        if(mData != null) {
            int id;
            // Uid 10 uses the public-message icon as its placeholder; other users get the
            // sex-based default avatar, and the url takes the 75 thumbnail postfix. A null item
            // leaves the image untouched.
            if (mData.getUid() == 10L) {
                id = R.drawable.icon_public_msg_avatar;
            } else {
                id = AvatarUtils.getDefaultAvatar(mData.getSex());
            }
            ImageLoader.loadImage(imageView, mData.getAvatar() + YYImageUtils.getThumbnailPostfix(75), id);
        }
    }

    @BindingAdapter("loadUserOnlineImg")
    public static void loadUserOnlineImg(YYImageView imageView, UserOnlineDBBean data) {
        // Offline or null data clears the icon. Online but not in a room shows the small online
        // dot. In a room, the radio_video and multivideo plugins show the live icon, or the online
        // dot when running as the Hago party SDK, and any other plugin shows the chatroom icon.
        if (data != null && data.isOnline()) {
            //显示语音聊天房图标
            if (data.isInRoom()) {
                if ("radio_video".equals(data.getChannelPlugin()) || "multivideo".equals(data.getChannelPlugin())) {
                    if (RuntimeContext.isHagoPartySdk()) {
                        imageView.setImageResource(R.drawable.shape_contact_user_status_online_small);
                    } else {
                        imageView.setImageResource(R.drawable.icon_only_live);
                    }
                } else {
                    imageView.setImageResource(R.drawable.icon_in_chatroom);
                }
            } else {
                imageView.setImageResource(R.drawable.shape_contact_user_status_online_small);
            }
        } else {
            // Resource id 0 clears the image, so a recycled row does not keep an earlier user's
            // status.
            imageView.setImageResource(0);
        }
    }

    @BindingAdapter("loadBBSLogo")
    public static void loadBbsLogo(RecycleImageView imageView, FriendListItem data) {
        // The medal icon is shown only when a medal url exists and is hidden (GONE) otherwise, so
        // it takes no layout space when absent.
        if (data != null && !TextUtils.isEmpty(data.getMedalUrl())) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imageView, data.getMedalUrl());
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("showBBSMedalToast")
    public static void bindMedalToast(RecycleImageView imageView, FriendListItem data) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bubble is anchored on the tapped icon itself.
                UserMedalBubbleUtil.showBubble(imageView);
            }
        });
    }

    @BindingAdapter("loadSearchFriendImg")
    public static void loadSearchFriendImg(CircleImageView imageView, SearchFriend data) {
        if(data != null) {
            // viewState 4 shows the add-friend button drawable in place of an avatar; other states
            // load the avatar with a sex-based placeholder.
            if(data.getViewState() == 4) {
                imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_friendlist_add_btn));
            } else {
                ImageLoader.loadImage(imageView, data.getAvatarUrl() + YYImageUtils.getThumbnailPostfix(75), AvatarUtils.getDefaultAvatar(data.getSex()));
            }
        }

    }

    @BindingAdapter("bindFollow")
    public static void bindFollowSearchFriend(FollowView imageView, SearchFriend data) {
        if(data != null) {
            // Once the status reports a follow, the button is disabled, so a followed user's
            // button stops taking clicks.
            imageView.setFollowStatusListener((info, relation) -> imageView.setEnabled(!info.isFollow()));
            imageView.setBoldStyle();
            // Enter type 19 tags this entry point both in the statistics events and in the path
            // given to bindFollowStatus.
            final String enterType = String.valueOf(19);
            imageView.setClickInterceptor(new IFollowClickInterceptor() {
                @Override
                public boolean interceptor(RelationInfo info) {
                    // The event reports the follow state before the click: not yet following logs
                    // follow_click, already following logs no_follow_click.
                    if (!info.isFollow()) {
                        HiidoStatis.reportEvent(
                                HiidoEvent.obtain().eventId("20028823").put("function_id", "follow_click")
                                        .put("follow_enter_type", enterType));
                    } else {
                        HiidoStatis.reportEvent(
                                HiidoEvent.obtain().eventId("20028823").put("function_id", "no_follow_click")
                                        .put("follow_enter_type", enterType));
                    }
                    return false;
                }
            });
            imageView.bindFollowStatus(data.getUid(),
                    FollowerUtils.INSTANCE.enterType2ePath(enterType));
        }
    }

    @BindingAdapter("bindText")
    public static void bindAgeText(YYTextView textView, FriendListItem data) {

        if(data != null) {
            if(StringUtils.isEmpty(data.getLocation())) {
                // Age is computed from the birthday; with a location it becomes age, " , " and
                // location, so age 23 in Paris reads "23 , Paris", and without one it is the age
                // alone.
                textView.setText(StringUtils.formatWitUSLocal("%d", DateUtils.getAge(data.getBirthday())));
            } else {
                textView.setText(StringUtils.formatWitUSLocal("%d , %s", DateUtils.getAge(data.getBirthday()), data.getLocation()));
            }
        }
    }

    @BindingAdapter("bindFollow")
    public static void bindFollowContact(FollowView imageView, FriendListItem data) {
        if(data != null) {
            // Uid 10 hides the follow button; every other contact gets it visible, bold, with
            // enter type 21.
            if(data.getUid() != 10L) {
                imageView.setBoldStyle();
                final String enterType = String.valueOf(21);
                // Binding the follow status happens before the button is made visible and before
                // the interceptor is set.
                imageView.bindFollowStatus(data.getUid(),
                        FollowerUtils.INSTANCE.enterType2ePath(enterType));
                imageView.setVisibility(View.VISIBLE);
                imageView.setClickInterceptor(new IFollowClickInterceptor() {
                    @Override
                    public boolean interceptor(RelationInfo info) {
                        if (!info.isFollow()) {
                            HiidoStatis.reportEvent(
                                    HiidoEvent.obtain().eventId("20028823").put("function_id", "follow_click")
                                            .put("follow_enter_type", enterType));
                        } else {
                            HiidoStatis.reportEvent(
                                    HiidoEvent.obtain().eventId("20028823").put("function_id", "no_follow_click")
                                            .put("follow_enter_type", enterType));
                        }
                        return false;
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @BindingAdapter(value = {"url", "sex", "viewType"})
    public static void loadAvatarUrl(CircleImageView view, String url, int sex,int viewType) {
        // viewType 4 mirrors viewState 4 elsewhere and shows the add button instead of loading the
        // url.
        if(viewType == 4) {
            view.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_friendlist_add_btn));
        } else {
            ImageLoader.loadImage(view, url + YYImageUtils.getThumbnailPostfix(75), AvatarUtils.getDefaultAvatar(sex));
        }
    }

    /**
     * With requireAll=false the adapter runs when either attribute is set, and Data Binding passes
     * 0 or false for the one that is missing.
     */
    @BindingAdapter(value={"setTimeStr", "isNewStranger"},requireAll=false)
    public static void setTimeStr(YYTextView restTime, long timeStr,boolean isNewStranger) {

        if(isNewStranger) {
            restTime.setText(ResourceUtils.getString(R.string.tips_drawer_new));
        } else {
            String time = "";
            // Elapsed whole seconds since the timestamp; a timestamp in the future gives a
            // negative value and so falls into the "now" branch.
            long timeSeconds = (System.currentTimeMillis() - timeStr) / 1000;
            // Buckets: up to 60 s is "now", up to 3600 s is minutes, up to 86400 s is hours, up to
            // 30 days is days, and beyond that months of 30 days. For example, 5,400,000 ms gives
            // 5400 s, then 1 hour with the singular string, and 200,000 s gives 2 days.
            if(timeSeconds <= 60) {
                time = ResourceUtils.getString(R.string.now);
            } else if(timeSeconds > 60 && timeSeconds <= 3600) {
                int mins = (int) (timeSeconds / 60);
                time = ResourceUtils.getString(mins == 1 ? R.string.x_min : R.string.x_mins, mins);
            } else if(timeSeconds > 3600 && timeSeconds <= 86400) {
                int hours = (int) (timeSeconds / 60 / 60);
                time = ResourceUtils.getString(hours == 1?R.string.x_hour: R.string.x_hours, hours);
            } else if(timeSeconds > 86400 && timeSeconds <= 86400*30) {
                int days = (int) (timeSeconds / 24 / 60 / 60);
                time = ResourceUtils.getString(days == 1?R.string.x_day: R.string.x_days, days);
            } else {
                int month = (int) (timeSeconds / 30 / 24 / 60 / 60);
                time = ResourceUtils.getString(month == 1?R.string.x_month: R.string.x_month, month);
            }
            restTime.setText(time);
        }
    }

    @BindingAdapter(value={"onClickAddFriendBtn", "from"})
    public static void bindAddFriendClick(YYRelativeLayout layout, final SearchFriend friend, final String from) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-friends notification is posted on every tap, even for a null friend; the
                // statistics below are extra and depend on the friend's origin.
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ADD_FRIENDS, friend));
                // With fromType 5, from "imSuggest" reports ent 2 (page 2 for tag 2, page 1 for
                // tag 3) and from "imFriend" reports ent 3 (page 1 for tag 3, page 2 for tag 2).
                // fromType 2 reports two events, and any other combination reports nothing.
                if (friend != null && friend.getFromTag() == 2 && friend.getFromType() == 5 && "imSuggest".equals(from)) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803").put("function_id", "1").put("ent_id", "2").put("page_id", "2").put("act_uid", String.valueOf(friend.getUid())));
                } else if (friend != null && friend.getFromTag() == 3 && friend.getFromType() == 5 && "imSuggest".equals(from)) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803").put("function_id", "1").put("ent_id", "2").put("page_id", "1").put("act_uid", String.valueOf(friend.getUid())));
                } else if (friend != null && friend.getFromTag() == 3 && friend.getFromType() == 5 && "imFriend".equals(from)) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803").put("function_id", "1").put("ent_id", "3").put("page_id", "1").put("act_uid", String.valueOf(friend.getUid())));
                } else if (friend != null && friend.getFromTag() == 2 && friend.getFromType() == 5 && "imFriend".equals(from)) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803").put("function_id", "1").put("ent_id", "3").put("page_id", "2").put("act_uid", String.valueOf(friend.getUid())));
                } else if (friend != null && friend.getFromType() == 2) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023791").put("function_id", "search_add_friends"));
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803").put("function_id", "1").put("ent_id", "4").put("act_uid", String.valueOf(friend.getUid())));
                }
            }
        });
    }

    @BindingAdapter(value = {"goToIm", "from"})
    public static void bindImPageClick(YYRelativeLayout layout, final long uid, final String from) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the imRecentMatch and imContactUser sources report an event; every source
                // then opens the IM page.
                if (from.equals("imRecentMatch")) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023783").put("function_id", "head_click"));
                }
                if (from.equals("imContactUser")) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023789").put("function_id", "enter_message_click"));
                }
                // The IM page opens for the bound uid, with 0 as the second argument, and the open
                // is skipped when ImService is not registered.
                ImPageSourceData data = new ImPageSourceData(uid, 0);
                if (ServiceManagerProxy.getService(ImService.class) != null) {
                    ((ImService) ServiceManagerProxy.getService(ImService.class)).openImPage(data);
                }
            }
        });

    }

    @BindingAdapter("onBindingDownloadView")
    public static void bindDownloadView(GameDownloadingView view, ChatSession session) {
        // Only game public and recommend sessions show the download view; every other session
        // hides it.
        if (session instanceof GamePublicChatSession || session instanceof ChatSessionRecommend) {
            GameInfo gameInfo = null;
            // The game id is kept in the message bean's reserve1 field and used to look up cached
            // game info.
            ImMessageDBBean imMessageDBBean = (ImMessageDBBean) session.getMessageBean();
            // 从reserve1里获取gameId
            String gameId = imMessageDBBean.getReserve1();
            gameInfo = ((IGameInfoService)ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class)).getGameInfoByGid(gameId);
            // When no game info is found, the view's visibility and settings are left unchanged.
            if (gameInfo != null) {

                // ARGB black with alpha 0xB3, about 70% opacity, used for the mask over the icon.
                int markBgColor = 0xB3000000;

                int progressBarWidth = DpToPxDef.RESOLUTION_30_DP;
                int pauseImgSize = DpToPxDef.RESOLUTION_20_DP;

                // The mask, size, radius, progress drawable and type settings are all applied
                // before setGameInfo, which is called last.
                view.setMarkBackground(markBgColor);
                view.setVisibility(View.VISIBLE);
                view.setType(2);
                view.setProgressBarWidth(progressBarWidth);
                view.setBorderRadius(45);
                view.setDefaultProgressBarWidth(progressBarWidth);
                view.setPauseImgSize(pauseImgSize);
                view.setProgressBarDrawable(R.drawable.download_ffc102_progress_bar);
                view.setPauseTextVisibility(View.GONE);
                view.setProgressShow(true);
                view.setDownloadViewType(2);

                view.setGameInfo(gameInfo);
            }
        } else {
            // Hiding here keeps a recycled row from showing a download view left from a game
            // session.
            view.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("setDataBindingAdapter")
    public static <Adapter extends DataBindingListAdapter> void setListAdapter(PullToRefreshListView listView, Adapter adapter) {
        // The generic bound lets any DataBindingListAdapter subclass be set on the pull-to-refresh
        // list.
        listView.setAdapter(adapter);

    }

    @BindingAdapter("setZodiacIcon")
    public static void setZodiacIcon(YYTextView itemView, String key) {
        // Only a left drawable is set; 0 for the other sides means no drawable there.
        itemView.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.INSTANCE.getZodiacIcon(key), 0, 0, 0);
    }

    @BindingAdapter(value={"ondataNew", "addAdViewToContainer"})
    public static void bindAdView(final YYRelativeLayout layout, final String source, AdChatSession adSession) {
        if(layout == null) {
            return;
        }
        // The instanceof test also rejects a null session, so no ad is requested without one.
        if(adSession instanceof AdChatSession) {
            ((IAdService) adSession.getServiceManager().getService(IAdService.class)).loadAd(5, layout, new IAdCallback() {
                @Override
                public void onAdLoadSuccess(AdEntity entity) {
                    if(layout != null) {
                        layout.setVisibility(View.VISIBLE);
                        // On success the container becomes visible at full width with wrap-content
                        // height, so it takes the ad's own height.
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layout.setLayoutParams(params);
                    }
                }

                @Override
                public void onAdClickClose() {
                    super.onAdClickClose();
                    if(layout != null) {
                        layout.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        // On close the container stays VISIBLE but collapses to height 0 and drops
                        // its children, then the global CHAT_REMOVE_AD_SESSION notification goes
                        // out.
                        params.height = 0;
                        layout.setLayoutParams(params);
                        layout.removeAllViews();
                    }
                    NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.CHAT_REMOVE_AD_SESSION));
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }
}
