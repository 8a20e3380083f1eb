// Stand-in for the app's relation module (not part of this module): maps a page's enter type to the follow path (EPath) and a
// path to the text shown for it.
package com.yy.hiyo.relation.base.follow

import net.ihago.room.srv.follow.EPath

object FollowerUtils {
    /** Enter type 18 (friend suggestions and finders) is an old-friends follow; others are "other". */
    @JvmStatic
    fun enterType2ePath(enterType: String?): Int =
        if (enterType == "18") EPath.PATH_OLD_FRIENDS.value else EPath.PATH_OTHER.value

    @JvmStatic
    fun ePath2Text(ePath: Int): String = when (ePath) {
        EPath.PATH_OLD_FRIENDS.value -> "Old friends"
        EPath.PATH_OTHER.value -> "Other"
        else -> ""
    }
}
