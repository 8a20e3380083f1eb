// Stand-in for the app's base library (com.yy.appbase, not part of this module): AvatarUtils.
package com.yy.appbase.ui.utils;

import com.yy.appbase.R;

/** Default avatar drawables by sex (0 female, 1 male). */
public final class AvatarUtils {
    public static int getDefaultAvatar(int sex) {
        return sex == 0 ? R.drawable.icon_avatar_default_female : R.drawable.icon_avatar_default_male;
    }

    public static int getDefaultAvatarSmall(int sex) {
        return getDefaultAvatar(sex);
    }
}
