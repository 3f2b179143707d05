/*
 * Binds each speaker row so that tapping its audio icon plays a short clip of the shared recording
 * from that speaker's offset, and tapping its name opens an editor whose result is written back
 * into the row's data. All rows share the single AudioSpeakerRegPlayer, so starting one clip stops
 * the previous one, and that clip's listener then stops its own row's animation.
 */
package com.elreren.app.ui.detail.view

import android.annotation.SuppressLint
import android.app.Activity
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.detail.AudioDetailSpeakerInputDialog
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter

class AudioSpeakerRegAdapter(val activity: Activity, val audioUrl: String) : SimpleRecyclerViewAdapter<AudioSpeakerRegData, AudioSpeakerRegVH>(R.layout.list_item_audio_speaker_reg, AudioSpeakerRegVH::class.java) {
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(holder: AudioSpeakerRegVH, entity: AudioSpeakerRegData, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        holder.audioIcon.setOnSingleClickListener {
            holder.audioIcon.startAnim()
            // The clip lasts 10 * 1000 = 10000 ms. Tapping the same row again while it plays makes
            // play() stop instead, and that stop fires the earlier listener's onCompletion, which
            // undoes the startAnim above.
            AudioSpeakerRegPlayer.play(holder.itemView.context, audioUrl, entity.startMs.toInt(), 10 * 1000, object: AudioSpeakerRegPlayer.OnPlaybackListener{
                override fun onCompletion() {
                    holder.audioIcon.stopAnim()
                }

                override fun onError(message: String) {
                    holder.audioIcon.stopAnim()
                }

            })
        }

        holder.speakerNameView.setOnSingleClickListener {
            AudioSpeakerRegPlayer.release()
            AudioDetailSpeakerInputDialog(activity, entity, audioUrl).apply {
                setOnSpeakerUpdateCallback { d, n ->
                    d.userName = n
                    // The whole list is refreshed because the callback gives the edited object
                    // rather than its position.
                    notifyDataSetChanged()
                }
            }.show()
        }

    }
}
