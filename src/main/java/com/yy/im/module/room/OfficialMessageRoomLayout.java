/*
 * Shows the chat between the current account and one other uid as a vertical list of message rows,
 * with an input bar offering text, emoticons, GIFs and photo picking. Construction builds a
 * session id from both uids, inflates the views, wires the adapter, asks the callback to load the
 * session's messages with this view as listener, then loads both users' profiles with retries.
 * Messages arrive through onResult, which replaces the whole list, or through addMessage,
 * addMessageItem and updateMessage, which skip duplicates by tag or client send time. All of these
 * share the one messages list backing the adapter, and keyboard or emoticon panel changes toggle a
 * tap-catching overlay and keep the list scrolled to its last row.
 */
package com.yy.im.module.room;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.IEmojiListCallback;
import com.yy.appbase.service.IFeatchEmojiListCallback;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.appbase.util.KeyboardHelper;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.hiyo.emotion.base.EmoticonViewHandler;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiItem;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.data.IIMdata;
import com.yy.im.R;
import com.yy.im.chatim.OfficialContext;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.callback.OfficialMessageCallback;
import com.yy.im.module.room.data.InteractiveEmojiData;
import com.yy.im.module.room.sticker.view.StickerPanel;
import com.yy.im.module.room.utils.ChatHolderRegistrar;
import com.yy.im.report.ChatReportHelper;
import com.yy.im.ui.widget.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import net.ihago.im.srv.emoji.FavorItem;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @Description 官方IM    消息列表
 */
public class OfficialMessageRoomLayout extends YYFrameLayout implements EmoticonViewHandler.EmoticonHandlerCallback, InputLayout.InputActionCallback, ImMessageListCallbacks.ImMessageListCallback {

    /**
     * Created in initAdapter, so it is null for any call made before that; refreshMessageList and
     * scrollToBottom check for that.
     */
    private MultiTypeAdapter adapter;
    InputLayout inputLayout;
    /**
     * Overlay shown while the soft keyboard or emoticon panel is open; tapping it closes both and
     * hides itself.
     */
    protected View viewClick;
    long otherUid;
    private OfficialMessageCallback callback;
    List<UserInfoBean> profiles;
    /**
     * Shared by both profile error callbacks and never reset, so failures of either kind count
     * toward the same limit of three.
     */
    int loadRetryCount = 0;
    UserInfoBean selfUserInfo;
    /**
     * Stays null until profiles load or when no returned profile matches otherUid; sendText then
     * passes null avatar and nick.
     */
    UserInfoBean otherUserInfo;
    private ProfileListLoader profileLoader;
    private RecyclerView messageList;
    private ChatHolderRegistrar adapterBinder = new ChatHolderRegistrar();
    private String sessionId;
    private KeyboardHelper.OnKeyboardShowListener keyboardListener;
    /**
     * Last visibility reported by the keyboard listener; onEmoticonPanelShow reads it to avoid a
     * second overlay toggle.
     */
    boolean keyboardShown;

