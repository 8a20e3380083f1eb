// Stand-in for the app's emotion module (not part of this module): turns emoji codes (/smile/) in text into emoji and back.
package com.yy.hiyo.emotion.base.emoji

import android.text.SpannableString

object EmojiManager {
    /** code -> emoji character */
    val emojis: Map<String, String> = linkedMapOf(
        "/smile/" to "\uD83D\uDE04", "/laugh/" to "\uD83D\uDE02", "/cry/" to "\uD83D\uDE22",
        "/angry/" to "\uD83D\uDE20", "/heart/" to "\u2764", "/like/" to "\uD83D\uDC4D"
    )

    @Volatile
    var isInit = false
        private set

    fun init() {
        isInit = true
    }

    /** Shows each emoji code as its emoji. */
    @JvmOverloads
    fun getExpressionString(text: String?, size: Int = 0): SpannableString {
        var s = text ?: ""
        for ((code, emoji) in emojis) s = s.replace(code, emoji)
        return SpannableString(s)
    }

    /** The text to send: emoji typed from the panel go back to their codes. */
    fun getExtendExpressionString(text: String?): String = replaceSelfEmojiForCode(text ?: "")

    fun replaceSelfEmojiForCode(text: String): String {
        var s = text
        for ((code, emoji) in emojis) s = s.replace(emoji, code)
        return s
    }
}
