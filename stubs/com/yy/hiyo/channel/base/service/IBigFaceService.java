// Stand-in for the app's channel module (not part of this module): the big animated faces (SVGA files) by face id.
package com.yy.hiyo.channel.base.service;

import com.yy.hiyo.channel.base.callback.bigface.IGetFaceResCallBack;

public interface IBigFaceService {
    void getResPath(String faceId, IGetFaceResCallBack callback);
    void destroy();
}
