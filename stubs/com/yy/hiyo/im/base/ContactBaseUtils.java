// Stand-in for the app's IM base module (not part of this module): whether the contacts permission prompt may show.
package com.yy.hiyo.im.base;

public class ContactBaseUtils {
    public static boolean S_CAN_CONTACT_DIALOG_SHOW = true;
}
