/*
 * Turns a recharge receipt message into a MessageBuilder holding order id, state, diamond count,
 * price, currency symbol, order time and pay channel. It reads the "recharge" object of the JSON
 * body, then parses that object's "expand" string as a second JSON object for unit price, currency
 * symbol and real pay channel. The result is never null: an unparsable body, or any exception
 * while reading, leaves the builder with only the fields set so far.
 */
package com.yy.im.parse.item;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.R;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeReceiptParser extends BaseMsgParser {
    private ParseCallback notifier;

    public RechargeReceiptParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @SuppressWarnings("ALL")
    @NonNull
    @Override
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject msgJson = pair.first;
        JSONObject rechargeJson = pair.second;
        MessageBuilder builder = MessageBuilder.newInstance();
        if (msgJson != null) {
            try {
                MLog.info("MsgInnerRecharge", "parseMsg msgJson=%s", msgJson);
                JSONObject recharge = msgJson.optJSONObject("recharge");
                String pushSource = null;
                String pushPayloadJson = msgData.getPushPayload();
                try {
                    JSONObject payload = JsonParser.obtainJSONObject(pushPayloadJson);
                    pushSource = payload.optString("push_source");
                } catch (JSONException e) {
                    MLog.info("MsgInnerRecharge", "parseMsg %s", e);
                }
                String order_id = recharge.optString("order_id");
                String pay_channel = recharge.optString("pay_channel");
                int status = recharge.optInt("status");
                // Missing numeric fields default to 0, and is_show_amount defaults to false.
                Double currency_amount = recharge.optDouble("currency_amount", 0);
                Double amount = recharge.optDouble("amount", 0);
                long create_time = recharge.optLong("create_time", 0);
                long finish_time = recharge.optLong("finish_time", 0);
                int currency_type = recharge.optInt("currency_type", 0);
                boolean is_show_amount = recharge.optBoolean("is_show_amount", false);
                String expand = recharge.optString("expand", "");
                Double unitPrice = Double.valueOf("0");
                String currencySymbol = "";
                String realPayChannel = "";
                try {
                    // If expand cannot be parsed as JSON, unitPrice stays 0 and both strings stay
                    // empty, and the two fallbacks below then apply.
                    JSONObject expandJSONObject = JsonParser.obtainJSONObject(expand);
                    unitPrice = expandJSONObject.optDouble("unitPrice", 0.0);
                    currencySymbol = expandJSONObject.optString("srcCurrencySymbol", "");
                    realPayChannel = expandJSONObject.optString("realPayChannel", "");
                } catch (JSONException e) {
                    MLog.info("MsgInnerRecharge", "expandJSONObject %s", e);
                }
                // With no source currency symbol, the price falls back to amount. Expand without
                // srcCurrencySymbol and amount 100 gives rechargePrice 100.0, while expand
                // {"unitPrice":1.99,"srcCurrencySymbol":"$"} gives 1.99.
                if (TextUtils.isEmpty(currencySymbol)) {
                    unitPrice = amount;
                }
                // An empty realPayChannel falls back to the pay_channel field of the recharge
                // object.
                if(TextUtils.isEmpty(realPayChannel)) {
                    realPayChannel = pay_channel;
                }
                // The sender uid fills both uid and toUserId. intValue truncates the diamond
                // amount, so 12.9 becomes 12. is_show_amount is stored as the text "true" or
                // "false".
                builder.uid(msgData.getFromUid())
                        .sessionId(msgData.getSessionId())
                        .msgType(26)
                        .contentType(1)
                        .chatType(1)
                        .status(0)
                        .clientSendTime(msgData.getSendTime())
                        .toUserId(msgData.getFromUid())
                        .orderDiamondNum(currency_amount.intValue())
                        .orderState(status)
                        .sendTime(msgData.getSendTime())
                        .orderCurrencySymbol(currencySymbol)
                        .content(String.format(ResourceUtils.getString(R.string.short_tip_recharge_receipt)))
                        .rechargeOrderId(order_id)
                        .rechargePrice(unitPrice)
                        .orderTime(create_time)
                        .channelId(realPayChannel)
                        .reverseInt1(2)
                        .reverse1(is_show_amount + "");
            } catch (Exception e) {
                // Any exception thrown above is only logged, so the builder is returned with just
                // the fields set before it.
                MLog.info("MsgInnerRecharge", "parseMsg %s", e);
            }
        }
        return builder;
    }
}
