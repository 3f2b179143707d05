/*
 * Binds speaker rows with two click actions. Tapping the audio icon plays a clip from the
 * speaker's startMs through the shared AudioSpeakerRegPlayer and animates the icon until playback
 * completes or fails. Tapping the name stops playback and opens an input dialog. That dialog
 * writes the new name into the row's model and refreshes the whole list.
 */
package com.solveza.meeting.ui.detail.view

import android.annotation.SuppressLint
import android.app.Activity
import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.detail.AudioDetailSpeakerInputDialog
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter

class AudioSpeakerRegAdapter(val activity: Activity, val audioUrl: String) : SimpleRecyclerViewAdapter<AudioSpeakerRegData, AudioSpeakerRegVH>(
        R.layout.list_item_audio_speaker_reg, AudioSpeakerRegVH::class.java
) {

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(holder: AudioSpeakerRegVH, entity: AudioSpeakerRegData, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        //点击试听
        holder.audioIcon.setOnSingleClickListener {
            holder.audioIcon.startAnim()
            // The clip starts at the entity's startMs, converted to Int, and 10000 is passed as
            // its length. Both callbacks stop the icon animation.
            AudioSpeakerRegPlayer.play(holder.itemView.context,audioUrl, entity.startMs.toInt(), 10000,object :AudioSpeakerRegPlayer.OnPlaybackListener{
                override fun onCompletion() {
                    holder.audioIcon.stopAnim()
                }

                override fun onError(message: String) {
                    holder.audioIcon.stopAnim()
                }
            })
        }
        //修改名字
        holder.speakerNameView.setOnSingleClickListener {
            // Releases any clip that is playing before the rename dialog opens.
            AudioSpeakerRegPlayer.release()
            val dialog = AudioDetailSpeakerInputDialog(activity,entity,audioUrl)
            dialog.setOnSpeakerUpdateCallback { changedModel, speakerName ->
                changedModel.userName = speakerName
                // The name is changed in place on the model that the adapter holds, which is what
                // the parent dialog later compares against its snapshot.
                notifyDataSetChanged()
            }
            dialog.show()
        }
    }
}
