// Stand-in for the app's ad library (not part of this module): ad load results.
package com.yy.socialplatformbase.callback;

import com.yy.socialplatformbase.data.AdEntity;

public abstract class IAdCallback {
    public void onAdLoadSuccess(AdEntity entity) {
    }

    public void onError(int code, String errMessage) {
    }

    public void onAdClickClose() {
    }
}
