/*
 * Binds a chat message to a profile card row that shows a user's avatar, nick, age, sign, location
 * and latest honor, and reports show and click events. Each setData starts up to four independent
 * loads: user info (cached or fetched), album photos, Instagram photos and the latest honor. Each
 * reply updates its part of the card and sets a completion flag. reportProfileCardShow reports
 * once all four flags are set, then clears them. mUid and the urlList reference tie late replies
 * to the current bind, so replies meant for a previously bound user are dropped.
 */
package com.yy.im.module.room.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.honor.HonorInfo;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.callback.OnAlbumCallback;
import com.yy.appbase.service.callback.OnGetInsPhotosCallback;
import com.yy.appbase.service.callback.OnProfileCallback;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.utils.LayoutUtil;
import com.yy.appbase.ui.widget.image.RoundConerImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DateUtils;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.hiyo.user.base.honor.HonorIntroPopupwindow;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.location.LocationUtils;
import com.yy.location.OnLocationCallback;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@DontProguardClass
public class ChatProfileHolder extends ChatBaseHolder implements View.OnClickListener {

    /**
     * Returns a binder whose holders each inflate the profile card layout into the parent without
     * attaching it, and share the given MVP context.
     */
    public static BaseItemBinder<ChatMessageItem, ChatProfileHolder> getBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatProfileHolder>() {
            @NonNull
            @Override
            protected ChatProfileHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatProfileHolder(inflater.inflate(R.layout.layout_item_im_profile_info_card, parent, false), mvpContext);
            }
        };
    }

    /**
     * Looks up every card view once and prepares the female and male icons with their intrinsic
     * bounds, so each bind only swaps references instead of reloading drawables.
     */
    public ChatProfileHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        rlytCard = itemView.findViewById(R.id.rlyt_card);
        rlytCardInfo = itemView.findViewById(R.id.rlyt_card_info);
        ivAvatar = itemView.findViewById(R.id.iv_user_avatar);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        tvAge = itemView.findViewById(R.id.tv_user_age);
        tvSign = itemView.findViewById(R.id.tv_sign);
        tvAddress = itemView.findViewById(R.id.tv_user_address);
        tvTime = itemView.findViewById(R.id.tv_time);
        viewBg = itemView.findViewById(R.id.iv_profile_card_bg);
        ivOverlap = itemView.findViewById(R.id.iv_overlap);
        ivHonor = itemView.findViewById(R.id.iv_user_honor);

        drawableFemale = ResourceUtils.getDrawable(R.drawable.icon_female_white);
        drawableFemale.setBounds(0, 0, drawableFemale.getIntrinsicWidth(), drawableFemale.getIntrinsicHeight());

        drawableMale = ResourceUtils.getDrawable(R.drawable.icon_male_white);
        drawableMale.setBounds(0, 0, drawableMale.getIntrinsicWidth(), drawableMale.getIntrinsicHeight());

    }

    private RoundConerImageView ivAvatar;

    private YYRelativeLayout rlytCard;

    private YYRelativeLayout rlytCardInfo;

    private YYTextView tvUserName;

    private YYTextView tvAge;

    private YYTextView tvAddress;

    private YYTextView tvTime;

    private YYTextView tvSign;

    private YYImageView viewBg;

    private YYImageView ivOverlap;

    private RecycleImageView ivHonor;

    private Drawable drawableFemale;

    private Drawable drawableMale;

    /**
     * Fetched again on each setData. It stays null when the service manager has no
     * IUserInfoService, and then photos and honor are never requested.
     */
    private IUserInfoService userInfoService;

    /**
     * Uid of the currently bound message. It is package-private so ChatProfileHonorCallback can
     * compare it with the uid it was created for.
     */
    long mUid;

    /**
     * 相册及ins照片的地址列表
     */
    private List<String> urlList;

    /**
     * Completion flags for the four loads. Each is set by its own reply, and all are cleared
     * together after profile_card_show is reported.
     */
    private boolean isGetphotos = false;
    boolean isGetHonrInfo = false;
    private boolean isgetInstagramPhotos = false;
    private boolean isgetUserInfo = false;
    private UserInfoBean userInfo;
    /**
     * Latest honor from the last accepted reply, read by both reports; a null value sends honor_id
     * 0.
     */
    HonorInfo mHonorInfo;

    @Override
    public void setData(final ChatMessageItem item) {
        super.setData(item);
        UserInfoBean user = getUserInfo(item.message.getUid());
        mUid = item.message.getUid();
        // The remote lookup runs only when getUserInfo gives null. Its success re-checks mUid, so
        // a reply that arrives after the holder is rebound to another uid is ignored.
        if (user == null) {
            ((UserInfoModule) KvoModuleManager.getModule(UserInfoModule.class)).getUserInfo(mUid, new OnProfileCallback() {
                @Override
                public void onFail(int i, String s, String s1) {

                }

                @Override
                public void onSuccess(int i, List<UserInfoKS> list) {
                    // Only the first returned entry is used. An empty or null list, or onFail,
                    // leaves the card unfilled and isgetUserInfo false.
                    if (list != null && !list.isEmpty() && item.message.getUid() == mUid) {
                        UserInfoKS ks = list.get(0);
                        fillUserInfo(item, new UserInfoBean(ks));
                    }
                }

                @Override
                public int id() {
                    return 0;
                }
            });
        } else {
            fillUserInfo(item, user);
        }
        // Must be assigned before getPhotos and handleHonor, which both return early while it is
        // null.
        userInfoService = getServiceManager().getService(IUserInfoService.class);
        getPhotos();
        handleHonor();
    }

    /**
     * Fills every user-dependent view from the bean and marks user info as loaded. A null bean
     * still yields a complete card: an empty nick, a hidden sign, the no-location text and the
     * female styling.
     */
    private void fillUserInfo(final ChatMessageItem item, UserInfoBean user) {
        isgetUserInfo = true;
        userInfo = user;
        reportProfileCardShow();
        showAvatar(ivAvatar, user);
        setFormatTimeInfo(tvTime, item);
        tvUserName.setText(null == user ? "" : user.getNick());
        // The item is tagged on all four clickable views so onClick can recover it from whichever
        // view was tapped.
        ivAvatar.setTag(R.id.chat_message_data, item);
        viewBg.setTag(R.id.chat_message_data, item);
        rlytCardInfo.setTag(R.id.chat_message_data, item);
        rlytCard.setTag(R.id.chat_message_data, item);
        ivAvatar.setOnClickListener(this);
        viewBg.setOnClickListener(this);
        rlytCardInfo.setOnClickListener(this);
        rlytCard.setOnClickListener(this);
        tvAge.setTypeface(FontUtils.getTypeFace(FontUtils.FontType.DINMittelschriftAlternate));
        tvAddress.setTypeface(FontUtils.getTypeFace(FontUtils.FontType.DINMittelschriftAlternate));

        if (user != null && !TextUtils.isEmpty(user.getSign())) {
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setText(user.getSign());
        } else {
            tvSign.setVisibility(View.GONE);
        }

        // A hideLocation of 1 hides the address; any other value shows it.
        if (user != null && user.getHideLocation() == 1) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            if (null != user) {
                String locationCity = user.getLocationCity();
                if (!TextUtils.isEmpty(locationCity)) {
                    tvAddress.setText(locationCity);
                } else {
                    // When no city is stored, the fallback order is: the lookup from uid and
                    // extend data, then the last login location, then the no-location string. A
                    // resolved city is stored back into the bean, so a later bind of the same bean
                    // shows it directly.
                    LocationUtils.getLocationStrFromLatAndLon(user.getUid(), user.getExtend(), new OnLocationCallback() {
                        @Override
                        public void onLocation(String provinceCity) {
                            if (!TextUtils.isEmpty(provinceCity)) {
                                tvAddress.setText(provinceCity);
                                user.setLocationCity(provinceCity);
                            } else if (!TextUtils.isEmpty(user.getLastLoginLocation())) {
                                tvAddress.setText(user.getLastLoginLocation());
                            } else {
                                tvAddress.setText(R.string.profile_no_location);
                            }
                        }
                    });
                }
            } else {
                tvAddress.setText(R.string.profile_no_location);
            }
        }
        // Sex 0, or no user at all, selects the pink female styling; every other sex value selects
        // the blue male styling. Age is computed from the birthday and formatted as a plain
        // integer.
        if (user == null || user.getSex() == 0) {
            tvAge.setText(StringUtils.formatWitUSLocal("%d", DateUtils.getAge(null == user ? "" : user.getBirthday())));
            LayoutUtil.setCompoundDrawablesRelativeWithIntrinsicBounds(tvAge, drawableFemale, null, null, null);
            tvAge.setBackgroundResource(R.drawable.bg_pink_corner);
            viewBg.setImageResource(R.drawable.ico_im_profile_card_female_bg);
        } else {
            tvAge.setText(StringUtils.formatWitUSLocal("%d", DateUtils.getAge(user.getBirthday())));
            LayoutUtil.setCompoundDrawablesRelativeWithIntrinsicBounds(tvAge, drawableMale, null, null, null);
            tvAge.setBackgroundResource(R.drawable.bg_blue_corner);
            viewBg.setImageResource(R.drawable.ico_im_profile_card_male_bg);
        }
    }

    /**
     * Requests album and Instagram URLs in parallel and appends both into a fresh urlList.
     */
    private void getPhotos() {
        if (userInfoService == null) {
            return;
        }
        urlList = new ArrayList<>();
        // Captures this bind's list. A later getPhotos replaces urlList, so an Instagram reply
        // from an earlier bind sees a different reference and is dropped. Album replies are
        // filtered by uid instead.
        final List<String> currentList = urlList;
        // 网络请求相册，获取相册size
        userInfoService.getAlbum(mUid, new OnAlbumCallback() {
            @Override
            public void onUISuccess(List<String> urlList, long uid) {
                if (uid == mUid) {
                    updateAvatarOvetlapStatus(urlList);
                    isGetphotos = true;
                    reportProfileCardShow();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponseError(int code, String msg, String tip) {

            }
        });
        // 获取ins照片列表
        userInfoService.getInstagramPhotos(mUid, new OnGetInsPhotosCallback() {
            @Override
            public void onGetInsStatusSuccess(List<String> insUrlList, List<String> verifiedLink) {
                if (currentList != urlList) {
                    return;
                }
                updateAvatarOvetlapStatus(insUrlList);
                isgetInstagramPhotos = true;
                reportProfileCardShow();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponseError(int code, String msg, String tip) {

            }
        });
    }

    /**
     * Appends a reply's URLs into urlList and shows the overlap marker whenever the accumulated
     * list is non-empty, so the order of the two replies does not matter. For example, an empty
     * album followed by two Instagram photos ends with the marker visible.
     */
    private void updateAvatarOvetlapStatus(List<String> list) {
        if (list != null) {
            urlList.addAll(list);
        }
        if (null != urlList && !urlList.isEmpty()) {
            ivOverlap.setVisibility(View.VISIBLE);
        } else {
            ivOverlap.setVisibility(View.GONE);
        }
    }

    private void handleHonor() {
        if (userInfoService == null) {
            return;
        }
        // Kept hidden until an honor reply arrives, so a recycled holder does not show the
        // previous user's honor in the meantime.
        ivHonor.setVisibility(View.GONE);
        userInfoService.getLatestHonor(mUid, new ChatProfileHonorCallback(this, mUid));
    }

    /**
     * Reports profile_card_show only when all four loads have completed with a non-null user, and
     * whichever load arrives last triggers it. The flags are then cleared so the same set reports
     * once. The photo count is the URL total plus one: three album and two Instagram URLs send
     * "6".
     */
    final void reportProfileCardShow() {
        if (isGetHonrInfo && isGetphotos && isgetInstagramPhotos && isgetUserInfo && userInfo != null) {
            HiidoEvent hiidoEvent = HiidoEvent.obtain().eventId("20023799").put("function_id", "profile_card_show").
                    put("act_photo_num", String.valueOf(FP.size(urlList) + 1)).put("act_uid", String.valueOf(userInfo.getUid()));
            if (mHonorInfo != null) {
                hiidoEvent.put("honor_id", String.valueOf(mHonorInfo.getId()));
            } else {
                hiidoEvent.put("honor_id", String.valueOf(0));
            }
            HiidoStatis.reportEvent(hiidoEvent);
            isgetUserInfo = false;
            isgetInstagramPhotos = false;
            isGetphotos = false;
            isGetHonrInfo = false;
        }
    }

    /**
     * A null honor hides the icon and lets the nick wrap its content. Otherwise the nick spans the
     * parent width and the honor icon is shown.
     */
    final void initHonor(final HonorInfo honorInfo) {
        if (honorInfo == null) {
            ivHonor.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = tvUserName.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvUserName.setLayoutParams(layoutParams);
            return;
        }

        ViewGroup.LayoutParams layoutParams = tvUserName.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tvUserName.setLayoutParams(layoutParams);

        ivHonor.setVisibility(View.VISIBLE);
        // The honor is stored as the view's tag, and the click listener reads the name and
        // description from that tag at click time.
        ivHonor.setTag(honorInfo);
        ivHonor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HonorIntroPopupwindow honorIntroPopupwindow = new HonorIntroPopupwindow(v.getContext());
                honorIntroPopupwindow.showHonorPopup(v, ((HonorInfo) v.getTag()).getName(), ((HonorInfo) v.getTag()).getDesc());
            }
        });

        ImageLoader.loadImage(ivHonor, honorInfo.getSicon());
    }

    @Override
    public void onClick(View v) {
        // A click on any tagged card view reports profile_card_click. act_photo_num is left out
        // while urlList is still null, for example when no user info service was found.
        if (!(v.getTag(R.id.chat_message_data) instanceof ChatMessageItem)) {
            return;
        }
        ChatMessageItem item = (ChatMessageItem) v.getTag(R.id.chat_message_data);

        HiidoEvent hiidoEvent = HiidoEvent.obtain().eventId("20023799").put("function_id", "profile_card_click").put("act_uid", String.valueOf(item.message.getUid()));
        if (urlList != null) {
            hiidoEvent.put("act_photo_num", String.valueOf(FP.size(urlList) + 1));
        }
        if (mHonorInfo != null) {
            hiidoEvent.put("honor_id", String.valueOf(mHonorInfo.getId()));
        } else {
            hiidoEvent.put("honor_id", String.valueOf(0));
        }
        HiidoStatis.reportEvent(hiidoEvent);
        if (getEventCallback() != null) {
            // Hands the tapped uid to the event callback with code 8.
            getEventCallback().onUserStatusChanged(item.message.getUid(), 8);
        }
    }
}
