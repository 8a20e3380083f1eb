/*
 * Builds the IM protocol envelopes for sending, acknowledging and pulling messages, and sends them
 * through ProtoManager, turning server replies into callback results. Each init method pairs a
 * request body with its Uri and a header. Send and pull requests take their header from
 * ProtoManager under the "ikxd_msg_d" name, while acks use the header the caller passes.
 * sendRequest maps a reply's header code to success or failure, and on each timeout or error it
 * decides whether ProtoManager should retry.
 */
package com.yy.im;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.squareup.wire.AndroidMessage;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.base.featurelog.FeatureLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.IMsgReqCallback;
import com.yy.hiyo.im.base.ImMsgReqParam;
import com.yy.hiyo.im.base.PushTagManager;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;

import common.Header;

import ikxd.msg.AckMsgReq;
import ikxd.msg.ERet;
import ikxd.msg.IM;
import ikxd.msg.PullMsgReq;
import ikxd.msg.SendMsgReq;
import ikxd.msg.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds IM message protocol requests and sends them.
 */
public enum MsgProtocolHelper {
    /**
     * A single enum constant, so the helper is a singleton reached as MsgProtocolHelper.Instance.
     */
    Instance;

    private static final String TAG = "MsgProtocolHelper";

    /**
     * Passed together with TIME_OUT_ERROR to onFailed whenever a send times out.
     */
    public static final long TIME_OUT_ERROR_CODE = -10000;
    public static final String TIME_OUT_ERROR = "\u8d85\u6642\u9519\u8bef";

    public IM initAckMsgReq(List<String> seqs, Header header) {
        // Every ack built here has front set to true.
        AckMsgReq ackMsgReq = new AckMsgReq.Builder().seqs(seqs).front(true).build();
        return new IM.Builder().header(header).uri(Uri.kUriAckMsgReq).ack_msg_req(ackMsgReq).build();
    }

    public IM initMsgReq(ImMsgReqParam param) {
        // Uses the current millisecond clock as the timestamp, which becomes the message seq.
        return initMsgReq(param, System.currentTimeMillis());
    }

    public IM initMsgReq(ImMsgReqParam param, long timestamp) {
        Header header = ProtoManager.getInstance().getHeader("ikxd_msg_d");

        // A null or empty session id in the param is replaced by one derived from the sender and
        // receiver uids. The seq is the timestamp as a decimal string, so 12345 becomes "12345".
        SendMsgReq req = new SendMsgReq.Builder()
                .msg_type(param.getMsgType())
                .msg_innertype(param.getInnerType())
                .session_id(TextUtils.isEmpty(param.getSessionId()) ?
                        Utils.getSessionId(param.getFromUid(), param.getToUid()) : param.getSessionId())
                .msg(param.getMsg())
                .seq(timestamp + "")
                .push_title(param.getPushTitle())
                .nopush(param.isNopush())
                .push_content(param.getPushContent())
                .push_payload(param.getPushPayload())
                .build();
        IM imMsg = new IM.Builder().header(header).uri(Uri.kUriSendMsgReq).send_msg_req(req).build();
        FeatureLog.i("FTMessage", "sendMessage:%s ts:%s", param.getMsg(), timestamp);
        return imMsg;
    }

    public IM initPullMsgReq(long msg_type) {
        List<String> imTags = PushTagManager.getTagList();
        List<String> needPullMsgTypes;
        // A null tag list becomes an empty list; otherwise the tags are copied into a new
        // ArrayList, so the request does not hold the list that PushTagManager returned.
        if (imTags == null) {
            needPullMsgTypes = new ArrayList<>();
        } else {
            needPullMsgTypes = new ArrayList<>(imTags);
        }
        PullMsgReq req = new PullMsgReq.Builder()
                .tags(needPullMsgTypes)
                .pull_type(msg_type)
                .build();
        Header header = ProtoManager.getInstance().getHeader("ikxd_msg_d");
        return new IM.Builder().header(header).uri(Uri.kUriPullMsgReq).pull_msg_req(req).build();
    }

    /**
     * Sends the request and reports the result to the callback.
     *
     * @param retryOnFail whether to retry after a timeout or a retryable error
     */
    public void sendRequest(IM proto, IMsgReqCallback<IM> callback, boolean retryOnFail) {
        ProtoManager.getInstance().send(proto, new IProtoCallback<IM>() {

            @Override
            public void handleResponse(@Nullable IM res) {
                // A missing reply or header only logs and returns, so the callback gets neither
                // onSucceed nor onFailed in that case.
                if (res == null || res.header == null) {
                    FeatureLog.e("FTMessage", "\u8f6c\u6362Header\u51fa\u9519:");
                    return;
                }
                Header header = res.header;
                FeatureLog.i("FTMessage", "\u6d88\u606f\u53d1\u9001:" + ProtoManager.getInstance().getResponseError(FP.orInt(header.code)));
                // Code 0 and kRetAIIllegalImage both count as success, and every other code fails.
                // Code 7 also shows the server-overloaded toast first: a reply with code 7
                // produces the toast and then onFailed(7, message).
                if (header.code != 0 && header.code != ERet.kRetAIIllegalImage.getValue()) {
                    if (header.code == 7) {
                        TopToastUtils.showToast(ResourceUtils.getString(R.string.tip_im_server_overloaded),
                                Toast.LENGTH_SHORT,
                                ResourceUtils.getColor(com.yy.appbase.R.color.error_toast_bg), false);
                    }
                    if (null != callback) {
                        callback.onFailed(header.code, ProtoManager.getInstance().getResponseError(FP.orInt(header.code)));
                    }
                } else {
                    if (null != callback) {
                        callback.onSucceed(res);
                    }
                }

            }

            @Override
            public boolean retryWhenTimeout(boolean sendSucceed) {
                // onFailed with TIME_OUT_ERROR_CODE is reported before the retry decision, whether
                // or not a retry follows.
                if (null != callback) {
                    callback.onFailed(TIME_OUT_ERROR_CODE, TIME_OUT_ERROR);
                }
                return retryOnFail;
            }

            @Override
            public boolean retryWhenError(boolean sendSucceed, String reason, int code) {
                if (null != callback) {
                    callback.onFailed((long) code, reason);
                }
                // Codes 4000, 4002, 4004 and 100 are never retried, even when retryOnFail is true;
                // any other code follows retryOnFail. In both cases the callback has already
                // received onFailed.
                switch (code) {
                    case 4000:
                    case 4004:
                    case 4002:
                    case 100:
                        return false;
                }
                return retryOnFail;
            }

            @Override
            public void onResponse(@Nullable AndroidMessage res) {
                // Casts the generic message to IM and delegates to handleResponse.
                handleResponse((IM) res);
            }
        });
    }
}
