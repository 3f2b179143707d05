/*
 * Shows a list of audio records, plus an optional login-prompt row, on top of
 * TCRecyclerViewAdapter. Each item in listData is mapped to a view type by its class. Records are
 * bound in two layers: AudioRecordVH.render fills the text, the status, the tags and the image
 * strip, and onBindAudioRecordVH attaches the tap, touch and long-press handlers. A long press
 * opens an edit pop at the last touch-down point. From the pop, a rename or a delete goes through
 * the view model and, on success, updates listData, notifies the list and calls onUpdateCallback.
 * touchX and touchY are shared by every row: ACTION_DOWN writes them before the long press reads
 * them.
 */
package com.elreren.app.ui.record

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.COLOR_ERROR
import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.dp
import com.elreren.app.ext.image
import com.elreren.app.ext.millisecondFormatTimeCN
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.detail.view.AudioTagsFlowLayout
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.utils.VibrationUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.InputDialog
import com.elreren.app.view.Toasty
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder
import com.elreren.app.view.recyclerview.TCRecyclerViewAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AudioRecordListAdapter(val activity: Activity, private val viewModel: AudioRecordViewModel) :
    TCRecyclerViewAdapter() {

    companion object {
        /**
         * View type ids, passed to register in init and returned by getNormalItemViewType.
         */
        private const val TYPE_LOGIN = 1
        private const val TYPE_RECORD = 2
    }

    /**
     * Marker with no data; putting an instance in listData makes getNormalItemViewType pick
     * TYPE_LOGIN for that position.
     */
    class LoginData

    class LoginVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Reused for many rows, so render sets both the shown and the hidden state of every view; any
     * view it skipped would keep the previous row's content.
     */
    class AudioRecordVH(itemView: View) : SimpleRecyclerViewHolder<AudioDetailEntity>(itemView) {
        /**
         * Set by each render and read later by the strip's touch listener, so render must run
         * before any touch reaches the image strip.
         */
        private lateinit var entity: AudioDetailEntity
        /**
         * Kept so the spin can be canceled when a reused holder is rebound to a row that is not
         * processing.
         */
        private var rotateAnimator: ObjectAnimator? = null
        /**
         * One image adapter per holder, attached once in init; render only swaps its items.
         */
        private val imgListAdapter = RecordImgListAdapter()
        private val iconSuccess = itemView.findViewById<ImageView>(R.id.icon_success)
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val tvResume = itemView.findViewById<TextView>(R.id.tv_resume)
        private val tagsFlowLayout = itemView.findViewById<AudioTagsFlowLayout>(R.id.tags_container)
        private val tvDuration = itemView.findViewById<TextView>(R.id.tv_duration)
        private val tvDate = itemView.findViewById<TextView>(R.id.tv_date)
        private val tvType = itemView.findViewById<TextView>(R.id.tv_type)
        private val statusView = itemView.findViewById<View>(R.id.status_view)
        private val tvStatus = itemView.findViewById<TextView>(R.id.status_text)
        private val iconStatus = itemView.findViewById<ImageView>(R.id.status_icon)
        private val timeHeaderView = itemView.findViewById<View>(R.id.time_header)
        private val tvTimeHeader = itemView.findViewById<TextView>(R.id.tv_time_header)
        private val rvImgs = itemView.findViewById<RecyclerView>(R.id.rv_imgs)

        /**
         * onSingleTapUp returns true, so onTouchEvent returns true only for the up event that ends
         * a plain tap, not for a scroll, a fling or the down event.
         */
        private val rvGestureDetector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        })

        // 拦截图片列表子View的 Touch 事件
        private val onRvTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
            // A tap that ends with ACTION_UP on the image strip opens the detail page, unless the
            // record failed, as the strip's click listener does. The image items never receive the
            // up event, so they never see their own clicks.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // 当手指松开时，直接打开详情页，不让RecyclerView及其子View消费事件
                if (rvGestureDetector.onTouchEvent(e) && e.action == MotionEvent.ACTION_UP && entity.state != "fail") {
                    // The detector is called first in the condition, so it sees every event,
                    // including DOWN and MOVE, which it needs in order to tell a tap from a drag;
                    // a horizontal drag is not a tap, so the strip still scrolls.
                    AudioDetailV2Activity.open(itemView.context, entity.id)
                    // 返回true表示拦截，RecyclerView不会再分发给子View
                    return true
                }
                // Not intercepting leaves scrolling and the remaining events to the strip.
                return false
            }
        }

        init {
            // Horizontal and not reversed, so images run left to right in list order.
            rvImgs.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rvImgs.adapter = imgListAdapter
        }

        // 转圈
        private fun startRotate() {
            // Cancels any earlier animator first, so two animators never drive the same icon's
            // rotation.
            rotateAnimator?.cancel()
            rotateAnimator =
                ObjectAnimator.ofFloat(iconStatus, "rotation", 0f, 360f).apply {
                    // One full turn per second, repeated forever with a linear interpolator, so
                    // the spin speed stays constant.
                    duration = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
        }

        // 停止转圈
        private fun stopRotate() {
            // Resets rotation to 0 after canceling so the icon is not left tilted; does nothing if
            // no spin was ever started.
            rotateAnimator?.apply {
                cancel()
                iconStatus.rotation = 0f
            }
        }

        /**
         * 格式化日期：今年只显示月.日，不含年份，并附上星期
         * @param dateStr 日期字符串，格式为 yyyy-MM-dd HH:mm:ss
         * @return 格式化后的日期字符串
         */
        fun formatDateWithWeek(dateStr: String): String {
            // Parses with the yyyy-MM-dd HH:mm:ss pattern in the default locale; a date in the
            // current year is shown as MM.dd followed by a space and the weekday label, and any
            // other year adds the four-digit year in front (yyyy.MM.dd).
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // parse can return null; that case yields an empty header, like the catch below.
                val date = simpleDateFormat.parse(dateStr) ?: return ""

                // 获取日期信息
                val calendar = Calendar.getInstance()
                calendar.time = date

                // 获取年份判断
                val targetYear = calendar.get(Calendar.YEAR)
                // The current year comes from the device clock and default time zone, so the same
                // string can format differently on either side of a new year.
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)

                // 获取星期
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                val weekDay = getWeekDay(dayOfWeek)

                // 根据年份格式化日期
                return if (targetYear == currentYear) {
                    // 今年只显示月.日
                    val monthDayFormat = SimpleDateFormat("MM.dd", Locale.getDefault())
                    "${monthDayFormat.format(date)} ${weekDay}"
                } else {
                    // 往年显示 yyyy.MM.dd
                    val fullDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                    "${fullDateFormat.format(date)} ${weekDay}"
                }
            } catch (e: Exception) {
                // A malformed string throws, and the exception is logged and an empty string is
                // returned instead of crashing the bind.
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Maps Calendar day constants, SUNDAY through SATURDAY, to Chinese short weekday labels;
         * any other value gives an empty string.
         */
        fun getWeekDay(dayOfWeek: Int): String {
            return when (dayOfWeek) {
                Calendar.SUNDAY -> "周日"
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"
                else -> ""
            }
        }


        override fun render(entity: AudioDetailEntity) {
            this.entity = entity
            if (entity.showTime) {
                timeHeaderView.VISIBLE()
                // The header shows only for entities with showTime set; otherwise its text is also
                // cleared so a reused row shows no stale date.
                tvTimeHeader.text = formatDateWithWeek(entity.originalCreatedOnStr)
            } else {
                timeHeaderView.GONE()
                tvTimeHeader.text = ""
            }
            tvTitle.text = entity.recordingName
            tvDuration.text = entity.originalAudioDuration.millisecondFormatTimeCN()
            tvDate.text = entity.originalCreatedOn
            val state = entity.state
            // Only "process" spins the status icon; any other non-null state stops the spin.
            state?.apply {
                if (this == "process") {
                    startRotate()
                } else {
                    stopRotate()
                }
            }

            // Source label by hjType; an unknown or null type clears the text.
            when (entity.hjType) {
                "import" -> tvType.text = "·导入音频"
                "realTime" -> tvType.text = "·实时录音"
                "importVideo" -> tvType.text = "·导入视频"
                else -> tvType.text = ""
            }
            // "process" and "no" share the in-progress look, "fail" shows the failure icon,
            // "success" shows only the check icon, and any other state hides both indicators.
            when (state) {
                "success" -> {
                    iconSuccess.VISIBLE()
                    statusView.GONE()
                    tvStatus.text = ""
                }
                "process", "no" -> {
                    iconSuccess.GONE()
                    statusView.VISIBLE()
                    tvStatus.text = "转文字中"
                    iconStatus.setImageResource(R.drawable.home_item_s_ing)
                }
                "fail" -> {
                    iconSuccess.GONE()
                    statusView.VISIBLE()
                    tvStatus.text = "转写失败"
                    iconStatus.setImageResource(R.drawable.home_item_s_fail)
                }
                else -> {
                    iconSuccess.GONE()
                    statusView.GONE()
                }
            }
            // A null or empty resume hides the summary line.
            entity.resume?.apply {
                if (isEmpty()) {
                    tvResume.GONE()
                } else {
                    tvResume.VISIBLE()
                    tvResume.text = this
                }
            } ?: tvResume.GONE()

            entity.keyWord.apply {
                if (this != null) {
                    // Clears the old tag views first, so a reused holder does not pile up tags
                    // from earlier rows.
                    tagsFlowLayout.removeAllViews()
                    val list = ArrayList<String>()
                    // Splits on "#" and drops the empty pieces: "#a##b" gives two tags, "a" and
                    // "b", while "##" gives none and hides the layout.
                    split("#").forEach {
                        if (it.isNotEmpty()) {
                            list.add(it)
                        }
                    }
                    if (list.isEmpty()) {
                        tagsFlowLayout.GONE()
                    } else {
                        tagsFlowLayout.VISIBLE()
                        for (data in list) {
                            val tv = TextView(itemView.context)
                            tv.text = data
                            tv.setBackgroundResource(R.drawable.abc_bg_audio_list_tag)
                            tv.setTextColor(Color.parseColor("#999999"))
                            // Padding is given in dp through the dp extension, so the tag size
                            // keeps the same scale across screen densities.
                            tv.setPadding(7.dp, 5.dp, 7.dp, 5.dp)
                            tagsFlowLayout.addView(tv)
                        }
                    }
                } else {
                    tagsFlowLayout.GONE()
                }
            }

            // A null or empty image list hides the strip.
            entity.imgList?.let { imgList ->
                if (imgList.isEmpty()) {
                    rvImgs.GONE()
                } else {
                    // Items are set before the strip is shown, so it never appears with the
                    // previous row's images.
                    imgListAdapter.setItems(imgList)
                    rvImgs.VISIBLE()
                    // Same rule as the touch listener: a failed record never opens the detail page
                    // from the strip.
                    rvImgs.setOnSingleClickListener {
                        if (state != "fail") {
                            AudioDetailV2Activity.open(it.context, entity.id)
                        }
                    }
                }
            } ?: rvImgs.GONE()

            // 先移除，防止view复用导致重复添加
            rvImgs.removeOnItemTouchListener(onRvTouchListener)
            rvImgs.addOnItemTouchListener(onRvTouchListener)
        }

        /**
         * Renders each string item through the image extension into one ImageView per item.
         */
        class RecordImgListAdapter :
            SimpleRecyclerViewAdapter<String, RecordImgListAdapter.ImgVH>(R.layout.list_item_record_img, ImgVH::class.java) {
            class ImgVH(itemView: View) : SimpleRecyclerViewHolder<String>(itemView) {
                private val imgView = itemView.findViewById<ImageView>(R.id.iv)
                override fun render(entity: String) {
                    imgView.image(entity)
                }
            }
        }
    }

    init {
        // Links each view type to its layout and holder class; the ids here must match what
        // getNormalItemViewType returns.
        register(TYPE_LOGIN, R.layout.list_item_record_login, LoginVH::class.java)
        register(TYPE_RECORD, R.layout.list_item_audio_record, AudioRecordVH::class.java)
    }

    /**
     * Called after a successful rename or delete; it stays null unless a caller sets it.
     */
    var onUpdateCallback: (() -> Unit)? = null

    // 最近一次按下的位置，用于定位长按弹窗
    private var touchX = 0f
    private var touchY = 0f

    /**
     * Picks the type from the item's class; any other item type falls back to the base adapter.
     */
    override fun getNormalItemViewType(position: Int): Int {
        val data = listData[position]
        return when (data) {
            is AudioDetailEntity -> TYPE_RECORD
            is LoginData -> TYPE_LOGIN
            else -> {
                return super.getNormalItemViewType(position)
            }
        }
    }

    private fun handleItemClick(context: Context, entity: AudioDetailEntity) {
        AudioDetailV2Activity.open(context, entity.id)
    }

    /**
     * Runs on every bind and replaces the row's earlier listeners, so each listener captures the
     * entity bound now, not the one from an earlier use of the holder.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onBindAudioRecordVH(
        holder: AudioRecordVH,
        entity: AudioDetailEntity,
        position: Int
    ) {
        holder.render(entity)
        holder.itemView.setOnSingleClickListener {
            handleItemClick(it.context, entity)
        }
        // Returns false so the tap and long-press handling still run; it only records the
        // view-local coordinates of the press.
        holder.itemView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.x
                touchY = event.y
            }
            false
        }
        holder.itemView.setOnLongClickListener {
            VibrationUtils.vibrate(it.context)

            // touchX and touchY come from the ACTION_DOWN that began this long press, so the pop
            // appears where the finger is.
            val pop = AudioRecordEditPop.show(it, touchX, touchY)
            // Rename dialog prefilled with the current name and limited to 50 characters; the
            // entity is changed only after the server call reports success.
            pop.editBlock = {
                pop.dismiss()
                val dialog = InputDialog(it.context)
                dialog.setTitle("重命名")
                    .setMaxLength(50)
                    .setInputText(entity.recordingName)
                    .setCancelButton("取消") { it.dismiss() }
                    .setConfirmButton("确定") { dialog, inputText ->
                        dialog.dismiss()
                        // 调用更新接口
                        viewModel.updateAudio(entity.id, inputText) { isSuccess ->
                            if (isSuccess) {
                                // 更新本地数据
                                entity.recordingName = inputText
                                // Uses the holder's current adapter position rather than the
                                // bind-time position, because deletions may have shifted rows
                                // since the bind.
                                notifyItemChanged(holder.bindingAdapterPosition)
                                Toasty.show("重命名成功")
                                onUpdateCallback?.invoke()
                            }
                        }
                    }.show()
            }

            // Delete asks for confirmation, and the row is removed only after the delete call
            // reports success.
            pop.deleteBlock = {
                pop.dismiss()
                val dialog = CustomDialog(it.context)
                dialog.setDialogTitle("删除文件？")
                    .setDialogMessage("删除后音频及转写结果不可恢复")
                    .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                    .setConfirmButtonTextColor(COLOR_ERROR)
                    .setConfirmButton("确定删除") {
                        it.dismiss()
                        // 调用删除接口
                        viewModel.deleteAudio(entity.id) { isSuccess ->
                            if (isSuccess) {
                                // 从列表中移除
                                val index = listData.indexOf(entity)
                                // Looks the entity up again instead of using the bind-time
                                // position, because earlier removals shift indexes; if it is
                                // already gone, nothing is removed but the callback still runs.
                                if (index >= 0) {
                                    listData.removeAt(index)
                                    notifyItemRemoved(index)
                                }
                                onUpdateCallback?.invoke()
                            }
                        }
                    }.show()
            }
            // Returning true consumes the long press, so the tap listener does not also open the
            // detail page.
            true
        }
    }

    override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds a record only when both the holder and the data match; any other pairing is left
        // unbound.
        if (holder is AudioRecordVH) {
            val data = listData[position]
            if (data is AudioDetailEntity) {
                onBindAudioRecordVH(holder, data, position)
            }
        } else if (holder is LoginVH) {
            holder.itemView.setOnSingleClickListener {
                // The action is empty, so a tap only runs the login check itself.
                LoginActionInterceptor.executeWithLoginCheck(activity) { }
            }
        }
    }
}
