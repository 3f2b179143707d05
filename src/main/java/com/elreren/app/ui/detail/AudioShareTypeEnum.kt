/*
 * Four plain constants: link, word, txt and audio.
 */
package com.elreren.app.ui.detail

enum class AudioShareTypeEnum {
    link, word, txt, audio;
}
