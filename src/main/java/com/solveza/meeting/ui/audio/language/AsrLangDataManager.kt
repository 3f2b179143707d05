/*
 * Keeps a most-recent-first list of chosen languages in SharedPreferences as Gson JSON.
 * addOrUpdate reads through loadRecentList, moves or inserts the choice at the front and writes
 * the list back. Because it reads through loadRecentList, an empty store is first seeded with the
 * usual languages.
 */
package com.solveza.meeting.ui.audio.language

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

    fun addOrUpdate(context: Context, newData: AsrLangData) {
        val currentList = loadRecentList(context).toMutableList()

        // Matches on the label alone, so an entry with the same label but another model type is
        // replaced rather than kept twice.
        val existingIndex = currentList.indexOfFirst { it.language == newData.language }
        if (existingIndex != -1) {
            currentList.removeAt(existingIndex)
        }

        currentList.add(0, newData)

        // One insertion can exceed the cap by one, so removing the last, oldest entry brings 13
        // back to 12.
        if (currentList.size > MAX_RECENT_SIZE) {
            currentList.removeLast()
        }

        saveRecentList(context, currentList)
    }

    fun loadRecentList(context: Context): List<AsrLangData> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val json = prefs.getString(KEY_RECENT_LIST, null)

        // A missing key gives emptyList(), and a stored empty array is also empty, so both reach
        // the fallback below.
        val list: List<AsrLangData> = json?.let {
            gson.fromJson<List<AsrLangData>>(it, type)
        } ?: emptyList()

        // Fall back to the usual languages and persist them when nothing is stored yet
        if (list.isEmpty()) {
            saveRecentList(context, USUAL_LANGUAGE_LIST)
            return USUAL_LANGUAGE_LIST
        }
        return list
    }

    private fun saveRecentList(context: Context, list: List<AsrLangData>) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit {
                putString(KEY_RECENT_LIST, gson.toJson(list))
            }
    }
}
