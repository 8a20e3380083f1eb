/*
 * Creates and holds the full set of session presenters, binds each one to the environment and the
 * shared callbacks, and routes lookups and refreshes to them. initPresenters must run before
 * findPresenter or refreshSessions can do anything useful. Before that the list is empty, so every
 * lookup for a non-null class falls back to the empty presenter. findPresenter scans the list in
 * insertion order and returns the first match, so the order in initPresenters decides which
 * presenter wins when two target the same class.
 */
package com.yy.im.session;

import android.view.View;

import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.im.model.ChatSession;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.session.bean.SessionStyle;
import com.yy.im.session.presenter.AdSessionPresenter;
import com.yy.im.session.presenter.BaseSessionPresenter;
import com.yy.im.session.presenter.ChannelEntrancePresenter;
import com.yy.im.session.presenter.ChannelNoticePresenter;
import com.yy.im.session.presenter.BbsNoticeSessionPresenter;
import com.yy.im.session.presenter.CommonMsgPushPresenter;
import com.yy.im.session.presenter.ContactSessionPresenter;
import com.yy.im.session.presenter.ExtraSessionPresenter;
import com.yy.im.session.presenter.FollowGuidePresenter;
import com.yy.im.session.presenter.GamePublicSessionPresenter;
import com.yy.im.session.presenter.GamePushSessionPresenter;
import com.yy.im.session.presenter.LikeMeSessionPresenter;
import com.yy.im.session.presenter.OfficialAccountSessionPresenter;
import com.yy.im.session.presenter.SameCitySessionPresenter;
import com.yy.im.session.presenter.SingleChatSessionPresenter;
import com.yy.im.session.presenter.StrangerSessionPresenter;
import com.yy.im.session.presenter.StrangerSessionPresenter2;
import com.yy.im.session.presenter.UserSessionPresenter;
import com.yy.im.session.presenter.WhoHasSeenMeSessionPresenter;

import java.util.ArrayList;
import java.util.List;

public class SessionPresenterManager {
    /**
     * The initial capacity of 7 is only a sizing hint; initPresenters adds 18 presenters, and the
     * list grows as needed.
     */
    private List<SessionPresenter> presenters = new ArrayList<>(7);
    /**
     * This is set once in the constructor and passed to every presenter through bindPresenter.
     */
    private SessionPresenter.SessionCallbacks callbacks = null;
    /**
     * findPresenter returns this fallback when nothing matches, so any non-null class lookup gets
     * a non-null presenter.
     */
    private EmptySessionPresenter emptyPresenter = new EmptySessionPresenter();

