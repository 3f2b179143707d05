/*
 * Draws a scrolling level meter as a row of rounded bars, with the newest sample at the right edge
 * and older ones to its left, plus vertical markers that travel with the bars. Samples come from a
 * WaveDataProvider given to setDataProvider, which registers the view so the provider can call
 * requestWaveUpdate when data changes. That call throttles redraws and shifts each marker one bar
 * before invalidating. onSizeChanged must run before bars appear, because it computes maxBars, the
 * number of samples onDraw asks the provider for.
 */
package com.elreren.app.ui.audio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elreren.app.ext.dp

class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var dataProvider: WaveDataProvider? = null
    /**
     * Time in milliseconds of the last accepted requestWaveUpdate; later calls within
     * minUpdateInterval of it are dropped.
     */
    private var lastUpdateTime = 0L

    // 绘制配置
    private var barColor = Color.parseColor("#E4ECFF")  // 浅蓝色
    private var barWidth = 4f.dp
    private var barSpacing = 2f.dp
    private var cornerRadius = 2f.dp
    /**
     * Height drawn for a zero or negative sample, and the base onto which positive samples add
     * their share of the remaining view height.
     */
    private var minBarHeight = 8f.dp
    // 标记线样式
    private var markerColor = Color.parseColor("#2A62FF") // 深蓝色
    private var markerLineWidth = 1f.dp
    private var markerTopRadius = 3f.dp
    private var markerBottomRadius = 4f.dp

    // 内部计算属性
    private var barTotalWidth = 0f
    /**
     * How many bars fit between the paddings; zero until the first size change.
     */
    private var maxBars = 0
    /**
     * Bar indices that carry a marker, counted from the rightmost bar, which is index 0.
     */
    private val markers = ArrayList<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = barColor
    }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = markerColor  // 深蓝色标记
        strokeWidth = markerLineWidth
    }

    private val rectF = RectF()
    private val minUpdateInterval = 16L // 约60fps

    init {
        // 启用硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * 计算绘制参数
     */
    private fun calculateDimensions() {
        barTotalWidth = barWidth + barSpacing
        val availableWidth = width - paddingStart - paddingEnd
        // Example: 1000 px of usable width at density 3 gives 18 px per bar, so 1000 / 18 = 55.5
        // truncates to 55 bars; a view narrower than one bar still asks for 1.
        maxBars = (availableWidth / barTotalWidth).toInt().coerceAtLeast(1)
    }

    /**
     * 绘制时间标记线
     */
    private fun drawMarker(canvas: Canvas, x: Float, viewHeight: Float) {
        val centerY = viewHeight / 2
        val markerHalfHeight = viewHeight / 4
        val topY = centerY - markerHalfHeight
        val bottomY = centerY + markerHalfHeight

        // 绘制垂直线
        canvas.drawLine(x, topY, x, bottomY, markerPaint)
        // 绘制上方圆点
        canvas.drawCircle(x, topY, markerTopRadius, markerPaint)
        // 绘制底部圆点
        canvas.drawCircle(x, bottomY, markerBottomRadius, markerPaint)
    }

    /**
     * 更新标记线位置
     */
    private fun updateMarkersPosition() {
        val markerIterator = markers.listIterator()
        while (markerIterator.hasNext()) {
            // Index 0 is the rightmost bar, so a marker's index has to grow by one per update to
            // stay on the same sample as newer samples push it left.
            val position = markerIterator.next() + 1  // 向左移动一格
            // Dropping markers at maxBars keeps the list no longer than the number of visible
            // bars.
            if (position >= maxBars) {
                markerIterator.remove()  // 移除超出可视范围的标记
            } else {
                markerIterator.set(position)  // 更新标记位置
            }
        }
    }

    fun addMarker() {
        // A new marker sits on the rightmost bar; adding two between updates stores a duplicate
        // index that is drawn at the same spot.
        markers.add(0)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        dataProvider?.unregisterView(this)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0) return

        // Without a provider nothing is drawn, not even the minimum-height bars.
        val provider = dataProvider ?: return
        val data = provider.getLatestData(maxBars)

        val viewHeight = height.toFloat()
        val centerY = viewHeight / 2

        // Bars are laid out right to left, starting one spacing in from the right padding;
        // paddingStart only affects how many bars are requested.
        var currentX = width - paddingEnd - barSpacing

        data.forEachIndexed { index, value ->
            val barHeight = if (value <= 0f) {
                minBarHeight  // 阈值以下显示最小高度
            } else {
                // 计算高度时考虑阈值和最小高度
                minBarHeight + (value * (viewHeight - minBarHeight))
            }

            val left = currentX - barWidth
            val top = centerY - barHeight / 2
            val right = currentX
            val bottom = centerY + barHeight / 2

            // 绘制圆角矩形
            rectF.set(left, top, right, bottom)
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

            // 在绘制完柱状图后添加标记线
            if (markers.contains(index)) {
                // A marker is drawn only if this frame has a sample at its index, and it is
                // centred on that bar.
                drawMarker(canvas, currentX - barWidth/2, viewHeight)
            }

            currentX -= barTotalWidth
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateDimensions()
    }

    /**
     * 请求绘制更新，带帧率控制
     */
    fun requestWaveUpdate() {
        val currentTime = System.currentTimeMillis()
        // At most one update is accepted per 16 ms; a skipped call neither moves markers nor
        // redraws.
        if (currentTime - lastUpdateTime >= minUpdateInterval) {
            lastUpdateTime = currentTime
            updateMarkersPosition()
            invalidate()
        }
    }

    /**
     * 设置数据提供者
     */
    fun setDataProvider(provider: WaveDataProvider) {
        // Unregistering from the previous provider first keeps the view from being driven by two
        // providers.
        dataProvider?.unregisterView(this)
        dataProvider = provider
        provider.registerView(this)
    }
}
