// Stand-in for the app's emotion module (not part of this module): one hot (trending) image emoji.
package com.yy.hiyo.emotion.base.hotemoji;

public class HotEmojiItem {
    private final int source;
    public final String url;
    private final int width;
    private final int height;

    public HotEmojiItem(int source, String url, int width, int height) { this.source = source; this.url = url; this.width = width; this.height = height; }
    public int getSource() { return source; }
    public String getUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
