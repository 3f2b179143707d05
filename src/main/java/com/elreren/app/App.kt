package com.elreren.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elreren.app.http.kApiService
import com.elreren.app.http.loadHttp
import com.elreren.app.utils.PhoneBrandUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class App : Application() {

    /** Outlives every screen; a failing job does not cancel the others. */
    val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var aliveActivities = 0
    private var wxApi: IWXAPI? = null

    /** HarmonyOS reports itself through Huawei's BuildEx.getOsBrand() = "harmony". */
    val isHarmonyOS: Boolean by lazy {
        try {
            val buildEx = Class.forName("com.huawei.system.BuildEx")
            "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)?.toString(), true)
        } catch (e: Throwable) {
            false
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                aliveActivities++
            }

            override fun onActivityDestroyed(activity: Activity) {
                aliveActivities--
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        // SDKs that collect data start only after the user has agreed to the privacy policy.
        if (isAgreePrivacy()) initAfterAgreePrivacy()
    }

    /** True when the calling activity is the only one alive, i.e. the app was cold-started by it. */
    fun isOnlyOneActivityAlive() = aliveActivities == 1

    /** Deferred SDK initialisation: analytics and the WeChat API. */
    fun initAfterAgreePrivacy() {
        TalkingDataSDK.init(this, getChannelFromMetaData())
        getWXApi()
    }

    fun getWXApi(): IWXAPI {
        return wxApi ?: WXAPIFactory.createWXAPI(this, WX_APP_ID, true).also {
            it.registerApp(WX_APP_ID)
            wxApi = it
        }
    }

    /** Binds this device to the logged-in user on the server so that notifications reach it. */
    fun registerPushRegistrationId() {
        val map = mapOf<String, Any>("registrationId" to DEVICE_ID, "brand" to PhoneBrandUtils.getMainBrand())
        appCoroutineScope.loadHttp({ kApiService.pushBind(map) }, {}, showErrorToast = false)
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: App
            private set

        fun getInstance(): App = instance
    }
}
