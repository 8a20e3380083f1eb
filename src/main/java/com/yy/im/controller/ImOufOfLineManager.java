/*
 * Tracks out-of-line notices that arrive inside IM messages, and two per-conversation prompts that
 * nudge a user who has not set a gender. Each incoming notice is parsed from the message JSON,
 * cached in a map keyed by its seq, mirrored into a database box and handed to a main-thread
 * listener. UI checks later look up a chat message's id in that map and skip any peer the user
 * already acted on today; that day is stored in shared preferences. The prompt logic needs
 * updateUserInfo before initIsTodayDate and before the show checks, because its persisted flags
 * are keyed by both uids and its counters live in fields shared across calls.
 */
package com.yy.im.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.data.OutOfLineBean;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.DateUtils;
import com.yy.base.utils.FP;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.ReportMsgDef;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.IIMdata;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.im.module.room.callback.ResultCallback;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single enum constant holds all the state, so every caller shares the same map, counters and
 * flags.
 */
public enum ImOufOfLineManager {
    INSTANCE;

    private static final String TAG = "ImOufOfLineManager";
    private static final String SHARE_PRE_NAME = "im_out_of_line";
    /**
     * Prefix of the per-peer action key, which is CLICK_AT + targetUid + "_" + own uid; for
     * example, peer 42 and own uid 7 give "CLICK_AT42_7".
     */
    private static final String KEY_CLICK_AT = "CLICK_AT";
    //在执行意图处理的时候，需要限制最多在最近的30条消息里面，寻找该user的文字消息。构成一个string数组
    private static final int REPORT_MSG_SIZE = 30;

    private ResultCallback<OutOfLineBean> mOutOfLineListener;

    /**
     * In-memory index of notices keyed by seq string; it stays null until setDbBox runs, and until
     * then the lookups return false or null.
     */
    private HashMap<String, OutOfLineBean> mOutOfLineData;
    private MyBox<OutOfLineBean> mDbBox;

    private boolean isInRoom = false;

    /**
     * Set in initIsTodayDate to "<myUid>and<targetUid>", such as "7and42", then suffixed with
     * DATE, REPEAT_NUM_SHOW or SENSITIVE_NUM_SHOW to form SettingFlags keys.
     */
    private String keyId;
    private static final String DATE = "date";//今天的第一次展示时间
    private static final String REPEAT_NUM_SHOW = "repeatNumShow";//对方循环发送一句重复的话
    private static final String SENSITIVE_NUM_SHOW = "sensitiveNumShow";//对方发送敏感词三次

    private boolean isTodayFirstShow = true;//今天是第一次展示该引导
    private boolean isShowGoSettingPrompt = true;//是否需要展示去设置的引导

    /**
     * Both counters live only in memory; they are cleared by resetAllTimes, and repeatShowTimes is
     * also cleared by resetRepeatTimes.
     */
    private int sensitiveShowTimes = 0;//聊天敏感词计数器
    private int repeatShowTimes = 0;//记录循环发送同一句消息的次数
    private static final int REPEAT_NUM = 5;//循环发送策略
    private static final int SENSITIVE_NUM = 3;//敏感词策略

    private boolean repeatNumShow = true;//循环发送策略的提醒开关
    private boolean sensitiveNumShow = true;//敏感词策略的提醒开关

    /**
     * These three flags make each persisted value get written at most once between calls to
     * initIsTodayDate.
     */
    private boolean isNeedWriteRepeatNumShow = true;//是否需要写入循环发送策略的提醒状态
    private boolean isNeedWriteSensitiveNumShow = true;//是否需要写入敏感词策略的提醒状态
    private boolean isNeedWriteDate = true;//存储更新引导日期

    private boolean isAddGoSettingMessage = true;//标示该窗口是否添加过该引导消息卡片
    private boolean isReply = false;//存储已经回复消息

    private UserInfoBean mMyUserInfo;//该UID记录当前的用户信息
    private UserInfoBean mTargetUserInfo;//该UID记录当前信息窗口的另一个一用户的信息

