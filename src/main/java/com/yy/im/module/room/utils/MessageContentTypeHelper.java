/*
 * Classifies a chat message as empty (0), emoji only (1), text only (2) or mixed (3) in one pass
 * over its characters. Unicode emoji characters and short slash-delimited codes known to
 * EmojiImageResourceHelper both count as emoji; every other character counts as text.
 */
package com.yy.im.module.room.utils;

import android.text.TextUtils;

import com.yy.base.utils.StringUtils;
import com.yy.hiyo.emotion.base.emoji.EmojiImageResourceHelper;

/**
 * @Description 解析文字是否包含emoji
 */
public class MessageContentTypeHelper {


    /**
     * 根据内容判断消息类型：0 空，1 纯表情，2 纯文字，3 文字+表情
     * @param message
     * @return
     */
    public static int getContentType(String message){
        if (TextUtils.isEmpty(message)){
            return 0;
        }
        int txtCount = 0;
        int emojiCount = 0;
        int length = message.length();
        for (int i = 0; i < length; i++) {
            if (StringUtils.isEmojiCharacter(message.charAt(i))) {
                emojiCount++;
            } else if (message.charAt(i) == '/'){
                //如果不是emoji，那么看是否和emoji成对
                int emoticonEndIndex = message.indexOf('/', i+1);
                // A slash begins an emoji code only when another slash follows within 20
                // characters and the whole span, both slashes included, is a known code. E.g. if
                // "/smile/" is known, "/smile/hi" counts one emoji, i jumps to the closing slash,
                // and then h and i count as text.
                if(emoticonEndIndex != -1 && emoticonEndIndex - i <= 20 && EmojiImageResourceHelper.INSTANCE.containEmoji(message.substring(i, emoticonEndIndex + 1))) {
                    emojiCount++;
                    i = emoticonEndIndex;
                } else {
                    txtCount++;
                }
            } else {
                txtCount++;
            }
            // Stops as soon as both kinds have been seen, since the result is 3 whatever follows.
            if(txtCount > 0 && emojiCount > 0) {
                break;
            }
        }
        if(txtCount > 0 && emojiCount > 0) {
            return 3;
        } else if(txtCount > 0 && emojiCount == 0) {
            return 2;
        } else if(txtCount == 0 && emojiCount > 0) {
            return 1;
        } else {
            return 0;
        }
    }

}
