/*
 * Drives a RecyclerView list that mixes a login prompt row with audio record rows, choosing each
 * row's layout and holder from the runtime type of its item in listData. Record rows show the
 * name, duration, date, source type, transcription status, summary, keyword tags and a horizontal
 * image strip. Tapping a row opens the detail screen, while a long press opens a popup at the last
 * touch point that offers rename or delete. Both actions go through the view model, change the
 * local item only when the callback reports success, and then fire onUpdateCallback.
 */
package com.solveza.meeting.ui.record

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
import com.elreren.app.R
import com.solveza.meeting.COLOR_ERROR
import com.solveza.meeting.gotoLogin
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.dp
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.millisecondFormatTimeCN
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.ui.detail.AudioDetailActivity
import com.solveza.meeting.ui.detail.view.AudioTagsFlowLayout
import com.solveza.meeting.ui.login.LoginUserViewModel
import com.solveza.meeting.utils.VibrationUtils
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.InputDialog
import com.solveza.meeting.view.Toasty
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder
import com.solveza.meeting.view.recyclerview.TCRecyclerViewAdapter

class AudioRecordListAdapter(val activity: Activity, private val viewModel: AudioRecordViewModel,
                             private val loginUserViewModel: LoginUserViewModel) :
    TCRecyclerViewAdapter() {

    /**
     * Last ACTION_DOWN position inside a row, shared by every row, so the long-press popup is
     * placed at the finger for the row that was just pressed.
     */
    private var touchX = 0f
    private var touchY = 0f

    /**
     * Called after a rename or delete succeeds; when it is null, the change stays local to this
     * adapter.
     */
    var onUpdateCallback: (() -> Unit)? = null

    /**
     * Registers one layout and holder class per view type id that getNormalItemViewType returns;
     * these two ids must match those used there.
     */
    init {
        register(TYPE_LOGIN, R.layout.list_item_record_login, LoginVH::class.java)
        register(TYPE_RECORD, R.layout.list_item_audio_record, AudioRecordVH::class.java)
    }

    /**
     * Binding runs on every rebind, so each listener here is replaced rather than stacked, and
     * each one captures the entity for this bind.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onBindAudioRecordVH(holder: AudioRecordVH, entity: AudioDetailEntity, position: Int) {
        holder.render(entity)
        holder.itemView.setOnSingleClickListener {
            handleItemClick(it.context, entity)
        }

        // Returning false only records the touch point; the event still reaches the click and
        // long-click handlers.
        holder.itemView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchX = event.x
                touchY = event.y
            }
            return@setOnTouchListener false
        }
        holder.itemView.setOnLongClickListener {
            VibrationUtils.vibrate(it.context)
            AudioRecordEditPop.show(it, touchX, touchY).apply {
                setEditBlock {
                    this.dismiss()
                    // The rename dialog is seeded with the current name and capped at 50
                    // characters.
                    InputDialog(it.context)
                        .setTitle("重命名")
                        .setMaxLength(50)
                        .setInputText(entity.recordingName)
                        .setCancelButton("取消") { inputDialog ->
                            inputDialog.dismiss()
                        }
                        .setConfirmButton("确定") { inputDialog, inputText ->
                            inputDialog.dismiss()
                            // The callback's flag is the success result; on false nothing local
                            // changes and no message is shown.
                            viewModel.updateAudio(entity.id, inputText) {
                                if (it) {
                                    entity.recordingName = inputText
                                    // Refreshes whatever position the holder is bound to when the
                                    // result arrives, so the row shows the new name.
                                    notifyItemChanged(holder.bindingAdapterPosition)
                                    Toasty.show("重命名成功")
                                    onUpdateCallback?.invoke()
                                }
                            }
                        }.show()
                }
                setDeleteBlock {
                    this.dismiss()
                    CustomDialog(it.context)
                        .setDialogTitle("删除文件？")
                        .setDialogMessage("删除后音频及转写结果不可恢复")
                        .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
                        .setConfirmButtonTextColor(COLOR_ERROR)
                        .setConfirmButton("确定删除") { customDialog ->
                            customDialog.dismiss()
                            viewModel.deleteAudio(entity.id) {
                                if (it) {
                                    // The index is looked up when the result arrives, not taken
                                    // from the bound position, because rows may have moved
                                    // meanwhile; -1 means the item is already gone, so nothing is
                                    // removed.
                                    val index = listData.indexOf(entity)
                                    if (index >= 0) {
                                        listData.removeAt(index)
                                        notifyItemRemoved(index)
                                    }
                                    onUpdateCallback?.invoke()
                                }
                            }
                        }
                        .show()
                }
            }
            // Returning true consumes the long press, so the single-click handler does not also
            // open the detail screen.
            true
        }
    }


    /**
     * Opens the detail screen by id whatever the record's state, unlike the image strip, which
     * skips failed records.
     */
    private fun handleItemClick(context: Context, entity: AudioDetailEntity) {
        AudioDetailActivity.open(context, entity.id)
    }

    /**
     * Maps an AudioDetailEntity to TYPE_RECORD and a LoginData to TYPE_LOGIN. Any other item type
     * falls back to the base adapter's type.
     */
    override fun getNormalItemViewType(position: Int): Int {
        return when (val obj = listData[position]) {
            is AudioDetailEntity -> {
                TYPE_RECORD
            }

            is LoginData -> {
                TYPE_LOGIN
            }

            else -> {
                super.getNormalItemViewType(position)
            }
        }
    }

    override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is AudioRecordVH) {
            // The safe cast means a record holder bound to a non-entity item is simply left
            // unbound instead of throwing.
            val entity = listData[position] as? AudioDetailEntity?
            if (entity != null) {
                onBindAudioRecordVH(holder, entity, position)
            }
        } else if (holder is LoginVH) {
            // The login row carries no data, so binding only attaches the click that starts login.
            holder.itemView.setOnSingleClickListener {
                gotoLogin(activity, loginUserViewModel)
            }
        }
    }

    companion object {
        private const val TYPE_LOGIN = 1
        private const val TYPE_RECORD = 2
    }

    /**
     * Holds the views of one record row and re-renders them in full on each bind. Every branch of
     * render sets visibility explicitly, so a recycled holder does not keep the previous record's
     * state.
     */
    class AudioRecordVH(itemView: View) : SimpleRecyclerViewHolder<AudioDetailEntity>(itemView) {
        private var iconSuccess: ImageView = itemView.findViewById(R.id.icon_success)
        private var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private var tvResume: TextView = itemView.findViewById(R.id.tv_resume)
        private var tagsFlowLayout: AudioTagsFlowLayout = itemView.findViewById(R.id.tags_container)
        private var tvDuration: TextView = itemView.findViewById(R.id.tv_duration)
        private var tvDate: TextView = itemView.findViewById(R.id.tv_date)
        private var tvType: TextView = itemView.findViewById(R.id.tv_type)

        private var statusView: View = itemView.findViewById(R.id.status_view)
        private var tvStatus: TextView = itemView.findViewById(R.id.status_text)
        private var iconStatus: ImageView = itemView.findViewById(R.id.status_icon)
        private var rvImgs: RecyclerView = itemView.findViewById(R.id.rv_imgs)

        private val imgListAdapter = RecordImgListAdapter()
        /**
         * Set at the start of render and read later by the image strip's touch listener, which is
         * attached only after this assignment.
         */
        private lateinit var entity: AudioDetailEntity
        /**
         * Kept so a rebind can cancel the spinner started for the previous record.
         */
        private var rotateAnimator: ObjectAnimator? = null

        init {
            rvImgs.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rvImgs.adapter = imgListAdapter
        }

        /**
         * Cancels any earlier animator before creating a new one, so a rebound holder never runs
         * two spinners on the same icon.
         */
        private fun startRotate() {
            rotateAnimator?.cancel()
            rotateAnimator = ObjectAnimator.ofFloat(iconStatus, "rotation", 0f, 360f)
            rotateAnimator?.duration = 1000L // 设置动画时长为1000毫秒（1秒）
            rotateAnimator?.repeatCount = ObjectAnimator.INFINITE // 设置无限循环
            rotateAnimator?.interpolator = LinearInterpolator() // 使用线性插值器
            rotateAnimator?.start()
        }

        /**
         * Resets the rotation to 0 so a stopped icon does not stay tilted at a mid-spin angle.
         */
        private fun stopRotate() {
            if (rotateAnimator != null) {
                rotateAnimator?.cancel()
                iconStatus.rotation = 0f
            }
        }

        override fun render(entity: AudioDetailEntity) {

            this.entity = entity
            tvTitle.text = entity.recordingName
            // 转换为时分秒
            tvDuration.text = entity.originalAudioDuration.millisecondFormatTimeCN()
            tvDate.text = entity.originalCreatedOn
            // Only "process" spins the icon; "no" shows the same in-progress label and icon
            // further down, but without rotation.
            if ("process" == entity.state) {
                startRotate()
            } else {
                stopRotate()
            }
            // For example, "realTime" gives the real-time recording label and an unrecognised or
            // null type gives an empty string.
            tvType.text = when (entity.hjType) {
                "import" -> {
                    "·导入音频"
                }

                "realTime" -> {
                    "·实时录音"
                }

                "importVideo" -> {
                    "·导入视频"
                }

                else -> {
                    ""
                }
            }
            // "success" shows only the check icon, "fail" shows the failure label and icon, and
            // any other state hides both indicators.
            when (entity.state) {
                "success" -> {
                    iconSuccess.VISIBLE()
                    statusView.GONE()
                    tvStatus.text = ""
                }

                "no", "process" -> {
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

            // A null summary and an empty one are handled the same way: the text view is hidden.
            val resume = entity.resume
            if (resume != null) {
                if (resume.isEmpty()) {
                    tvResume.GONE()
                } else {
                    tvResume.VISIBLE()
                    tvResume.text = resume
                }
            } else {
                tvResume.GONE()
            }

            val keyWord = entity.keyWord
            if (keyWord != null) {
                // Old tag views are cleared first so a recycled holder does not pile up tags from
                // earlier records.
                tagsFlowLayout.removeAllViews()
                // Splitting on "#" and dropping empty parts turns "#a##b" into two tags, "a" and
                // "b"; "###" gives no tags and hides the layout.
                val tags = keyWord.split("#").filter { it.isNotEmpty() }
                if (tags.isEmpty()) {
                    tagsFlowLayout.GONE()
                } else {
                    tagsFlowLayout.VISIBLE()

                    // 为每个标签动态创建 TextView 并添加到流式布局中
                    for (tag in tags) {
                        val tagView = TextView(itemView.context)
                        tagView.text = tag
                        tagView.setBackgroundResource(R.drawable.abc_bg_audio_list_tag)
                        tagView.setTextColor(Color.parseColor("#999999"))
                        tagView.setPadding(7.dp, 5.dp, 7.dp, 5.dp)
                        tagsFlowLayout.addView(tagView)
                    }
                }
            } else {
                tagsFlowLayout.GONE()
            }

            val imgList = entity.imgList
            if (imgList != null) {
                if (imgList.isEmpty()) {
                    rvImgs.GONE()
                } else {
                    // Items are handed to the inner adapter only when the list is non-empty; a
                    // null or empty list just hides the strip.
                    imgListAdapter.setItems(imgList)
                    rvImgs.VISIBLE()
                    rvImgs.setOnSingleClickListener {
                        if (entity.state != "fail") {
                            AudioDetailActivity.open(it.context, entity.id)
                        }
                    }
                }
            } else {
                rvImgs.GONE()
            }

            // rv外层没有明确的监听，在点击事件时，rv优先处理点击反馈。这里对这情况进行适配
            rvImgs.removeOnItemTouchListener(onRvTouchListener)
            rvImgs.addOnItemTouchListener(onRvTouchListener)


        }

        /**
         * This property is initialised after the init block in declaration order, so it must not
         * be used from init. Intercepting the ACTION_UP of a tap and returning true stops the inner
         * list's children from consuming the tap. The detail screen then opens unless the record
         * failed.
         */
        private val rvGestureDetector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true
        })

        /**
         * Gives taps on the image strip the same effect as tapping the row. Only a completed
         * single tap is intercepted, so drags and flings still reach the strip and it keeps
         * scrolling.
         */
        private val onRvTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // onTouchEvent returns true only when onSingleTapUp fires, which happens on the
                // ACTION_UP of a tap; the action check ties the interception to that event.
                if (rvGestureDetector.onTouchEvent(e) && e.action == MotionEvent.ACTION_UP && entity.state != "fail") {
                    AudioDetailActivity.open(itemView.context, entity.id)
                    return true
                }
                return false
            }
        }

        /**
         * Inner adapter for the image strip, where each item is a string that the image extension
         * loads into the row's single ImageView.
         */
        class RecordImgListAdapter : SimpleRecyclerViewAdapter<String, RecordImgListAdapter.ImgVH>(R.layout.list_item_record_img, RecordImgListAdapter.ImgVH::class.java) {
            class ImgVH(itemView: View) : SimpleRecyclerViewHolder<String>(itemView) {
                private var imgView: ImageView = itemView.findViewById(R.id.iv)
                override fun render(entity: String) {
                    imgView.image(entity)
                }
            }
        }
    }

    /**
     * Marker item with no fields; placing an instance in listData makes the login prompt row
     * appear at that position.
     */
    class LoginData
    /**
     * Holds no view references because the login row is static and only gets a click listener when
     * it is bound.
     */
    class LoginVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
