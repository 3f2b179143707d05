/*
 * Backs a RecyclerView that mixes a login prompt row with recording history rows, and picks the
 * row type from the runtime class of each entry in listData. Record rows show the title, duration,
 * date, source type, transcription or upload status, summary, keyword tags and thumbnails. Binding
 * installs an upload callback on each record holder, so the status chip can start a cloud upload
 * of a local file. A touch listener stores the last touch-down point, which a long-press uses to
 * place an edit popup. Rename and delete go through historyViewModel; on success they update the
 * cache and listData and then fire onUpdateCallback.
 */
package com.elreren.app.ui.record

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.animation.ObjectAnimator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.COLOR_ERROR
import com.elreren.app.COLOR_GRAY2
import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.getDp
import com.elreren.app.ext.image
import com.elreren.app.ext.millisecondFormatTimeCN
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.UploadFilePathStorage
import com.elreren.app.ui.audio.uploader.AudioRecordUploader
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.detail.view.AudioTagsFlowLayout
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.utils.VibrationUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.InputDialog
import com.elreren.app.view.Toasty
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder
import com.elreren.app.view.recyclerview.TCRecyclerViewAdapter
import com.makeramen.roundedimageview.RoundedImageView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The activity is passed to the login check, historyViewModel serves rename and delete, and
 * audioViewModel is handed to the uploader when a cached recording is pushed to the cloud.
 */
