/*
 * Binds an IM message that carries a report or enforcement notice into a card, choosing the icon,
 * labels and visible rows by message type. The binder inflates the card and builds the holder,
 * whose constructor looks up every view once; setData then fills those views for each bound item.
 * Types 10, 28 and 8 each have a branch. Any other type, or a message without a report title or
 * content, only gets its time label set, and the rest of the card keeps whatever the previous bind
 * left in it. Type 10 also wires a rules link and an apply button, and sends show and click
 * statistics.
 */
package com.yy.im.module.room.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.base.utils.DateUtils;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.xml.CommonUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.webservice.WebEnvSettings;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * 消息数据为举报结果的holder
 */
@DontProguardClass
public class ChatReportMessageHolder extends ChatBaseHolder {
    private static final String TAG = "ChatReportMessageHolder";

    private YYTextView tvTime;
    private YYTextView feedbackContent ;
    private YYTextView feedbackType ;
    private YYTextView feedbackPersionId ;
    private YYTextView feedbackPersionName ;
    private YYTextView feedbackCause ;
    private YYTextView feedbackCauseContent ;
    private YYTextView feedbackDate ;
    private YYTextView feedbackDateContent ;
    /**
     * Held as a plain View, and only the type-28 branch changes its colour.
     */
    private final View background ;
    private YYView divider;
    private YYTextView feedbackWraming;
    private YYImageView feedbackImg;
    private YYTextView tvApply;
    private YYTextView tvRule;
    private YYLinearLayout llFeedbackModul;
    private YYTextView feedbackModulValue;
    private YYLinearLayout llFeedbackReason;
    private YYTextView feedbackReasonValue;
    private ConstraintLayout imFeedbackBtn;

    public ChatReportMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        tvTime = itemView.findViewById(R.id.tv_time);
        background = itemView.findViewById(R.id.feedback_ll);
        feedbackContent = itemView.findViewById(R.id.feedback_content);
        feedbackType = itemView.findViewById(R.id.feedback_type);
        feedbackPersionId = itemView.findViewById(R.id.feedback_persion_id);
        feedbackPersionName = itemView.findViewById(R.id.feedback_persion_name);
        feedbackCause = itemView.findViewById(R.id.feedback_cause);
        feedbackCauseContent = itemView.findViewById(R.id.feedback_cause_content);
        feedbackDate = itemView.findViewById(R.id.feedback_date);
        feedbackDateContent = itemView.findViewById(R.id.feedback_date_content);
        divider = itemView.findViewById(R.id.divider_line);
        feedbackWraming = itemView.findViewById(R.id.feedback_warming);
        feedbackImg = itemView.findViewById(R.id.feedback_img);
        tvApply = itemView.findViewById(R.id.tv_report_apply);
        tvRule = itemView.findViewById(R.id.tv_report_rule);
        llFeedbackModul = itemView.findViewById(R.id.feedback_module);
        feedbackModulValue = itemView.findViewById(R.id.feedback_module_value);
        llFeedbackReason = itemView.findViewById(R.id.feedback_reason);
        feedbackReasonValue = itemView.findViewById(R.id.feedback_reason_value);
        imFeedbackBtn = itemView.findViewById(R.id.im_feedback_btn);

