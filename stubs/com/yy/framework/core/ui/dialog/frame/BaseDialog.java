// Stand-in for the app's framework (not part of this module): a dialog that DialogLinkManager
// shows. init fills the android Dialog it is given (content view, listeners).
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;

public interface BaseDialog {
    int getId();

    void init(Dialog dialog);
}
