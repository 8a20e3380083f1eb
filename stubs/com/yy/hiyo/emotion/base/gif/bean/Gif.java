// Stand-in for the app's emotion module (not part of this module): one rendition of a GIF.
package com.yy.hiyo.emotion.base.gif.bean;

public class Gif {
    private final String url;
    private final int width;
    private final int height;

    public Gif(String url, int width, int height) { this.url = url; this.width = width; this.height = height; }
    public String getUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
