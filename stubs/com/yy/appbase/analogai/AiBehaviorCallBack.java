// Stand-in for the app's base library (com.yy.appbase, not part of this module): AiBehaviorCallBack.
package com.yy.appbase.analogai;

public interface AiBehaviorCallBack {
    void onSuccess();

    void onError();
}
