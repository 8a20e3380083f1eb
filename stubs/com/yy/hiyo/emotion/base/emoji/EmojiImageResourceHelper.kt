// Stand-in for the app's emotion module (not part of this module): whether a /code/ names a picture emoji.
package com.yy.hiyo.emotion.base.emoji

object EmojiImageResourceHelper {
    fun containEmoji(code: String?): Boolean = code != null && EmojiManager.emojis.containsKey(code)
}
