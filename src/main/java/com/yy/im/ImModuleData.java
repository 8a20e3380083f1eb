package com.yy.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.yy.appbase.im.SessionUnread;
import com.yy.appbase.kvomodule.AutoUnbindMutableLiveData;
import com.yy.appbase.kvomodule.BaseModuleData;
import com.yy.base.featurelog.FeatureLog;
import com.yy.hiyo.im.IImModuleData;
import com.yy.hiyo.im.base.IChatSession;
import com.yy.im.model.ChatSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 存放会话列表和对应未读数目在内存的相关数据
 *
 */
public class ImModuleData extends BaseModuleData implements IImModuleData {
    public final AutoUnbindMutableLiveData<List<ChatSession>> normalChatSessions =
            new AutoUnbindMutableLiveData<>();

    public final AutoUnbindMutableLiveData<List<ChatSession>> strangerChatSessions =
            new AutoUnbindMutableLiveData<>();

    public final AutoUnbindMutableLiveData<List<ChatSession>> gamePublicChatSessions =
            new AutoUnbindMutableLiveData<>();

    public final AutoUnbindMutableLiveData<List<ChatSession>> officialAccountChatSessions =
            new AutoUnbindMutableLiveData<>();

    // 主会话列表未读
    public final SessionUnread mNormalSessionUnread = new SessionUnread();
    // 陌生人会话列表未读
    public final SessionUnread mStrangerSessionUnread = new SessionUnread();
    // 游戏公共频道未读
    public final SessionUnread mGamePublicSessionUnread = new SessionUnread();
    public final SessionUnread mOfficialAccountSessionUnread = new SessionUnread();

    public final SessionUnread mExtUnRead = new SessionUnread();
    // 放置总会话未读
    public final SessionUnread mTotalListUnRead = new SessionUnread();

    @Override
    public void resetWhenLogout() {
        super.resetWhenLogout();
        resetData();
    }

    @Override
    public void resetData() {
        super.resetData();
        normalChatSessions.setValue(new ArrayList<>());
        strangerChatSessions.setValue(new ArrayList<>());
        gamePublicChatSessions.setValue(new ArrayList<>());
        officialAccountChatSessions.setValue(new ArrayList<>());
        mNormalSessionUnread.reset();
        mStrangerSessionUnread.reset();
        mGamePublicSessionUnread.reset();
        mOfficialAccountSessionUnread.reset();
        mExtUnRead.reset();
        mTotalListUnRead.reset();
        FeatureLog.i("FTChannelNotice", "resetData");
    }

    private HashMap<Observer, Observer<List<ChatSession>>> mObserverHashMap;

    @Override
    public synchronized void removeNormalChatSessionsObserver(
            @NonNull Observer<List<IChatSession>> listObserver) {
        if (mObserverHashMap == null || mObserverHashMap.size() <= 0) {
            return;
        }

        normalChatSessions.removeObserver(mObserverHashMap.get(listObserver));
        mObserverHashMap.remove(listObserver);
    }

    @Override
    public synchronized void observeNormalChatSessionsForever(
            @NonNull Observer<List<IChatSession>> observer) {

        if (mObserverHashMap == null) {
            mObserverHashMap = new HashMap<>(2);
        }
        final Observer<List<IChatSession>> finalObserverB = observer;
        Observer<List<ChatSession>> listObserverBtmp =
                new Observer<List<ChatSession>>() {
                    @Override
                    public void onChanged(@Nullable List<ChatSession> list) {
                        if (finalObserverB != null) {
                            if (list != null && list.size() > 0) {
                                List<IChatSession> chatSessionList = new ArrayList<>(list.size());
                                for (ChatSession session : list) {
                                    chatSessionList.add(session);
                                }
                                finalObserverB.onChanged(chatSessionList);
                            } else {
                                finalObserverB.onChanged(new ArrayList<IChatSession>(0));
                            }
                        }
                    }
                };
        mObserverHashMap.put(observer, listObserverBtmp);
        normalChatSessions.observeForever(listObserverBtmp);
    }
}
