/*
 * Reads /proc/self/cgroup on an IO thread and reports whether any line contains "isulad" or
 * "anco". The Boolean is then handed to the caller's callback on the main thread.
 */
package com.elreren.app.utils

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CgroupChecker {
    // 检查当前进程的 cgroup 中是否包含 isulad 或 anco
    private fun checkIsuladOrAnco(): Boolean {
        try {
            BufferedReader(FileReader("/proc/self/cgroup")).use { br ->
                var line: String? = br.readLine()
                while (line != null) {
                    if (line.contains("isulad") || line.contains("anco")) {
                        // Returns on the first matching line; an unreadable file or no match gives
                        // false.
                        return true
                    }
                    line = br.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    fun checkIsuladOrAncoAsync(callback: (Boolean) -> Unit) {
        // Each call starts a new scope that nothing cancels, so the callback still runs even if
        // the caller has gone.
        CoroutineScope(Dispatchers.IO).launch {
            val result = checkIsuladOrAnco()
            withContext(Dispatchers.Main) {
                // 在主线程回调结果
                callback(result)
            }
        }
    }
}
