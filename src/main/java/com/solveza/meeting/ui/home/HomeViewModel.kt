/*
 * Issues two requests through loadHttp. getVersion hands the caller a success flag plus an
 * AppVersionEntity, using an empty entity when it fails. getTenConfig parses its response into a
 * TenConfigEntity and stores it in AsrConfig, and it calls itself again after a failed request.
 */
package com.solveza.meeting.ui.home

import a5.y0
import androidx.lifecycle.f0_2
import com.solveza.meeting.DEVICE_ID
import com.solveza.meeting.http.entity.AppVersionEntity
import com.solveza.meeting.http.entity.TenConfigEntity
import com.solveza.meeting.http.kApiService
import com.solveza.meeting.http.loadHttp
import com.solveza.meeting.ui.audio.asr.AsrConfig
import com.google.gson.h_2
import f4.i_2
import g4.d0_2
import p5.l

class HomeViewModel : f0_2() {

    fun getVersion(callback: (Boolean, AppVersionEntity) -> Unit) {
        val params = d0_2.P1(i_2("deviceNum", DEVICE_ID))
        loadHttp(y0.G(this), { kApiService.getVersion(params) }, {
            // A null result is answered as a failure.
            if (it != null) {
                callback(true, it)
            } else {
                callback(false, AppVersionEntity())
            }
        }, { _, _ ->
            callback(false, AppVersionEntity())
        }, httpWrapData = false)
    }

    fun getTenConfig() {
        loadHttp(y0.G(this), {
            kApiService.tenConfig()
        }, {
            try {
                val entity: TenConfigEntity = h_2().b(it, TenConfigEntity::class.java)
                AsrConfig.tenConfigEntity = entity
            } catch (ex: Exception) {
                // A parse failure is only printed; AsrConfig keeps its previous entity, and no
                // retry follows, unlike after a failed request.
                ex.printStackTrace()
            }
        }, { _, _ ->
            // 请求失败 3 秒后重试
            l.K0(y0.G(this)) {
                i7.d0_2.a(3000L)
                // Calls this method again, so each retry is a fresh request with its own retry on
                // failure; attempts repeat for as long as requests keep failing.
                getTenConfig()
            }
        }, httpWrapData = false)
    }
}
