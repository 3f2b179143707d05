/*
 * Shows a recording's note text and its attached images, and passes marker taps, image deletions
 * and downloads back to the hosting activity. A host creates the fragment through newInstance,
 * which sets detailEntity before init and loadData read it. onAttach requires the context to
 * implement OnAudioDetailCallback. init sets up a horizontal image list and a read-only editor
 * whose marker taps become millisecond offsets. Deleting an image edits the cached record when one
 * exists; otherwise it deletes on the server and reloads the entity to redraw the list.
 */
package com.elreren.app.ui.detail.note

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentAudioNoteBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.AudioRecordImgListAdapter
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.view.ImagePreviewPopupWindow
import com.elreren.app.ui.detail.AudioDetailViewModel
import com.elreren.app.ui.detail.OnAudioDetailCallback

class AudioNoteFragment : TCBaseFragment<FragmentAudioNoteBinding>() {
    private val audioRecordViewModel: AudioRecordViewModel by viewModels()
    private val audioDetailViewModel: AudioDetailViewModel by viewModels()
    private val imgsAdapter = AudioRecordImgListAdapter()
    /**
     * Set by newInstance or updateDetailEntity; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detailEntity: AudioDetailEntity
    lateinit var onAudioDetailCallback: OnAudioDetailCallback

    companion object {
        fun newInstance(detailEntity: AudioDetailEntity): AudioNoteFragment {
            val fragment = AudioNoteFragment()
            fragment.detailEntity = detailEntity
            return fragment
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioNoteBinding {
        return FragmentAudioNoteBinding.inflate(inflater)
    }

    override fun init() {
        bindingOrNull?.rvImgs?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        bindingOrNull?.rvImgs?.adapter = imgsAdapter
        // The second click argument is ignored; any tap opens a preview of the whole image list at
        // the tapped item.
        imgsAdapter.onItemClick = { item, _ ->
            previewImageList(item)
        }
        renderImages(detailEntity)
        bindingOrNull?.editText?.setPreviewMode(true)
        // Marker text must be HH:mm:ss. For example, "00:01:05" becomes 65000 ms, which is handed
        // to onAudioPlayChange.
        bindingOrNull?.editText?.onMarkerClick = {
            val time = timeToMillis(it)
            onAudioDetailCallback.onAudioPlayChange(time)
        }
    }

    private fun previewImageList(item: AudioRecordExtendImgModel) {
        val imgList = detailEntity.aiHjRecordImgReqList
        if (imgList != null) {
            // The popup gets copies rather than the entity's own items. indexOf matches by equals,
            // so the tapped item finds its copy's position; with no match the index is -1.
            val clonedItems = imgList.map { it.copy() }
            val index = clonedItems.indexOf(item)
            val previewImageConfirmPopupWindow =
                ImagePreviewPopupWindow(requireActivity(), clonedItems, index, { deleteItem, _ ->
                    if (AudioRecordCacheManager.get(detailEntity.id) != null) {
                        val data = AudioRecordCacheManager.get(detailEntity.id)
                        val images: MutableList<AudioRecordExtendImgModel>? =
                            data?.aiHjRecordImgReqList?.toMutableList()
                        images?.remove(deleteItem)
                        AudioRecordCacheManager.updateImageList(detailEntity.id, images?.toList())
                        onAudioDetailCallback.onAudioImageDelete()
                    } else {
                        // Without a cache, the image is deleted on the server. On success the host
                        // is notified and the detail is refetched, so detailEntity and the list
                        // reflect server state. A failure at either step leaves the shown list
                        // unchanged.
                        audioDetailViewModel.deleteExtend(deleteItem.extendId) {
                            if (it) {
                                onAudioDetailCallback.onAudioImageDelete()
                                audioDetailViewModel.getAudioDetail(detailEntity.id) { success, entity ->
                                    if (success) {
                                        detailEntity = entity
                                        renderImages(entity)
                                    }
                                }
                            }
                        }
                    }
                }, { downloadItem ->
                    onAudioDetailCallback.onAudioImageDownload(downloadItem)
                })
            previewImageConfirmPopupWindow.showAtLocation(bindingOrNull?.root, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    override fun loadData() {
        val id = detailEntity.id
        // State "no" takes the note from tempNoteContent, with null treated as empty. Any other
        // state queries the note by id. A failed query renders nothing.
        if (detailEntity.state == "no") {
            renderNoteContent(detailEntity.tempNoteContent ?: "")
        } else {
            audioRecordViewModel.qryNote(id) { success, entity ->
                if (success) {
                    renderNoteContent(entity?.note ?: "")
                }
            }
        }
    }

    /**
     * A null or empty list hides the RecyclerView. If the view binding is gone, nothing happens.
     */
    fun renderImages(detailEntity: AudioDetailEntity) {
        val items = detailEntity.aiHjRecordImgReqList
        bindingOrNull?.rvImgs?.let { rvImgs ->
            if (items != null && items.isNotEmpty()) {
                rvImgs.VISIBLE()
                imgsAdapter.setItems(items)
            } else {
                rvImgs.GONE()
            }
        }

    }

    private fun renderNoteContent(content: String) {
        // Empty content swaps the editor for the empty placeholder.
        if (content.isEmpty()) {
            bindingOrNull?.emptyLayout?.VISIBLE()
            bindingOrNull?.editText?.GONE()
        } else {
            bindingOrNull?.editText?.setText(content)
            bindingOrNull?.emptyLayout?.GONE()
            bindingOrNull?.editText?.VISIBLE()
            // Resets scroll and caret to the start so a long note opens at its top.
            bindingOrNull?.editText?.scrollTo(0, 0)
            bindingOrNull?.editText?.setSelection(0)
        }
    }

    /**
     * Values are not range-checked. For example, "01:02:03" gives 3600000 + 120000 + 3000 =
     * 3723000. A wrong part count throws IllegalArgumentException, and non-numeric parts throw
     * NumberFormatException.
     */
    private fun timeToMillis(time: String): Int {
        val parts = time.split(":")
        if (parts.size != 3) throw IllegalArgumentException("时间格式必须是 HH:mm:ss")

        val hours = parts[0].toInt() * 60 * 60 * 1000
        val minutes = parts[1].toInt() * 60 * 1000
        val seconds = parts[2].toInt() * 1000

        return hours + minutes + seconds
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callback makes attachment fail with a
        // RuntimeException.
        onAudioDetailCallback =
            context as? OnAudioDetailCallback ?: throw RuntimeException("Activity必须实现OnAudioDetailCallback")
    }

    /**
     * Lets the host push a newer entity. Only the images are redrawn; the note text is not
     * reloaded.
     */
    fun updateDetailEntity(entity: AudioDetailEntity) {
        this.detailEntity = entity
        renderImages(entity)
    }
}
