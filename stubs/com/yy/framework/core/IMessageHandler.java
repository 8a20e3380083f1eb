// Stand-in for the app's framework (not part of this module): what MsgDispatcher hands a command to.
package com.yy.framework.core;

import android.os.Message;

public interface IMessageHandler {
    void handleMessage(Message msg);

    Object handleMessageSync(Message msg);
}
