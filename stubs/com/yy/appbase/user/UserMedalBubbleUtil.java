// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserMedalBubbleUtil.
package com.yy.appbase.user;

import android.view.View;

/** Shows the medal explanation bubble; the stand-in shows nothing. */
public final class UserMedalBubbleUtil {
    public static void showBubble(View anchor) {
    }
}
