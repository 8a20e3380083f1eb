/*
 * Renders a chat message that reports the result of a recharge order, filling a fixed card of text
 * views from the message's ImMessageDBBean. Each bind reads the bean once and branches on
 * getReserveInt1(): the value 2 selects one table of order-state codes, and any other value
 * selects the table in the methods named Legacy. The two tables give different meanings to the
 * same numbers. Several strings computed during bind (order id, store order id, result text,
 * amount, time) are kept in fields, so the feedback listener installed once in the constructor
 * reports whichever order is shown. The price formatter is cached between binds and keyed by the
 * account country.
 */
package com.yy.im.module.room.holder;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.DateUtils;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.xml.CommonUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.utils.ChatActionHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

public class ChatRechargeResultHolder extends ChatBaseHolder {
    private static String TAG = "ChatRechargeResultHolder";
    private YYTextView payResultView;
    private YYTextView rechargeNumberView;
    private YYTextView orderTypeView;
    private YYTextView orderIdView;
    private YYTextView gpOrderIdView;
    private YYTextView timeView;
    private YYTextView feedbackView;
    private YYTextView orderStatusView;
    private YYTextView goodsView;
    private YYTextView payChannelView;
    private YYTextView titlePayChannelView;
    private YYTextView payAgainView;
    /**
     * Values from the most recent bind; the feedback click listener reads them at click time
     * rather than capturing them.
     */
    private String orderId;
    private String payAmount;
    private String orderTime;
    private String payResult;
    private String gpOrderId;
    /**
     * Item from the last bind, kept so updateAmountVisibility can read its reserve1 flag without a
     * parameter.
     */
    ChatMessageItem message;
    /**
     * Cached formatter, valid only for the country stored in the next field; formatPrice drops it
     * when the account country changes.
     */
    private DecimalFormat priceFormat;
    private String country;

