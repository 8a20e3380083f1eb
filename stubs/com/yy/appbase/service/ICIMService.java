// Stand-in for the app's base library (com.yy.appbase, not part of this module): ICIMService.
package com.yy.appbase.service;

import java.util.List;
import com.yy.appbase.data.NotifySourceBean;

/** The CIM (channel IM) connection. */
public interface ICIMService {
    interface IOpenCallBack {
        void onsuccess();

        void onError(int code, String msg);
    }

    boolean initCIM();

    void open();

    void open(IOpenCallBack callBack);

    boolean isOpened();

    void addNotifySources(List<NotifySourceBean> sources);

    void deleteNotifySources(List<NotifySourceBean> sources);

    void addRoamingCahtListener(Object listener);

    void removeRoamingCahtListener(Object listener);
}
