/*
 * Binds each AudioSpeakerRegData row to a play icon and a tappable name, with one audioUrl shared
 * by all rows. The play icon plays up to 10 s of that URL from the row's startMs through the
 * shared AudioSpeakerRegPlayer, animating until completion or error. Tapping the name stops
 * playback and opens AudioDetailSpeakerInputDialog on the activity.
 */
package com.elreren.app.ui.detail.speaker

import android.annotation.SuppressLint
import android.app.Activity
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter

class AudioSpeakerRegAdapter(
    val activity: Activity,
    val audioUrl: String,
) :
    SimpleRecyclerViewAdapter<AudioSpeakerRegData, AudioSpeakerRegVH>(
        R.layout.list_item_audio_speaker_reg,
        AudioSpeakerRegVH::class.java
    ) {
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: AudioSpeakerRegVH,
        entity: AudioSpeakerRegData,
        position: Int
    ) {
        // Listeners are set on each bind, so they use the entity at this position.
        super.onBindSpecificViewHolder(holder, entity, position)

        // 设置播放按钮点击事件
        holder.audioIcon.setOnSingleClickListener {

            holder.audioIcon.startAnim()

            // 使用AudioSpeakerRegPlayer播放音频片段
            AudioSpeakerRegPlayer.play(holder.itemView.context, audioUrl,
                entity.startMs.toInt(),
                10000,
                object : AudioSpeakerRegPlayer.OnPlaybackListener {
                    override fun onCompletion() {
                        // 恢复播放按钮图片资源
                        holder.audioIcon.stopAnim()
                    }

                    override fun onError(error: String) {
                        // 恢复播放按钮图片资源
                        holder.audioIcon.stopAnim()
                    }
                })
        }

        // 设置说话人姓名点击事件
        holder.speakerNameView.setOnSingleClickListener {
            // Stops any row's clip before the dialog opens its own playback on the same shared
            // player.
            AudioSpeakerRegPlayer.release()
            AudioDetailSpeakerInputDialog(
                activity , entity ,audioUrl
            ).apply {
                // Writes the new name into the row's own entity rather than a copy, then rebinds
                // every row so the name shows.
                onSpeakerUpdateCallback =  { speakerRegData, updatedName ->
                    speakerRegData.userName = updatedName
                    notifyDataSetChanged()
                }
            }.show()
        }

    }

}
