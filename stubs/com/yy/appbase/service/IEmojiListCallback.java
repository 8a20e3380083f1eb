// Stand-in for the app's base library (com.yy.appbase, not part of this module): IEmojiListCallback.
package com.yy.appbase.service;

import java.util.List;
import net.ihago.im.srv.emoji.FavorItem;

/** Answers the user's emoji list after a change (e.g. an emoji added from the album). */
public interface IEmojiListCallback {
    void onSuccess(List<FavorItem> list);

    void onError(int code, String msg);
}
