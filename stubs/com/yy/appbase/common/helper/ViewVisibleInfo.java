// Stand-in for the app's base library (com.yy.appbase, not part of this module): ViewVisibleInfo.
package com.yy.appbase.common.helper;

/** How much of a list item is visible. */
public class ViewVisibleInfo {
    public float visiblePercent;
}
