// Stand-in for the app's base library (com.yy.appbase, not part of this module): ICheckNeedUpload.
package com.yy.appbase.service.callback;

import com.yy.appbase.service.model.NetCheckUpload;

public interface ICheckNeedUpload {
    void onSuccess(NetCheckUpload upload);

    void onError(int errNo, String msg);
}
