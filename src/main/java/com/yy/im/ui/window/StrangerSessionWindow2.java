/*
 * Shows a list of chat sessions held in a shared LiveData, rendered by ChatSessionListComponent
 * inside a frame container. The title depends on the type of the session passed in: friend request
 * or activity. The observer is bound to the activity's lifecycle and puts the list into the
 * container only when there are sessions. On detach the window stops observing and drops its
 * container. For a friend-request session it also sends the message that clears the auto-download
 * game id.
 */
package com.yy.im.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.R;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ActivitySession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ChatSessionFriendRequest;
import com.yy.im.ui.component.ChatSessionListComponent;

import java.util.List;

/**
 * 陌生人群消息列表 界面
 */
public class StrangerSessionWindow2 extends DefaultWindow {

    private MutableLiveData<List<ChatSession>> sessionsLiveData;
    private ChatSessionListComponent listComponent;
    private YYFrameLayout container;

    private ChatSession session;

    /**
     * @param context Activity
     */
    public StrangerSessionWindow2(final Context context,
                                  UICallBacks callBacks,
                                  OnItemDataClickListener itemClickListener,
                                  MutableLiveData<List<ChatSession>> sessionsLiveData,
                                  ChatSession session,
                                  OnItemDataLongClickListener onItemDataLongClickListener) {
        super(context, callBacks, "GamePublicSession");
        // The layout goes into the base layer; the title bar and container are looked up from it
        // below.
        LayoutInflater.from(context).inflate(R.layout.im_stranger_session_window, getBaseLayer());

        SimpleTitleBar titleBar = findViewById(R.id.stb);
        titleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (callBacks != null) {
                    callBacks.onWindowExitEvent(true);
                }
            }
        });
        this.session = session;
        // Any other session type leaves the left title unset.
        if (session instanceof ChatSessionFriendRequest) {
            titleBar.setLeftTitle(ResourceUtils.getString(R.string.title_subscribe_official_msg_dialog));
        } else if (session instanceof ActivitySession) {
            titleBar.setLeftTitle(ResourceUtils.getString(R.string.title_activity_account));
        }


        this.sessionsLiveData = sessionsLiveData;

        container = findViewById(R.id.fl_container);
        listComponent = new ChatSessionListComponent(context, container, itemClickListener,
                this.sessionsLiveData, onItemDataLongClickListener, ((ImModule) KvoModuleManager.getModule(ImModule.class)).getSessionMsgUIMapper(1), 1);
        // The context must be a LifecycleOwner, or this cast throws. Because the activity outlives
        // the window, onDetached removes the observer explicitly.
        this.sessionsLiveData.observe((LifecycleOwner) context, sessionsObserver);
    }

    private Observer<List<ChatSession>> sessionsObserver = new Observer<List<ChatSession>>() {
        public void handleSessions(@Nullable List<ChatSession> sessions) {
            // Container is null after onDetached, so updates arriving later are ignored.
            if (container == null) {
                return;
            }

            // An empty or null list leaves the container with no child.
            container.removeAllViews();
            if (sessions != null && !sessions.isEmpty()) {
                container.addView(listComponent.getRoot());
            }
        }

        @Override
        public void onChanged(@Nullable List<ChatSession> chatSessions) {
            handleSessions(chatSessions);
        }
    };

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        if (sessionsLiveData != null) {
            // Nulling the field keeps a second onDetached from touching the LiveData again.
            sessionsLiveData.removeObserver(sessionsObserver);
            sessionsLiveData = null;
        }
        if (listComponent != null) {
            listComponent.onWindowDetach();
        }

        container = null;
        if (session instanceof ChatSessionFriendRequest) {
            // Only the friend-request session triggers this message.
            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_CLEAR_AUTO_DOWNLOAD_GAMEID);
        }

    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (listComponent != null) {
            listComponent.onWindowAttach();
        }
    }

}
