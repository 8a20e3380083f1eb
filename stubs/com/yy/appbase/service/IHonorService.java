// Stand-in for the app's base library (com.yy.appbase, not part of this module): IHonorService.
package com.yy.appbase.service;

import java.util.List;

/** Honors and head frames of users. */
public interface IHonorService {
    String getHeadFrameUrlFromCache(int headFrameType);

    void getSingleHeadFrame(long uid, OnGetHeadFrameCallback callback);
}
