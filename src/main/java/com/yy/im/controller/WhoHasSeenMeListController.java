/*
 * Keeps one list of visit records for the life of the controller and hands that same object to
 * each window it builds. Every successful fetch of the first page of visits clears and refills the
 * list, then redraws the window if one is open. A failed fetch leaves the earlier records in
 * place, so the list may show older data.
 */
package com.yy.im.controller;

import android.os.Message;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.AccessRecordDbBean;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.im.module.whohasseenme.WhoHasSeenMeHiido;
import com.yy.im.module.whohasseenme.WhoHasSeenMeListWindow;
import com.yy.im.msg.ImMsgTypes;

import net.ihago.base.api.accessrecords.AccessInfo;
import net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsRsp;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The "who has seen me" list: OPEN_WHO_HAS_SEEN_ME_LIST pushes WhoHasSeenMeListWindow over the
 * visit records the user service fetches; WHO_HAS_SEEN_ME_MSG (new visits) fetches them again.
 * Ten seconds after startup the records are fetched once so the list opens with them.
 */
public class WhoHasSeenMeListController extends DefaultController {
    /** The list the window shows; it holds this instance, so it is refilled in place. */
    private final List<AccessRecordDbBean> accessRecords = new ArrayList<>();
    private WhoHasSeenMeListWindow window;

    public WhoHasSeenMeListController(Environment environment) {
        super(environment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BaseMsgDef.OPEN_WHO_HAS_SEEN_ME_LIST) {
            // Any window still open is popped without animation so that only one list window
            // exists. A new window is then built and pushed.
            if (window != null) {
                mWindowMgr.popWindow(false, window);
            }
            // The back action pops the top window with animation; returning Unit.INSTANCE
            // satisfies the Kotlin function type.
            window = new WhoHasSeenMeListWindow(mContext, this, accessRecords, view -> {
                mWindowMgr.popWindow(true);
                return Unit.INSTANCE;
            });
            mWindowMgr.pushWindow(window, true);
            // The new window first shows whatever records an earlier fetch left, then redraws once
            // this fetch answers.
            loadRecords();
        } else if (msg.what == ImMsgTypes.WHO_HAS_SEEN_ME_MSG) {
            // This fetches even when no window is open, so the next open starts with current
            // records.
            loadRecords();
        }
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification.id == NotificationDef.N_STARTUP_FINISHED_AFTER_10_SECONDS) {
            loadRecords();
        }
    }

    @Override
    public void onWindowDetach(AbstractWindow abstractWindow) {
        super.onWindowDetach(abstractWindow);
        if (abstractWindow == window) {
            window = null;
        }
    }

    private void loadRecords() {
        IUserInfoService service = ServiceManagerProxy.getService(IUserInfoService.class);
        service.getFirstPageMyVisitList(new IProtoCallback<GetUserHomePageAccessRecordsRsp>() {
            @Override
            public void onResponse(GetUserHomePageAccessRecordsRsp message, long code, String reason) {
                // A failed code or a null message returns early, leaving the previous records
                // untouched rather than clearing them.
                if (!ProtoManager.isSuccessCode(code) || message == null) {
                    return;
                }
                // The list is cleared before refilling so it mirrors only this response; a null
                // records field leaves it empty.
                accessRecords.clear();
                if (message.records != null) {
                    for (AccessInfo info : message.records) {
                        accessRecords.add(toRecord(info));
                    }
                }
                // Only an open window is redrawn and reported, with the new record count;
                // background fetches just update the list.
                if (window != null) {
                    window.updateView();
                    WhoHasSeenMeHiido.INSTANCE.reportListShow(accessRecords.size());
                }
            }
        });
    }

    /**
     * Flattens one visit: the visitor's profile from info.user, plus the visit time and the page
     * value it came from.
     */
    private static AccessRecordDbBean toRecord(AccessInfo info) {
        AccessRecordDbBean bean = new AccessRecordDbBean();
        bean.setUid(info.user.uid);
        bean.setNick(info.user.nick);
        bean.setAvatar(info.user.avatar);
        bean.setSex(info.user.sex);
        bean.setBirthday(info.user.birthday);
        bean.setHometown(info.user.hometown);
        bean.setAccessTime(info.access_time);
        bean.setAccessFrom(info.getPageValue());
        return bean;
    }
}
