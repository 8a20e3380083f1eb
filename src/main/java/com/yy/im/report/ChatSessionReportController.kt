package com.yy.im.report

import android.os.Message
import android.text.TextUtils
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.core.DefaultController
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.filestorage.FileStorageUtils
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.Environment
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationDef
import com.yy.im.msg.ImMsgTypes
import com.yy.im.report.data.ReportGroupData
import java.io.File
import java.lang.reflect.Type
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * 把待上报的数据缓存到文件，启动完成后读取缓存文件并上报
 */
class ChatSessionReportController(env: Environment) : DefaultController(env) {
    //到达次数缓存文件的json类型
    private val mJsonType: Type by lazy { ArriveCountTypeToken().type }

    //分组数据缓存文件的json类型
    private val mBeanJsonType: Type by lazy { UnreadCountTypeToken().type }

    private val sessionCounts = HashMap<String, Pair<Int, String>>()
    private val entityCache = HashMap<String, ReportGroupData>()

    /**
     * Each cache file has its own lock, so a save and a load of the same file cannot overlap.
     */
    private val sessionFileLock = ReentrantLock()
    private val entityFileLock = ReentrantLock()
    private var lastSessionSaveTime: Long = 0
    private var lastEntitySaveTime: Long = 0


    override fun handleMessage(msg: Message?) {
        if (msg == null) return
        if (msg.what == ImMsgTypes.MSG_REPORT_CHAT_SESSION_COUNT)
            saveSessionReports()
        else if (msg.what == ImMsgTypes.MSG_REPORT_CHAT_ENTITY)
            saveEntityReports()
    }

    override fun notify(notification: Notification?) {
        super.notify(notification)
        if (notification == null) return
        // Loading waits until 10 seconds after startup so cached reports do not compete with app
        // launch.
        if (notification.id == NotificationDef.N_STARTUP_FINISHED_AFTER_10_SECONDS) {
            loadReportsAfterStartup()
        }
    }

    private fun loadReportsAfterStartup() {
        val uid = AccountUtil.getUid()
        // A negative uid means no account is logged in. The cache paths depend on the uid, so
        // nothing is loaded until login.
        if (uid < 0) {
            MLog.info("ChatSessionReportController", "report not login", *arrayOf<Any>())
            return
        }
        //第一次进入的先上报
        loadCachedReports(1)
        // The group data report runs 5000 ms after the arrival counts and goes through the main
        // thread before switching to a worker, so the two reports never start together.
        YYTaskExecutor.postToMainThread(Runnable { loadCachedReports(2) }, 5000)
    }

    /**
     * 从缓存的文件里面把上次的数据读取出来
     */
    private fun loadCachedReports(type: Int) {
        MLog.info("ChatSessionReportController", "reportDataType type=$type", *arrayOf<Any>())


        if (type === 1) {
            YYTaskExecutor.execute(Runnable {
                val cacheFilePath = getCacheFilePath(1)
                try {
                    sessionFileLock.lock()
                    val file = File(cacheFilePath)
                    if (file.exists()) {
                        val savedCounts = JsonParser.parseJsonFile<Any>(cacheFilePath, mJsonType) as Map<String, Pair<Int, String>>?
                        if (savedCounts != null) {
                            for (entry in savedCounts.entries) {
                                val uid = entry.key
                                val pair = entry.value
                                // Entries with empty keys are dropped before reporting.
                                if (!TextUtils.isEmpty(uid)) {
                                    sessionCounts[uid] = pair
                                }
                            }
                        }
                        // The file is deleted after it is read, whether or not parsing returned
                        // data, so the same cache is reported at most once.
                        file.delete()
                    }
                } finally {
                    sessionFileLock.unlock()
                }
                // Reporting and clearing happen outside the file lock. The save path never touches
                // sessionCounts, so the lock only protects the file itself.
                HiidoReporter.reportTimesArrive(sessionCounts)
                sessionCounts.clear()
            })

        } else if (type == 2) {


            YYTaskExecutor.execute(Runnable {
                val cacheFilePath = getCacheFilePath(2)
                try {
                    entityFileLock.lock()
                    val file = File(cacheFilePath)
                    if (file.exists()) {
                        val savedCounts = JsonParser.parseJsonFile<Any>(cacheFilePath, mBeanJsonType) as Map<String, ReportGroupData>?
                        if (savedCounts != null) {
                            for (entry in savedCounts.entries) {
                                val uid = entry.key
                                val count = entry.value
                                if (!TextUtils.isEmpty(uid)) {
                                    entityCache[uid] = count
                                }
                            }
                        }
                        file.delete()
                    }
                } finally {
                    entityFileLock.unlock()
                }
                HiidoReporter.reportAccountShow(entityCache)
                entityCache.clear()
            })


        }

    }


