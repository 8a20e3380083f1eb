// Stand-in for the app's base library (com.yy.appbase, not part of this module): BasicMediaInfo.
package com.yy.appbase.ablum_select.mulitablumselect.internal.entity;

/** A picked photo or video. */
public class BasicMediaInfo {
    public String path = "";
    public int width;
    public int height;
}
