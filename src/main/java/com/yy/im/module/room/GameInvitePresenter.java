/*
 * Turns game messages into local IM chat messages and drives the invite flow when a game card is
 * clicked. sendLocalGameInviteMsg chooses between a plain text message and an invite card with an
 * optional companion text. It drops repeat invites for a game within 30 seconds through
 * pendingTasks and InvitePersistTask, then writes the messages to the local DB and broadcasts
 * notifications. onClickInvite either starts the invite at once or downloads the game and watches
 * its state through KVO, and onState resumes the invite when the last clicked game finishes. Two
 * pkId-to-source maps are kept for lookups with default values, and release drops the KVO bindings
 * and the listener.
 */
package com.yy.im.module.room;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.yy.appbase.abtest.newab.NAB;
import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.im.GameMessageModel;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.appbase.unifyconfig.config.AConfigData;
import com.yy.appbase.unifyconfig.config.IMContentConfig;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.event.kvo.helper.KvoBinder;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.game.base.bean.GameDownloadInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.IGameService;
import com.yy.hiyo.im.ImService;
import com.yy.im.R;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.utils.ImMessageBuilder;
import com.yy.im.msg.ImNotificationDef;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GameInvitePresenter {

    private static final String TAG = "IMGameInvitePresenter";

    /**
     * Cached companion texts for the device language, set by loadRandomContents on the first
     * successful match and then reused without reloading the config.
     */
    private List<String> randomContents;

    /**
     * Receives onReadyToInvite; release sets it to null, after which startInvite does nothing.
     */
    private InviteReadyListener listener;
    /**
     * Game id of the latest onClickInvite that found game info; onState starts an invite only for
     * a finished download whose gameId equals this, so finished downloads of other games start
     * nothing.
     */
    private String lastClickGid;

    /**
     * 邀请消息，只在首次邀请时展示。
     * 当邀请消息在30秒之内重复发送时，不会插入到本地DB。
     */
    private ArrayMap<String, InvitePersistTask> pendingTasks = new ArrayMap<>();
    /**
     * 本地消息对应pk玩法来源（谁谁谁邀请）
     */
    private ConcurrentHashMap<String, Integer> pkSources;  // pkId:来源
    /**
     * Filled by addPkIdFromSecondSource and read by getPkSourceFromMsg.
     */
    private ConcurrentHashMap<String, Integer> pkSourcesFromMsg;  // pkId:来源(历史消息)

    public GameInvitePresenter(InviteReadyListener listener) {
        this.listener = listener;
        pkSources = new ConcurrentHashMap<>();
        pkSourcesFromMsg = new ConcurrentHashMap<>();
    }

    /**
     * Non-invite operations become a text message built from the model's content. Invite
     * operations become an invite card stamped with the current time, plus a companion message
     * chosen by source. Nothing is stored when the main message is null, meaning a builder
     * rejected empty fields or this game's invite was already stored within 30 seconds. showNotify
     * sends a second IM_RECEIVE_SINGLE_MESSAGE for the main message on top of the one
     * insertLocalMessage sends.
     */
    public void sendLocalGameInviteMsg(GameMessageModel gameMessageModel, boolean showNotify, int source) {
        if (gameMessageModel == null) {
            return;
        }
        // Messages whose time-limit type is 2 produce no local message at all.
        if (gameMessageModel.getGameTimeLimitType() == 2) {
            return;
        }
        String gameId = gameMessageModel.getGameId();
        IGameInfoService gameInfoService = (IGameInfoService) ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class);
        GameInfo gameInfo = gameInfoService.getGameInfoByGid(gameId);
        // Games in mode 6 are skipped, while games with no known info still go through.
        if (gameInfo != null && gameInfo.getGameMode() == 6) {
            return;
        }
        // A from value of 0 marks the current user as the sender; isInviteOption combines this
        // with the type.
        boolean isSelf = gameMessageModel.getFrom() == 0;
        int type = gameMessageModel.getType();
        MLog.info(TAG, "sendLocalGameInviteMsg gid: %s  isSelf: %s  opt: %s toUserUid: %s  toUserName: %s  content: %s",
                gameMessageModel.getGameId(), isSelf, type, gameMessageModel.getToUserId(),
                gameMessageModel.getToUserName(), gameMessageModel.getContent());
        ChatMessageItem mainMessage = null, imInviteMsg = null;
        // 展示激活文字
        if (!isInviteOption(isSelf, type)) {
            mainMessage = buildMessage(gameMessageModel.getContent(), gameMessageModel.getToUserId());
            // 展示邀请消息
        } else {
            // The AI companion text gets nextMills plus 1, so its timestamp is one millisecond
            // after the invite card's.
            long nextMills = System.currentTimeMillis();
            mainMessage = buildGameInviteMessage(gameMessageModel.getToUserName(), gameMessageModel.getToUserId(), gameMessageModel.getGameName(),
                    gameMessageModel.getGameId(), nextMills, source);
            // Source 1 always uses a fixed resource string as the companion text. For other
            // sources, a random configured text is added only when GAME_AI_MSG is in group B and a
            // non-empty text is found.
            if (source == 1) {
                imInviteMsg = buildMessage(ResourceUtils.getString(R.string.tips_precipitation_im_game_invite_sys_text), gameMessageModel.getToUserId());
            } else if (NAB.B.equals(NewABDefine.GAME_AI_MSG.getTest())) {
                String textContent = randomImContent();
                if (!TextUtils.isEmpty(textContent)) {
                    imInviteMsg = ImMessageBuilder.buildTypedMessage(gameMessageModel.getToUserId(), textContent, ++nextMills, 0);
                }
                MLog.info(TAG, "textContent = %s mMessageListener is null %s", textContent);
            }
            // 判断邀请消息30秒内是否重复
            if (!canPersistInviteMessage(mainMessage)) {
                mainMessage = null;
            }
        }
        if (ServiceManagerProxy.getServiceManager() != null && mainMessage != null) {
            // 沉淀游戏
            if (source == 1 && imInviteMsg != null) {
                MLog.info(TAG, "insertMsg  is imInviteMsg");
                insertLocalMessage(imInviteMsg);

            }
            insertLocalMessage(mainMessage);
            // 插入AI机器人生成文案
            if (imInviteMsg != null && source != 1) {
                MLog.info(TAG, "insertMsg  is imInviteMsg");
                insertLocalMessage(imInviteMsg);
            }
            if (showNotify) {
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, mainMessage.message));
            }
        }
    }

    //插入单条消息
    private void insertLocalMessage(ChatMessageItem chatMessageItem) {
        // The message is written to the local DB first, then a single-message notification and a
        // new-message notification are broadcast for it.
        ImService imService = (ImService) ServiceManagerProxy.getServiceManager().getService(ImService.class);
        imService.getSendService().addMessageToLocalDb(chatMessageItem.message);
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, chatMessageItem.message));
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ADD_NEW_MSG, chatMessageItem.message));
    }

    /**
     * Returns true at most once per game id per 30 seconds. The first call schedules an
     * InvitePersistTask that holds that id in pendingTasks, and later calls return false until the
     * task runs on the main thread and removes it. For example, invites for one game at 0 s and 20
     * s store only the first, and another at 31 s is stored again.
     */
    private boolean canPersistInviteMessage(ChatMessageItem inviteMessage) {
        if (inviteMessage == null) {
            return false;
        }
        ImMessageDBBean imMsg = inviteMessage.message;
        InvitePersistTask invitePersistTask = pendingTasks.get(imMsg.getGameId());
        if (invitePersistTask == null) { // 30秒内重复过滤掉
            invitePersistTask = new InvitePersistTask(imMsg.getGameId());
            // schedule registers the task in pendingTasks and posts it to the main thread with a
            // 30000 ms delay.
            invitePersistTask.schedule(30 * 1000);
            return true;
        }
        MLog.debug(TAG, "canPersistInviteMessage no, gameId: " + imMsg.getGameId());
        return false;
    }

    /**
     * 随机挑选IM内容
     */
    private String randomImContent() {
        // The index is random in [0, size); for 3 entries, a random value of 0.7 gives index 2.
        // When no list is available the method returns "", which the caller treats as having no
        // companion text.
        List<String> contentList = loadRandomContents();
        String textContent = "";
        if (contentList != null && contentList.size() > 0) {
            int index = (int) (Math.random() * contentList.size());
            if (index < contentList.size()) {
                textContent = contentList.get(index);
            } else {
                //默认第一条
                textContent = contentList.get(0);
            }
        } else {
            MLog.info(TAG, "randImContent  is null");
            textContent = "";
        }
        return textContent;
    }

    private List<String> loadRandomContents() {
        // While the cache is null, the config is read again on every call, so a language match
        // that is missing now can still be found later.
        if (randomContents != null) {
            return randomContents;
        }
        Object data = UnifyConfig.INSTANCE.<AConfigData>getConfigData(BssCode.IM_INVITE_CONFIG);
        // Only an IMContentConfig with a content list is used; the first non-null resource whose
        // lang equals the device language and whose source list is non-null is cached.
        if (data instanceof IMContentConfig && ((IMContentConfig) data).getImContentList() != null) {
            List<IMContentConfig.ContentResource> langList = ((IMContentConfig) data).getImContentList().getLangList();
            if (langList == null) {
                return null;
            }
            for (IMContentConfig.ContentResource resource : langList) {
                if (resource != null && resource.getSource() != null && TextUtils.equals(SystemUtils.getLang(), resource.getLang())) {
                    randomContents = resource.getSource();
                    break;
                }
            }
        }
        return randomContents;
    }

    /**
     * 创建文本消息
     */
    private ChatMessageItem buildMessage(String content, long onLineUid) {
        // Empty content or a non-positive uid gives null, and the caller then stores nothing for
        // this message.
        if (FP.empty(content) || onLineUid <= 0) {
            return null;
        }
        return ImMessageBuilder.buildTextMessage(content, onLineUid);
    }

    /**
     * 创建一个游戏邀请消息
     */
    private ChatMessageItem buildGameInviteMessage(String userName, long onLineUid, String gameName,
                                                   String gid, long timeMills, int source) {
        // An empty user name, gid or game name, or a non-positive uid, gives null, and the caller
        // then skips insertion.
        if (FP.empty(userName) || onLineUid <= 0 || FP.empty(gid) || FP.empty(gameName)) {
            return null;
        }
        return ImMessageBuilder.buildOverdueGameInvite(userName, onLineUid, gameName, gid, timeMills, source);
    }

    /**
     * Counts as an invite when the sender is self with opt 1, or another user with opt 0; every
     * other combination shows the plain text content.
     */
    private boolean isInviteOption(boolean isSelf, int opt) {
        if (isSelf && opt == 1) {
            return true;
        }
        if (!isSelf && opt == 0) {
            return true;
        }
        return false;
    }

    /**
     * IM界面点击，首先检测游戏是否下载，下载了就直接开始邀请
     */
    public void onClickInvite(String gid, int source) {
        // A gid with no game info is logged and dropped, leaving lastClickGid unchanged.
        MLog.info(TAG, "onClickInvite gid: %s", gid);
        IGameInfoService gameInfoService = (IGameInfoService) ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class);
        GameInfo gameInfo = gameInfoService.getGameInfoByGid(gid);
        if (gameInfo == null) {
            MLog.error(TAG, "onClickInvite gameInfo is null gid: %s", gid);
            return;
        }
        // The source is set on the GameInfo object before the invite or download proceeds.
        gameInfo.setPrecipitationSource(source);
        lastClickGid = gid;
        IGameService gameService = (IGameService) ServiceManagerProxy.getServiceManager().getService(IGameService.class);
        boolean isDownLoad = gameService.isGameValid(gameInfo);
        MLog.info(TAG, "onClickInvite gid: %s  isDownLoad: %s", gid, isDownLoad);
        // A game that is not valid locally is downloaded and its downloadInfo is bound through
        // KVO, so onState can continue the invite once the state reaches download_finish.
        if (!isDownLoad) {
            gameInfo.downloadInfo.setFrom(GameDownloadInfo.DownloadFrom.home);
            gameService.downloadGame(gameInfo);
            kvoBinder.singleBindSourceTo(gameInfo.downloadInfo);
        } else {
            startInvite(gameInfo);
        }
    }

    /**
     * Connects this presenter's annotated KVO methods to the download infos bound in
     * onClickInvite; release clears these connections.
     */
    private final KvoBinder kvoBinder = new KvoBinder(this);

    /**
     * On finish, game info is fetched again by lastClickGid before the invite starts. A later
     * click on another game replaces lastClickGid, so an earlier download that then finishes
     * starts nothing. When the download info reports failure, the error code and message are only
     * logged.
     */
    @KvoMethodAnnotation(name = "state", sourceClass = GameDownloadInfo.class, thread = 1)
    public void onState(KvoEventIntent intent) {
        GameDownloadInfo downloadInfo = (GameDownloadInfo) intent.source();
        if (intent.newValue() == GameDownloadInfo.DownloadState.download_finish) {
            MLog.info(TAG, "download finish gid: %s  mLastClickGid: %s", downloadInfo.gameId, lastClickGid);
            if (StringUtils.equal(downloadInfo.gameId, lastClickGid)) {
                IGameInfoService gameInfoService = (IGameInfoService) ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class);
                GameInfo gameInfo = gameInfoService.getGameInfoByGid(lastClickGid);
                startInvite(gameInfo);  // 下载完成直接开始邀请
            }
        } else if (downloadInfo.getState() == GameDownloadInfo.DownloadState.download_fail) {
            String downloadTip = StringUtils.formatWitUSLocal("{\"errorCode\": %d, \"errorInfo\": %s}", downloadInfo.downloadErrCode, downloadInfo.downloadErrInfo);
            MLog.info(TAG, "download gid: %s fail msg: %s", downloadInfo.gameId, downloadTip);
        }
    }

    private void startInvite(GameInfo gameInfo) {
        if (listener != null) {
            MLog.info(TAG, "onReadyToInvite start invite gid: %s", gameInfo.gid);
            listener.onReadyToInvite(gameInfo);
        }
    }

    /**
     * Overwrites any earlier source for the same pkId; getPkSource reads it.
     */
    public void addPkIdFromMsg(String pkId, int pomegranateSource) {
        MLog.debug(TAG, "addPkIdFromMsg pkId: %s, source: %s", pkId, pomegranateSource);
        pkSources.put(pkId, pomegranateSource);
    }

    /**
     * pk玩法是否是二次分发
     */
    public void addPkIdFromSecondSource(String pkId, int source) {
        MLog.debug(TAG, "addPkIdFromMsg pkId: %s, source: %s", pkId, source);
        pkSourcesFromMsg.put(pkId, source);
    }

    /**
     * Returns 99 when pkId is empty or has no recorded source, otherwise the stored value.
     */
    public int getPkSource(String pkId) {
        if (FP.empty(pkId) || pkSources == null) {
            return 99;
        }
        Integer source = pkSources.get(pkId);
        if (source == null) {
            return 99;
        }
        return source;
    }

    /**
     * 是否二次分发
     */
    public int getPkSourceFromMsg(String pkId) {
        // Returns 0 for an empty or unknown pkId.
        if (FP.empty(pkId) || pkSourcesFromMsg == null) {
            return 0;
        }
        Integer source = pkSourcesFromMsg.get(pkId);
        if (source == null) {
            return 0;
        }
        return source;
    }

    /**
     * After this, download events no longer reach onState, startInvite has no listener, and
     * pkSources is empty.
     */
    public void release() {
        kvoBinder.clearAllKvoConnections();
        lastClickGid = null;
        listener = null;
        pkSources.clear();
    }

    public interface InviteReadyListener {

        void onReadyToInvite(GameInfo gameInfo);
    }

    /**
     * Each instance holds one game id and sits in pendingTasks while scheduled, acting as the
     * repeat marker checked by canPersistInviteMessage.
     */
    public class InvitePersistTask implements Runnable {
        private String gameId;

        public InvitePersistTask(String gameId) {
            this.gameId = gameId;
        }

        @Override
        public void run() {
            MLog.debug(TAG, "InvitePersistTask finish remove gameId: " + gameId);
            // Runs on the main thread after the delay; removing the entry lets the next invite for
            // this game be stored.
            pendingTasks.remove(gameId);
        }

        public void schedule(long delay) {
            // The entry is put before posting, so the id is marked as soon as schedule returns;
            // delay is in milliseconds.
            pendingTasks.put(gameId, this);
            YYTaskExecutor.postToMainThread(this, delay);
        }
    }
}
