/*
 * Shows the stranger chat sessions, swapping a shared container between a session list and an
 * empty-state tips panel whenever the session LiveData changes. The title bar's right button
 * drives a two-state delete mode through deleteModeListener and doneDeleteListener, with a
 * confirmation dialog before removal. pageVisible tells the list component when the window is on
 * screen. Showing the window sends analytics built from the current sessions. Detaching removes
 * the observer, clears selections and nulls container and sessionsLiveData, so late callbacks and
 * reports become no-ops.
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
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.R;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.report.HiidoReporter;
import com.yy.im.ui.component.ChatSessionListComponent;
import com.yy.im.ui.component.FbTipsComponent;
import com.yy.im.ui.widget.DeleteConfirmCallback;
import com.yy.im.ui.widget.DeleteConfirmDialog;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.List;

/**
 * @Description: Im陌生人会话列表
 */
public class StrangerSessionWindow extends DefaultWindow {

    private YYFrameLayout container;
    private ChatSessionListComponent sessionListComponent;
    private FbTipsComponent tipsComponent;
    /**
     * Same LiveData instance handed to the list component; set to null in onDetached, hence the
     * null checks in onShown.
     */
    private MutableLiveData<List<ChatSession>> sessionsLiveData;
    private final SimpleTitleBar titleBar;
    /**
     * 页面可见状态
     */
    private MutableLiveData<Boolean> pageVisible = new MutableLiveData<>();

