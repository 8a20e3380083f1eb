// Stand-in for the app's wallet module (not part of this module): gift switches.
package com.yy.hiyo.wallet.base.revenue.gift;

public class GiftUtils {
    private static volatile boolean showImGift = true;

    public static void setShowImGift(boolean show) { showImGift = show; }
    public static boolean canShowImGift() { return showImGift; }
}
