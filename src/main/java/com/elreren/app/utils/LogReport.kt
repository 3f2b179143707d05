/*
 * Builds log entries with a level plus appended user and device details, and sends them through
 * kApiService.log on an IO coroutine scope. Debug, Info, Warn and Error queue entries and send a
 * batch once five are waiting and no send is in flight. Info_IM sends a single entry at once,
 * outside the queue. isReporting links the synchronized enqueue path to the send callbacks that
 * clear it.
 */
package com.elreren.app.utils

import com.elreren.app.getChannelFromMetaData
import com.elreren.app.http.kApiService
import com.elreren.app.http.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CopyOnWriteArrayList

object LogReport {
    private const val TAG = "LogReport"
    @Volatile
    private var isReporting = false
    /**
     * Copy-on-write, so toList and the callback's removals never raise a concurrent-modification
     * error.
     */
    private val logList = CopyOnWriteArrayList<LogReportBean>()
    /**
     * SupervisorJob keeps one failed request from cancelling later ones.
     */
    private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    fun Debug(log: String) {
        val report = LogReportBean("DEBUG", log + extraInfo())
        report(report)
    }

    fun Info(log: String) {
        val report = LogReportBean("INFO", log + extraInfo())
        report(report)
    }

    fun Info_IM(log: String) {
        val report = LogReportBean("INFO", log + extraInfo())
        reportIM(report)
    }


    fun Warn(log: String) {
        val report = LogReportBean("WARN", log + extraInfo())
        report(report)
    }


    fun Error(log: String) {
        val report = LogReportBean("ERROR", log + extraInfo())
        report(report)
    }

    private fun extraInfo(): String {
        return "\n 附加信息：${UserPrefs.getUser()?.toString() ?: ""}  \n 设备信息 ${DeviceInfoUtil.getDeviceInfo()}"
    }


    // 攒够 5 条且当前没有上报中时，批量上报
    @Synchronized
    private fun report(bean: LogReportBean) {
        logList.add(bean)
        LogUtils.i(TAG, "日志上报: ${bean.log}")
        // Example: the fifth add sends all five entries; entries added meanwhile stay queued for a
        // later check.
        if (logList.size >= 5 && !isReporting) {
            isReporting = true
            doReport(logList.toList())
        }
    }


    // 单条立即上报，不进入缓存队列
    private fun reportIM(bean: LogReportBean) {
        val cmd = getChannelFromMetaData()
        val params = hashMapOf<String, Any>().apply {
            this["cmd"] = listOf(hashMapOf<String, Any>().apply {
                this["level"] = bean.level
                this["log"] = bean.log
                this["filter"] = arrayOf("简单录Android", cmd)
            })
        }
        log(appCoroutineScope, req = { kApiService.log(params) }, success = {

        })
    }

    private fun doReport(list: List<LogReportBean>) {
        val cmd = getChannelFromMetaData()
        val params = hashMapOf<String, Any>().apply {
            this["cmd"] = list.map { bean ->
                hashMapOf<String, Any>().apply {
                    this["level"] = bean.level
                    this["log"] = bean.log
                    this["filter"] = arrayOf("简单录Android", cmd)
                }
            }
        }
        // On success only the sent entries are removed, by value equality, which keeps those added
        // meanwhile. On failure the queue is kept, so the next add resends all of it.
        log(appCoroutineScope, req = { kApiService.log(params) }, success = {
            val removeAll = list.count { logList.remove(it) }
            LogUtils.i(TAG, "上报日志成功: $removeAll，剩余日志:${logList.size}")
            isReporting = false
        }, failed = {
            LogUtils.e(TAG, "上报日志失败: $it")
            isReporting = false
        })
    }
}
