// Stand-in for the app's base library (com.yy.appbase, not part of this module): ICustomEmojiService.
package com.yy.appbase.service;

import java.util.List;

/** The user's own emoji collection. */
public interface ICustomEmojiService {
    boolean checkIsExist(String imageUri, ICheckEmojiCallback callback);

    void fetchAllEmoji(boolean updateLocal, IFeatchEmojiListCallback callback);

    void createCustomEmojis(List<Integer> sources, List<String> urls, List<Integer> sizes, ICreateEmojiCallback callback);
}
