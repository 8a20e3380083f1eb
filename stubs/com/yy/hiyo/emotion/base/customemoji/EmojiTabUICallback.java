// Stand-in for the app's emotion module (not part of this module): what the custom-emoji tab asks of its host.
package com.yy.hiyo.emotion.base.customemoji;

import com.yy.appbase.service.IEmojiListCallback;
import com.yy.appbase.service.IFeatchEmojiListCallback;

import net.ihago.im.srv.emoji.FavorItem;

public interface EmojiTabUICallback {
    void openEmojiEditPage();
    void fetchAllEmoji(boolean forceRefresh, IFeatchEmojiListCallback callback);
    void openHagoAlbum(IEmojiListCallback callback);
    void clickCustomEmojiItem(FavorItem item);
}
