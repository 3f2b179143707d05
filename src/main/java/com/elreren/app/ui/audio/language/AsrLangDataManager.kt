/*
 * Keeps a most-recent-first list of chosen recognition options as Gson JSON in private
 * SharedPreferences. addOrUpdate reads the list through loadRecentList, moves or inserts the entry
 * at the front, trims it to 12 and writes it back synchronously. loadRecentList seeds storage with
 * USUAL_LANGUAGE_LIST when the stored list is missing or empty.
 */
package com.elreren.app.ui.audio.language

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AsrLangDataManager {
    private const val PREFS_NAME = "recent_asr_langs"
    private const val KEY_RECENT_LIST = "recent_list"
    private const val MAX_RECENT_SIZE = 12

    private val gson = Gson()
    private val type = object : TypeToken<ArrayList<AsrLangData>>() {}.type

    // 添加或移动到最前，限制最大 12 个
    fun addOrUpdate(context: Context, newData: AsrLangData) {
        val list = loadRecentList(context).toMutableList()
        // Entries match by name only, so a new entry replaces an older one with the same name even
        // if its language or model type differ.
        val index = list.indexOfFirst { it.name == newData.name }
        if (index != -1) {
            list.removeAt(index)
        }

        list.add(0, newData)

        // Each call adds one element, so dropping the single last element caps the list, e.g. 12
        // stored + 1 new = 13, trimmed to 12.
        if (list.size > MAX_RECENT_SIZE) {
            list.removeLast()
        }

        saveRecentList(context, list)
    }

    // 取出最近列表（为空时返回并保存默认语言列表）
    fun loadRecentList(context: Context): List<AsrLangData> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val json = prefs.getString(KEY_RECENT_LIST, null)

        // A missing key yields null, which falls through to emptyList() and triggers the default.
        val list = json?.let { gson.fromJson<List<AsrLangData>>(it, type) }
            ?: emptyList()

        return if (list.isEmpty()) {
            USUAL_LANGUAGE_LIST.also {
                saveRecentList(context, it)
            }
        } else {
            list
        }
    }

    /**
     * commit = true writes synchronously on the calling thread before returning.
     */
    private fun saveRecentList(context: Context, list: List<AsrLangData>) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit(commit = true) { putString(KEY_RECENT_LIST, gson.toJson(list)) }
    }
}
