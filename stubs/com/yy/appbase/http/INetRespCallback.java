// Stand-in for the app's base library (com.yy.appbase, not part of this module): INetRespCallback.
package com.yy.appbase.http;

import okhttp3.Call;

public interface INetRespCallback<T> {
    void onError(Call call, Exception e, int id);

    void onResponse(String response, BaseResponseBean<T> bean, int id);
}