    /**
     * Replaces the map with a fresh one on every call and then fills it in the getAll callback, so
     * it may stay empty until that callback runs; rows that share a seq overwrite each other.
     */
    public void setDbBox(MyBox<OutOfLineBean> dbBox) {
        mDbBox = dbBox;

        mOutOfLineData = new HashMap<>(1);
        if (mDbBox != null) {
            mDbBox.getAll(new MyBox.IGetItemsCallBack<OutOfLineBean>() {
                @Override
                public void onLoaded(ArrayList<OutOfLineBean> timeOutRecord) {
                    for (OutOfLineBean userOutOfLine : timeOutRecord) {
                        mOutOfLineData.put(userOutOfLine.seq, userOutOfLine);
                    }
                }
            });
        }
    }

    /**
     * Writes the bean to the box only; the in-memory map is left as it is.
     */
    public void updateDb(@Nonnull OutOfLineBean bean) {
        if(mDbBox != null) {
            mDbBox.updateItem(bean, false);
        }
    }

    public void onReceiveOutOfLine(MsgData msgData) {
        MLog.info(TAG, "onReceiveOutOfLine %s, isInRoom %b", msgData, isInRoom);
        try {
            // The notice is a JSON string under "ofl" inside the message body, so it is parsed in
            // two steps.
            JSONObject jsonObject = JsonParser.obtainJSONObject(msgData.getMsg());
            String outofLineInfo = jsonObject.optString("ofl");
            final OutOfLineBean outOfLine = JsonParser.parseJsonObject(outofLineInfo, OutOfLineBean.class);

            // Uid 0 stands in when parsing failed; in that case the null check below returns
            // before the result matters.
            boolean clickedToday = isClickedToday(outOfLine != null ? outOfLine.uid : 0L);
            MLog.info(TAG, "onReceiveOutOfLine %b", clickedToday);

            // Notices without a seq are dropped, and so are notices for a peer already blocked,
            // reported or muted today.
            if(outOfLine == null || FP.empty(outOfLine.seq) || clickedToday) return;

            // Records whether the chat room was open when the notice arrived; isShowOutOfLineUi
            // later requires this to be true.
            outOfLine.isShowInUi = isInRoom;
            outOfLine.outOfLineSeq = msgData.getSeq();
            // The map key is the notice's own seq, while outOfLineSeq keeps the seq of the message
            // that carried it.
            mOutOfLineData.put(outOfLine.seq, outOfLine);
            if(mDbBox != null) {
                mDbBox.addItem(outOfLine);
            }

            if(mOutOfLineListener != null) {
                // The listener callback is posted to the main thread instead of running on the
                // receiving thread.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mOutOfLineListener.onResult(outOfLine);
                    }
                });
            }
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Returns true when the message id, turned into a string, has a cached notice; an id of 0
     * always gives false, and targetUid is only logged.
     */
    public boolean isOutOfLine(@Nonnull ImMessageDBBean imMessageDBBean, long targetUid) {
        if (!MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "isOutOfLine targetUid %s, seq: %s, content: %s",
                    targetUid, imMessageDBBean.getMsgId(), imMessageDBBean.getContent());
        }

        if(mOutOfLineData == null || imMessageDBBean.getMsgId() == 0) return false;

        String seq = String.valueOf(imMessageDBBean.getMsgId());

        OutOfLineBean oreOutOfLinemInfo = mOutOfLineData != null ? mOutOfLineData.get(seq) : null;
        return !FP.empty(seq) && oreOutOfLinemInfo != null;
    }

    /**
     * Stricter than isOutOfLine: it also needs no action on this peer today, a notice that arrived
     * while the room was open, and a notice not marked never-show.
     */
    public boolean isShowOutOfLineUi(@Nonnull ImMessageDBBean imMessageDBBean, long targetUid) {

        boolean isClickedToday = isClickedToday(targetUid);

        if(isClickedToday) return false;

        if(mOutOfLineData == null || imMessageDBBean.getMsgId() == 0) return false;

        String seq = String.valueOf(imMessageDBBean.getMsgId());
        OutOfLineBean outOfLine = mOutOfLineData != null ? mOutOfLineData.get(seq) : null;
        return !FP.empty(seq) && outOfLine != null && outOfLine.isShowInUi && !outOfLine.isNeverShow;
    }

    /**
     * Checks the stored target user's relation, not the uid passed in.
     */
    public boolean isFriend(long targetUid) {
        return getFollowStatus() == Relation.FRIEND;
    }

    /**
     * Only the day of the year is compared, so the year is not part of the check; -1 means no
     * action has ever been recorded for this key.
     */
    public boolean isClickedToday(long targetUid) {
        String key = KEY_CLICK_AT + targetUid + "_" + AccountUtil.getUid();
        int latestClickedDay = getPreference().getInt(key, -1);
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        if(latestClickedDay != -1 && today == latestClickedDay) {
            return true;
        }
        return false;
    }

    @Nullable
    public OutOfLineBean getOutOfLine(String msgSeq) {
        OutOfLineBean oreOutOfLinemInfo = mOutOfLineData != null ? mOutOfLineData.get(msgSeq) : null;
        return oreOutOfLinemInfo;
    }

    /**
     * Blocking only records today as the action day, which suppresses this peer's notices for the
     * rest of the day.
     */
    public void onBlock(long targetUid, @Nullable ResultCallback<Boolean> isSuccess) {
        updateActionAt(targetUid);
    }

    private void updateActionAt(long targetUid) {
        String key = KEY_CLICK_AT + targetUid + "_" + AccountUtil.getUid();
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        getPreference().edit().putInt(key, today).apply();
    }

    /**
     * Walks backwards from index - 1, so the item at index itself is skipped, and keeps up to 30
     * contents sent by targetUid, newest first; messages from other senders are skipped and do not
     * count toward the 30.
     */
    public void onReportOutOfLine(@Nonnull DefaultController sender, final long targetUid, List<IIMdata> msgDataList, int index, ResultCallback<Boolean> isSuccess) {
        updateActionAt(targetUid);
        final ArrayList<String> content = new ArrayList<>();
        //用户只关注最近30条消息中，对方发送的文本消息
        int msgSize = 0;
        for (int i=index-1; i>=0; i--) {
            if(msgSize >= REPORT_MSG_SIZE) break;
            ImMessageDBBean imMessageDBBean = msgDataList.get(i).getMessageDBBean();
            if(imMessageDBBean.getUid() != targetUid) continue;

            msgSize ++;
            content.add(imMessageDBBean.getContent());
        }
        MLog.info(TAG, "onReportOutOfLine content %s", content);
        // The message is built on a worker thread; its replyTo messenger sends the controller's
        // answer to OutOfLineHandler on the main looper with the caller's callback, using what =
        // IMG_TEXT and arg1 = 0.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle data = new Bundle();
                data.putLong("targetUid", targetUid);
                data.putStringArrayList("textList", content);

                Message message = Message.obtain();
                message.setData(data);
                message.what = ReportMsgDef.IMG_TEXT;
                message.arg1 = 0;
                message.replyTo = new Messenger(new OutOfLineHandler(isSuccess, Looper.getMainLooper()));
                sender.sendMessage(message);
            }
        });
    }

    public void onNoMoreNoticeToday(long targetUid) {
        updateActionAt(targetUid);
    }

    private SharedPreferences getPreference() {
        return SharedPreferencesUtils.INSTANCE.getSharedPreferences(RuntimeContext.sApplicationContext, SHARE_PRE_NAME, Context.MODE_PRIVATE);
    }

    public void setOutOfLineListener(ResultCallback<OutOfLineBean> outOfLineListener) {
        mOutOfLineListener = outOfLineListener;
    }

    /**
     * Deletes every cached notice from the box by seq but keeps the map, so lookups still find
     * them until setDbBox reloads the data.
     */
    public void hideAll() {
        if(mOutOfLineData != null && !mOutOfLineData.isEmpty()) {
            Set<String> seqs = mOutOfLineData.keySet();
            List<String> checkSeqs = new ArrayList<>(mOutOfLineData.size());
            for(String seq : seqs) {
                OutOfLineBean oul = mOutOfLineData.get(seq);
                checkSeqs.add(oul.seq);
            }

            if(mDbBox != null) {
                mDbBox.deleteByIndexs(checkSeqs);
            }
        }
    }

    public void onRoomEnter() {
        isInRoom = true;
    }

    /**
     * Clearing the listener means later notices are only stored, with isShowInUi set to false.
     */
    public void onRoomExit() {
        isInRoom = false;
        mOutOfLineListener = null;
    }

    /**
     * 加载数据库存储对应关系的更新时间，并比对是否是当天，判断是否需要填充该类卡片
     * 初始化时，还同时初始化了另外两种卡片的展示状态
     */
    public void initIsTodayDate(){
        // Needs updateUserInfo to have supplied both users first; otherwise every flag keeps its
        // previous value.
        if(mMyUserInfo == null || mTargetUserInfo == null){
            MLog.error(TAG,"initIsTodayDate fail, mMyUserInfo or mTargetUserInfo is null");
            return;
        }
        repeatNumShow = true;//初始化两个策略的显示状态
        sensitiveNumShow = true;
        isNeedWriteRepeatNumShow = true;//初始化两个策略数据写入状态
        isNeedWriteSensitiveNumShow = true;
        isNeedWriteDate = true;//初始化更新日期状态
        isTodayFirstShow = true;//默认状态为当天第一次展示
        isShowGoSettingPrompt = true;//初始化引导设置性别显示状态
        //填充对应关系的唯一标识
        keyId = mMyUserInfo.getUid() + "and" + mTargetUserInfo.getUid();
        String loadDate = SettingFlags.getStringValue(keyId+DATE);
        //查询对应关系的更新日期是否是同一天
        if(!TextUtils.isEmpty(loadDate) && DateUtils.isToday(Calendar.getInstance(),
                DateUtils.stringtoDate(loadDate, "yyyy-MM-dd").getTime())){
            isTodayFirstShow = false;
        }else{//今天第一次填充
            isTodayFirstShow = true;
            SettingFlags.setBoolean(keyId+REPEAT_NUM_SHOW, true);//重置为仍然显示
            SettingFlags.setBoolean(keyId+SENSITIVE_NUM_SHOW, true);//重置为仍然显示
        }
        // These are read after the possible reset, so on a new day both are true.
        repeatNumShow = SettingFlags.getBoolean(keyId+REPEAT_NUM_SHOW, true);
        sensitiveNumShow = SettingFlags.getBoolean(keyId+SENSITIVE_NUM_SHOW, true);

        //判断是否是自己设置过性别
        if(SettingFlags.containKey(AccountUtil.getUid()+"match_gender")){
            isShowGoSettingPrompt = false;
        }

        MLog.info(TAG,"initIsTodayDate keyId= %s, repeatNumShow = %s, sensitiveNumShow = %s, " +
                "isShowGoSettingPrompt = %s, isTodayFirstShow = %s",
                keyId, repeatNumShow, sensitiveNumShow, isShowGoSettingPrompt, isTodayFirstShow);
    }

    /**
     * 此处用于聊天窗口的重发，重置重复发信息的次数
     * 只关注自己发送的消息
     */
    public void resetRepeatTimes(ImMessageDBBean msg){
        // Only the user's own message counts; being marked as replied then blocks the repeat
        // prompt until resetAllTimes clears it.
        if(mMyUserInfo == null) return;
        if(msg.getUid() == mMyUserInfo.getUid()){
            repeatShowTimes = 0;
            isReply = true;
        }
    }

    /**
     * 更新UserInfoBean的有用字段
     */
    public void updateUserInfo(UserInfoBean myInfo, UserInfoBean targetInfo){
        mMyUserInfo = myInfo;
        mTargetUserInfo = targetInfo;
    }

    /**
     * 统计对方今天连续发送的消息，对方连续发送5条且自己未回复时返回true
     * 达到次数时记录日期并关闭该提醒
     */
    public boolean isRepeatSensitiveShow(ImMessageDBBean msg){
        // A relation of NONE covers three cases: no target user, no relation service, or no
        // relation at all.
        if(mMyUserInfo == null || mTargetUserInfo == null || msg == null || getFollowStatus() == Relation.NONE){
            MLog.error(TAG,"isRepeatSensitiveShow fail, mMyUserInfo,mTargetUserInfo,msg" +
                    " or relationship is null");
            return false;
        }
        //已设置过性别、好友、非今天的消息、自己性别不为0、自己发的消息、已达次数、已关闭提醒或已回复时都不展示引导
        if(!isShowGoSettingPrompt || getFollowStatus() == Relation.FRIEND ||
                !DateUtils.isToday(Calendar.getInstance(), msg.getSendTime()) ||
                mMyUserInfo.getSex() != 0 ||
                mMyUserInfo != null && msg.getUid() == mMyUserInfo.getUid() ||
                repeatShowTimes >= REPEAT_NUM || !repeatNumShow || isReply){
            return false;
        }
        // Counts the peer's messages sent today; only the fifth returns true. For example, calls 1
        // to 4 return false, call 5 returns true, and later calls hit the guard at 5 or more and
        // return false.
        repeatShowTimes++;
        if(repeatShowTimes == REPEAT_NUM){
            //循环对话策略的时间类型数据
            if(isNeedWriteDate) {
                SettingFlags.setStringValue(keyId + DATE, DateUtils.getNow());
                isNeedWriteDate = false;
                MLog.info(TAG, "updateDate repeatShow isNeedWriteDate=%s",isNeedWriteDate);
            }
            //循环对话策略当天的显示状态
            if(isNeedWriteRepeatNumShow) {
                // Saving false keeps the repeat prompt off for this pair for the rest of the day,
                // even after initIsTodayDate runs again.
                SettingFlags.setBoolean(keyId + REPEAT_NUM_SHOW, false);
                isNeedWriteRepeatNumShow = false;
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20023799")
                        .put("function_id", "tips_show")
                        .put("act_uid", String.valueOf(mTargetUserInfo.getUid())));
                MLog.info(TAG, "updateDate repeatShow isNeedWriteRepeatNumShow=%s",isNeedWriteRepeatNumShow);
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * 每天同一对话界面出现3次提醒后，后面不再展示。
     */
    public boolean isSensitiveShow(ImMessageDBBean msg){
        // A null msg passes this date check, and only messages sent today are counted; unlike the
        // repeat check, neither the sender nor the reply state is examined.
        if(msg != null && !DateUtils.isToday(Calendar.getInstance(), msg.getSendTime())){
            return false;
        }
        if(mMyUserInfo == null || mTargetUserInfo == null || getFollowStatus() == Relation.NONE){
            MLog.error(TAG,"isSensitiveShow fail, mMyUserInfo or mTargetUserInfo or" +
                    " relationship is null");
            return false;
        }
        //已设置过性别、好友、自己性别不为0、已达次数或已关闭提醒时都不展示引导
        if(!isShowGoSettingPrompt || getFollowStatus() == Relation.FRIEND ||
                mMyUserInfo.getSex() != 0 || sensitiveShowTimes >= SENSITIVE_NUM ||
                !sensitiveNumShow){
            return false;
        }
        // The third qualifying call returns true, and every call after it returns false because of
        // the guard above.
        sensitiveShowTimes++;
        if(sensitiveShowTimes == SENSITIVE_NUM){
            if(isNeedWriteDate) {
                SettingFlags.setStringValue(keyId + DATE, DateUtils.getNow());
                isNeedWriteDate = false;
            }
            if(isNeedWriteSensitiveNumShow) {
                SettingFlags.setBoolean(keyId + SENSITIVE_NUM_SHOW, false);
                isNeedWriteSensitiveNumShow = false;
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20023799")
                        .put("function_id", "tips_show")
                        .put("act_uid", String.valueOf(mTargetUserInfo.getUid())));
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * 重置两个策略的计数器和回复状态
     */
    public void resetAllTimes(){
        // Clears only the in-memory counters and the reply state; the persisted switches and the
        // isNeedWrite flags are left unchanged.
        repeatShowTimes = 0;
        sensitiveShowTimes = 0;
        isReply = false;
    }

    //获取是否在聊天窗口已经添加了“去设置”的引导信息
    public boolean getIsAddGoSettingMessage(){
        return isAddGoSettingMessage;
    }

    //设置已经添加了“去设置”的引导信息
    public void setIsAddGoSettingMessage(boolean isAdd){
        isAddGoSettingMessage = isAdd;
    }
    /**
     * Returns NONE when no target user is set or the relation service is unavailable; otherwise it
     * gives the locally cached relation for the target uid.
     */
    private Relation getFollowStatus() {
        if (mTargetUserInfo == null) {
            return Relation.NONE;
        }
        IRelationService service = ServiceManagerProxy.getService(IRelationService.class);
        if (service == null) {
            return Relation.NONE;
        }
        return service.getRelationLocal(mTargetUserInfo.getUid()).getRelation();
    }
}
