// Stand-in for the app's base library (com.yy.appbase, not part of this module): ICreateEmojiCallback.
package com.yy.appbase.service;

import java.util.List;
import net.ihago.im.srv.emoji.FavorItem;

public interface ICreateEmojiCallback {
    void onSuccess(List<FavorItem> createItem);

    void onError(int errorCode, String errorMsg);
}
