// Stand-in for the app's proto transport (not part of this module): a listener for raw CIM pushes of one uri.
package com.yy.hiyo.proto.callback;

import androidx.annotation.NonNull;

public interface ICIMProtoNotify<T> {
    /** 1 = pushed IM message, 2 = group system message. */
    int uri();

    void onNotify(@NonNull T notify);
}
