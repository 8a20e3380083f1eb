// Stand-in for the app's framework (not part of this module): the usual window (see AbstractWindow).
package com.yy.framework.core.ui;

import android.content.Context;

public class DefaultWindow extends AbstractWindow {
    public DefaultWindow(Context context, UICallBacks callBacks, String name) {
        super(context, callBacks, name);
    }
}
