// Stand-in for the app's emotion module (not part of this module): one emoji of the emoji page: its picture resource (0 = delete key) and its code.
package com.yy.hiyo.emotion.base.emoji;

public class EmojiEntity {
    private final int id;
    private final String code;

    public EmojiEntity(int id, String code) { this.id = id; this.code = code; }
    public int getId() { return id; }
    public String getCode() { return code; }
}
