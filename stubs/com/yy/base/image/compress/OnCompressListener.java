// Stand-in for the app's base library (not part of this module): progress of an image compression.
package com.yy.base.image.compress;

import com.yy.appbase.ablum_select.mulitablumselect.internal.entity.BasicMediaInfo;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);

    void onPatchCompressFinish(CopyOnWriteArrayList<BasicMediaInfo> photos);
}
