// Stand-in for the app's emotion module (not part of this module): what the hot-emoji tab asks of its host.
package com.yy.hiyo.emotion.base.hotemoji;

public interface HotEmojiTabCallback {
    void clickEmojiItem(HotEmojiItem item);
}