    /**
     * The adapter's own item list, so every change here must be followed by an adapter notify
     * call.
     */
    private List<IIMdata> messages = new ArrayList<>();
    /**
     * Set when a scroll target lies below the last laid-out row; the delayed runnable in
     * scrollToPosition clears it and retries without animation.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;

    private ChatReportHelper messageReporter;

    public OfficialMessageRoomLayout(final Context context, final UICallBacks callbacks,
                                     OfficialMessageCallback callback, ProfileListLoader loader,
                                     long toUserUid, OfficialContext context2) {
        super(context);
        this.callback = callback;
        this.profileLoader = loader;
        this.otherUid = toUserUid;
        sessionId = Utils.getSessionId(AccountUtil.getUid(), otherUid);
        messageReporter = new ChatReportHelper();
        // Order matters: initAdapter needs messageList from initViews and, through
        // attachSessionCallback, the callback assigned above.
        initViews(context);
        initAdapter(context2);
        requestProfiles();
    }

    private void initViews(final Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_official_message_room, this, true);
        messageList = findViewById(R.id.rv_chat);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.closeOfficialWindow(v);
            }
        });
        inputLayout = (InputLayout) this.findViewById(R.id.input_layout);
        inputLayout.showEmoticonPanel();
        inputLayout.hideGameEntrance();
        inputLayout.removeInteractivePage();
        inputLayout.setActionCallback(this);
        inputLayout.getEmoticonHandler().addEmoticonHandlerCallback(this);

        viewClick = this.findViewById(R.id.view_click);
        viewClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputLayout.getEmoticonHandler().hideEmoticonView();
                inputLayout.getEmoticonHandler().hideSoftKeyboard();
                // Closing the panels shrinks nothing by itself, so the list is re-pinned to its
                // last row afterwards.
                viewClick.setVisibility(GONE);
                scrollToBottom(false);
            }
        });

        // The keyboard listener is only registered for an Activity context; otherwise
        // keyboardListener stays null and onDetachedFromWindow skips unwatching.
        if (context instanceof Activity) {
            keyboardListener = new KeyboardHelper.OnKeyboardShowListener(this) {

                @Override
                public void onShow(boolean visible, int heightToInput) {
                    keyboardShown = visible;
                    if (visible) {
                        inputLayout.getEmoticonHandler().hideEmoticonView();
                        viewClick.setVisibility(View.VISIBLE);
                        scrollToBottom(false);
                    } else {
                        // Keyboard hidden while the emoticon panel is open means the user switched
                        // to the panel, so the overlay stays.
                        if (inputLayout.getEmoticonHandler().isEmoticonViewVisible()) {
                            viewClick.setVisibility(View.VISIBLE);
                            scrollToBottom(false);
                        } else {
                            viewClick.setVisibility(View.GONE);
                            // The bottom scroll is posted with a delay of 10 instead of run at
                            // once.
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    scrollToBottom(false);
                                }
                            }, 10);
                        }
                    }
                    inputLayout.onInputFocusChanged(visible);
                }
            };
            KeyboardHelper.watchKeyboardStatus(this, keyboardListener);
        }

        View lineView = this.findViewById(R.id.im_input_line);
        lineView.setVisibility(GONE);
        lineView.setVisibility(VISIBLE);

        this.findViewById(R.id.fl_root).setBackgroundResource(R.color.white);
    }

    private void initAdapter(OfficialContext context) {
        adapter = new MultiTypeAdapter(messages);
        adapterBinder.registerHolders(adapter, context);
        messageList.addItemDecoration(new VerticalSpaceItemDecoration(ResolutionUtils.dip2Px(5)));
        // With no item animator, inserts, removals and full refreshes show immediately.
        messageList.setItemAnimator(null);
        messageList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        messageList.setAdapter(adapter);
        attachSessionCallback();
    }

    public List<IIMdata> getMessages() {
        return messages;
    }

    /**
     * Requests the current account's profile and the other user's profile in one call.
     */
    final void requestProfiles() {
        List<Long> uids = new ArrayList<>(2);
        uids.add(AccountUtil.getUid());
        uids.add(otherUid);
        profileLoader.loadProfiles(uids, new OnProfileListCallback() {
            @Override
            public void onUISuccess(List<UserInfoBean> infos) {
                if (infos == null) {
                    return;
                }
                profiles = infos;
                for (UserInfoBean u : infos) {
                    // A profile with a non-zero shadow uid whose uid SystemUtils.isAI accepts gets
                    // the shadow uid as its uid before matching, so it can be matched against
                    // otherUid by that value.
                    if (u.getShadowUid() != 0) {
                        if (SystemUtils.isAI(u.getUid())) {
                            u.setUid(u.getShadowUid());
                        }
                    }
                    if (u.getUid() == AccountUtil.getUid()) {
                        selfUserInfo = u;
                    } else if (u.getUid() == otherUid) {
                        otherUserInfo = u;
                    }
                }
                // Rebinds every row once the profiles are stored.
                refreshMessageList();
            }

            @Override
            public void onResponseError(int code, String msg, String respGetName) {
                // First failure makes the count 1 and reschedules with a delay of 3000, the second
                // makes it 2 and reschedules again, the third makes it 3 and shows a toast, so one
                // chain makes at most three requests.
                loadRetryCount++;
                if (loadRetryCount < 3) {
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            requestProfiles();
                        }
                    }, 3000);
                } else {
                    TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.data_error), 0);
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                loadRetryCount++;
                if (loadRetryCount < 3) {
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            requestProfiles();
                        }
                    }, 3000);
                } else {
                    // Same retry rule as onResponseError, but the final toast asks the user to
                    // check the network instead of reporting a data error.
                    TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.check_network_and_retry), 0);
                }
            }
        });
    }

    final void refreshMessageList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Content type 2 with a known tag replaces the existing row; any message whose client send
     * time is already listed is dropped with a warning. A type 2 message with an empty tag skips
     * the tag check and goes straight to the send-time check.
     */
    public void addMessage(ImMessageDBBean messageDBBean) {
        if (messageDBBean.getContentType() == 2 && indexOfTag(messageDBBean.getTag()) >= 0) {
            updateMessage(messageDBBean);
            return;
        }
        if (indexOfSendTime(messageDBBean.getClientSendTime()) >= 0) {
            MLog.warn("OfficialMessagePage", "this id of the message has bean added :%d", messageDBBean.getClientSendTime());
            return;
        }
        ChatMessageItem chatMessageItem = new ChatMessageItem(messageDBBean);
        messages.add(chatMessageItem);
        // A full refresh here, unlike the single-item insert in addMessageItem.
        adapter.notifyDataSetChanged();
        scrollToBottom(false);
    }

    /**
     * Duplicates are checked by tag only; a null or empty tag never matches, so such items are
     * always appended.
     */
    public void addMessageItem(ChatMessageItem chatMessageItem) {
        if (indexOfTag(chatMessageItem.message.getTag()) >= 0) {
            MLog.warn("OfficialMessagePage", "the tag of message has bean added :%d", chatMessageItem.message.getTag());
            return;
        }
        messages.add(chatMessageItem);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom(false);
    }

    /**
     * Type 2 messages are matched by tag and ignored when addressed to a uid other than otherUid;
     * other types are matched by client send time. With no match nothing changes; a match is
     * replaced by a fresh ChatMessageItem at the same position.
     */
    public void updateMessage(ImMessageDBBean messageDBBean) {
        int index = 0;
        if (messageDBBean.getContentType() == 2) {
            if (messageDBBean.getToUserId() != otherUid) {
                return;
            }
            index = indexOfTag(messageDBBean.getTag());
        } else {
            index = indexOfSendTime(messageDBBean.getClientSendTime());
        }
        if (index > -1) {
            messages.remove(index);
            ChatMessageItem chatMessageItem = new ChatMessageItem(messageDBBean);
            messages.add(index, chatMessageItem);
            adapter.notifyDataSetChanged();
        }
    }

    public void attachSessionCallback() {
        // Passes this view as the list callback, so loaded messages come back through onResult.
        callback.loadMessages(sessionId, this);
    }


    /**
     * Finds the item with equals, and only a present item is removed and notified by its index.
     */
    public void removeMessageItem(ChatMessageItem message) {
        int index = messages.indexOf(message);
        if (index >= 0) {
            messages.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * Linear scan returning the first ChatMessageItem with this client send time, skipping other
     * row types; -1 when none matches.
     */
    private int indexOfSendTime(long id) {
        int index = -1;
        for (int i = 0, count = messages.size(); i < count; i++) {
            IIMdata message = messages.get(i);
            if (message instanceof ChatMessageItem) {
                ChatMessageItem chatMessageItem = (ChatMessageItem) message;
                if (chatMessageItem.message.getClientSendTime() == id) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private int indexOfTag(String tag) {
        // Null or empty tags never match anything.
        if (tag == null || tag.length() <= 0) {
            return -1;
        }
        int index = -1;
        for (int i = 0, count = messages.size(); i < count; i++) {
            IIMdata message = messages.get(i);
            if (message instanceof ChatMessageItem) {
                ChatMessageItem chatMessageItem = (ChatMessageItem) message;
                if (tag.equals(chatMessageItem.message.getTag())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Back closes an open emoticon panel first; false when there is nothing to close.
     */
    public boolean handleBackPressed() {
        if (inputLayout.getEmoticonHandler().isEmoticonViewVisible()) {
            inputLayout.getEmoticonHandler().hideEmoticonView();
            viewClick.setVisibility(GONE);
            return true;
        }
        return false;
    }

    public boolean isInputLocked() {
        // Input is never locked in this layout.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyboardListener != null) {
            KeyboardHelper.unwatchKeyboardStatus(this, keyboardListener);
        }
    }

    @Override
    public void onResult(List<ChatMessageItem> result) {
        boolean scrollToBottom = true;
        // When the new result ends with the same send time as the current bottom row, the reload
        // keeps the reader's position. Example: bottom send time 1000 and result ending at 1000
        // gives no scroll; result ending at 1200 scrolls to the bottom. The cast expects the
        // current last row to be a ChatMessageItem.
        if (result != null && result.size() > 0 && messages.size() > 0) {
            ImMessageDBBean lastImMessageDBBean = result.get(result.size() - 1).message;
            ImMessageDBBean currentBottomImMessageDBBean = ((ChatMessageItem) messages.get(messages.size() - 1)).message;
            if (lastImMessageDBBean != null && currentBottomImMessageDBBean != null && lastImMessageDBBean.getSendTime() == currentBottomImMessageDBBean.getSendTime()) {
                scrollToBottom = false;
            }
        }

        // Replaces the whole list; a null result leaves it empty.
        messages.clear();
        if (result != null) {
            messages.addAll(result);
        }
        adapter.notifyDataSetChanged();
        if (scrollToBottom) {
            scrollToBottom(false);
        }
    }

    @Override
    public void sendText(String text) {
        // Null or empty text is ignored; up to 500 characters is sent, while 501 shows a toast and
        // keeps the typed text in the box.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.length() <= 500) {
            if (callback != null) {
                callback.sendTextMessage(text, otherUid, otherUserInfo == null ? null : otherUserInfo.getAvatar(), otherUserInfo == null ? null : otherUserInfo.getNick());
            }
            // The input box is cleared even when no callback is set.
            inputLayout.setInputText("");
            scrollToBottom(false);
        } else {
            ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.chat_text_too_long_tips), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Album, emoji editing, emoji list fetching, custom, hot and interactive emoji, and the game
     * hooks below are no-ops in this layout.
     */
    @Override
    public void openAlbum(IEmojiListCallback callback) {

    }

    @Override
    public void onPhotoClick() {
        // Keyboard and emoticon panel are closed before image selection starts.
        inputLayout.getEmoticonHandler().hideSoftKeyboard();
        inputLayout.getEmoticonHandler().hideEmoticonView();
        viewClick.setVisibility(GONE);
        if (callback != null) {
            callback.selectImage();
        }
    }

    @Override
    public void openEmojiEditPage2() {

    }

    @Override
    public void fetchEmojiList(boolean isScroll, IFeatchEmojiListCallback callback) {

    }

    @Override
    public View createFacePage(Context context) {
        return null;
    }

    @Override
    public void sendCustomEmoji(@NotNull FavorItem favorItem) {

    }

    @Override
    public void sendHotEmoji(@NotNull HotEmojiItem hotEmojiItem) {

    }

    @Override
    public boolean isCustomEmojiEnabled() {
        // Custom emoji are reported as disabled.
        return false;
    }


    @Override
    public void sendEmojiSelect(InteractiveEmojiData data) {
    }

    @Override
    public void sendGif(GifSet gif) {
        if (callback != null) {
            callback.onGifSelected(gif);
        }
    }

    @Nullable
    @Override
    public void onGameShow() {
    }

    @Override
    public void setGameMode(boolean gameMode) {
    }

    @Override
    public void onGameHide() {
    }

    @Override
    public StickerPanel createGameTab(Context context) {
        return null;
    }


    @Override
    public void onEmoticonPanelShow(View panel) {
        // When the keyboard is showing, its listener has already shown the overlay.
        if (!keyboardShown) {
            viewClick.setVisibility(VISIBLE);
        }
        scrollToBottom(false);
    }

    @Override
    public void onEmoticonPanelHide(View panel) {
        viewClick.setVisibility(GONE);
        scrollToBottom(false);
    }


    @Override
    public void beforeEmoticonShow() {
    }

    @Override
    public void beforeInputShow() {
    }

    @Override
    public void onInputAction() {
    }

    @Override
    public void onInputFocused() {

    }

    /**
     * Targets the last adapter position; nothing happens when the adapter is empty or not yet
     * created.
     */
    private void scrollToBottom(boolean smooth) {
        if (adapter != null && adapter.getItemCount() > 0 && messageList != null) {
            final int pos = adapter.getItemCount() - 1;
            scrollToPosition(pos, smooth);
        }
    }

    private void scrollToPosition(int pos, boolean smooth) {
        if (messageList == null) {
            return;
        }
        // Positions of the first and last rows currently laid out decide which of three cases
        // applies.
        int first = messageList.getChildLayoutPosition(messageList.getChildAt(0));
        int last = messageList.getChildLayoutPosition(messageList.getChildAt(messageList.getChildCount() - 1));
        if (pos < first) {
            if (smooth) {
                messageList.smoothScrollToPosition(pos);
            } else {
                messageList.scrollToPosition(pos);
            }
        } else if (pos <= last) {
            // Example: rows 10 to 17 are laid out and pos is 12, so index is 2, and scrolling by
            // that child's top moves row 12 to the top of the list.
            int index = pos - first;
            if (index >= 0 && index < messageList.getChildCount()) {
                int top = messageList.getChildAt(index).getTop();
                if (smooth) {
                    messageList.smoothScrollBy(0, top);
                } else {
                    messageList.scrollBy(0, top);
                }
            }
        } else {
            // Example: rows 10 to 17 are laid out and pos is 20; the jump lands the row somewhere
            // on screen, so the target is remembered for a non-animated retry that aligns it
            // exactly.
            if (smooth) {
                messageList.smoothScrollToPosition(pos);
            } else {
                messageList.scrollToPosition(pos);
            }
            pendingScroll = true;
            pendingScrollPosition = pos;
        }
        // A check is posted with a delay of 100 on every call; it retries once per pending flag,
        // and repeats only while the target still lies below the last laid-out row.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollToPosition(pendingScrollPosition, false);
                }
            }
        }, 100);
    }
}