    public ChatRechargeResultHolder(View itemView, IMvpContext iMvpContext) {
        super(itemView, iMvpContext);
        payResultView = itemView.findViewById(R.id.tv_pay_result);
        rechargeNumberView = itemView.findViewById(R.id.tv_recharge_number);
        orderTypeView = itemView.findViewById(R.id.tv_order_type);
        orderIdView = itemView.findViewById(R.id.tv_order_id);
        gpOrderIdView = itemView.findViewById(R.id.tv_gp_order_id);
        timeView = itemView.findViewById(R.id.tv_time);
        feedbackView = itemView.findViewById(R.id.tv_feedback);
        orderStatusView = itemView.findViewById(R.id.tv_order_status);
        goodsView = itemView.findViewById(R.id.tv_goods);
        payChannelView = itemView.findViewById(R.id.tv_pay_channel);
        titlePayChannelView = itemView.findViewById(R.id.tv_title_pay_channel);
        payAgainView = itemView.findViewById(R.id.tv_pay_again);
        // Listeners are attached once per holder and reused for every item the holder later binds,
        // which is why they read fields instead of a bound item.
        payAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到充值界面
                showRechargeWindow();
            }
        });
        // Builds four "label: value" lines (order id, result, amount, time) from the fields set by
        // the latest bind and submits them together with the order id.
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                sb.append(ResourceUtils.getString(R.string.short_tip_order_id) + ": ");
                // The store order id is preferred when present, else the app order id; the same
                // choice is passed to submitFeedback below, so the text and the submitted id
                // always agree.
                sb.append((StringUtils.isEmpty(gpOrderId) ? orderId : gpOrderId) + "\n");
                sb.append(ResourceUtils.getString(R.string.short_tip_order_state) + ": ");
                // payResult is the empty string when the state code is in neither table, so this
                // line then has a label and no value.
                sb.append(payResult + "\n");
                sb.append(ResourceUtils.getString(R.string.short_tip_payment_amount) + ": ");
                sb.append(payAmount + "\n");
                sb.append(ResourceUtils.getString(R.string.short_tip_order_time) + ": ");
                sb.append(orderTime);

                ChatActionHelper.submitFeedback(v, sb.toString(), StringUtils.isEmpty(gpOrderId) ? orderId : gpOrderId);
            }
        });
        // The font is set once here rather than in bind, since the view is reused across items.
        FontUtils.setFontType(rechargeNumberView, FontUtils.getTypeFace(FontUtils.FontType.DINMittelschriftAlternate));
    }

    /**
     * Asks for the recharge window through the global MsgDispatcher instead of opening it
     * directly; the receiver of SHOW_WINDOW_RECHARGE reads fromType 107 from the bundle.
     */
    private void showRechargeWindow() {
        Message msg = Message.obtain();
        Bundle bd = new Bundle();
        bd.putInt("fromType", 107);
        msg.setData(bd);
        msg.what = AppbaseMsgDef.SHOW_WINDOW_RECHARGE;
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * Inflates without attaching to the parent (attachToRoot false), so the list adds the view
     * itself, and gives every holder the same MVP context.
     */
    public static BaseItemBinder<ChatMessageItem, ChatRechargeResultHolder> createBinder(IMvpContext iMvpContext) {
        return new BaseItemBinder<ChatMessageItem, ChatRechargeResultHolder>() {
            @NonNull
            @Override
            protected ChatRechargeResultHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                View view = inflater.inflate(R.layout.item_recharge_result_msg, parent, false);
                return new ChatRechargeResultHolder(view, iMvpContext);
            }
        };
    }

    /**
     * Fills every view from item.dbBean. The bottom layout params are edited in updateBottomLayout
     * before the final requestLayout, which makes the parent apply them together with the
     * visibility changes.
     */
    public void bind(ChatMessageItem item) {
        // Stored first so updateAmountVisibility, called at the end, reads this item.
        message = item;
        if (item.dbBean == null) {
            MLog.error(TAG, "updateItem message is null");
            return;
        }
        MLog.info(TAG, "state = %s", item.dbBean.toString());
        setStatusColor(item.dbBean);
        // Millisecond timestamp formatted with the pattern yyyy-MM-dd HH:mm:ss; the same string is
        // reused in the feedback text.
        orderTime = DateUtils.getTimeFromMillisecond(item.dbBean.getOrderTime(),
                CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        timeView.setText(orderTime);
        orderId = item.dbBean.getOrderId();
        orderIdView.setText(orderId);


        // The diamond count is inserted into a localized template with the default locale's
        // String.format.
        String goods = String.format(ResourceUtils.getString(R.string.short_tips_msg_recharge_goods), item.dbBean.getDiamondNum());
        goodsView.setText(goods);

        // The store order id value and its title row are shown only when the bean has a non-empty
        // id.
        if (TextUtils.isEmpty(item.dbBean.getGpOrderId())) {
            setGpOrderIdVisibility(View.GONE);
        } else {
            gpOrderIdView.setText(item.dbBean.getGpOrderId());
            setGpOrderIdVisibility(View.VISIBLE);
        }
        // Stored even when empty; the feedback listener then falls back to orderId.
        gpOrderId = item.dbBean.getGpOrderId();

        payResult = getResultText(item.dbBean);
        payResultView.setText(payResult);

        String status = getStatusText(item.dbBean);
        orderStatusView.setText(status);

        updateBottomLayout(item.dbBean);

        // Without a source currency symbol the US dollar symbol is used. Example: symbol empty,
        // price 4.99, country US gives "$4.99".
        String currency = TextUtils.isEmpty(item.dbBean.getSrcCurrencySymbol()) ? Currency.getInstance(Locale.US).getSymbol(Locale.US) : item.dbBean.getSrcCurrencySymbol();
        payAmount = String.format(Locale.getDefault(), "%s%s", currency, formatPrice(item.dbBean.getPrice()));
        rechargeNumberView.setText(payAmount);
        // The label beside the amount is the same text for every state.
        orderTypeView.setText(ResourceUtils.getString(R.string.short_tip_payment_amount));

        updateStatusVisibility(item.dbBean);

        // The payment channel value and its title share visibility and appear only for a non-empty
        // channel id.
        if (!TextUtils.isEmpty(item.dbBean.getChannelId())) {
            payChannelView.setVisibility(View.VISIBLE);
            titlePayChannelView.setVisibility(View.VISIBLE);
            payChannelView.setText(item.dbBean.getChannelId());
        } else {
            payChannelView.setVisibility(View.GONE);
            titlePayChannelView.setVisibility(View.GONE);
        }
        updateAmountVisibility();
        // Makes the card re-measure after this bind's visibility changes and the constraint edits
        // on the pay channel view.
        itemView.requestLayout();
    }

    // reserve1 为 false 时隐藏金额
    private void updateAmountVisibility() {
        // Guards a call made before any bind; dbBean is not checked here because bind only reaches
        // this after its own null check.
        if (message == null) {
            return;
        }
        // An empty reserve1 counts as visible; only a value that StringUtils.parseBoolean reads as
        // false hides the amount and its label.
        if (TextUtils.isEmpty(message.dbBean.getReserve1()) || StringUtils.parseBoolean(message.dbBean.getReserve1())) {
            rechargeNumberView.setVisibility(View.VISIBLE);
            orderTypeView.setVisibility(View.VISIBLE);
        } else {
            rechargeNumberView.setVisibility(View.GONE);
            orderTypeView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a price for the current account country, rebuilding the cached formatter only when
     * that country differs, ignoring case, from the one it was built for. For ID, IN and VN the
     * pattern has no decimals, so 15000.0 becomes 15000 grouped by three with that locale's
     * separator. Elsewhere two decimals are forced, e.g. 4.5 becomes 4.50 and 0.5 becomes 0.50.
     */
    private String formatPrice(double participateNum) {
        String curCountry = AccountUtil.realCountry();
        if (!StringUtils.equalsIgnoreCase(curCountry, country)) {
            priceFormat = null;
        }
        country = curCountry;
        String result = "";
        if (priceFormat == null) {
            if (StringUtils.equalsIgnoreCase("ID", country)
                    || StringUtils.equalsIgnoreCase("IN", country)
                    || StringUtils.equalsIgnoreCase("VN", country)) {
                // DecimalFormat rounds half-even by default, so with this no-decimal pattern 12.5
                // shows as 12 and 13.5 as 14.
                priceFormat = new DecimalFormat("###,###", new DecimalFormatSymbols(getLocale(country)));
            } else {
                priceFormat = new DecimalFormat("###,##0.00", new DecimalFormatSymbols(getLocale(country)));
            }
        }
        result = priceFormat.format(participateNum);
        return result;
    }

    /**
     * The locale is built only for its number symbols. Indonesia uses Java's legacy language code
     * "in" for Indonesian, Brazil uses Portuguese, and every other country gets an empty language
     * with only the country set.
     */
    private Locale getLocale(String country) {
        Locale locale;
        if (StringUtils.equalsIgnoreCase("id", country)) {
            locale = new Locale("in", country);

        } else if (StringUtils.equalsIgnoreCase("BR", country)) {
            locale = new Locale("pt", country);

        } else {
            locale = new Locale("", country);
        }
        return locale;
    }

    /**
     * Colors the result text: with reserveInt1 2, states 2 and 4 get "#ff4a00" and every other
     * state "#00a479"; any other reserveInt1 goes to the legacy table.
     */
    private void setStatusColor(ImMessageDBBean item) {
        if (item.getReserveInt1() == 2) {
            switch (item.getOrderState()) {
                case 2:
                case 4:
                    payResultView.setTextColor(ColorUtils.parseColor("#ff4a00"));
                    break;
                default:
                    payResultView.setTextColor(ColorUtils.parseColor("#00a479"));
                    break;
            }
        } else {
            setLegacyStatusColor(item);
        }
    }

    /**
     * Legacy codes: 12 gets "#ff4a00", 10 gets "#4a4a4a", and everything else, unknown codes
     * included, gets "#00a479".
     */
    private void setLegacyStatusColor(ImMessageDBBean item) {
        switch (item.getOrderState()) {
            case 12:
                payResultView.setTextColor(ColorUtils.parseColor("#ff4a00"));
                break;
            case 10:
                payResultView.setTextColor(ColorUtils.parseColor("#4a4a4a"));
                break;
            default:
                payResultView.setTextColor(ColorUtils.parseColor("#00a479"));
                break;
        }
    }

    /**
     * With reserveInt1 2: state 3 maps to the wait text, 2 and 4 to fail, 1 to success, and any
     * other state falls through to the empty string at the end.
     */
    private String getResultText(ImMessageDBBean item) {
        if (item.getReserveInt1() == 2) {
            if (3 == item.getOrderState()) {
                return ResourceUtils.getString(R.string.short_tip_recharge_result_wait);
            }

            if (2 == item.getOrderState() || 4 == item.getOrderState()) {
                return ResourceUtils.getString(R.string.short_tip_recharge_result_fail);
            }

            if (1 == item.getOrderState()) {
                return ResourceUtils.getString(R.string.short_tip_recharge_result_success);
            }

        } else {
            return getLegacyResultText(item);
        }
        return "";
    }

    /**
     * Legacy codes: 1 wait, 12 fail, 10 cancel, 2 and 11 success, anything else empty. The same
     * number means different results in the two tables; for example 1 is success above but wait
     * here.
     */
    private String getLegacyResultText(ImMessageDBBean item) {
        if (1 == item.getOrderState()) {
            return ResourceUtils.getString(R.string.short_tip_recharge_result_wait);
        }

        if (12 == item.getOrderState()) {
            return ResourceUtils.getString(R.string.short_tip_recharge_result_fail);
        }

        if (10 == item.getOrderState()) {
            return ResourceUtils.getString(R.string.short_tip_recharge_result_cancel);
        }

        if (2 == item.getOrderState() ||
                11 == item.getOrderState()) {
            return ResourceUtils.getString(R.string.short_tip_recharge_result_success);
        }
        return "";
    }

    /**
     * Only the completed state gets the completed text: 1 in the reserveInt1 2 table, 2 in the
     * legacy one. Every other code, unknown ones included, shows the wait text.
     */
    private String getStatusText(ImMessageDBBean item) {
        if (item.getReserveInt1() == 2) {
            if (1 == item.getOrderState()) {
                return ResourceUtils.getString(R.string.short_tips_msg_recharge_completed);
            }
            return ResourceUtils.getString(R.string.short_tip_recharge_result_wait);
        } else {
            return getLegacyStatusText(item);
        }
    }

    private String getLegacyStatusText(ImMessageDBBean item) {
        if (2 == item.getOrderState()) {
            return ResourceUtils.getString(R.string.short_tips_msg_recharge_completed);
        }
        return ResourceUtils.getString(R.string.short_tip_recharge_result_wait);
    }

    /**
     * With reserveInt1 2, states 2, 3 and 4 show the feedback entry and color the status
     * "#ff4a00", and state 1 hides it and uses "#00a479". Any other state changes neither view, so
     * both keep what the previous bind of this holder set.
     */
    private void updateStatusVisibility(ImMessageDBBean item) {
        if (item.getReserveInt1() == 2) {
            if (3 == item.getOrderState() || 4 == item.getOrderState() || 2 == item.getOrderState()) {
                feedbackView.setVisibility(View.VISIBLE);
                orderStatusView.setTextColor(ColorUtils.parseColor("#ff4a00"));
            } else if (1 == item.getOrderState()) {
                feedbackView.setVisibility(View.GONE);
                orderStatusView.setTextColor(ColorUtils.parseColor("#00a479"));
            }
        } else {
            updateLegacyStatusVisibility(item);
        }
    }

    /**
     * Legacy codes 1, 10, 11 and 12 show feedback with "#ff4a00", code 2 hides it with "#00a479",
     * and other codes change neither view.
     */
    private void updateLegacyStatusVisibility(ImMessageDBBean item) {
        if (item.getOrderState() == 1
                || item.getOrderState() == 12
                || item.getOrderState() == 10
                || item.getOrderState() == 11) {
            feedbackView.setVisibility(View.VISIBLE);
            orderStatusView.setTextColor(ColorUtils.parseColor("#ff4a00"));
        } else if (item.getOrderState() == 2) {
            feedbackView.setVisibility(View.GONE);
            orderStatusView.setTextColor(ColorUtils.parseColor("#00a479"));
        }
    }

    /**
     * The pay channel view's bottom constraint is cleared on every bind before the branches run.
     * The params object is edited in place, so without this a parent anchor from an earlier item
     * would carry over.
     */
    private void updateBottomLayout(ImMessageDBBean item) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) payChannelView.getLayoutParams();
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.bottomMargin = 0;

        // In this table the pay-again button is never shown. States 0, 2 and 4 also hide the
        // status row and anchor the channel view to the parent bottom with an 18dp margin.
        if (item.getReserveInt1() == 2) {
            switch (item.getOrderState()) {
                case 0:
                case 2:
                case 4:
                    MLog.info(TAG, "handleBottomLocal 11 GONE %s, %s", item.getOrderId(), this);
                    setPayAgainVisibility(View.GONE);
                    setOrderStatusVisibility(View.GONE);
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.bottomMargin = ResolutionUtils.dip2Px(18);
                    break;
                default:
                    MLog.info(TAG, "handleBottomLocal 22  GONE %s, %s", item.getOrderId(), this);
                    setPayAgainVisibility(View.GONE);
                    setOrderStatusVisibility(View.VISIBLE);
                    break;
            }
        } else {
            updateLegacyBottomLayout(item, params);
        }
    }

    /**
     * Legacy: state 10 shows pay-again and hides the status row, 12 hides both and anchors the
     * channel view to the parent bottom, and all other codes show only the status row.
     */
    private void updateLegacyBottomLayout(ImMessageDBBean item, ConstraintLayout.LayoutParams params) {
        switch (item.getOrderState()) {
            case 10:
                MLog.info(TAG, "handleBottomLocal 33 VISIBLE %s, %s", item.getOrderId(), this);
                setPayAgainVisibility(View.VISIBLE);
                setOrderStatusVisibility(View.GONE);
                break;
            case 12:
                MLog.info(TAG, "handleBottomLocal 44 GONE %s, %s", item.getOrderId(), this);
                setPayAgainVisibility(View.GONE);
                setOrderStatusVisibility(View.GONE);
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomMargin = ResolutionUtils.dip2Px(18);
                break;
            default:
                MLog.info(TAG, "handleBottomLocal 55 GONE %s, %s", item.getOrderId(), this);
                setPayAgainVisibility(View.GONE);
                setOrderStatusVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The divider is toggled with the pay-again button, so in this class the two are always shown
     * or hidden together.
     */
    private void setPayAgainVisibility(int visibility) {
        payAgainView.setVisibility(visibility);
        itemView.findViewById(R.id.divider).setVisibility(visibility);
    }

    /**
     * Looks views up by id on each call; tv_order_status is the same view held in orderStatusView,
     * and its title row is toggled along with it.
     */
    private void setOrderStatusVisibility(int visibility) {
        itemView.findViewById(R.id.tv_order_status).setVisibility(visibility);
        itemView.findViewById(R.id.tv_title_order_status).setVisibility(visibility);
    }

    private void setGpOrderIdVisibility(int visibility) {
        itemView.findViewById(R.id.tv_gp_order_id).setVisibility(visibility);
        itemView.findViewById(R.id.tv_title_gp_order_id).setVisibility(visibility);
    }

    /**
     * Entry point used by the list; the cast assumes the binder only supplies ChatMessageItem.
     */
    @Override
    public void setData(Object data) {
        bind((ChatMessageItem)data);
    }
}
