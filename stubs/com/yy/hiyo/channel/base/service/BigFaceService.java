// Stand-in for the app's channel module (not part of this module): in-memory IBigFaceService over face files handed in by the host.
package com.yy.hiyo.channel.base.service;

import com.yy.hiyo.channel.base.callback.bigface.IGetFaceResCallBack;

import java.util.HashMap;
import java.util.Map;

public class BigFaceService implements IBigFaceService {
    private final Map<String, String> paths = new HashMap<>();

    public synchronized void addFace(String faceId, String svgaPath) { paths.put(faceId, svgaPath); }

    @Override
    public void getResPath(String faceId, IGetFaceResCallBack callback) {
        String path;
        synchronized (this) { path = paths.get(faceId); }
        if (path == null) {
            callback.onError(404, "no face " + faceId);
            return;
        }
        HashMap<String, String> files = new HashMap<>();
        files.put(faceId + ".svga", path);
        callback.onSuccess(files);
    }

    @Override
    public void destroy() { }
}
