/*
 * Renders an official push card for a game and lets the user switch that game's push notifications
 * on or off. setData skips items whose extension object is not an OfficialGamePushInfo; for the
 * rest it stores the item, fills the title, images and content, and posts a show statistic on a
 * background task. Clicks on the image, text or "more" text send the item, its adapter position
 * and the push info to the event callback. The title "more" button opens a one-button popup whose
 * label follows a per-game flag stored in a private preferences file. Choosing it asks the
 * callback to change the flag, and the returned result is what gets stored.
 */
package com.yy.im.module.room.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.callback.ResultCallback;
import com.yy.im.module.room.data.OfficialGamePushInfo;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方推送的助手消息
 */
@DontProguardClass
public class ChatOfficialGamePushHolder extends ChatBaseHolder {
    private static final String TAG = "ChatOfficialGamePushHol";

    /**
     * Preference file holding one boolean per game, keyed by GAME_PUSH_NOTIFY_ENABLE followed by
     * the game id.
     */
    private static final String SHARE_PREF = "chat_office_game";
    private static final String GAME_PUSH_NOTIFY_ENABLE = "game_push_notify";
    /**
     * Game id that gets the morning-notification wording in the popup instead of the generic game
     * wording.
     */
    private static final String GID_MORNING = "in_happay_wish";

    private YYTextView mTitleText;
    private RecycleImageView mTitleIcon;
    private RecycleImageView mContentImg;
    private YYTextView mContentText;

    /**
     * Both fields are set together in setData and stay null until a matching item is bound. The
     * click handlers and the popup read them.
     */
    private OfficialGamePushInfo mGamePushInfo;
    private ChatMessageItem mItemData;


    public ChatOfficialGamePushHolder(View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);
        initViews();
    }

    public static BaseItemBinder<ChatMessageItem, ChatOfficialGamePushHolder> getBinder(final IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatOfficialGamePushHolder>() {
            @NonNull
            @Override
            protected ChatOfficialGamePushHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatOfficialGamePushHolder(inflater.inflate(R.layout.im_item_official_game_push, parent, false), mvpContext);
            }
        };
    }

    public void initViews() {
        mTitleIcon = itemView.findViewById(R.id.title_icon);
        mTitleText = itemView.findViewById(R.id.title_text);
        mContentImg = itemView.findViewById(R.id.content_img);
        mContentText = itemView.findViewById(R.id.tv_content);

        // One listener serves all three content areas. It does nothing before an item is bound or
        // when no callback is registered, and it casts the extension object at click time.
        View.OnClickListener blockListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemData != null && getEventCallback() != null) {
                    getEventCallback().onOfficialPush(mItemData, getAdapterPosition(), (OfficialGamePushInfo) mItemData.msg.getExtObj());
                }
            }
        };

        mContentImg.setOnClickListener(blockListener);
        mContentText.setOnClickListener(blockListener);
        itemView.findViewById(R.id.tv_more).setOnClickListener(blockListener);
        itemView.findViewById(R.id.title_more).setOnClickListener(view -> showPopup(view));
    }

    /**
     * 开启、关闭游戏推送开事件
     */
    private void onToggleGamePush(String gid, boolean openNotify) {
        // The callback returns a pair of game id and new state. A null pair or null state leaves
        // the stored flag unchanged and shows no toast. The flag is stored under the id the
        // callback returns, not the id passed in.
        if (getEventCallback() != null && mItemData != null) {
            getEventCallback().onEmojiAdded(gid, openNotify, new ResultCallback<Pair<String, Boolean>>() {
                @Override
                public void onResult(Pair<String, Boolean> result) {
                    if (result != null && result.second != null) {
                        getPreference().edit().putBoolean(GAME_PUSH_NOTIFY_ENABLE + result.first, result.second).apply();
                        if (result.second) {
                            TopToastUtils.showToast(ResourceUtils.getString(R.string.short_tips_opened_notification), Toast.LENGTH_SHORT);
                        } else {
                            TopToastUtils.showToast(ResourceUtils.getString(R.string.short_tips_hided_notification), Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
        }
    }

    private void showPopup(View anchor) {
        //UI显示的状态为上次的状态取反
        boolean curOpenStatus = getPreference().getBoolean(GAME_PUSH_NOTIFY_ENABLE + mGamePushInfo.gid, true);
        // The morning game changes only the label text; the toggle works the same way.
        if (!StringUtils.equal(mGamePushInfo.gid, GID_MORNING)) {
            showBottomPopup(curOpenStatus,
                    curOpenStatus ?
                            ResourceUtils.getString(R.string.short_tips_im_hide_game_notify) : ResourceUtils.getString(R.string.short_tips_im_show_game_notify)
            );
        } else {
            showBottomPopup(curOpenStatus,
                    curOpenStatus ?
                            ResourceUtils.getString(R.string.short_tips_im_hide_morning_notify) : ResourceUtils.getString(R.string.short_tips_im_show_morning_notify)
            );
        }
    }

    private void showBottomPopup(boolean curOpenStatus, String content) {
        // Each popup builds a new dialog manager from the holder's context, and the button
        // listener dismisses through that same instance.
        DialogLinkManager dialogLinkManager = new DialogLinkManager(getContext());
        dialogLinkManager.showCommonPopupDialog(Collections.singletonList(new ButtonItem(content, new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                dialogLinkManager.dismissDialog();
                // Asks for the opposite of the current status; the server result then decides the
                // stored value and the toast.
                onToggleGamePush(((OfficialGamePushInfo) mItemData.msg.getExtObj()).gid, !curOpenStatus);
            }
        })), true, true);
    }

    @Override
    public void setData(ChatMessageItem data) {
        super.setData(data);
        // Items without push info return right after the base bind, so views and mItemData keep
        // what an earlier bind set.
        if(!(data.msg.getExtObj() instanceof OfficialGamePushInfo)){
            return;
        }

        // This runs on every bind, so scrolling a card back into view reports it again.
        reportShowEvent(data.msg);

        mItemData = data;
        mGamePushInfo = (OfficialGamePushInfo) mItemData.msg.getExtObj();
        ImageLoader.loadImage(mTitleIcon, mGamePushInfo.contentImageUrl);
        mTitleText.setText(mGamePushInfo.title);
        ImageLoader.loadImage(mContentImg, mGamePushInfo.contentImageUrl);
        mContentText.setText(mGamePushInfo.content);
    }

    /**
     * MODE_PRIVATE limits the file to this app; the same file is read by showPopup and written by
     * onToggleGamePush.
     */
    private SharedPreferences getPreference() {
        return SharedPreferencesUtils.INSTANCE.getSharedPreferences(getContext(), SHARE_PREF, Context.MODE_PRIVATE);
    }

    /**
     * The game id is read from the message's reserve3 JSON under "gameId", and optString gives an
     * empty string when the key is absent. A parse failure is only logged and no event is sent.
     * The work runs on the task executor, so JSON parsing stays off the calling thread.
     */
    private void reportShowEvent(ImMessageDBBean message) {
        //打游戏触点统计  Start
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = JsonParser.obtainJSONObject(message.getReserve3());
                    String gid = jsonObject.optString("gameId");
                    HiidoEvent event = HiidoEvent.obtain()
                            .eventId("20028013")
                            .put("function_id", "9")
                            .put("gid", gid)
                            .put("act_uid", String.valueOf(message.getUid()));
                    HiidoStatis.reportEvent(event);

                } catch (JSONException e) {
                    MLog.error(TAG, e);
                }
            }
        });
        //打游戏触点统计  end
    }
}
