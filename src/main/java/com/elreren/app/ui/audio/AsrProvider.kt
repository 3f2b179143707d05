package com.elreren.app.ui.audio

/**
 * Which recogniser produced a live result or failure: MIC is the SDK recognising the microphone,
 * SHARE the cloud socket fed with the phone's own sound (internal recording).
 */
enum class AsrProvider {
    LOCAL, MIC, SHARE, DOUBAO, CRUST, NONE
}
