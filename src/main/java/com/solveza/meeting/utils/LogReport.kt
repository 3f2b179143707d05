/*
 * Buffers level-tagged log lines in memory and uploads them through kApiService.log, each tagged
 * with a fixed app label and the metadata channel. Level methods queue entries and start a batch
 * upload once ten are buffered, while Info_IM sends one entry at once without buffering.
 */
package com.solveza.meeting.utils

import com.solveza.meeting.channelFromMetaData
import com.solveza.meeting.http.kApiService
import com.solveza.meeting.http.log
import i7.o0_2
import java.util.concurrent.CopyOnWriteArrayList

object LogReport {

    private const val TAG = "LogReport"
    /**
     * Thread-safe buffer, so entries appended during an upload stay here for the next batch.
     */
    private val logList = CopyOnWriteArrayList<LogReportBean>()
    /**
     * Set under the object lock when a batch starts and cleared by either upload callback, so at
     * most one batch is in flight.
     */
    @Volatile
    private var isReporting = false

    fun Debug(log: String) {
        report(LogReportBean(level = "DEBUG", log = log))
    }

    fun Error(log: String) {
        report(LogReportBean(level = "ERROR", log = log))
    }

    fun Info(log: String) {
        report(LogReportBean(level = "INFO", log = log))
    }

    fun Info_IM(log: String) {
        reportIM(LogReportBean(level = "INFO", log = log))
    }

    fun Warn(log: String) {
        report(LogReportBean(level = "WARN", log = log))
    }

    private fun report(logReportBean: LogReportBean) {
        logList.add(element = logReportBean)
        LogUtils.i(TAG, "当前日志数:${logList.size}，日志内容: ${logReportBean.log}")
        // Upload in batches of at least 10, one batch at a time
        val start = synchronized(this) {
            (logList.size >= 10 && !isReporting).also { if (it) isReporting = true }
        }
        if (start) {
            // Sends a snapshot copy: with 12 buffered entries, all 12 are sent, even if more
            // arrive while the request runs.
            doReport(logList.toTypedArray().toList())
        }
    }

    private fun reportIM(logReportBean: LogReportBean) {
        val channel = channelFromMetaData

        val args = HashMap<String, Any>()
        val list = ArrayList<HashMap<String, Any>>()

        val item = HashMap<String, Any>()
        item["level"] = logReportBean.level
        item["log"] = logReportBean.log
        item["filter"] = arrayOf("简单录Android", channel)

        list.add(item)

        args["cmd"] = list

        o0_2.a.log(
            call = { kApiService.log(args) },
            success = { },
        )
    }

    private fun doReport(list: List<LogReportBean>) {
        val channel = channelFromMetaData

        val args = HashMap<String, Any>()
        val cmdList = ArrayList<HashMap<String, Any>>()

        list.forEach {
            val item = HashMap<String, Any>()
            item["level"] = it.level
            item["log"] = it.log
            item["filter"] = arrayOf("简单录Android", channel)

            cmdList.add(item)
        }

        args["cmd"] = cmdList

        // On success, each sent entry removes one equal buffered entry, so later arrivals survive;
        // on error nothing is removed and the entries are resent with the next batch.
        o0_2.a.log(
            call = { kApiService.log(args) },
            success = {
                val removeAll = list.count { logList.remove(it) }
                LogUtils.i(TAG, "上报日志成功: $removeAll，剩余日志:${logList.size}")
                isReporting = false
            },
            error = { msg ->
                LogUtils.e(TAG, "上报日志失败: $msg")
                isReporting = false
            },
        )
    }
}
