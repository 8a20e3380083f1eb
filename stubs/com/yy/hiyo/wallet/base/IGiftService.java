// Stand-in for the app's wallet module (not part of this module): gifts: the gift list per channel and gift broadcast messages.
package com.yy.hiyo.wallet.base;

import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftBroResult;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftItemInfo;
import com.yy.hiyo.wallet.base.revenue.gift.bean.LoadGiftResult;
import com.yy.hiyo.wallet.base.revenue.gift.event.IGiftCallback;

public interface IGiftService {
    GiftBroResult parseGiftBroMsg(String msg);
    void addGiftBro(GiftBroResult result);
    void loadGiftList(String roomId, long uid, int usedChannel, boolean force, IGiftCallback<LoadGiftResult> callback);
    GiftItemInfo getGift(int usedChannel, int propsId);
}