class AudioHistoryListAdapter(
    val activity: Activity, val historyViewModel: AudioHistoryViewModel,
    val audioViewModel: AudioRecordViewModel
) : TCRecyclerViewAdapter() {

    companion object {
        /**
         * View type ids; the same values are registered in init and returned by
         * getNormalItemViewType, so the two must stay in step.
         */
        private const val TYPE_LOGIN = 1
        private const val TYPE_RECORD = 2
    }
    /**
     * Position of the last ACTION_DOWN, in the touched item view's own coordinates; this is
     * adapter-level state shared by all rows and read by the long-press handler to place the
     * popup.
     */
    private var touchX = 0f
    private var touchY = 0f

    /**
     * Invoked only after a rename or delete that the view model reports as successful.
     */
    var onUpdateCallback:(()->Unit)? = null

    /**
     * Holders are reused across rows, so render sets visibility, text, color, background and click
     * handling in every branch instead of relying on layout defaults.
     */
    class AudioRecordVH(itemView: View) : SimpleRecyclerViewHolder<AudioDetailEntity>(itemView) {

        private var entity: AudioDetailEntity? = null

        /**
         * 有本地文件但未上传云端时，点击触发上传
         */
        var uploadCloudCallback : ((AudioDetailEntity,File) -> Unit)? = null

        private val iconSuccess: ImageView = itemView.findViewById(R.id.icon_success)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvResume: TextView = itemView.findViewById(R.id.tv_resume)
        private val tagsFlowLayout: AudioTagsFlowLayout = itemView.findViewById(R.id.tags_container)
        private val tvDuration: TextView = itemView.findViewById(R.id.tv_duration)
        private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private val tvType: TextView = itemView.findViewById(R.id.tv_type)
        private val statusView: View = itemView.findViewById(R.id.status_view)
        private val tvStatus: TextView = itemView.findViewById(R.id.status_text)
        private val iconStatus: ImageView = itemView.findViewById(R.id.status_icon)
        private val timeHeaderView: View = itemView.findViewById(R.id.time_header)
        private val tvTimeHeader: TextView = itemView.findViewById(R.id.tv_time_header)
        private val imgsContainer: LinearLayout = itemView.findViewById(R.id.imgs_container)

        /**
         * At most one rotation animator per holder; startRotate cancels the previous one before
         * replacing it, so a reused holder never runs two spins at once.
         */
        private var rotateAnimator: ObjectAnimator? = null

        /**
         * Turns "yyyy-MM-dd HH:mm:ss" into "MM.dd HH:mm", dropping the year and seconds; any parse
         * failure falls back to showing the raw input string.
         */
        private fun formatDateTime(timeStr: String): String {
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val date = inputFormat.parse(timeStr)
                val outputFormat = SimpleDateFormat("MM.dd HH:mm", Locale.getDefault())
                outputFormat.format(date)
            } catch (e: Exception) {
                timeStr
            }
        }

        /**
         * A full 0 to 360 degree turn every 1000 ms, repeated without end; the linear interpolator
         * keeps the speed constant so the loop shows no visible pause at each restart.
         */
        private fun startRotate() {
            rotateAnimator?.cancel()
            rotateAnimator = ObjectAnimator.ofFloat(
                iconStatus, "rotation", 0f, 360f
            ).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }

        /**
         * Cancelling alone would leave the icon at whatever angle it had reached, so the rotation
         * is reset to 0 before the same icon is reused for a static state such as failure.
         */
        private fun stopRotate() {
            rotateAnimator?.apply {
                cancel()
                iconStatus.rotation = 0f
            }
        }

        /**
         * 格式化时间
         * @param dateStr 时间字符串，格式：yyyy-MM-dd HH:mm:ss
         * @return 格式化后的时间字符串，格式：MM.dd 周几 或 yyyy.MM.dd 周几
         */
        fun formatDateWithWeek(dateStr: String): String = try {
            // An unparseable value returns "" from the whole function through the elvis return,
            // and a thrown exception also ends in "", leaving the header blank.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date = dateFormat.parse(dateStr) ?: return ""

            val calendar = Calendar.getInstance().apply {
                time = date
            }

            // The current year is read at every call, so whether the year is shown depends on the
            // device clock at render time, not only on the data.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val dateYear = calendar.get(Calendar.YEAR)

            val weekDay = getWeekDay(calendar.get(Calendar.DAY_OF_WEEK))

            if (dateYear == currentYear) {
                // 同年份，显示 MM.dd 周几
                val monthDayFormat = SimpleDateFormat("MM.dd", Locale.getDefault())
                "${monthDayFormat.format(date)} $weekDay"
            } else {
                // 跨年份，显示 yyyy.MM.dd 周几
                val yearMonthDayFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                "${yearMonthDayFormat.format(date)} $weekDay"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        /**
         * 获取星期几
         * @param dayOfWeek 星期几，1-7 分别对应 周日到周六
         * @return 星期几的中文
         */
        fun getWeekDay(dayOfWeek: Int) = when (dayOfWeek) {
            // Calendar numbers Sunday as 1 and Saturday as 7; any other value gives an empty
            // string, and the header then ends in a trailing space.
            Calendar.SUNDAY -> "周日"
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            else -> ""
        }

        /**
         * Called from onBindAudioRecordVH on every bind, before the click and long-press listeners
         * are attached.
         */
        override fun render(entity: AudioDetailEntity) {

            this.entity = entity

            // showTime marks the row that opens a day group; only that row shows the header, built
            // from originalCreatedOnStr.
            if (entity.showTime) {
                timeHeaderView.VISIBLE()
                val data = formatDateWithWeek(entity.originalCreatedOnStr)
                tvTimeHeader.text = data
            } else {
                timeHeaderView.GONE()
                tvTimeHeader.text = ""
            }
            tvTitle.text = entity.recordingName
            tvDuration.text = entity.originalAudioDuration.millisecondFormatTimeCN()

            // A non-empty originalCreatedOn is shown as it is; otherwise the date is derived from
            // originalCreatedOnStr.
            if (entity.originalCreatedOn.isNullOrEmpty()) {
                tvDate.text = formatDateTime(entity.originalCreatedOnStr)
            } else {
                tvDate.text = entity.originalCreatedOn
            }

            // Known source types get a label starting with a dot separator so it reads as a suffix
            // to the date; unknown or null types show nothing.
            if (null == entity.hjType) {
                tvType.text = ""
            } else {
                when (entity.hjType) {
                    "realTime" -> tvType.text = "·实时录音"
                    "import" -> tvType.text = "·导入音频"
                    "importVideo" -> tvType.text = "·导入视频"
                    "shareLink" -> tvType.text = "·链接提取"
                    else -> {
                        tvType.text = ""
                    }
                }
            }

            /**
             * process(转文字中)
             * fail(转写失败)
             * success（转写完成）
             */
            when (entity.state) {
                "success" -> {
                    // Done state: only the check icon shows, and the status click is replaced with
                    // a no-op so an upload handler from an earlier row cannot fire on this one.
                    iconSuccess.VISIBLE()
                    statusView.GONE()
                    tvStatus.text = ""
                    tvStatus.setTextColor(COLOR_GRAY2)
                    statusView.setBackgroundColor(0)
                    statusView.setOnSingleClickListener { }
                    stopRotate()
                }
                "waitzx", "no" -> {
                    // Not yet transcribed: the chip reflects upload progress, or offers an upload
                    // when a local file exists.
                    iconSuccess.GONE()
                    //如果正在执行上传操作
                    if (UploadManager.isUploading(entity.id)) {
                        // UploadManager is asked by entity id, so a row that scrolls away and back
                        // still shows the spinner while its upload runs.
                        statusView.VISIBLE()
                        tvStatus.text = "云端上传中"
                        tvStatus.setTextColor(COLOR_GRAY2)
                        iconStatus.setImageResource(R.drawable.home_item_s_ing)
                        statusView.setBackgroundColor(0)
                        startRotate()
                        statusView.setOnSingleClickListener { }
                    } else {
                        // The local path comes from the recording cache first and falls back to
                        // the path stored for uploads.
                        val audioCache = AudioRecordCacheManager.get(entity.id)
                        val filePath =
                            audioCache?.filePath ?: UploadFilePathStorage.getFilePath(entity.id) ?: ""
                        val audioFile = File(filePath)
                        /**
                         * 有本地数据，没传上云
                         */
                        if (entity.recordingUrl.isNullOrEmpty() && audioFile.exists()){
                            // The upload chip appears only when there is no recordingUrl and the
                            // local file exists; a click hands the entity and file to
                            // uploadCloudCallback, which the adapter sets on each bind.
                            statusView.VISIBLE()
                            tvStatus.text = "上传云空间"
                            tvStatus.setTextColor(Color.parseColor("#2A62FF"))
                            iconStatus.setImageResource(R.drawable.home_item_s_cloud)
                            statusView.setBackgroundResource(R.drawable.abc_bg_solid_ebf1ff_corner16)
                            statusView.setOnSingleClickListener {
                                //启动上传云端操作
                                //上传音频
                                uploadCloudCallback?.invoke(entity,audioFile)
                            }
                        }else{
                            //已有云端链接或本地文件不存在
                            statusView.GONE()
                            tvStatus.text = ""
                            tvStatus.setTextColor(COLOR_GRAY2)
                            statusView.setBackgroundColor(0)
                            statusView.setOnSingleClickListener { }
                        }

                        // Shared by both sub-branches, so a holder that previously showed the
                        // upload spinner stops turning here.
                        stopRotate()
                    }


                }
                "process" -> {
                    // Transcription in progress: spinning icon and no click action.
                    iconSuccess.GONE()
                    statusView.VISIBLE()
                    tvStatus.text = "转文字中"
                    tvStatus.setTextColor(COLOR_GRAY2)
                    iconStatus.setImageResource(R.drawable.home_item_s_ing)
                    statusView.setBackgroundColor(0)
                    statusView.setOnSingleClickListener { }
                    startRotate()
                }
                "fail" -> {
                    // Transcription failed: static failure icon; the chip is shown but does
                    // nothing when clicked.
                    iconSuccess.GONE()
                    statusView.VISIBLE()
                    tvStatus.text = "转写失败"
                    tvStatus.setTextColor(COLOR_GRAY2)
                    iconStatus.setImageResource(R.drawable.home_item_s_fail)
                    statusView.setBackgroundColor(0)
                    statusView.setOnSingleClickListener { }
                    stopRotate()
                }
                else -> {
                    // Any unrecognised state hides both the check icon and the chip.
                    iconSuccess.GONE()
                    statusView.GONE()
                    tvStatus.setTextColor(COLOR_GRAY2)
                    statusView.setBackgroundColor(0)
                    statusView.setOnSingleClickListener { }
                    stopRotate()
                }
            }

            // run returns a non-null Unit here, so the elvis branch runs only when resume is null;
            // null and empty summaries both end up hidden.
            entity.resume?.run {
                if (this.isEmpty()) {
                    tvResume.GONE()
                } else {
                    tvResume.VISIBLE()
                    tvResume.text = this
                }
            } ?: tvResume.GONE()

            // Tags are split on '#' and blanks are dropped, so "#a##b" gives two tags, a and b,
            // while "#" alone gives none and hides the layout. Old tag views are removed first
            // because the holder is reused.
            entity.keyWord?.let {
                tagsFlowLayout.removeAllViews()
                val keysList = it.split("#").filter { key -> key.isNotEmpty() }
                if (keysList.isEmpty()) {
                    tagsFlowLayout.GONE()
                } else {
                    tagsFlowLayout.VISIBLE()
                    keysList.forEach { key ->
                        val tagView = TextView(itemView.context).apply {
                            text = key
                            setBackgroundResource(R.drawable.abc_bg_audio_list_tag)
                            setTextColor(Color.parseColor("#999999"))
                            setPadding(
                                7.getDp(), 5.getDp(), 7.getDp(), 5.getDp()
                            )
                        }
                        tagsFlowLayout.addView(tagView)
                    }
                }
            } ?: tagsFlowLayout.GONE()

            // Old thumbnails are cleared before the null check, so a null imgList leaves no stale
            // images behind.
            imgsContainer.removeAllViews()
            entity.imgList?.run {
                if (isEmpty()){
                    imgsContainer.GONE()
                }else{
                    imgsContainer.VISIBLE()
                    forEach {
                        // Each thumbnail is a 44dp square with a 5dp end margin and 8dp corners,
                        // center-cropped so images of any shape fill it.
                        val imgView = RoundedImageView(imgsContainer.context)
                        val params = LinearLayout.LayoutParams(
                            44.getDp(),
                            44.getDp(),
                        ).apply { 
                            gravity = Gravity.CENTER
                            marginEnd = 5.getDp()
                        }
                        imgView.layoutParams = params
                        imgView.scaleType = ImageView.ScaleType.CENTER_CROP
                        imgView.setCornerRadius(8f.getDp())
                        imgView.image(it)
                        imgsContainer.addView(imgView)
                    }
                }
            }?:imgsContainer.GONE()
        }
    }

    /**
     * Carries no bound data; the whole row acts as one click target.
     */
    class LoginVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Marker type: any LoginData instance in listData is drawn as the login row.
     */
    class LoginData

    /**
     * Each register call pairs a view type with its layout and holder class, as the arguments
     * show.
     */
    init {
        register(TYPE_LOGIN, R.layout.list_item_record_login, LoginVH::class.java)
        register(TYPE_RECORD, R.layout.list_item_audio_record, AudioRecordVH::class.java)
    }

    /**
     * The row type is chosen by the runtime class of the entry; anything else is left to the base
     * adapter.
     */
    override fun getNormalItemViewType(position: Int): Int {
        return when (val entity = listData[position]) {
            is LoginData -> TYPE_LOGIN
            is AudioDetailEntity -> TYPE_RECORD
            else -> super.getNormalItemViewType(position)
        }
    }

    /**
     * Record rows are rendered first, then given the upload callback; when the upload finishes,
     * notifyDataSetChanged redraws every row so the status chip reflects the new state.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioRecordVH) {
            (listData[position] as? AudioDetailEntity)?.let { onBindAudioRecordVH(holder, it, position) }
            holder.uploadCloudCallback = { entity, audioFile ->
                AudioRecordUploader.finishCacheAudio(
                    holder.itemView.context,
                    audioViewModel,
                    entity,
                    audioFile
                ){
                    notifyDataSetChanged()
                }
            }
        } else if (holder is LoginVH) {
            // A tap on the login row only runs the login check; nothing else happens after it.
            holder.itemView.setOnSingleClickListener {
                LoginActionInterceptor.executeWithLoginCheck(activity) {
                }
            }
        }
    }

    /**
     * Rows in state "no" open the detail screen with the entity itself and false; every other
     * state opens it by id alone.
     */
    private fun handleItemClick(context: Context, audioData: AudioDetailEntity) {
        if (audioData.state == "no") {
            AudioDetailV2Activity.open(context, audioData,false)
        } else {
            AudioDetailV2Activity.open(context, audioData.id)
        }
    }

    /**
     * Listeners are recreated on every bind so that they capture the entity currently shown by
     * this holder.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onBindAudioRecordVH(
        holder: AudioRecordVH, entity: AudioDetailEntity,
        position: Int
    ) {
        holder.render(entity)
        holder.itemView.setOnSingleClickListener { view ->
            handleItemClick(view.context, entity)
        }

        // Returning false leaves the event unconsumed, so the click and long-click listeners still
        // fire after the position is stored.
        holder.itemView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = event.x
                    touchY = event.y
                }
            }
            false
        }

        // Vibrates, then shows the edit popup at the stored touch point; returning true consumes
        // the long-press so no click follows it.
        holder.itemView.setOnLongClickListener { view ->
            VibrationUtils.vibrate(view.context)
            val pop = AudioHistoryEditPop.show(view, touchX, touchY)
            pop.editBlock = {
                pop.dismiss()
                InputDialog(view.context)
                    .setTitle("重命名")
                    .setMaxLength(50)
                    .setInputText(entity.recordingName)
                    .setCancelButton("取消") { dialog ->
                        dialog.dismiss()
                    }
                    .setConfirmButton("确定") { dialog, inputText ->
                        dialog.dismiss()

                        // Names are limited to 50 characters. On success the cache name and its
                        // renamed flag are updated, the entity is changed in place, and the row is
                        // refreshed at its current bindingAdapterPosition rather than the position
                        // it had when bound.
                        historyViewModel.updateAudio(entity.id, inputText) {
                            if (it){
                                AudioRecordCacheManager.updateRecordingName(entity.id,inputText)
                                AudioRecordCacheManager.updateIsUpdateName(entity.id,true)
                                entity.recordingName = inputText
                                notifyItemChanged(holder.bindingAdapterPosition)
                                Toasty.show("重命名成功")
                                onUpdateCallback?.invoke()
                            }
                        }
                    }
                    .show()
            }
            pop.deleteBlock = {
                pop.dismiss()
                CustomDialog(view.context)
                    .setDialogTitle("删除文件？")
                    .setDialogMessage("删除后音频及转写结果不可恢复")
                    .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                    .setConfirmButtonTextColor(COLOR_ERROR)
                    .setConfirmButton("确定删除") { dialog ->
                        dialog.dismiss()
                        // On success the cache entry and the list entry are both removed; the
                        // shown code does not notify the RecyclerView of the removal itself, only
                        // onUpdateCallback.
                        historyViewModel.deleteAudio(entity.id) {
                            if (it){
                                AudioRecordCacheManager.remove(entity.id)
                                listData.remove(entity)
                                onUpdateCallback?.invoke()
                                Toasty.show("删除成功")
                            }
                        }
                    }
                    .show()

            }
            return@setOnLongClickListener true
        }
    }

}
