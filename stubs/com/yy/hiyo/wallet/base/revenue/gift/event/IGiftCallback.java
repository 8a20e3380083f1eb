// Stand-in for the app's wallet module (not part of this module): answer of a gift request.
package com.yy.hiyo.wallet.base.revenue.gift.event;

public interface IGiftCallback<T> {
    void onSucceed(T data);
    void onFailed(int reason, String errMsg);
}
