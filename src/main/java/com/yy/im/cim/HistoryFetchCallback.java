/*
 * Receives one roaming history page for a channel and chooses how to deliver it. It keeps the
 * channel id, region, CRC32 id, anchor, page size and listener so it can re-issue the same
 * request. An empty page with no more hot data but a cold-data flag triggers another fetch with
 * cold data enabled. Other empty pages are reported at once with an empty list. A non-empty page
 * goes to a HistoryMsgTask on a background executor. Failures go to listener.onError, with code -1
 * and empty text when no error is supplied.
 */
package com.yy.im.cim;

import com.hummer.im.HMR;
import com.hummer.im.model.chat.Message;
import com.hummer.im.model.chat.roaming.RoamingFetchingResult;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.channel.base.bean.CInterregion;
import com.yy.hiyo.channel.base.service.IMsgService;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;

import java.util.ArrayList;
import java.util.List;

final class HistoryFetchCallback implements HMR.CompletionArg<RoamingFetchingResult> {
    final String channelId;
    final CInterregion interregion;
    final long channelIdInt;
    final Message anchor;
    final int limit;
    final IMsgService.IGetMsgList listener;

    // ctor
    HistoryFetchCallback(String channelId, CInterregion interregion,
                         long channelIdInt, Message anchor, int limit, IMsgService.IGetMsgList listener) {
        this.channelId = channelId;
        this.interregion = interregion;
        this.channelIdInt = channelIdInt;
        this.anchor = anchor;
        this.limit = limit;
        this.listener = listener;
    }

    public void handleResult(RoamingFetchingResult roamingFetchingResult) {
        List<Message> list = roamingFetchingResult != null ? roamingFetchingResult.getMessages() : null;
        int msgNums = list != null ? list.size() : 0;
        // Takes the first element of the page. It is logged as ts and becomes the anchor that
        // HistoryMsgTask reports and uses for any follow-up fetch.
        Message lastMsg = list != null && list.size() > 0 ? list.get(0) : null;
        MLog.info("CIMMsgRequest", "getHistoryMsgList success,channelId:%s,msgNum:%d, ts:%d!,  hasMore: %b, nextColdData: %b", channelId, msgNums, lastMsg != null ? lastMsg.getTimestamp() : 0,
                roamingFetchingResult != null ? roamingFetchingResult.getHasMore() : false, roamingFetchingResult != null ? roamingFetchingResult.getNextFromColdData() : false);
        if (msgNums == 0) {
            //查了一圈都没消息
            if (roamingFetchingResult != null && !roamingFetchingResult.getHasMore() && roamingFetchingResult.getNextFromColdData()) {
                // Here getNextFromColdData is true, so the repeat uses the same anchor and limit
                // with continueColdData true. The listener hears nothing for this empty page.
                CimMsgRequest.fetchHistoryMessages2(channelId, interregion, channelIdInt, anchor,
                        limit, roamingFetchingResult.getNextFromColdData(), listener);
            } else if (listener != null) {
                // The original request anchor is echoed back, wrapped with its timestamp and uuid.
                IMsgService.MsgAnchor msgAnchor = null;
                if (anchor != null) {
                    msgAnchor = new IMsgService.MsgAnchor(anchor.getTimestamp(), anchor.getUuid(),
                            anchor);
                }
                // Reached with a null result too when the listener exists; it then reports no further pages.
                listener.onMsgs(channelId, roamingFetchingResult != null && roamingFetchingResult.getHasMore(),
                        roamingFetchingResult != null && roamingFetchingResult.getNextFromColdData(), msgAnchor, new ArrayList<BaseImMsg>());
            }
        } else {
            // A non-null result always reaches this branch, because a null result gives a count of
            // 0.
            YYTaskExecutor.execute(new HistoryMsgTask(this, list, lastMsg, roamingFetchingResult));
        }

    }

    @Override
    public void onFailed(final com.hummer.im.Error error) {
        if (error != null) {
            MLog.error("CIMMsgRequest", "getHistoryMsgList error channelId:%s,code:%d,tips:%s!", channelId, error.code, error.desc);
            if (listener != null) {
                listener.onError(channelId, error.code, error.desc);
            }
        } else {
            if (listener != null) {
                // A null error still ends the request for the listener.
                listener.onError(channelId, -1, "");
            }
        }
    }

    @Override
    public void onSuccess(RoamingFetchingResult o) {
        handleResult(o);
    }
}
