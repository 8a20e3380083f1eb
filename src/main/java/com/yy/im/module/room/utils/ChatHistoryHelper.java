/*
 * Loads chat history for one session from the current user's message box and returns a filtered
 * list through a callback. Both short overloads funnel into the six-argument queryHistory. That
 * method reads every stored message, walks the list forward or backward, and keeps matching
 * messages until the list passes count. When the service manager or box is missing, the callback
 * receives an empty list. When the callback itself is null, nothing is reported.
 */
package com.yy.im.module.room.utils;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IServiceManager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;

import java.util.ArrayList;

/**
 * <p>
 * 查询聊天信息历史纪录
 */
public class ChatHistoryHelper {
    /**
     * 查询聊天历史纪录
     *
     * @param sessionId 聊天房间标记
     * @param count     查询数量
     * @param callBack  回调接口
     */
    public static void queryHistory(IServiceManager serviceManager, final long uid, final String sessionId, 
                                    final int count, final MyBox.IGetItemsCallBack callBack) {
        // Passes false, so the scan starts at index 0 and moves upward.
        queryHistory(serviceManager, uid, sessionId, count, false, callBack);
    }

    public static void queryHistoryReverse(IServiceManager serviceManager, final long uid, final String sessionId, 
                                           final int count, final MyBox.IGetItemsCallBack callBack) {
        // Passes true, so this entry point scans from the newest stored
        // item.
        queryHistory(serviceManager, uid, sessionId, count, true, callBack);
    }

    /**
     * 查询聊天历史纪录
     *
     * @param sessionId 聊天房间标记
     * @param count     查询数量
     * @param callBack  回调接口
     */
    public static void queryHistory(IServiceManager serviceManager, final long uid, final String sessionId, 
                                    final int count, final boolean reverse, final MyBox.IGetItemsCallBack callBack) {
        // With no callback there is nobody to report to, so the method just returns. With a
        // callback but no service manager, it reports an empty list.
        if (callBack == null || serviceManager == null) {
            if (callBack != null) {
                callBack.onLoaded(new ArrayList<>());
            }
            return;
        }
        final IDBService dbService = serviceManager.getService(IDBService.class);
        MyBox box = dbService.boxForCurUser(ImMessageDBBean.class);
        if (box == null) {
            if (callBack != null) {
                callBack.onLoaded(new ArrayList<>());
            }
            return;
        }
        
        // The whole box is loaded and filtered in memory. The result reaches callBack only from
        // inside getAll's callback, on whatever thread getAll uses to answer.
        box.getAll(new MyBox.IGetItemsCallBack<ImMessageDBBean>() {
            @Override
            public void onLoaded(ArrayList<ImMessageDBBean> imMessageDBBeans) {
                ArrayList<ImMessageDBBean> resultList = new ArrayList<>();
                if (imMessageDBBeans != null && imMessageDBBeans.size() > 0) {
                    int size = imMessageDBBeans.size();
                    // A forward scan visits indexes 0 to size-1. A reverse scan visits size-1 down
                    // to 0; for example, size 5 visits 4, 3, 2, 1, 0.
                    int start = reverse ? size - 1 : 0;
                    int end = reverse ? 0 : size - 1;
                    if (size > 0) {
                        ImMessageDBBean temp = null;
                        int i = start;
                        while (reverse ? i >= end : i <= end) {
                            // The check runs before adding, so the loop stops only after the list
                            // has grown past count. With count 3, up to 4 messages can be
                            // returned.
                            if (resultList.size() > count){
                                break;
                            }
                            ImMessageDBBean bean = imMessageDBBeans.get(i);
                            if (bean != null && StringUtils.equal(bean.getSessionId(), sessionId)) {
                                // 状态 2 的消息改为状态 1
                                if (bean.getStatus() == 2) {
                                    bean.setStatus(1);
                                }
                                if (RuntimeContext.sIsDebuggable) {
                                    MLog.info("ChatHistoryHelper", "sessionId:" + bean.getSessionId() + "， 查出来的数据:" + bean.getContent());
                                }
                                // A positive uid keeps only messages from that uid whose msgType
                                // is 0. A zero or negative uid keeps every message in the session.
                                if (uid > 0) {
                                    if (uid == bean.getUid()) {
                                        if(bean.getMsgType() == 0){
                                            resultList.add(bean);
                                        }
                                    }
                                } else {
                                    resultList.add(bean);
                                }
                            }
                            if (reverse){
                                --i;
                            }else{
                                ++i;
                            }
                        }
                    }
                    callBack.onLoaded(resultList);
                } else {
                    callBack.onLoaded(resultList);
                }
            }
        });
    }

}
