/*
 * Binds a received voice-room invitation row showing the sender avatar, room name, optional
 * content and time, plus a distance label for same-city messages. In setData, a tap on the content
 * bubble passes the room id, password token, reserve2, sender uid and room source to the
 * callback's onMsgSent, and a long press goes to onLongPress. Avatar taps go through this holder's
 * onClick. A Kvo binding on the other user's head frame type makes onOtherHeadFrameTypeUpdate
 * refresh the avatar frame when that type changes. The distance is computed from both users'
 * coordinates, which are stored as "lat_lng" strings.
 */
package com.yy.im.module.room.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.permission.helper.PermissionHelper;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.ChatBubbleRes;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.location.LocationUtils;

@DontProguardClass
public class ChatVoiceRoomInviteReceiveHolder extends ChatBaseHolder implements View.OnClickListener {
    private HeadFrameImageView ivAvatar;
    private YYTextView tvTxtMsg;
    private YYTextView tvContent;
    private YYTextView tvTime;
    private View contentView;
    private YYTextView distanceTv;


    /**
     * Caches the child views and gives the invitation background the basic message bubble
     * drawable.
     */
    public ChatVoiceRoomInviteReceiveHolder(View itemView, IMvpContext ctx) {
        super(itemView, ctx);
        ivAvatar = itemView.findViewById(R.id.iv_user_avatar);
        tvTxtMsg = (YYTextView) itemView.findViewById(R.id.tv_txt_msg);
        tvContent = (YYTextView) itemView.findViewById(R.id.tv_content);
        tvTime = (YYTextView) itemView.findViewById(R.id.tv_time);
        contentView = itemView.findViewById(R.id.content);
        distanceTv = itemView.findViewById(R.id.tv_distance);

        View llytBg = itemView.findViewById(R.id.llyt_voice_item_bg);
        llytBg.setBackgroundResource(ChatBubbleRes.INSTANCE.getBasicMsgBg());
    }