    public StrangerSessionWindow(Context context, UICallBacks callBacks, OnItemDataClickListener listener,
                                 MutableLiveData<List<ChatSession>> data, OnItemDataLongClickListener itemLongClickListener) {
        super(context, callBacks, "StrangerSessionWindow");
        LayoutInflater.from(context).inflate(R.layout.im_stranger_session_window, getBaseLayer());
        titleBar = (SimpleTitleBar) findViewById(R.id.stb);
        titleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBacks != null) {
                    callBacks.onWindowExitEvent(true);
                }
            }
        });
        titleBar.setLeftTitle(ResourceUtils.getString(R.string.title_stranger_message));
        // The window starts outside delete mode, with the delete icon bound to doneDeleteListener.
        titleBar.setRightBtn(R.drawable.icon_nav_delete, doneDeleteListener);
        sessionsLiveData = data;

        container = (YYFrameLayout) findViewById(R.id.fl_container);
        // Both components are built on the same container, but the observer keeps only one of
        // their roots attached at a time.
        sessionListComponent = new ChatSessionListComponent(context, container, listener, data,
                itemLongClickListener, ((ImModule) KvoModuleManager.getModule(ImModule.class))
                .getSessionMsgUIMapper(2), 2);
        sessionListComponent.setPageCallback(pageVisible);
        tipsComponent = new FbTipsComponent(context, container, null);

        tipsComponent.setIconTopMargin(ResolutionUtils.dip2Px(80.0F))
                .setIconResource(R.drawable.icon_connect_facebook)
                .setBadgeVisible(false)
                .setSubtitleTopMargin(ResolutionUtils.dip2Px(20.0F))
                .setButtonTopMargin(ResolutionUtils.dip2Px(14.0F))
                .setTitle(ResourceUtils.getString(R.string.friends_tips1))
                .setSubtitle(ResourceUtils.getString(R.string.no_match_tips))
                .setStyle(0);


        // The context must also be a LifecycleOwner or the cast fails. Observing delivers the
        // current value once the owner is active, which fills the container initially.
        sessionsLiveData.observe(((LifecycleOwner) context), sessionObserver);
    }

    /**
     * Active while in delete mode. With at least one session marked it opens the confirmation
     * dialog and leaves delete mode pending the answer; with none marked it exits delete mode and
     * restores the delete icon.
     */
    View.OnClickListener deleteModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sessionListComponent.getReadyToRemoveSessions().size() > 0) {
                showDeleteConfirm();
            } else {
                sessionListComponent.setRemovable(false, false);
                titleBar.setRightBtn(R.drawable.icon_nav_delete, doneDeleteListener);
            }
        }
    };
    /**
     * Enters delete mode only when there is at least one session; a null or empty list makes the
     * button do nothing.
     */
    View.OnClickListener doneDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sessionsLiveData.getValue() != null && sessionsLiveData.getValue().size() > 0) {
                titleBar.setRightBtn(ResourceUtils.getString(R.string.btn_stranger_delete_done), deleteModeListener);
                sessionListComponent.setRemovable(true, false);
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781").put("function_id", "delete_click"));
            }
        }
    };

    private Observer<List<ChatSession>> sessionObserver = new Observer<List<ChatSession>>() {

        @Override
        public void onChanged(@Nullable List<ChatSession> sessions) {
            // container is nulled in onDetached, so a change delivered after detach returns here.
            if (container == null) {
                return;//已经销毁了
            }
            // Clearing first keeps a root from being added twice and prevents both panels from
            // showing at once.
            container.removeAllViews();
            if (sessions == null || sessions.isEmpty()) {
                container.addView(tipsComponent.getRoot());
            } else {
                container.addView(sessionListComponent.getRoot());
            }

        }
    };

    @Override
    public void onShown() {
        super.onShown();
        pageVisible.setValue(true);
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023783").put("function_id", "show"));
        if (sessionsLiveData != null) {
            reportSessionListShow(sessionsLiveData.getValue());
            reportMessageShow(sessionsLiveData.getValue());
        }
    }

    /**
     * Each flag becomes "1" if any SingleChatSession has a positive value for it. Every session's
     * uid, single or not, is joined with "#": uids 11, 22 and 33 give "11#22#33".
     */
    private void reportSessionListShow(List<ChatSession> sessions) {
        if (sessions == null) {
            return;
        }
        String includeStranger = "0";
        String isNewGuide = "0";
        StringBuffer sb = new StringBuffer();
        for (ChatSession session : sessions) {
            if (session instanceof SingleChatSession && ((SingleChatSession) session).getStrategyType() > 0) {
                includeStranger = "1";
            }
            if (session instanceof SingleChatSession && ((SingleChatSession) session).getNewGuideStrategyType() > 0) {
                isNewGuide = "1";
            }
            if (sb.length() > 0) {
                sb.append("#");
            }
            sb.append(session.getUid());
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20023781")
                .put("function_id", "stranger_msg_list_show")
                .put("is_include_no_action_strategy", includeStranger)
                .put("is_new_guide_strategy_type", isNewGuide)
                .put("stranger_list_uid", sb.toString()));
    }

    /**
     * Sends one event per SingleChatSession and skips other session types. Each sent session also
     * gets a per-person unread report carrying the mapped strategy type.
     */
    private void reportMessageShow(List<ChatSession> sessions) {
        if (sessions == null) {
            return;
        }
        for (ChatSession session : sessions) {
            if (session instanceof SingleChatSession) {
                HiidoStatis.reportEventNow(HiidoEvent.obtain()
                        .eventId("20023781")
                        .put("function_id", "message_show")
                        .put("message_type", "2")
                        .put("message_uit_amount_unread", String.valueOf(session.getUnReadCounts()))
                        .put("is_include_no_action_strategy", ((SingleChatSession) session).getStrategyType() > 0 ? "1" : "0")
                        .put("new_guide_strategy_type", String.valueOf(((SingleChatSession) session).getNewGuideStrategyType())));
                HiidoReporter.INSTANCE.reportPersonUnreadShow(session.getUid(), session.getUnReadCounts(),
                        getStrangerStrategyType(((SingleChatSession) session)));
            }
        }
    }

    /**
     * A positive strategy type is returned unchanged. Otherwise the new-guide type maps 1→4, 2→5
     * and 3→3. Any other value keeps the original: strategy 0 with guide 2 gives 5, and strategy
     * -1 with guide 7 gives -1.
     */
    private int getStrangerStrategyType(SingleChatSession singleSession) {
        int strategyType = singleSession.getStrategyType();
        if (strategyType <= 0) {
            int newGuideStrategyType = singleSession.getNewGuideStrategyType();
            switch (newGuideStrategyType) {
                case 1: {
                    strategyType = 4;
                    break;
                }
                case 2: {
                    strategyType = 5;
                    break;
                }
                case 3: {
                    strategyType = 3;
                    break;
                }
                default:
                    break;
            }
        }
        return strategyType;
    }

    @Override
    public void onHidden() {
        super.onHidden();
        pageVisible.setValue(false);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        if (sessionsLiveData != null) {
            // Explicit removal is needed because the observer is registered against the context's
            // lifecycle, not the window's.
            sessionsLiveData.removeObserver(sessionObserver);
            if (sessionsLiveData.getValue() != null) {
                for (ChatSession session : sessionsLiveData.getValue()) {
                    // Clears delete-mode marks on the shared session objects so they do not carry
                    // over to a later window.
                    session.setSelected(false);
                }
            }
            sessionsLiveData = null;
        }

        if (sessionListComponent != null) {
            sessionListComponent.onWindowDetach();
        }
        if (tipsComponent != null) {
            tipsComponent.onWindowDetach();
        }
        container = null;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (sessionListComponent != null) {
            sessionListComponent.onWindowAttach();
        }
        if (tipsComponent != null) {
            tipsComponent.onWindowAttach();
        }
    }

    private void showDeleteConfirm() {
        getDialogLinkManager().showDialog(new DeleteConfirmDialog(new DeleteConfirmCallback() {
            @Override
            public void onConfirm() {
                // Confirm passes true as the second argument, while cancel and the empty exit pass
                // false. The reported delete_num is read after this call returns.
                sessionListComponent.setRemovable(false, true);
                titleBar.setRightBtn(R.drawable.icon_nav_delete, doneDeleteListener);
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20023781")
                        .put("function_id", "delete_confirm_yes")
                        .put("delete_num", String.valueOf(sessionListComponent.getReadyToRemoveSessions().size())));
            }

            @Override
            public void onCancel() {
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20023781")
                        .put("function_id", "delete_confirm_no")
                        .put("delete_num", String.valueOf(sessionListComponent.getReadyToRemoveSessions().size())));
                sessionListComponent.setRemovable(false, false);
                titleBar.setRightBtn(R.drawable.icon_nav_delete, doneDeleteListener);
            }
        }));
    }

    public boolean isTranslucentBar() {
        return true;
    }

    public boolean isDarkMode() {
        return true;
    }


    @Nullable
    public View getNeedOffsetView() {
        // Returns the same title bar view that titleBar holds, looked up again from the base
        // layer.
        return getBaseLayer().findViewById(R.id.stb);
    }
}
