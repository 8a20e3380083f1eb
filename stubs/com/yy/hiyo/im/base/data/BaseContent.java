// Stand-in for the app's IM base module (not part of this module): base of a typed message's JSON content.
package com.yy.hiyo.im.base.data;

public class BaseContent {
}
