// Stand-in for the app's share module (not part of this module): a page that offers sharing.
package com.yy.hiyo.share.base;

public interface ISharePage {
    String getPageName();
}
