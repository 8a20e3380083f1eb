// Stand-in for the app's emotion module (not part of this module): a GIF in its renditions (nano to send, tiny to preview).
package com.yy.hiyo.emotion.base.gif.bean;

public class GifSet {
    private final Gif nanoGif;
    private final Gif tinyGif;
    private final int type;
    private final String keyword;

    public GifSet(Gif nanoGif, Gif tinyGif, int type, String keyword) { this.nanoGif = nanoGif; this.tinyGif = tinyGif; this.type = type; this.keyword = keyword; }
    public Gif getNanoGif() { return nanoGif; }
    public Gif getTinyGif() { return tinyGif; }
    public int getType() { return type; }
    public String getKeyword() { return keyword; }
}
