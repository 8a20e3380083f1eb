// Stand-in for the app's wallet module (not part of this module): in-memory IGiftService over the gifts handed in by the host; gift broadcasts are JSON
// ({"props_id","props_count","recv_uid","recv_nickname","used_channel","amount","gift_level","static_icon"}).
package com.yy.hiyo.wallet.base;

import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftBroResult;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftItemInfo;
import com.yy.hiyo.wallet.base.revenue.gift.bean.LoadGiftResult;
import com.yy.hiyo.wallet.base.revenue.gift.event.IGiftCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftService implements IGiftService {
    private final Map<Integer, List<GiftItemInfo>> gifts = new HashMap<>();
    public final List<GiftBroResult> broadcasts = new ArrayList<>();

    public synchronized void addGift(int usedChannel, GiftItemInfo info) {
        List<GiftItemInfo> list = gifts.get(usedChannel);
        if (list == null) gifts.put(usedChannel, list = new ArrayList<>());
        list.add(info);
    }

    @Override
    public GiftBroResult parseGiftBroMsg(String msg) {
        if (msg == null) return null;
        try {
            JSONObject o = new JSONObject(msg);
            GiftBroResult.GiftBroInfo info = new GiftBroResult.GiftBroInfo(o.optInt("props_id"), o.optInt("props_count"),
                    o.optLong("recv_uid"), o.optString("recv_nickname"), o.optInt("used_channel"));
            GiftBroResult.Expand expand = new GiftBroResult.Expand(o.optInt("gift_level"), o.optString("static_icon"));
            GiftBroResult r = new GiftBroResult(info, o.optLong("amount"), expand);
            r.setGiftInfo(getGift(info.getUsedChannel(), info.getPropsId()));
            return r;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public synchronized void addGiftBro(GiftBroResult result) { broadcasts.add(result); }

    @Override
    public void loadGiftList(String roomId, long uid, int usedChannel, boolean force, IGiftCallback<LoadGiftResult> callback) {
        List<GiftItemInfo> list;
        synchronized (this) {
            list = gifts.get(usedChannel) == null ? new ArrayList<>() : new ArrayList<>(gifts.get(usedChannel));
        }
        callback.onSucceed(new LoadGiftResult(list));
    }

    @Override
    public synchronized GiftItemInfo getGift(int usedChannel, int propsId) {
        List<GiftItemInfo> list = gifts.get(usedChannel);
        if (list != null) for (GiftItemInfo g : list) if (g.getPropsId() == propsId) return g;
        return null;
    }
}
