// Stand-in for the app's base library (com.yy.appbase, not part of this module): SocialMediaSource.
package com.yy.appbase.socialmdeia;

public final class SocialMediaSource {
    public static final int ADD_FRIEND = 1;
    public static final int OFFICIAL_MSG = 2;
}
