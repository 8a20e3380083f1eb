// Stand-in for the app's wallet module (not part of this module): a loaded gift list.
package com.yy.hiyo.wallet.base.revenue.gift.bean;

import java.util.List;

public class LoadGiftResult {
    private final List<GiftItemInfo> giftList;

    public LoadGiftResult(List<GiftItemInfo> giftList) { this.giftList = giftList; }
    public List<GiftItemInfo> getGiftList() { return giftList; }
}
