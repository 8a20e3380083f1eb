// Stand-in for the app's framework (not part of this module): ids of the app's dialogs.
package com.yy.framework.core.ui.dialog.frame;

public class DialogId {
    public static final int GamePublicSessonButtonDialog = 1;
    public static final int FollowGuideDialog = 2;
}
