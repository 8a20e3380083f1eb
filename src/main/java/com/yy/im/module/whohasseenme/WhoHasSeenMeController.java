/*
 * Pushes a new MyVisitorsWindow when it receives OPEN_NEW_MY_VISITORS_LIST, and pops the top
 * window when it receives CLOSE_NEW_MY_VISITORS_LIST.
 */
package com.yy.im.module.whohasseenme;

import android.os.Message;

import com.yy.appbase.core.DefaultController;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;

public class WhoHasSeenMeController extends DefaultController {

    public WhoHasSeenMeController(Environment environment) {
        super(environment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BaseMsgDef.OPEN_NEW_MY_VISITORS_LIST) {
            // Each open message builds a fresh window, so its red dot and once-only statistic
            // state start over.
            mWindowMgr.pushWindow(new MyVisitorsWindow(mContext, this, "NewMyVisitors"), true);
        }
        if (msg.what == BaseMsgDef.CLOSE_NEW_MY_VISITORS_LIST) {
            mWindowMgr.popWindow(true);
        }
    }
}
