// Stand-in for the app's base library (com.yy.appbase, not part of this module): AnalogAiModel.
package com.yy.appbase.analogai;

import java.util.Map;

/** Asks the AI companion to act; the stand-in has no AI behind it and reports an error. */
public class AnalogAiModel {
    private static final AnalogAiModel INSTANCE = new AnalogAiModel();

    public static AnalogAiModel getInstance() {
        return INSTANCE;
    }

    public void requestAiBehavior(int invokeType, long aiUid, Map<Integer, String> params, AiBehaviorCallBack callBack) {
        if (callBack != null) {
            callBack.onError();
        }
    }
}
