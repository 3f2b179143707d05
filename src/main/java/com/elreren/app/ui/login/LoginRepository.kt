/*
 * Sends the one-click login request on a shared IO coroutine scope and reports the outcome to the
 * caller through a (success, result) callback.
 */
package com.elreren.app.ui.login

import com.elreren.app.http.kLoginApi
import com.elreren.app.http.loadHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * @note 业务层
 */
object LoginRepository {
    /**
     * SupervisorJob keeps one failed request from cancelling other requests on this shared scope.
     */
    private val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun loginFlyVerify(opToken: String, operator: String, token: String, callback: (Boolean, String) -> Unit) {
        val options = HashMap<String, Any>().apply {
            this["opToken"] = opToken
            this["operator"] = operator
            this["token"] = token
        }
        appCoroutineScope.loadHttp({ kLoginApi.oneClickLogin(options) }, {
            // If the success handler receives null, the callback is never invoked.
            it?.let {
                callback.invoke(true, it)
            }
        }, { _, _ ->
            callback.invoke(false, "")
        })
    }
}
