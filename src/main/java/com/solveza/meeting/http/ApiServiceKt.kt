/*
 * Builds one proxy per API interface from the shared kRetrofitClient. As top-level vals, each
 * proxy is created once, when this facade class is first initialized, and then reused by every
 * caller.
 */
@file:JvmName("ApiServiceKt")

package com.solveza.meeting.http

val kApiService: ApiService = kRetrofitClient.createService(ApiService::class.java)

val kAudioApi: AudioApi = kRetrofitClient.createService(AudioApi::class.java)

val kAudioDetailApi: AudioDetailApi = kRetrofitClient.createService(AudioDetailApi::class.java)

val kHotWordApi: HotWordApi = kRetrofitClient.createService(HotWordApi::class.java)

val kDocApi: DocApi = kRetrofitClient.createService(DocApi::class.java)

val kLoginApi: LoginApi = kRetrofitClient.createService(LoginApi::class.java)

val kPayApi: PayApi = kRetrofitClient.createService(PayApi::class.java)
