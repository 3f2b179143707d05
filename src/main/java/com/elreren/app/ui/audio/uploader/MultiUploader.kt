/*
 * Declares an empty uploader class with no members or behaviour.
 */
package com.elreren.app.ui.audio.uploader

class MultiUploader
