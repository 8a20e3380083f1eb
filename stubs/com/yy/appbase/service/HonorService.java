// Stand-in for the app's base library (com.yy.appbase, not part of this module): HonorService.
package com.yy.appbase.service;

import com.yy.appbase.kvo.HeadFrameType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** IHonorService over head frames held in memory (setHeadFrame / setHeadFrameUrl fill them). */
public class HonorService implements IHonorService {
    private final Map<Long, Long> userFrames = new HashMap<>();
    private final Map<Integer, String> frameUrls = new HashMap<>();

    public synchronized void setHeadFrame(long uid, long headFrameType) {
        userFrames.put(uid, headFrameType);
    }

    public synchronized void setHeadFrameUrl(int headFrameType, String url) {
        frameUrls.put(headFrameType, url);
    }

    @Override
    public synchronized String getHeadFrameUrlFromCache(int headFrameType) {
        String url = frameUrls.get(headFrameType);
        return url == null ? "" : url;
    }

    @Override
    public void getSingleHeadFrame(long uid, OnGetHeadFrameCallback callback) {
        List<Integer> list = new ArrayList<>();
        synchronized (this) {
            Long t = userFrames.get(uid);
            if (t != null) {
                list.add(t.intValue());
            }
        }
        if (callback != null) {
            callback.onGetHeadFrameSuccess(list);
        }
    }
}