    public SessionPresenterManager(SessionPresenter.SessionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Each presenter is created, appended, then bound with the same env and callbacks. Nothing
     * guards against repeat calls: a second call appends another full set, and both sets then
     * receive refreshes.
     */
    public void initPresenters(Environment env) {
        SingleChatSessionPresenter singleChat = new SingleChatSessionPresenter();
        presenters.add(singleChat);
        singleChat.bindPresenter(env, callbacks);

        FollowGuidePresenter followGuide = new FollowGuidePresenter();
        presenters.add(followGuide);
        followGuide.bindPresenter(env, callbacks);

        StrangerSessionPresenter stranger = new StrangerSessionPresenter();
        presenters.add(stranger);
        stranger.bindPresenter(env, callbacks);

        AdSessionPresenter ad = new AdSessionPresenter();
        presenters.add(ad);
        ad.bindPresenter(env, callbacks);

        ChannelNoticePresenter channelNotice = new ChannelNoticePresenter();
        presenters.add(channelNotice);
        channelNotice.bindPresenter(env, callbacks);

        UserSessionPresenter userSession = new UserSessionPresenter();
        presenters.add(userSession);
        userSession.bindPresenter(env, callbacks);

        ChannelEntrancePresenter channelEntrance = new ChannelEntrancePresenter();
        presenters.add(channelEntrance);
        channelEntrance.bindPresenter(env, callbacks);

        GamePublicSessionPresenter gamePublic = new GamePublicSessionPresenter();
        presenters.add(gamePublic);
        gamePublic.bindPresenter(env, callbacks);

        StrangerSessionPresenter2 stranger2 = new StrangerSessionPresenter2();
        presenters.add(stranger2);
        stranger2.bindPresenter(env, callbacks);

        BbsNoticeSessionPresenter bbsNotice = new BbsNoticeSessionPresenter();
        presenters.add(bbsNotice);
        bbsNotice.bindPresenter(env, callbacks);

        SameCitySessionPresenter sameCity = new SameCitySessionPresenter();
        presenters.add(sameCity);
        sameCity.bindPresenter(env, callbacks);

        OfficialAccountSessionPresenter officialAccount = new OfficialAccountSessionPresenter();
        presenters.add(officialAccount);
        officialAccount.bindPresenter(env, callbacks);

        ExtraSessionPresenter extra = new ExtraSessionPresenter();
        presenters.add(extra);
        extra.bindPresenter(env, callbacks);

        GamePushSessionPresenter gamePush = new GamePushSessionPresenter();
        presenters.add(gamePush);
        gamePush.bindPresenter(env, callbacks);

        CommonMsgPushPresenter commonMsgPush = new CommonMsgPushPresenter();
        presenters.add(commonMsgPush);
        commonMsgPush.bindPresenter(env, callbacks);

        ContactSessionPresenter contact = new ContactSessionPresenter();
        presenters.add(contact);
        contact.bindPresenter(env, callbacks);

        LikeMeSessionPresenter likeMe = new LikeMeSessionPresenter();
        presenters.add(likeMe);
        likeMe.bindPresenter(env, callbacks);
        WhoHasSeenMeSessionPresenter whoHasSeenMe = new  WhoHasSeenMeSessionPresenter();
        presenters.add(whoHasSeenMe);
        whoHasSeenMe.bindPresenter(env, callbacks);
    }


    /**
     * Matching uses identity against SessionConfig.getTargetType(), so only the exact class
     * matches, not a subclass. Presenters whose getTypeInfo returns null are skipped. For example,
     * a null argument returns null, while a class that no presenter targets returns
     * emptyPresenter.
     */
    public SessionPresenter findPresenter(Class targetType) {
        if (targetType == null) {
            return null;
        }
        for (SessionPresenter presenter : presenters) {
            SessionConfig sessionInfo = presenter.getTypeInfo();
            if (sessionInfo != null) {
                if (sessionInfo.getTargetType() == targetType) {
                    return presenter;
                }
            }
        }
        return emptyPresenter;
    }

    /**
     * This returns the live internal list rather than a copy, so any change a caller makes affects
     * later lookups and refreshes.
     */
    public List<SessionPresenter> getPresenters() {
        return presenters;
    }

    /**
     * 通知各Presenter：刷新数据
     */
    public void refreshSessions(List<ChatSession> newSessions, List<ChatSession> oldSessions) {
        // Every presenter receives the same two list instances, in registration order.
        for (SessionPresenter presenter : presenters) {
            if (presenter != null) {
                presenter.refresh(newSessions, oldSessions);
            }
        }
    }

    /**
     * Its getTypeInfo and getStyle return null, so findPresenter never matches it, and code given
     * this fallback gets null from both. Its notify ignores every notification, its click does
     * nothing, and its sort time is always 0.
     */
    private static final class EmptySessionPresenter extends BaseSessionPresenter {
        @Override
        public void notify(Notification notification) {
        }

        @Override
        public long getSortTime(ChatSession session) {
            return 0;
        }

        @Override
        public SessionConfig getTypeInfo() {
            return null;
        }

        @Override
        public void onItemClick(ChatSession data, View itemView, int position, int viewId) {
        }

        @Override
        public SessionStyle getStyle() {
            return null;
        }
    }
}
