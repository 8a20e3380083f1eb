package com.yy.im.model;

import androidx.databinding.BaseObservable;

import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.hiyo.im.base.IChatSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.ui.adapter.ItemViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One row of a chats list: a conversation (or an entry standing for several) built over its last
 * message T. The kind (sessionType: 0 single chat, 3 system, 4 strangers, 15 recharge ...) is fixed
 * at construction; refresh() fills title, subtitle, time, unread count and avatar from the last
 * message. It runs on the first read after construction, and again on each updateMessage().
 * Bindings observe the session (BaseObservable); a change made through the update methods or the
 * unread / selection setters is announced with notifyChange().
 */
public class ChatSession<T> extends BaseObservable implements ItemViewType, IChatSession {

    /** The presenters' session kinds: kind -> (message class, session class). */
    private static final Map<Integer, SessionConfig> SESSION_TYPES = new ConcurrentHashMap<>();

    public static void registerSessionType(SessionConfig config) {
        if (config != null) {
            SESSION_TYPES.put(config.getType(), config);
        }
    }

    private int sessionType;
    private T lastMessage;
    private boolean needRefresh;

    private String sessionId;
    private String title;
    private CharSequence subTitle;
    private long timestamp;
    private int unReadCounts;
    private long uid;
    private int chatType;
    private boolean stickTop;
    private int sortId;
    private int subType;
    private int defaultAvatar;
    private int avatarType;
    private int tagIcon;
    private List<String> avatarUrls = new ArrayList<>();
    private boolean hidden;
    private boolean selected;
    private boolean tipsVisible;
    private int muteState;
    private int notifySwitch;
    private String sessionFrom;
    private UserOnlineDBBean onlineStatus;
    private boolean bubbleVisible;
    private long bubbleTime;
    private int status;
    private long expireTime;

    public ChatSession() {
        needRefresh = true;
    }

    public ChatSession(int sessionType, T lastMessage) {
        this.sessionType = sessionType;
        this.lastMessage = lastMessage;
        needRefresh = true;
    }

    /** Fills the shown fields from the last message; each kind of session does its own. */
    public void refresh() {
    }

    private void ensureRefreshed() {
        if (needRefresh) {
            needRefresh = false;
            refresh();
        }
    }

    /** A new last message: the session is refreshed from it and observers are told. */
    public void updateMessage(T message) {
        lastMessage = message;
        needRefresh = false;
        refresh();
        notifyChange();
    }

    /** New preview text (e.g. the last message was revoked). */
    public void updateContent(CharSequence content) {
        ensureRefreshed();
        subTitle = content;
        notifyChange();
    }

    public void updateOnlineStatus(UserOnlineDBBean status) {
        onlineStatus = status;
    }

    public T getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(T lastMessage) {
        this.lastMessage = lastMessage;
        needRefresh = true;
    }

    /** The last message (callers read it as getMessage, getMessageBean or getData). */
    public T getMessage() {
        return lastMessage;
    }

    public T getMessageBean() {
        return lastMessage;
    }

    public T getData() {
        return lastMessage;
    }

    @Override
    public int getSessionType() {
        return sessionType;
    }

    @Override
    public int getListViewType() {
        return sessionType;
    }

    public String getSessionId() {
        ensureRefreshed();
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        ensureRefreshed();
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getSubTitle() {
        ensureRefreshed();
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public long getTimestamp() {
        ensureRefreshed();
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnReadCounts() {
        ensureRefreshed();
        return unReadCounts;
    }

    public void setUnReadCount(int count) {
        if (unReadCounts != count) {
            unReadCounts = count;
            notifyChange();
        }
    }

    /** The peer's uid (0 for sessions that stand for no single user). */
    @Override
    public long getUid() {
        ensureRefreshed();
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /** 0 a person's chat, 1 a system / official entry. */
    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public boolean isStickTop() {
        ensureRefreshed();
        return stickTop;
    }

    public void setStickTop(boolean stickTop) {
        this.stickTop = stickTop;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /** Local avatar drawable, shown when there is no avatar url. */
    public int getDefaultAvatar() {
        ensureRefreshed();
        return defaultAvatar;
    }

    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }

    /** Small tag drawn on the avatar (game, activity ...), 0 for none. */
    public int getTagIcon() {
        ensureRefreshed();
        return tagIcon;
    }

    public void setTagIcon(int tagIcon) {
        this.tagIcon = tagIcon;
    }

    /** 1 when a tag icon is shown. */
    public int getShowIcon() {
        return getTagIcon() != 0 ? 1 : 0;
    }

    public List<String> getAvatarUrls() {
        ensureRefreshed();
        return avatarUrls;
    }

    public void setAvatarUrls(List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isStrangerChat() {
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            notifyChange();
        }
    }

    public void setTipsVisible(boolean tipsVisible) {
        this.tipsVisible = tipsVisible;
    }

    public int getMuteState() {
        return muteState;
    }

    public void setMuteState(int muteState) {
        this.muteState = muteState;
    }

    public int getNotifySwitch() {
        return notifySwitch;
    }

    public void setNotifySwitch(int notifySwitch) {
        this.notifySwitch = notifySwitch;
    }

    public String getSessionFrom() {
        return sessionFrom;
    }

    public void setSessionFrom(String sessionFrom) {
        this.sessionFrom = sessionFrom;
    }

    public UserOnlineDBBean getOnlineStatus() {
        return onlineStatus;
    }

    public boolean getBubbleVisible() {
        return bubbleVisible;
    }

    public void setBubbleVisible(boolean bubbleVisible) {
        this.bubbleVisible = bubbleVisible;
    }

    public long getBubbleTime() {
        return bubbleTime;
    }

    public void setBubbleTime(long bubbleTime) {
        this.bubbleTime = bubbleTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{sessionId=" + sessionId + ", type=" + sessionType + ", title=" + title
                + ", unread=" + unReadCounts + "}";
    }
}
