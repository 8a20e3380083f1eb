// Stand-in for the app's IM base module (not part of this module): its dynamic (downloaded) SVGA resources.
package com.yy.hiyo.im.base;

import com.yy.hiyo.dyres.inner.DResource;

public final class DR {
    public static final DResource faceSmiling = new DResource("im_base", "face_smiling.svga", "", "", 0, 0L);
    public static final DResource profile_page_in_chat_room =
            new DResource("im_base", "profile_page_in_chat_room.svga", "", "", 0, 0L);

    private DR() {
    }
}
