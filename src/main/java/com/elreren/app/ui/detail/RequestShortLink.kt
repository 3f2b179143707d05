/*
 * Passes the parameter map to shortLinkGen, returning its string result unchanged.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kAudioDetailApi

suspend fun requestShortLink(params: HashMap<String, Any>): BaseResult<String> = kAudioDetailApi.shortLinkGen(params)
