package com.yy.im.session;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.data.SubAccountDBBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.im.SessionUnread;
import com.yy.appbase.kvomodule.module.ISessionMsgUIMapper;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.INotify;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.im.ImModuleData;
import com.yy.im.R;
import com.yy.im.interfaces.ImRelationListener;
import com.yy.im.localpush.LocalPushManager;
import com.yy.im.model.ActivitySession;
import com.yy.im.model.AdChatSession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionFriendRequest;
import com.yy.im.model.GameChatSession;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.GamePublicEntranceContent;
import com.yy.im.model.OfficialEntranceContent;
import com.yy.im.model.SessionListData;
import com.yy.im.model.StrangerChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.session.presenter.AdSessionPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM KVO module: keeps every session of the signed-in user and publishes them, sorted, as the
 * lists of ImModuleData (main list, strangers, game public accounts, official accounts) with
 * their unread counts. Sessions are built by the session presenters, first from the stored
 * messages (the newest message of each stored session), then from the messages that arrive; the
 * presenters change the lists through the SessionCallbacks this module implements. Clicks and
 * long clicks on a row go to the presenter of the row's session class.
 */
public class ImModuleImpl implements ImModule, SessionPresenter.SessionCallbacks, ImRelationListener, INotify {
    private static final String STRANGER_ENTRY_ID = "-3";
    private static final String GAME_PUBLIC_ENTRY_ID = "-6";
    private static final String OFFICIAL_ENTRY_ID = "-8";

    private final ImModuleData mData;
    private final SessionPresenterManager presenterManager;
    private final LocalPushManager pushHelper = new LocalPushManager();
    /** Every session by id (entry sessions included), in the order they were added. */
    private final Map<String, ChatSession> sessions = new LinkedHashMap<>();
    /** Ids of the single chats kept in the strangers list instead of the main list. */
    private final Set<String> strangerIds = new HashSet<>();
    private final Map<Integer, ISessionMsgUIMapper> mappers = new HashMap<>();

