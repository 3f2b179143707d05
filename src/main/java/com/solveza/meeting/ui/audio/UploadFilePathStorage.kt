package com.solveza.meeting.ui.audio

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.elreren.app.App

object UploadFilePathStorage {

    private const val PREFS_NAME = "FilePathsPrefs"
    private const val KEY_PREFIX = "file_path_"

    // 延迟初始化 SharedPreferences 实例，以应用上下文来初始化，避免内存泄漏
    private val sharedPrefs: SharedPreferences by lazy {
        App.a.a().getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
    }

    /**
     * 保存一个文件路径到持久化存储中。
     * @param id 任务的唯一标识, 
     * @param filePath 要保存的文件路径字符串。
     */
    fun saveFilePath(id: Int, filePath: String) {
        sharedPrefs.edit().apply {
            // Keys are the prefix plus the id, e.g. id 12 is stored under "file_path_12". The
            // String ids used by contains and removeFilePath must be the same decimal text to
            // match.
            putString("${KEY_PREFIX}$id", filePath)
            apply() // 异步写入磁盘
        }
    }

    /**
     * 根据 ID 获取持久化存储中的文件路径。
     * @param id 任务的唯一标识。
     * @return 对应的文件路径，如果未找到则返回 null。
     */
    fun getFilePath(id: Int): String? {
        return sharedPrefs.getString("${KEY_PREFIX}$id", null)
    }

    /**
     * 检查指定的 ID 是否已经存储过文件路径。
     * @param id 任务的唯一标识。
     * @return 如果存在，返回 true；否则返回 false。
     */
    fun contains(id: String): Boolean {
        return sharedPrefs.contains("${KEY_PREFIX}$id")
    }

    /**
     * 获取所有已存储的文件路径，返回一个 Map<ID, 文件路径>。
     * @return 包含所有已存储路径的 Map。
     */
    fun getAllFilePaths(): Map<String, String> {
        // Only prefixed keys are returned, with the prefix stripped, so "file_path_12" becomes
        // "12". Values are turned to text with toString.
        return sharedPrefs.all
            .filterKeys { it.startsWith(KEY_PREFIX) }
            .mapKeys { it.key.removePrefix(KEY_PREFIX) }
            .mapValues { it.value.toString() }
    }

    /**
     * 从存储中移除一个指定的文件路径。
     * @param id 任务的唯一标识。
     */
    fun removeFilePath(id: String) {
        sharedPrefs.edit().apply {
            remove("${KEY_PREFIX}$id")
            apply()
        }
    }
}