    public static BaseItemBinder<ChatMessageItem, ChatVoiceRoomInviteReceiveHolder> getBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatVoiceRoomInviteReceiveHolder>() {
            @NonNull
            @Override
            protected ChatVoiceRoomInviteReceiveHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatVoiceRoomInviteReceiveHolder(inflater.inflate(R.layout.layout_item_im_voice_room_invite_receive, parent, false), iMvpContext);
            }
        };
    }

    @Override
    public void setData(final ChatMessageItem item) {
        super.setData(item);
        // 官方消息，设置公用头像
        if (item.message.getUid() == 10) {
            ivAvatar.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            // Other senders get their avatar from the user info looked up by their uid.
            showAvatar(ivAvatar.getCircleImageView(), getUserInfo(item.message.getUid()));
        }
        setFormatTimeInfo(tvTime, item);

        // The avatar carries the item as a tag so the shared onClick can read the sender uid back.
        ivAvatar.setTag(R.id.chat_message_data, item);
        ivAvatar.setOnClickListener(this);

        tvTxtMsg.setText(item.message.getRoomName());
        // Content is set only when it is non-empty, so empty content leaves the text that the
        // recycled view already held.
        if (!StringUtils.isEmpty(item.message.getContent())) {
            tvContent.setText(item.message.getContent());
        }
        contentView.setTag(R.id.chat_message_data, item);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onMsgSent(item.message.getRoomeId(),
                            item.message.getRoomPwdToken(), false, item.message.getReserve2(), item.message.getUid(), item.message.getRoomSource());
                }
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (getEventCallback() != null) {
                    getEventCallback().onLongPress(item, v);
                }
                // Returning true consumes the long press, so the click handler does not fire
                // after it.
                return true;
            }
        });

        // getOtherHeadFrameType is inherited, and no binding is made when it returns null. The
        // string must match the annotated method's name for Kvo to find it.
        HeadFrameType otherHeadFrameType = getOtherHeadFrameType();
        if (otherHeadFrameType != null) {
            Kvo.addKvoBinding(otherHeadFrameType, this, "onOtherHeadFrameTypeUpdate");
        }

        if(item.message.isSameCity()){
            distanceTv.setVisibility(View.VISIBLE);
            // Without location permission the generic same-city text is shown instead of a
            // distance; the context must be a FragmentActivity for the cast to succeed.
            if (PermissionHelper.hasLocationPermission((FragmentActivity) getContext())) {
                String gpsDistance = "";
                // The user's own coordinates come from the user info cached for the logged-in uid
                // and are split on underscore, so "22.54_113.95" gives latitude 22.54 and
                // longitude 113.95.
                String myLocation = ((UserInfoModule) KvoModuleManager.getModule(UserInfoModule.class))
                        .getUserInfo(AccountUtil.getUid(), null).locationTude;//我的GPS坐标

                String[] myLoc = null;
                if (!FP.empty(myLocation)) {
                    myLoc = myLocation.split("_");
                }

                String otherLocation = null;
                String latLng = item.message.getSameCityLatLng();
                if (!FP.empty(latLng)) {
                    otherLocation = latLng;//对方gps坐标
                }
                String[] otherLoc = null;
                if (!FP.empty(otherLocation)) {
                    otherLoc = otherLocation.split("_");
                }

                // A distance is computed only when both strings split into exactly two parts; in
                // every other case the same-city text is shown.
                if (myLoc != null && myLoc.length == 2 && otherLoc != null && otherLoc.length == 2) {
                    try {
                        double latMy = Double.valueOf(myLoc[0]);
                        double lngMy = Double.valueOf(myLoc[1]);
                        double latOther = Double.valueOf(otherLoc[0]);
                        double lngOther = Double.valueOf(otherLoc[1]);
                        // getDistance takes longitude before latitude, so each pair is passed in
                        // the reverse of its stored order.
                        double distance = LocationUtils.getDistance(lngMy, latMy, lngOther, latOther);
                        // The result is treated as kilometres. Below 0.1 shows "<100m"; below 1
                        // shows metres, so 0.25 gives 250 and "250m"; below 20 rounds to whole
                        // kilometres, so 5.4 gives "5km"; 20 or more shows the same-city text.
                        if(distance < 0.1)
                            gpsDistance = "<100m";
                        else if(distance < 1)
                            gpsDistance = String.format("%sm",(int) (Math.round(distance * 1000) / 1000.0 * 1000));
                        else if(distance < 20)
                            gpsDistance = String.format("%skm",Math.round(distance));
                        else
                            gpsDistance = getContext().getString(R.string.tips_samecity_im);
                    } catch (NumberFormatException e) {
                        // A coordinate that cannot be parsed falls back to the same-city text, and
                        // the bind continues.
                        gpsDistance = getContext().getString(R.string.tips_samecity_im);
                    }
                } else {
                    gpsDistance = getContext().getString(R.string.tips_samecity_im);
                }
                distanceTv.setText(gpsDistance);

            } else {
                distanceTv.setText(getContext().getString(R.string.tips_samecity_im));
            }

        }
        else {
            distanceTv.setVisibility(View.GONE);
        }


    }

    /**
     * Kvo calls this with the changed HeadFrameType as the source; its type value is cast to int
     * and looked up in the honor service's cache to get the frame URL.
     */
    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent intent) {
        //头像框
        if (ivAvatar == null) {
            return;
        }
        HeadFrameType headFrameType = (HeadFrameType) intent.source();
        int id = (int) headFrameType.headFrameType;
        ivAvatar.setHeadFrame(((IHonorService) getServiceManager().getService(IHonorService.class)).getHeadFrameUrlFromCache(id));
    }

    @Override
    public void onClick(View v) {
        // Reacts to the avatar, whose tag holds the item, and forwards the sender uid with the
        // value 8.
        Object data = v.getTag(R.id.chat_message_data);
        if (data instanceof ChatMessageItem && getEventCallback() != null) {
            getEventCallback().onUserStatusChanged(((ChatMessageItem) data).message.getUid(), 8);
        }
    }
}
