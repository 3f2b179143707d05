/*
 * Creates one Retrofit proxy per API interface from kRetrofitClient and exposes them as top-level
 * values. All ten are built together when the ApiServiceKt facade class first loads, so every
 * caller shares the same instances.
 */
@file:JvmName("ApiServiceKt")

package com.elreren.app.http

/**
 * A new interface needs its own line here before callers can reach it.
 */
val kApiService: ApiService = kRetrofitClient.createService(ApiService::class.java)
val kAudioApi: AudioApi = kRetrofitClient.createService(AudioApi::class.java)
val kAudioDetailApi: AudioDetailApi = kRetrofitClient.createService(AudioDetailApi::class.java)
val kHotWordApi: HotWordApi = kRetrofitClient.createService(HotWordApi::class.java)
val kLoginApi: LoginApi = kRetrofitClient.createService(LoginApi::class.java)
val kPayApi: PayApi = kRetrofitClient.createService(PayApi::class.java)
val kDocApi: DocApi = kRetrofitClient.createService(DocApi::class.java)
val kMultiUploadApi: MultiUploadApi = kRetrofitClient.createService(MultiUploadApi::class.java)
val kEasyNoteApi: EasyNoteApi = kRetrofitClient.createService(EasyNoteApi::class.java)
val kCheckInApi: CheckInApi = kRetrofitClient.createService(CheckInApi::class.java)
