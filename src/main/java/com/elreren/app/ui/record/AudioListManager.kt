/*
 * Keeps a list of audio entries ordered newest first by their full creation timestamp, and marks
 * which entry is the first of each calendar day. Each call to add, remove, reset or syncFromUi
 * changes the shared list in place, then sorts it again and recomputes the day flags.
 * notifyContentChanged only recomputes the flags, for callers that edited entries directly.
 */
package com.elreren.app.ui.record

import com.elreren.app.http.entity.AudioDetailEntity
import java.text.SimpleDateFormat
import java.util.HashSet
import java.util.Locale

class AudioListManager {

    private val dateFormatDay = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val dateFormatFull = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * The live backing list, so later add, remove or reset calls show through to the holder.
     */
    val list = mutableListOf<AudioDetailEntity>()

    private fun parseTime(dateStr: String): Long {
        return try {
            // Strings that cannot be parsed, or that parse to null, become 0, so those entries
            // sort to the end.
            dateFormatFull.parse(dateStr)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    private fun getDayString(dateStr: String): String {
        return try {
            val date = dateFormatFull.parse(dateStr)
            // If parsing fails, the day string is empty, and updateShowTimeOnly then never flags
            // that entry.
            dateFormatDay.format(date ?: return "")
        } catch (e: Exception) {
            ""
        }
    }

    private fun sortAndUpdateShowTime() {
        // Sorting is skipped for lists of zero or one entry, but the flags are still refreshed.
        if (list.size > 1) {
            list.sortByDescending { parseTime(it.originalCreatedOnStr) }
        }
        updateShowTimeOnly()
    }

    /**
     * 只更新 showTime，不排序
     */
    private fun updateShowTimeOnly() {
        val seenDays = HashSet<String>(list.size)
        for (entity in list) {
            val day = getDayString(entity.originalCreatedOnStr)
            // Only the first entry of each day, in the current order, gets showTime true. For
            // example, two entries from one day followed by one from the next day give true,
            // false, true.
            entity.showTime = day.isNotEmpty() && seenDays.add(day)
        }
    }

    /* ================== 对外 API ================== */

    fun add(newItems: List<AudioDetailEntity>) {
        if (newItems.isEmpty()) return

        // Incoming entries whose id is already in the list are dropped. If none are left, the list
        // is not changed.
        val existedIds = HashSet<Int>(list.map { it.id })
        val filtered = newItems.filter { it.id !in existedIds }

        if (filtered.isEmpty()) return

        list += filtered
        sortAndUpdateShowTime()
    }

    fun notifyContentChanged() {
        updateShowTimeOnly()
    }

    fun remove(predicate: (AudioDetailEntity) -> Boolean) {
        val removed = list.removeAll(predicate)
        if (removed) {
            sortAndUpdateShowTime()
        }
    }

    fun reset(newList: List<AudioDetailEntity>) {
        list.clear()
        list += newList
        sortAndUpdateShowTime()
    }

    fun syncFromUi(uiList: List<AudioDetailEntity>) {
        list.clear()
        list += uiList
        sortAndUpdateShowTime()
    }
}
