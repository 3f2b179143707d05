package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioZxLanguageEntity
import com.elreren.app.http.entity.AudioZxSceneEntity

/**
 * Process-wide HashMap. It is unsynchronized, so keep all access on one thread.
 */
val AUDIO_TRANSFER_ID_MAP = HashMap<Int,Pair<AudioZxLanguageEntity,AudioZxSceneEntity>>()
