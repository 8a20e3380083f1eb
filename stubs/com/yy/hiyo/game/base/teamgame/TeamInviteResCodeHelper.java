// Stand-in for the app's game module (not part of this module): tells the user why a team invite failed.
package com.yy.hiyo.game.base.teamgame;

import android.content.Context;
import android.widget.Toast;

import com.yy.appbase.core.DefaultController;
import com.yy.hiyo.game.base.bean.GameInfo;

public class TeamInviteResCodeHelper {
    public static String messageOf(long code) {
        return "Team invite failed (" + code + ")";
    }

    public static void showToast(long code) {
        Context c = com.yy.base.env.RuntimeContext.sApplicationContext;
        if (c != null) Toast.makeText(c, messageOf(code), Toast.LENGTH_SHORT).show();
    }

    public static void handleResCode(long code, Context context, DefaultController controller, GameInfo info) {
        if (code == 0 || context == null) return;
        String name = info == null ? "" : info.getGname() + ": ";
        Toast.makeText(context, name + messageOf(code), Toast.LENGTH_SHORT).show();
    }
}
