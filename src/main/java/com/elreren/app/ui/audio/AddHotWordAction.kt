/*
 * Callback that, on a true result, adds the given words to the temporary hot-word list, shows a
 * toast and asks the activity to refresh recognition.
 */
package com.elreren.app.ui.audio

import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.view.Toasty

class AddHotWordAction(private val hotWord: String, private val activity: AudioRecordActivity) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) {
            // Splits on full-width or ASCII commas, trims, and drops blanks, so "a，b, ,c" yields
            // a, b, c; duplicates are kept.
            val wordList = hotWord.split("，", ",").map { it.trim() }.filter { it.isNotEmpty() }
            AudioRecordDataManager.tempHotWordList.addAll(wordList)
            Toasty.show("临时词汇已保存，AI将自动提升识别准确率")
            activity.refreshAsrHotWord()
        }
    }
}