    /**
     * 把到达次数序列化存进缓存文件
     */
    private fun saveSessionReports() {
        val saveRunnable = Runnable {
            // If there are no counts, nothing is written and the earlier file is left as it is.
            val saveSize = HiidoReporter.arriveCounts.size
            if (saveSize > 0) {
                try {
                    sessionFileLock.lock()
                    // The counts are added to those already on file, which the startup load has not
                    // reported yet, and leave memory as they are saved, so each is reported once.
                    val saveMap = HashMap<String, Pair<Int, String>>(saveSize)
                    (JsonParser.parseJsonFile<Any>(getCacheFilePath(1), mJsonType) as Map<String, Pair<Int, String>>?)?.let { saveMap.putAll(it) }
                    for (type in HiidoReporter.arriveCounts.keys) {
                        val count = HiidoReporter.arriveCounts.remove(type) ?: continue
                        saveMap[type] = (saveMap[type]?.first ?: 0) + count.first to count.second
                    }
                    JsonParser.writeJsonFile(getCacheFilePath(1), saveMap, mJsonType)
                } finally {
                    sessionFileLock.unlock()
                }
            }
        }
        // Saves are throttled to one every 10 seconds, so a burst of messages causes one file
        // write. The time is recorded when the task is queued, not when it finishes.
        if (System.currentTimeMillis() - lastSessionSaveTime > 10 * 1000) {
            YYTaskExecutor.execute(saveRunnable)
            lastSessionSaveTime = System.currentTimeMillis()
        }
    }

    /**
     * 把分组数据序列化存进缓存文件
     */
    private fun saveEntityReports() {
        val saveRunnable = Runnable {
            // If there is no group data, nothing is written and the earlier file is left as it is.
            val saveSize = HiidoReporter.unreadCounts.size
            if (saveSize > 0) {
                try {
                    entityFileLock.lock()
                    // As for the arrival counts: added to the file's, and taken out of memory.
                    val saveMap = HashMap<String, ReportGroupData>(saveSize)
                    (JsonParser.parseJsonFile<Any>(getCacheFilePath(2), mBeanJsonType) as Map<String, ReportGroupData>?)?.let { saveMap.putAll(it) }
                    for (type in HiidoReporter.unreadCounts.keys) {
                        val data = HiidoReporter.unreadCounts.remove(type) ?: continue
                        saveMap[type]?.let { data.count += it.count }
                        saveMap[type] = data
                    }
                    JsonParser.writeJsonFile(getCacheFilePath(2), saveMap, mBeanJsonType)
                } finally {
                    entityFileLock.unlock()
                }
            }
        }
        // Uses the same 10 second throttle as saveSessionReports, but with its own timestamp, so
        // the two kinds of save do not block each other.
        if (System.currentTimeMillis() - lastEntitySaveTime > 10 * 1000) {
            YYTaskExecutor.execute(saveRunnable)
            lastEntitySaveTime = System.currentTimeMillis()
        }
    }

    /**
     * 保存的文件
     */
    private fun getCacheFilePath(type: Int): String {

        val instant = FileStorageUtils.getInstance()
        val cacheFilePath = instant.externalCacheRootDir
        // The file name is the uid reversed plus a fixed suffix, so each account gets its own pair
        // of files; type 1 holds arrival counts and any other type holds group data.
        var cacheTypeFileName = if (type === 1) AccountUtil.getUid().toString().reversed() + "7891tada" else AccountUtil.getUid().toString().reversed() + "1987tada"
        return cacheFilePath + File.separator + cacheTypeFileName
    }
}
