// Stand-in for the app's wallet module (not part of this module): a gift broadcast: who got which gift how many times.
package com.yy.hiyo.wallet.base.revenue.gift.bean;

public class GiftBroResult {
    public static class GiftBroInfo {
        private final int propsId, propsCount, usedChannel;
        private final long recvUid;
        private final String recvNickname;

        public GiftBroInfo(int propsId, int propsCount, long recvUid, String recvNickname, int usedChannel) {
            this.propsId = propsId; this.propsCount = propsCount; this.recvUid = recvUid; this.recvNickname = recvNickname; this.usedChannel = usedChannel;
        }
        public int getPropsId() { return propsId; }
        public int getPropsCount() { return propsCount; }
        public long getRecvUid() { return recvUid; }
        public String getRecvNickname() { return recvNickname; }
        public int getUsedChannel() { return usedChannel; }
    }

    public static class Expand {
        public final int giftLevel;
        public final String staticIcon;

        public Expand(int giftLevel, String staticIcon) { this.giftLevel = giftLevel; this.staticIcon = staticIcon; }
    }

    private final GiftBroInfo giftBroInfo;
    private final long giftAmount;
    private final Expand expand;
    private GiftItemInfo giftInfo;

    public GiftBroResult(GiftBroInfo info, long giftAmount, Expand expand) { this.giftBroInfo = info; this.giftAmount = giftAmount; this.expand = expand; }
    public GiftBroInfo getGiftBroInfo() { return giftBroInfo; }
    public long getGiftAmount() { return giftAmount; }
    public Expand getExpand() { return expand; }
    public GiftItemInfo getGiftInfo() { return giftInfo; }
    public void setGiftInfo(GiftItemInfo info) { giftInfo = info; }
}
