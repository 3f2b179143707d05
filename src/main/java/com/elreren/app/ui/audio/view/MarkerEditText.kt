/*
 * Turns tags of the form [MARK:dd:dd:dd] in an editable text field into an icon followed by the
 * time, which can be tapped to pass that time to onMarkerClick. Tags get a MarkerSpan and
 * ClickableSpan pair in three places: setText scans the whole text, the text watcher scans newly
 * appended characters, and addMarker inserts a ready-made tag at the cursor. Markers are kept on
 * lines of their own, and backspace removes a marker as one unit. Code that edits the text itself
 * sets suppressWatcher so the watcher ignores those edits. setPreviewMode switches between a
 * read-only, selectable view and keyboard editing.
 */
package com.elreren.app.ui.audio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.TextKeyListener
import android.text.style.ClickableSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.ActionMode
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.elreren.app.R

class MarkerEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Read by setPreviewMode, onSelectionChanged, the startActionMode overrides and
     * MarkerSpan.draw, so changing it also changes how markers are painted.
     */
    private var isPreviewMode = false
    /**
     * Receives the time part of a tapped marker, without the brackets and prefix, from the
     * ClickableSpan built in applyMarkerSpan.
     */
    var onMarkerClick: ((String) -> Unit)? = null
    /**
     * While true, the text watcher returns at once, so edits made by addMarker, onKeyDown or
     * ensureMarkersIsolated do not start another scan.
     */
    private var suppressWatcher = false
    var markerIcon: Drawable? = null

    init {
        markerIcon = ContextCompat.getDrawable(context, R.drawable.record_mark)

        // Kích hoạt movementMethod để nhận click
        movementMethod = LinkMovementMethod.getInstance()

        // Lắng nghe text change
        addTextChangedListener(object : TextWatcher {
            // Holds the old text length so afterTextChanged can treat the characters past it as
            // the inserted text.
            private var beforeLength = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeLength = s?.length ?: 0
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (suppressWatcher) return
                val afterLength = s.length
                // Only growth in length is scanned, so deletions and same-length replacements
                // never create spans here, but marker isolation below still runs.
                if (afterLength > beforeLength) {
                    val insertedText = s.subSequence(beforeLength, afterLength).toString()
                    val pattern = Regex("\\[MARK:\\d{2}:\\d{2}:\\d{2}\\]")
                    // find takes only the first tag in the new characters, and its offsets are
                    // shifted by beforeLength back into the whole text.
                    pattern.find(insertedText)?.let { matched ->
                        val rawTime = matched.value
                        val start = beforeLength + matched.range.first
                        val end = start + rawTime.length
                        val markTime = rawTime.removePrefix("[MARK:").removeSuffix("]")
                        val existingSpans = s.getSpans(start, end, MarkerSpan::class.java)
                        // Skips a range that already has a MarkerSpan, so the same tag never gets
                        // a second pair of spans.
                        if (existingSpans.isEmpty()) {
                            applyMarkerSpan(s, start, end, markTime)
                        }
                    }
                }
                // Isolation inserts newlines, which fire this watcher again, and the flag makes
                // that nested call return early.
                suppressWatcher = true
                ensureMarkersIsolated(s)
                suppressWatcher = false
            }
        })

        // Runs once at construction to set up edit mode and convert any tags already in the text.
        setPreviewMode(false)
    }

    /**
     * Puts two spans over the same range: MarkerSpan draws the icon and time in place of the raw
     * tag, and ClickableSpan reports the time when LinkMovementMethod detects a tap.
     * Exclusive-exclusive flags mean text typed at either edge does not join the marker.
     */
    private fun applyMarkerSpan(
        spannable: Spannable,
        start: Int,
        end: Int,
        time: String,
        iconSizeDp: Int = 20
    ) {
        spannable.setSpan(MarkerSpan(markerIcon, time, iconSizeDp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onMarkerClick?.invoke(time)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spannable.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Puts a newline before and after each marker. For example, in "ab" + a 15-character tag +
     * "cd", the marker spans 2..17; a newline goes in at 2, shifting the end to 18, and since 'c'
     * sits there another newline goes in at 18.
     */
    private fun ensureMarkersIsolated(editable: Editable) {
        val spans = editable.getSpans(0, editable.length, MarkerSpan::class.java)
        // Sorted by start so markers are handled from first to last; positions are read again on
        // each pass because earlier inserts move later spans.
        if (spans.size > 1) spans.sortBy { editable.getSpanStart(it) }
        for (span in spans) {
            val start = editable.getSpanStart(span)
            var end = editable.getSpanEnd(span)
            if (start > 0 && editable[start - 1] != '\n') {
                editable.insert(start, "\n")
                end += 1
            }
            // A marker at the very end of the text also gets a trailing newline, so the cursor can
            // sit on a fresh line after it.
            if (end < editable.length && editable[end] != '\n') editable.insert(end, "\n")
            else if (end >= editable.length) editable.insert(end, "\n")
        }
    }

    fun addMarker(time: String) {
        val markTime = "[MARK:$time]"
        val spannable = SpannableString(markTime)
        applyMarkerSpan(spannable, 0, markTime.length, time)
        // A negative selectionStart means there is no cursor, so the marker is appended at the
        // end.
        var cursor = if (selectionStart >= 0) selectionStart else text?.length ?: 0
        suppressWatcher = true
        if (cursor > 0 && text?.get(cursor - 1) != '\n') { text?.insert(cursor, "\n"); cursor++ }
        text?.insert(cursor, spannable)
        // The span is looked up again in the field's own text to get its end after the optional
        // leading newline moved it.
        val spans = text!!.getSpans(cursor, cursor + markTime.length, MarkerSpan::class.java)
        if (spans.isNotEmpty()) {
            val end = text!!.getSpanEnd(spans.first())
            if (end < text!!.length) {
                if (text!![end] != '\n') text!!.insert(end, "\n")
            } else text!!.insert(end, "\n")
            // end + 1 moves the cursor past the newline that follows the marker.
            setSelection(end + 1)
        }
        suppressWatcher = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Backspace right after a marker, or right after the newline that follows it, removes the
        // whole tag and that newline. For example, with a marker at 3..18 and a newline at 18, a
        // cursor at 19 deletes 3..19 and moves to 3.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            val cursor = selectionStart
            text?.getSpans(0, text!!.length, MarkerSpan::class.java)?.forEach { span ->
                val start = text!!.getSpanStart(span)
                val end = text!!.getSpanEnd(span)
                if (cursor == end || (cursor == end + 1 && end < text!!.length && text!![end] == '\n')) {
                    suppressWatcher = true
                    val deleteEnd = if (end < text!!.length && text!![end] == '\n') end + 1 else end
                    text!!.delete(start, deleteEnd)
                    suppressWatcher = false
                    setSelection(start)
                    // Returns true so the default handler does not also delete a character.
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * In edit mode a range selection is collapsed to its end, so only a cursor can exist; preview
     * mode keeps normal selection.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (isPreviewMode) super.onSelectionChanged(selStart, selEnd)
        else {
            if (selStart != selEnd) setSelection(selEnd)
            else super.onSelectionChanged(selStart, selEnd)
        }
    }

    /**
     * Preview removes the key listener and shows no cursor or keyboard but allows selection; edit
     * mode restores TextKeyListener and the keyboard. Both keep LinkMovementMethod so markers stay
     * clickable.
     */
    fun setPreviewMode(preview: Boolean) {
        isPreviewMode = preview
        if (preview) {
            isFocusable = true
            isFocusableInTouchMode = true
            isCursorVisible = false
            keyListener = null
            setTextIsSelectable(true)
            showSoftInputOnFocus = false
            movementMethod = LinkMovementMethod.getInstance() // để click marker hoạt động
            isLongClickable = true
        } else {
            setTextIsSelectable(false)
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            isCursorVisible = true
            keyListener = TextKeyListener.getInstance()
            showSoftInputOnFocus = true
            movementMethod = LinkMovementMethod.getInstance() // RE-ENABLE để click marker hoạt động
            isLongClickable = false
        }
        // Re-apply marker spans
        setText(text)
    }

    // Convert [MARK:00:00:00]-style tags -> MarkerSpan automatically
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // Builds spans on a copy before handing it to super, then isolates markers on that copy
        // and places the cursor at the end.
        if (text != null) {
            val spannable = SpannableStringBuilder(text)
            val pattern = Regex("\\[MARK:\\d{2}:\\d{2}:\\d{2}\\]")
            pattern.findAll(text).forEach { matchResult ->
                val time = matchResult.value
                val start = matchResult.range.first
                val end = matchResult.range.last + 1
                val markText = time.removePrefix("[MARK:").removeSuffix("]")
                applyMarkerSpan(spannable, start, end, markText)
            }
            ensureMarkersIsolated(spannable)
            super.setText(spannable, type)
            setSelection(spannable.length)
        } else super.setText(text, type)
    }

    /**
     * Outside preview mode no action mode starts, so the copy/paste toolbar stays hidden.
     */
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode? = if (isPreviewMode) super.startActionMode(callback) else null
    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? = if (isPreviewMode) super.startActionMode(callback, type) else null

    /**
     * Inner class so it can read the view's display density and isPreviewMode each time it draws.
     */
    inner class MarkerSpan(
        private val icon: Drawable?,
        private val time: String,
        private val iconSizeDp: Int = 24
    ) : ReplacementSpan() {
        /**
         * applyMarkerSpan passes 20 dp, so at density 2 the icon is 40 px square.
         */
        private val iconSizePx = dpToPx(iconSizeDp)
        private fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

        override fun draw(
            canvas: Canvas, text: CharSequence, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val metrics: Paint.FontMetricsInt = paint.fontMetricsInt
            val textTop = y + metrics.ascent
            val iconLeft = x.toInt()
            // Centres the icon on the text height. With ascent -30, descent 8 and a 40 px icon,
            // (38 - 40) / 2 = -1, so the top sits at y - 31.
            val iconTop = textTop + (metrics.descent - metrics.ascent - iconSizePx) / 2
            icon?.setBounds(iconLeft, iconTop, iconLeft + iconSizePx, iconTop + iconSizePx)
            icon?.draw(canvas)

            val spacing = dpToPx(4)
            val originalColor = paint.color
            val originalUnderline = paint.isUnderlineText
            val originalFakeBold = paint.isFakeBoldText

            // Preview draws the time in blue and underlined; edit mode draws it bold in the
            // current colour.
            if (isPreviewMode) {
                paint.color = Color.BLUE
                paint.isUnderlineText = true
                paint.isFakeBoldText = false
            } else {
                paint.color = originalColor
                paint.isUnderlineText = false
                paint.isFakeBoldText = true
            }

            canvas.drawText(time, x + iconSizePx + spacing, y.toFloat(), paint)

            // The paint is shared with the rest of the line, so its colour, underline and bold
            // settings are put back after drawing.
            paint.color = originalColor
            paint.isUnderlineText = originalUnderline
            paint.isFakeBoldText = originalFakeBold
        }

        /**
         * Copying the font metrics keeps the line height set by the text rather than the span.
         * Width is icon + 4 dp + time width, for example 40 + 8 + 60 = 108 px at density 2.
         */
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            fm?.apply {
                val metrics = paint.fontMetricsInt
                ascent = metrics.ascent
                descent = metrics.descent
                top = metrics.top
                bottom = metrics.bottom
            }
            val textWidth = paint.measureText(time)
            val spacing = dpToPx(4)
            return iconSizePx + spacing + textWidth.toInt()
        }
    }
}
