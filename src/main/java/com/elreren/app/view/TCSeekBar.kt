/*
 * Draws a vertical or horizontal seek bar as a rounded track, a filled progress segment and a
 * ring-shaped thumb, with dot markers beside the track. Styling comes from XML attributes read
 * once in init, and onDraw picks the vertical or horizontal bar and marker routines from
 * orientation. Touches turn the pointer position into progress through updateProgress, which
 * redraws and notifies OnSeekBarChangeListener. While a drag is active the public progress setter
 * is ignored, so outside updates cannot fight the finger. Markers are stored as progress values
 * and can be given directly or as millisecond times, which need setTotalDuration first.
 */
package com.elreren.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elreren.app.R

class TCSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    // 默认尺寸（dp）
    private val defaultWidth = dpToPx(60)
    private val defaultHeight = dpToPx(300)
    private val defaultTrackSize = dpToPx(3)
    private val defaultThumbRadius = dpToPx(5)
    private val defaultCornerRadius = dpToPx(1.5f)
    private val defaultProgressColor = Color.parseColor("#ECF1FF")
    private val defaultTrackColor = Color.parseColor("#ECF1FF")
    private val defaultThumbColor = Color.parseColor("#94A8E3")
    private val defaultThumbStrokeWidth = dpToPx(2)
    private val defaultMarkerColor = Color.parseColor("#FF7E39")
    /**
     * dpToPx truncates to whole pixels before the value becomes a float, so at density 1.0 the
     * 1.5dp marker radius becomes 1px.
     */
    private val defaultMarkerRadius = dpToPx(1.5f).toFloat()
    private val defaultMarkerDistance = dpToPx(4f).toFloat()

    // 滑动条样式属性
    private var trackSize = defaultTrackSize
    private var thumbRadius = defaultThumbRadius
    private var cornerRadius = defaultCornerRadius
    private var progressColor = defaultProgressColor
    private var trackColor = defaultTrackColor
    private var thumbColor = defaultThumbColor
    private var maxProgress = 100
    private var orientation = Orientation.VERTICAL
    private var thumbStrokeWidth = defaultThumbStrokeWidth

    // 标记点样式属性
    private var markerColor = defaultMarkerColor
    private var markerRadius = defaultMarkerRadius
    private var markerDistance = defaultMarkerDistance
    /**
     * Each entry is clamped to minProgress..maxProgress when it is added; duplicates are kept and
     * draw over each other.
     */
    private val markers = mutableListOf<Int>() // 进度值（0~maxProgress）
    /**
     * 总时长（毫秒），默认 0（未设置）
     */
    private var totalDurationMs: Long = 0L

    private val trackRect = RectF()
    private val progressRect = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL } // 标记点画笔

    enum class Orientation(val value: Int) {
        VERTICAL(0),
        HORIZONTAL(1);

        companion object {
            /**
             * Any value other than 0 or 1 falls back to VERTICAL, so an unknown XML orientation
             * value still draws.
             */
            fun fromValue(value: Int): Orientation = values().find { it.value == value } ?: VERTICAL
        }
    }

    private var progressValue = 0
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is true the progress setter
     * returns early.
     */
    private var isUserTracking = false
    /**
     * Private and never reassigned in this class, but every ratio and clamp subtracts it, so all
     * positions are measured from it.
     */
    private var minProgress = 0

    var onSeekBarChangeListener: OnSeekBarChangeListener? = null

    init {
        // 读取自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.TCSeekBar, defStyleAttr, 0).apply {
            trackSize = getDimensionPixelSize(R.styleable.TCSeekBar_tc_trackSize, defaultTrackSize)
            thumbRadius = getDimensionPixelSize(R.styleable.TCSeekBar_tc_thumbRadius, defaultThumbRadius)
            cornerRadius = getDimensionPixelSize(R.styleable.TCSeekBar_tc_cornerRadius, defaultCornerRadius)
            progressColor = getColor(R.styleable.TCSeekBar_tc_progressColor, defaultProgressColor)
            trackColor = getColor(R.styleable.TCSeekBar_tc_trackColor, defaultTrackColor)
            thumbColor = getColor(R.styleable.TCSeekBar_tc_thumbColor, defaultThumbColor)
            thumbStrokeWidth = getDimensionPixelSize(R.styleable.TCSeekBar_tc_thumbStrokeWidth, defaultThumbStrokeWidth)
            maxProgress = getInt(R.styleable.TCSeekBar_tc_max, 100)
            progressValue = getInt(R.styleable.TCSeekBar_tc_progress, 0)
            orientation = Orientation.fromValue(getInt(R.styleable.TCSeekBar_tc_orientation, 0)) // 默认为垂直方向
            markerColor = getColor(R.styleable.TCSeekBar_tc_markerColor, defaultMarkerColor)
            markerRadius = getDimension(R.styleable.TCSeekBar_tc_markerRadius, defaultMarkerRadius)
            markerDistance = getDimension(R.styleable.TCSeekBar_tc_markerDistance, defaultMarkerDistance)
            recycle()
        }

        // 初始化画笔属性
        trackPaint.color = trackColor
        progressPaint.color = progressColor
        thumbPaint.color = thumbColor
        // This overrides the FILL style set where the paint is declared, so thumbPaint only
        // outlines the thumb; the white interior is painted separately in the draw methods.
        thumbPaint.style = Paint.Style.STROKE
        thumbPaint.strokeWidth = thumbStrokeWidth.toFloat()
        markerPaint.color = markerColor

        // 确保圆角不超过轨道宽度的一半
        this.cornerRadius = minOf(cornerRadius, trackSize / 2)
    }

    private fun drawHorizontal(canvas: Canvas) {
        val width = this.width.toFloat()
        val height = this.height.toFloat()
        val centerY = height / 2f
        val top = centerY - trackSize / 2f
        val bottom = centerY + trackSize / 2f

        // 绘制背景轨道
        trackRect.set(0f, top, width, bottom)
        canvas.drawRoundRect(trackRect, cornerRadius.toFloat(), cornerRadius.toFloat(), trackPaint)

        // 绘制当前进度
        val progressRatio = (progress - minProgress).toFloat() / (maxProgress - minProgress)
        val progressX = width * progressRatio
        progressRect.set(0f, top, progressX, bottom)
        canvas.drawRoundRect(progressRect, cornerRadius.toFloat(), cornerRadius.toFloat(), progressPaint)

        // 绘制滑块（白色填充 + 颜色描边）
        val thumbX = progressX.coerceIn(thumbRadius.toFloat(), width - thumbRadius)
        val thumbY = centerY

        // 白色填充圆
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        canvas.drawCircle(thumbX, thumbY, thumbRadius.toFloat(), fillPaint)

        // 绘制颜色描边
        canvas.drawCircle(thumbX, thumbY, thumbRadius - (thumbStrokeWidth / 2f), thumbPaint)
    }

    private fun drawMarkersHorizontal(canvas: Canvas) {
        val width = width.toFloat()
        // Integer math here gives the track's top edge, not the view centre; markers are placed
        // above that edge.
        val centerY = (height - trackSize) / 2
        markers.forEach { marker ->
            val markerX = (marker - minProgress).toFloat() / (maxProgress - minProgress) * width
            val markerY = centerY - markerDistance
            // Subtracting markerRadius lifts the dot so that its nearest edge, not its centre,
            // sits markerDistance above the track.
            canvas.drawCircle(markerX, markerY - markerRadius, markerRadius, markerPaint)
        }
    }

    private fun drawMarkersVertical(canvas: Canvas) {
        val height = height.toFloat()
        // This is the track's right edge in whole pixels; markers sit to its right.
        val centerX = (width + trackSize) / 2
        markers.forEach { marker ->
            val markerY = height * (1 - (marker - minProgress).toFloat() / (maxProgress - minProgress))
            val markerX = centerX + markerDistance
            canvas.drawCircle(markerX + markerRadius, markerY, markerRadius, markerPaint)
        }
    }

    private fun drawVertical(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        val centerX = width / 2f
        val left = centerX - trackSize / 2f
        val right = centerX + trackSize / 2f

        // 绘制背景轨道
        trackRect.set(left, 0f, right, height)
        canvas.drawRoundRect(trackRect, cornerRadius.toFloat(), cornerRadius.toFloat(), trackPaint)

        // 绘制当前进度
        val progressRatio = (progress - minProgress).toFloat() / (maxProgress - minProgress)
        val progressHeight = height * progressRatio
        // The fill is anchored at the bottom: with height 300 and ratio 0.25 it spans y = 225 to
        // 300.
        val progressY = height - progressHeight
        progressRect.set(left, progressY, right, height)
        canvas.drawRoundRect(progressRect, cornerRadius.toFloat(), cornerRadius.toFloat(), progressPaint)

        // 绘制滑块（白色填充 + 颜色描边）
        val thumbX = centerX
        // Same clamp as the horizontal thumb, so the circle never crosses the top or bottom edge.
        val thumbY = progressY.coerceIn(thumbRadius.toFloat(), height - thumbRadius)

        // 白色填充圆
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        canvas.drawCircle(thumbX, thumbY, thumbRadius.toFloat(), fillPaint)

        // 绘制颜色描边
        canvas.drawCircle(thumbX, thumbY, thumbRadius - (thumbStrokeWidth / 2f), thumbPaint)
    }

    /**
     * 更新进度值根据触摸位置
     */
    private fun updateProgress(event: MotionEvent) {
        // Vertically, the top edge means max and the bottom means zero: on a 300px tall view with
        // max 100, a touch at y = 75 gives (1 - 0.25) * 100 = 75.
        val ratio = if (orientation == Orientation.VERTICAL) {
            // Pointers dragged outside the view are clamped to its edges, so dragging above the
            // top holds progress at the maximum.
            val y = event.y.coerceIn(0f, height.toFloat())
            (1 - y / height) * maxProgress
        } else {
            val x = event.x.coerceIn(0f, width.toFloat())
            x / width * maxProgress
        }.toInt()

        val newProgress = (minProgress + ratio).coerceIn(minProgress, maxProgress)
        // Redraws and listener calls happen only when the integer value changes, so small moves
        // within one step are silent.
        if (newProgress != progressValue) {
            progressValue = newProgress
            invalidate()
            // The position passed is the raw event coordinate, not the clamped one, so it can lie
            // outside the view.
            onSeekBarChangeListener?.onProgressChanged(this, progressValue, if (orientation == Orientation.VERTICAL) event.y else event.x)
        }
    }

    // 公共方法：添加单个标记点
    fun addMarker(progress: Int) {
        markers.add(progress.coerceIn(minProgress, maxProgress))
        invalidate()
    }

    // 公共方法：清除所有标记点
    fun clearMarkers() {
        markers.clear()
        invalidate()
    }

    /**
     * 设置总时长（毫秒）
     */
    fun setTotalDuration(durationMs: Long) {
        // Negative durations are stored as zero, which makes addMarkerByTime and setMarkersByTime
        // return without effect until a positive value is set. Markers already added are not
        // recalculated.
        this.totalDurationMs = if (durationMs < 0L) 0L else durationMs
    }

    /**
     * 根据时间（毫秒）添加标记点
     */
    fun addMarkerByTime(timeMs: Long) {
        if (totalDurationMs <= 0L) return
        // The product is computed in Long before dividing. Times past the end are capped: with a
        // total of 60000 and max 100, 15000ms gives 25 and 90000ms gives 100. Negative times give
        // negative values that addMarker clamps to minProgress.
        val prog = (timeMs.coerceAtMost(totalDurationMs) * maxProgress / totalDurationMs).toInt()
        addMarker(prog)
    }

    /**
     * 根据时间列表（毫秒）设置标记点
     */
    fun setMarkersByTime(timeListMs: List<Long>) {
        if (totalDurationMs <= 0L) return
        // Uses the same conversion as addMarkerByTime, but the whole list replaces the current
        // markers through setMarkers.
        val progressList = timeListMs.map { t -> (t.coerceAtMost(totalDurationMs) * maxProgress / totalDurationMs).toInt() }
        setMarkers(progressList)
    }

    // 公共方法：设置标记点列表
    fun setMarkers(markerList: List<Int>) {
        // Clearing first makes this call a replacement, not an append.
        markers.clear()
        markers.addAll(markerList.map { it.coerceIn(minProgress, maxProgress) })
        invalidate()
    }

    /**
     * dp 转 px
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Both overloads truncate toward zero; the Float form lets half-dp defaults such as 1.5dp be
     * converted.
     */
    private fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Markers are drawn after the bar so they stay on top of it.
        if (orientation == Orientation.VERTICAL) {
            drawVertical(canvas)
            drawMarkersVertical(canvas)
        } else {
            drawHorizontal(canvas)
            drawMarkersHorizontal(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 处理测量逻辑
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val desiredWidth: Int
        val desiredHeight: Int

        if (orientation == Orientation.VERTICAL) {
            // Reserves marker room on both sides of the track. At density 2.0 the defaults give (3
            // * 2 + 8) * 2 = 28px, so with a 10px thumb radius the width is max(6, 20) + 8 + 28 =
            // 56px.
            val height = (markerRadius * 2 + markerDistance).toInt() * 2
            desiredWidth = maxOf(trackSize, thumbRadius * 2) + dpToPx(4) + height
            desiredHeight = defaultHeight
        } else {
            val height = (markerRadius * 2 + markerDistance).toInt() * 2
            desiredWidth = defaultWidth
            desiredHeight = maxOf(trackSize, thumbRadius * 2) + dpToPx(4) + height
        }

        // EXACTLY takes the parent's size, AT_MOST takes the smaller of desired and allowed, and
        // UNSPECIFIED uses the desired size.
        val finalWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> minOf(desiredWidth, widthSize)
            else -> desiredWidth
        }

        val finalHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> minOf(desiredHeight, heightSize)
            else -> desiredHeight
        }

        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed, so a disabled bar does not track or notify.
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The flag is raised before the start callback and the first update, so progress
                // writes made anywhere during the drag are ignored.
                isUserTracking = true
                onSeekBarChangeListener?.onStartTrackingTouch(this)
                updateProgress(event)
                // Stops scrolling parents from taking over the gesture once a drag starts; it is
                // released again on up or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                updateProgress(event)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                updateProgress(event) // 同步最终进度
                isUserTracking = false
                onSeekBarChangeListener?.onStopTrackingTouch(this)
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Consuming every event, including unmatched actions, keeps this view receiving the rest
        // of the gesture.
        return true
    }

    /**
     * 回调接口
     */
    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: TCSeekBar, progress: Int, position: Float)
        fun onStartTrackingTouch(seekBar: TCSeekBar)
        fun onStopTrackingTouch(seekBar: TCSeekBar)
    }

    var progress: Int
        get() = progressValue
        set(value) {
            // Values set during a drag are dropped, not queued.
            if (isUserTracking) return
            // Out-of-range values are clamped; 150 with max 100 becomes 100.
            progressValue = value.coerceIn(minProgress, maxProgress)
            invalidate()
        }

    var max: Int
        get() = maxProgress
        set(value) {
            // Values not above minProgress are ignored. Progress is lowered to fit a smaller max,
            // but no listener is notified.
            if (value > minProgress) {
                maxProgress = value
                if (progressValue > maxProgress) progressValue = maxProgress
                invalidate()
            }
        }

    /**
     * 返回当前方向（VERTICAL / HORIZONTAL）
     */
    fun getOrientation(): Orientation = orientation
}