        // The card container's background is set once here, so every bind shares it whatever the
        // message type.
        View imCardLl = itemView.findViewById(R.id.feedback_ll_container);
        imCardLl.setBackgroundResource(R.drawable.dialog_background_new);
    }

    public static BaseItemBinder<ChatMessageItem, ChatReportMessageHolder> getBinder(final IMvpContext context) {
        return new BaseItemBinder<ChatMessageItem, ChatReportMessageHolder>() {
            @NonNull
            @Override
            protected ChatReportMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                // Inflated with attachToRoot false so that the adapter, not the inflater, adds the
                // item view to the parent.
                return new ChatReportMessageHolder(inflater.inflate(R.layout.layout_item_im_new_report, parent, false), context);
            }
        };
    }

    @Override
    public void setData(ChatMessageItem item) {
        super.setData(item);
        // The time label is set before the checks below, so it still updates when the rest of the
        // card is skipped; the item itself must be non-null here.
        setFormatTimeInfo(tvTime, item);
        final ImMessageDBBean message = item.message;
        // Title and content are required for every type, including type 28, which shows neither
        // and uses reserve1 as its body.
        if (message == null || message.getReportTitle() == null || message.getReportContent() == null) {
            MLog.error(TAG, "updateItem message is null");
            return;
        }
        // The send time is formatted as year/month/day with slashes. It is computed once and shown
        // by types 10 and 8, and by type 28 only when that message has no report time.
        String sendTime = DateUtils.getTimeFromMillisecond(message.getSendTime(), CommonUtils.getSimpleDateFormat("yyyy/MM/dd"));

        // Type 10 shows the content under an against-content label, the source module, an optional
        // reason row, an optional note, and the rules and apply actions.
        if (message.getMsgType() == 10) {
            feedbackImg.setImageResource(R.drawable.img_reported);
            if (!TextUtils.isEmpty(message.getReportNote())) {
                feedbackWraming.setVisibility(View.VISIBLE);
                feedbackWraming.setText(message.getReportNote());
            } else {
                feedbackWraming.setVisibility(View.GONE);
            }
            // The apply action needs a serial to pass on, so it is hidden when the serial is
            // empty.
            tvApply.setVisibility(FP.empty(message.getSerial()) ? View.GONE : View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            llFeedbackModul.setVisibility(View.VISIBLE);
            feedbackPersionId.setVisibility(View.GONE);
            feedbackPersionName.setVisibility(View.GONE);
            feedbackDate.setVisibility(View.VISIBLE);
            feedbackDateContent.setVisibility(View.VISIBLE);

            // Only the row's visibility depends on the description; its text is still set below
            // even when it is empty.
            llFeedbackReason.setVisibility(FP.empty(message.getAgainstDesc()) ? View.GONE : View.VISIBLE);
            feedbackModulValue.setText(message.getAgainstSource());
            feedbackCause.setText(ResourceUtils.getString(R.string.short_tips_against_content)); //对诉内容
            feedbackCauseContent.setText(message.getReportReason());
            feedbackDate.setText(ResourceUtils.getString(R.string.short_tips_date));
            feedbackDateContent.setText(sendTime);
            feedbackReasonValue.setText(message.getAgainstDesc());//对诉原因
            feedbackContent.setText(message.getReportContent());
            feedbackType.setText(message.getReportTitle());
            imFeedbackBtn.setVisibility(View.VISIBLE);

            // Listeners are replaced on every bind, so a recycled holder never keeps a click
            // handler from an earlier item.
            tvRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebEnvSettings webEnvSettings = new WebEnvSettings();
                    // Opens the rules and policies page for the "IMMessage" key through the web
                    // service, then records the click.
                    webEnvSettings.url = UriProvider.getRulesAndPolicies("IMMessage");
                    ((IWebService)ServiceManagerProxy.getService(IWebService.class)).loadUrl(webEnvSettings);
                    itemClickEventReport();
                }
            });

            tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing without a callback. getContext() must return an Activity or the
                    // cast throws ClassCastException. The serial comes from the message captured
                    // at this bind, together with the code 3.
                    if (getEventCallback() != null) {
                        getEventCallback().onPageResult((Activity)getContext(), 3, message.getSerial());
                    }
                }
            });
            // Sent on every bind of a type-10 item, so an item that is bound again when it scrolls
            // back into view counts again.
            exposureEventReport();
        } else if (message.getMsgType() == 28) {
            imFeedbackBtn.setVisibility(View.GONE);
            feedbackImg.setImageResource(R.drawable.icon_warning_face);
            feedbackContent.setText(message.getReserve1());
            feedbackType.setText(ResourceUtils.getString(R.string.short_tips_recharge_detected)); // APP内有充值行为
            feedbackWraming.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            feedbackDate.setVisibility(View.GONE);
            feedbackPersionName.setVisibility(View.GONE);
            feedbackPersionId.setVisibility(View.GONE);
            feedbackDate.setVisibility(View.GONE);
            feedbackDateContent.setVisibility(View.GONE);

            // A report time of zero means there is no unseal time, so the cause row falls back to
            // the send date under the date label.
            if (message.getReportTime() != 0) {
                // The stored report time is multiplied by 1000 before formatting, which treats it
                // as seconds; for example, 90 becomes 90000 ms.
                String endTime = DateUtils.getTimeFromMillisecond(message.getReportTime()*1000,
                        CommonUtils.getSimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
                // Checked after formatting: for -1 the formatted string for -1000 ms is discarded
                // and replaced by the permanent-ban text.
                if (message.getReportTime() == BANNED_FOREVER) {
                    endTime = ResourceUtils.getString(R.string.short_tips_banned); //永久封禁
                }
                feedbackCauseContent.setText(endTime);
                feedbackCause.setText(ResourceUtils.getString(R.string.short_tips_unseal_time)); //解封时间
            } else {
                feedbackCauseContent.setText(sendTime);
                feedbackCause.setText(ResourceUtils.getString(R.string.short_tips_date)); // 日期
            }
            background.setBackgroundColor(ResourceUtils.getColor(R.color.color_7950c8));

            llFeedbackModul.setVisibility(View.GONE);
            llFeedbackReason.setVisibility(View.GONE);
        } else if (message.getMsgType() == 8) {

            imFeedbackBtn.setVisibility(View.GONE);
            feedbackImg.setImageResource(R.drawable.img_report_success);
            feedbackWraming.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            llFeedbackModul.setVisibility(View.GONE);
            llFeedbackReason.setVisibility(View.GONE);

            feedbackPersionId.setVisibility(View.VISIBLE);
            feedbackPersionName.setVisibility(View.VISIBLE);
            feedbackDate.setVisibility(View.VISIBLE);
            feedbackDateContent.setVisibility(View.VISIBLE);
            feedbackPersionId.setText(ResourceUtils.getString(R.string.short_tips_id)); // 对方Id：
            feedbackCause.setText(ResourceUtils.getString(R.string.short_tips_cause)); // 举报原因
            feedbackDate.setText(ResourceUtils.getString(R.string.short_tips_date)); // 日期：
            feedbackContent.setText(message.getReportContent());
            feedbackType.setText(message.getReportTitle());
            feedbackCauseContent.setText(message.getReportReason());
            feedbackPersionName.setText(message.getReportNick());
            feedbackDateContent.setText(sendTime);
        }
    }

    /**
     * Both statistics events share one event id and differ only in function_id: this one reports
     * show, and the next reports click.
     */
    private void exposureEventReport() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("60006377")
                .put("function_id", "rules_im_entry_show"));
    }

    private void itemClickEventReport() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("60006377")
                .put("function_id", "rules_im_entry_click"));
    }

    /**
     * Compared with the raw report time, before it is scaled to milliseconds.
     */
    private static final int BANNED_FOREVER = -1;    // 封禁时间为 -1 永久封禁
}
