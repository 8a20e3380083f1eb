/*
 * Opens a reused session-list window that shows only official sessions, derived live from
 * ImModule's normal chat sessions. handleMessage builds the window together with a
 * MediatorLiveData that refilters on each change of the source list. onWindowDetach unhooks that
 * source and drops the window, so the next open builds both again. Clicks only send an analytics
 * report here.
 */
package com.yy.im.controller;

import android.os.Message;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.R;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ChatSession;
import com.yy.im.report.HiidoReporter;
import com.yy.im.ui.window.StrangerSessionWindow2;

import java.util.ArrayList;
import java.util.List;

/**
 * The official-account aggregate page (OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE, sent for the aggregate
 * entry that SimpleSessionService makes): a session list window over the official sessions of the
 * chat list (types 3 system, 6 channel notice, 15 recharge, the ones the entry sums up), kept in
 * step with ImModule's normal sessions while the window is open. Row taps and long presses are
 * handled by the list through ImModule.
 */
public class OfficialAccountAggregateController extends DefaultController implements OnItemDataClickListener, OnItemDataLongClickListener {
    private StrangerSessionWindow2 window;
    /**
     * This is the list fed to the window, and its value is only ever set to officialOf applied to
     * normalSessions.
     */
    private MediatorLiveData<List<ChatSession>> officialSessions;
    private MutableLiveData<List<ChatSession>> normalSessions;

    public OfficialAccountAggregateController(Environment environment) {
        super(environment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ImBaseMsgDef.OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE) {
            // The window and its LiveData are built once per open-to-detach cycle. A repeated
            // message while the window exists just pushes the same window again.
            if (window == null) {
                normalSessions = ((ImModule) KvoModuleManager.getModule(ImModule.class)).getNormalChatSessions();
                officialSessions = new MediatorLiveData<>();
                // Each change of the normal session list replaces the official list with a newly
                // filtered copy.
                officialSessions.addSource(normalSessions, sessions -> officialSessions.setValue(officialOf(sessions)));
                // This fills the list at once from the current sessions instead of waiting for the
                // source callback. A null value yields an empty list through officialOf.
                officialSessions.setValue(officialOf(normalSessions.getValue()));
                window = new StrangerSessionWindow2(mContext, this, this, officialSessions, null, this);
                ((SimpleTitleBar) window.findViewById(R.id.stb)).setLeftTitle(ResourceUtils.getString(R.string.title_official_account_aggregate));
            }
            mWindowMgr.pushWindow(window, true);
        }
    }

    /**
     * Returns a new list that keeps the input order and is never null. For example, types [1, 3,
     * 6, 4, 15] keep the sessions of types 3, 6 and 15; a null input gives an empty list.
     */
    private static List<ChatSession> officialOf(List<ChatSession> sessions) {
        List<ChatSession> official = new ArrayList<>();
        if (sessions != null) {
            for (ChatSession session : sessions) {
                int type = session.getSessionType();
                if (type == 3 || type == 6 || type == 15) {
                    official.add(session);
                }
            }
        }
        return official;
    }

    @Override
    public void onWindowDetach(AbstractWindow abstractWindow) {
        super.onWindowDetach(abstractWindow);
        // Only this window's detach matters. Removing the source stops refiltering for a window
        // that is gone, and clearing window makes the next open rebuild everything.
        if (abstractWindow == window) {
            officialSessions.removeSource(normalSessions);
            window = null;
        }
    }

    @Override
    public void onClickItem(View view, Object data, int position) {
        // The list passes rows as Object; here they are ChatSession, so the cast forwards straight
        // to the typed handler.
        onSessionClick(view, (ChatSession) data, position);
    }

    @Override
    public void onSessionClick(View view, ChatSession session, int position) {
        // The only action a tap triggers in this controller is the account-click report.
        HiidoReporter.INSTANCE.reportAccountClick(session);
    }

    @Override
    public void onLongClickItem(View view, Object data, int position) {
        onSessionLongClick(view, (ChatSession) data, position);
    }

    @Override
    public void onSessionLongClick(View view, ChatSession session, int position) {
    }
}
