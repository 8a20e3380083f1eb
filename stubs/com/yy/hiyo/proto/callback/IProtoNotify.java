// Stand-in for the app's proto transport (not part of this module): a listener for server pushes of one service.
package com.yy.hiyo.proto.callback;

import androidx.annotation.NonNull;

public interface IProtoNotify<T> {
    /** The service whose pushes this listener gets, e.g. "ikxd_msg_d". */
    String serviceName();

    void onNotify(@NonNull T notify);
}
