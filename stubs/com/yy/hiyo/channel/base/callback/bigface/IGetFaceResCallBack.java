// Stand-in for the app's channel module (not part of this module): answer to a big-face resource lookup (file name -> local path).
package com.yy.hiyo.channel.base.callback.bigface;

import java.util.HashMap;

public interface IGetFaceResCallBack {
    void onSuccess(HashMap<String, String> files);
    void onError(int errorCode, String errorInfo);
}