    public ImModuleImpl(ImModuleData data) {
        mData = data;
        presenterManager = new SessionPresenterManager(this);
        presenterManager.initPresenters(ServiceManagerProxy.getServiceManager().getEnvironment());
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_ACCOUNT_CHANGED, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE, this);
        loadSessions();
    }

    @Override
    public void notify(Notification notification) {
        if (notification.id == NotificationDef.N_LOGIN_ACCOUNT_CHANGED) {
            sessions.clear();
            strangerIds.clear();
            mData.resetData();
            loadSessions();
        } else if (notification.id == ImNotificationDef.IM_UNREAD_COUNTS_CHANGE) {
            // a row's unread changed (clicked, ignored, deleted): recount and republish
            publish();
        }
    }

    /** The newest stored message of each session goes through the presenters, then unread counts are set from the stored rows. */
    private void loadSessions() {
        MyBox<ImMessageDBBean> box = messageBox();
        if (box == null) {
            publish();
            return;
        }
        box.getAll(rows -> {
            Map<String, ImMessageDBBean> newest = new LinkedHashMap<>();
            Map<String, Integer> unread = new HashMap<>();
            for (ImMessageDBBean row : rows) {
                String sid = row.getSessionId();
                if (TextUtils.isEmpty(sid)) {
                    continue;
                }
                ImMessageDBBean last = newest.get(sid);
                if (last == null || row.getSendTime() >= last.getSendTime()) {
                    newest.put(sid, row);
                }
                if (!row.isSendByMe() && !row.isRead()) {
                    Integer count = unread.get(sid);
                    unread.put(sid, count == null ? 1 : count + 1);
                }
            }
            List<ImMessageDBBean> latest = new ArrayList<>(newest.values());
            Collections.sort(latest, (a, b) -> Long.compare(a.getSendTime(), b.getSendTime()));
            Notification stored = Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, latest);
            for (SessionPresenter presenter : presenterManager.getPresenters()) {
                if (presenter instanceof INotify) {
                    ((INotify) presenter).notify(stored);
                }
            }
            for (ChatSession session : new ArrayList<>(sessions.values())) {
                if (session.getMessage() instanceof ImMessageDBBean) {
                    Integer count = unread.get(((ImMessageDBBean) session.getMessage()).getSessionId());
                    session.setUnReadCount(count == null ? 0 : count);
                }
            }
            publish();
        });
    }

    private MyBox<ImMessageDBBean> messageBox() {
        IDBService db = ServiceManagerProxy.getServiceManager().getService(IDBService.class);
        return db == null ? null : db.boxForCurUser(ImMessageDBBean.class);
    }

    /** Sorts the sessions into the four lists, refreshes the entry sessions standing for groups, counts unread and publishes. */
    private void publish() {
        List<ChatSession> normal = new ArrayList<>();
        List<ChatSession> strangers = new ArrayList<>();
        List<ChatSession> gamePublic = new ArrayList<>();
        List<ChatSession> official = new ArrayList<>();
        for (Map.Entry<String, ChatSession> entry : sessions.entrySet()) {
            ChatSession session = entry.getValue();
            if (session instanceof StrangerChatSession || session instanceof ChatSessionFriendRequest
                    || session instanceof ActivitySession) {
                continue;
            }
            if (strangerIds.contains(entry.getKey())) {
                strangers.add(session);
            } else if (session instanceof GamePublicChatSession) {
                gamePublic.add(session);
            } else if (session instanceof GameChatSession) {
                official.add(session);
            } else {
                normal.add(session);
            }
        }
        sort(strangers);
        sort(gamePublic);
        sort(official);
        if (!strangers.isEmpty()) {
            normal.add(entry(STRANGER_ENTRY_ID, new SessionListData(new ArrayList<>(strangers))));
        } else {
            sessions.remove(STRANGER_ENTRY_ID);
        }
        if (!gamePublic.isEmpty()) {
            normal.add(entry(GAME_PUBLIC_ENTRY_ID, new GamePublicEntranceContent(new ArrayList<>(gamePublic))));
        } else {
            sessions.remove(GAME_PUBLIC_ENTRY_ID);
        }
        if (!official.isEmpty()) {
            normal.add(entry(OFFICIAL_ENTRY_ID, new OfficialEntranceContent(new ArrayList<>(official))));
        } else {
            sessions.remove(OFFICIAL_ENTRY_ID);
        }
        sort(normal);
        SessionPresenter ad = presenterManager.findPresenter(AdChatSession.class);
        if (ad instanceof AdSessionPresenter) {
            ((AdSessionPresenter) ad).placeAdSession(normal);
        }

        count(mData.mStrangerSessionUnread, strangers);
        count(mData.mGamePublicSessionUnread, gamePublic);
        count(mData.mOfficialAccountSessionUnread, official);
        count(mData.mNormalSessionUnread, normal);
        mData.mTotalListUnRead.setCount(mData.mNormalSessionUnread.getCount());

        set(mData.normalChatSessions, normal);
        set(mData.strangerChatSessions, strangers);
        set(mData.gamePublicChatSessions, gamePublic);
        set(mData.officialAccountChatSessions, official);
    }

    /** The entry session of that id over the given sessions, made on first use. */
    @SuppressWarnings("unchecked")
    private ChatSession entry(String id, SessionListData data) {
        ChatSession entry = sessions.get(id);
        if (entry == null) {
            if (data instanceof GamePublicEntranceContent) {
                entry = new ChatSessionFriendRequest((GamePublicEntranceContent) data);
            } else if (data instanceof OfficialEntranceContent) {
                entry = new ActivitySession((OfficialEntranceContent) data);
            } else {
                entry = new StrangerChatSession(data);
            }
            sessions.put(id, entry);
        } else {
            entry.updateMessage(data);
        }
        return entry;
    }

    /** Pinned sessions first, then the newest first. */
    private void sort(List<ChatSession> list) {
        Collections.sort(list, (a, b) -> {
            boolean pinA = isPinned(a);
            boolean pinB = isPinned(b);
            if (pinA != pinB) {
                return pinA ? -1 : 1;
            }
            return Long.compare(b.getTimestamp(), a.getTimestamp());
        });
    }

    private boolean isPinned(ChatSession session) {
        if (session.isStickTop()) {
            return true;
        }
        SessionPresenter presenter = presenterManager.findPresenter(session.getClass());
        return presenter != null && presenter.isPinned(session);
    }

    /** The group's unread total; a rise marks the group super unread. */
    private void count(SessionUnread unread, List<ChatSession> list) {
        int total = 0;
        for (ChatSession session : list) {
            total += session.getUnReadCounts();
        }
        if (total > unread.getCount()) {
            unread.setSuperUnread(true);
        }
        unread.setCount(total);
    }

    private static void set(MutableLiveData<List<ChatSession>> liveData, List<ChatSession> list) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(list);
        } else {
            liveData.postValue(list);
        }
    }

    /** Clears the session's unread count and marks its stored messages read. */
    private void clearUnread(ChatSession session) {
        session.setUnReadCount(0);
        if (!(session.getMessage() instanceof ImMessageDBBean)) {
            return;
        }
        String sid = ((ImMessageDBBean) session.getMessage()).getSessionId();
        MyBox<ImMessageDBBean> box = messageBox();
        if (box == null || sid == null) {
            return;
        }
        box.getAll(rows -> {
            for (ImMessageDBBean row : rows) {
                if (sid.equals(row.getSessionId()) && !row.isRead()) {
                    row.setRead(true);
                    box.updateItem(row, false);
                }
            }
        });
    }

    /** Takes the session out of the lists; a chat's stored messages go with it. */
    private void remove(String sessionId) {
        ChatSession session = sessions.remove(sessionId);
        strangerIds.remove(sessionId);
        if (session == null) {
            return;
        }
        SessionPresenter presenter = presenterManager.findPresenter(session.getClass());
        if (presenter != null) {
            presenter.onItemRemoved(session);
        }
        MyBox<ImMessageDBBean> box = messageBox();
        if (box != null && session.getMessage() instanceof ImMessageDBBean
                && sessionId.equals(((ImMessageDBBean) session.getMessage()).getSessionId())) {
            box.getAll(rows -> {
                List<ImMessageDBBean> gone = new ArrayList<>();
                for (ImMessageDBBean row : rows) {
                    if (sessionId.equals(row.getSessionId())) {
                        gone.add(row);
                    }
                }
                box.deleteItems(gone);
            });
        }
    }

    // ---- ImModule ----

    @Override
    public MutableLiveData<List<ChatSession>> getNormalChatSessions() {
        return mData.normalChatSessions;
    }

    @Override
    public MutableLiveData<List<ChatSession>> getStrangerSessions() {
        return mData.strangerChatSessions;
    }

    @Override
    public MutableLiveData<List<ChatSession>> getGamePublicChatSessions() {
        return mData.gamePublicChatSessions;
    }

    @Override
    public MutableLiveData<List<ChatSession>> getOfficialAccountChatSessions() {
        return mData.officialAccountChatSessions;
    }

    /** Every session kind shows in an im_session_item row; the ad and the channel entrance in their own. */
    @Override
    public ISessionMsgUIMapper getSessionMsgUIMapper(int type) {
        ISessionMsgUIMapper mapper = mappers.get(type);
        if (mapper == null) {
            mapper = new BaseSessionLayoutMapper(type) {
                @Override
                void initLayouts() {
                    for (int kind = 0; kind <= 18; kind++) {
                        putLayoutId(kind, R.layout.im_session_item);
                    }
                    putLayoutId(5, R.layout.im_session_ad_item);
                    putLayoutId(9, R.layout.im_channel_entrace_session_item);
                }
            };
            mappers.put(type, mapper);
        }
        return mapper;
    }

    @Override
    public void handleClickItem(ChatSession session, View view, int position, int from) {
        SessionPresenter presenter = presenterManager.findPresenter(session.getClass());
        if (presenter != null) {
            presenter.onItemClick(session, view, position, from);
        }
    }

    @Override
    public void handleLongClickItem(ChatSession session, View view, int position, int from) {
        SessionPresenter presenter = presenterManager.findPresenter(session.getClass());
        if (presenter != null) {
            presenter.onItemLongClick(session, view, position, from);
        }
    }

    @Override
    public boolean getShowGamePublicEntrance() {
        return sessions.containsKey(GAME_PUBLIC_ENTRY_ID);
    }

    @Override
    public boolean getShowOfficialAccountEntrance() {
        return sessions.containsKey(OFFICIAL_ENTRY_ID);
    }

    /** Asks for the peers' online states once; each answer goes to the session's presenter. */
    @Override
    public void getUserOnlineState(List<ChatSession> list) {
        IUserInfoService service = ServiceManagerProxy.getService(IUserInfoService.class);
        if (service == null || list == null) {
            return;
        }
        List<Long> uids = new ArrayList<>();
        for (ChatSession session : list) {
            if (session.getChatType() == 0 && session.getUid() > 0) {
                uids.add(session.getUid());
            }
        }
        if (uids.isEmpty()) {
            return;
        }
        LiveData<Map<Long, UserOnlineDBBean>> states = service.getOnlineStatus(uids, true);
        states.observeForever(new Observer<Map<Long, UserOnlineDBBean>>() {
            @Override
            public void onChanged(Map<Long, UserOnlineDBBean> map) {
                if (map == null) {
                    return;
                }
                states.removeObserver(this);
                for (ChatSession session : list) {
                    UserOnlineDBBean state = map.get(session.getUid());
                    if (state != null) {
                        presenterManager.findPresenter(session.getClass()).onUserOnlineChanged(session, state);
                    }
                }
            }
        });
    }

    @Override
    public void deleteSession(String sessionId) {
        if (STRANGER_ENTRY_ID.equals(sessionId)) {
            clearStrangerSessions();
            return;
        }
        remove(sessionId);
        publish();
    }

    @Override
    public void deleteStrangerSessions(List<String> sessionIds) {
        for (String id : sessionIds) {
            remove(id);
        }
        publish();
    }

    @Override
    public void clearStrangerSessions() {
        deleteStrangerSessions(new ArrayList<>(strangerIds));
    }

    @Override
    public void updateSession(String sessionId) {
        ChatSession session = sessions.get(sessionId);
        if (session != null) {
            session.notifyChange();
            publish();
        }
    }

    /** Keeps the session (adding it if new) where it is and republishes the lists. */
    @Override
    public void updateSession(ChatSession session) {
        if (session == null) {
            return;
        }
        if (!sessions.containsKey(session.getSessionId())) {
            sessions.put(session.getSessionId(), session);
        }
        session.notifyChange();
        publish();
    }

    @Override
    public void updateGamePublicSession(ChatSession session) {
        updateSession(session);
    }

    @Override
    public void updateOfficialAccountSession(ChatSession session) {
        updateSession(session);
    }

    @Override
    public void updateStrangerSession(ChatSession session) {
        updateSession(session);
    }

    @Override
    public int getMessageListCount() {
        List<ChatSession> list = mData.normalChatSessions.getValue();
        return list == null ? 0 : list.size();
    }

    @Override
    public int getUnreadMessageCount() {
        return mData.mNormalSessionUnread.getCount();
    }

    /** How many sessions of the main list show a red unread badge. */
    @Override
    public int getUnreadRedCount() {
        List<ChatSession> list = mData.normalChatSessions.getValue();
        int red = 0;
        if (list != null) {
            for (ChatSession session : list) {
                if (session.getUnReadCounts() > 0) {
                    red++;
                }
            }
        }
        return red;
    }

    @Override
    public void onShow() {
        for (SessionPresenter presenter : presenterManager.getPresenters()) {
            presenter.onResume();
        }
    }

    @Override
    public void onHide() {
        for (SessionPresenter presenter : presenterManager.getPresenters()) {
            presenter.onPause();
        }
    }

    @Override
    public void onPageShow() {
        for (SessionPresenter presenter : presenterManager.getPresenters()) {
            presenter.onRefresh();
        }
    }

    @Override
    public void onPageHide() {
    }

    // ---- SessionCallbacks ----

    @Override
    public void pinSession(ChatSession item) {
        item.setStickTop(true);
        updateSession(item);
    }

    @Override
    public void unpinSession(ChatSession item) {
        item.setStickTop(false);
        updateSession(item);
    }

    /** read: the session's unread is cleared; either way the lists are republished. */
    @Override
    public void setSessionRead(ChatSession data, boolean read) {
        if (data == null) {
            return;
        }
        if (read) {
            clearUnread(data);
        }
        publish();
    }

    @Override
    public ChatSession findSession(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** The ad goes into the main list; AdSessionPresenter.placeAdSession puts it at its line on each publish. */
    @Override
    public void insertAdSession(AdChatSession session, int lineNumber) {
        sessions.put(session.getSessionId(), session);
        publish();
    }

    @Override
    public void deleteSession(ChatSession sessionKey) {
        if (sessionKey != null) {
            deleteSession(sessionKey.getSessionId());
        }
    }

    /** Keeps the session, out of the main list: it shows among the strangers. */
    @Override
    public void removeSession(ChatSession session) {
        if (session == null) {
            return;
        }
        sessions.put(session.getSessionId(), session);
        strangerIds.add(session.getSessionId());
        publish();
    }

    /** Adds the session to the main list (or moves it there), or republishes it when known. */
    @Override
    public void addSession(ChatSession session) {
        if (session == null) {
            return;
        }
        sessions.put(session.getSessionId(), session);
        strangerIds.remove(session.getSessionId());
        publish();
    }

    /** The session's unread is ignored: cleared, with its stored messages marked read. */
    @Override
    public void removeSessionById(String sessionId) {
        ChatSession session = findSession(sessionId);
        if (session != null) {
            clearUnread(session);
            if (STRANGER_ENTRY_ID.equals(sessionId)) {
                // the entry's unread is its strangers' unread
                for (String id : strangerIds) {
                    clearUnread(sessions.get(id));
                }
            }
            publish();
        }
    }

    @Override
    public void updateDataList(List<Object> datas) {
        for (Object data : datas) {
            if (data instanceof ChatSession) {
                sessions.put(((ChatSession) data).getSessionId(), (ChatSession) data);
            }
        }
        publish();
    }

    @Override
    public ImRelationListener getSessionAdapter() {
        return this;
    }

    @Override
    public LocalPushManager getPushHelper() {
        return pushHelper;
    }

    /** Stores the sub accounts for the official-account presenters to read. */
    @Override
    public void updateSubAccounts(List<SubAccountDBBean> subAccountDBBeans) {
        IDBService db = ServiceManagerProxy.getServiceManager().getService(IDBService.class);
        MyBox<SubAccountDBBean> box = db == null ? null : db.boxForGlobal(SubAccountDBBean.class);
        if (box != null) {
            box.updateItems(subAccountDBBeans, true);
        }
    }

    @Override
    public boolean isEmpty() {
        List<ChatSession> list = mData.normalChatSessions.getValue();
        return list == null || list.isEmpty();
    }

    /** Whether the main list has unread messages. */
    @Override
    public boolean hasMore() {
        return mData.mNormalSessionUnread.getCount() > 0;
    }
}
