/*
 * Publishes internet availability as LiveData and emits only when it changes. The network callback
 * is registered when the LiveData becomes active and is unregistered when it becomes inactive.
 * Every callback event goes through updateState, which treats the first report as a baseline and
 * afterwards posts only transitions. lastState and skipFirst survive inactive periods, so after
 * reactivation a first event equal to the last known state is not posted.
 */
package com.elreren.app.ui.audio

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

class NetworkStateMonitor(context: Context) : LiveData<Boolean>() {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var lastState: Boolean? = null

    private fun hasInternetConnection(): Boolean {
        // All networks are scanned, so losing one network still reports online while another has
        // internet.
        for (network in connectivityManager.allNetworks) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                return true
            }
        }
        return false
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateState(true)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // A capability change can flip the state without any network being gained or lost.
            val hasInternet = networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            )
            updateState(hasInternet)
        }

        override fun onLost(network: Network) {
            // 判断是否还有其他网络可用
            updateState(hasInternetConnection())
        }
    }

    private var skipFirst = true

    private fun registerCallback() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    private fun updateState(newState: Boolean) {
        // The first report only sets the baseline, so observers get no value until the state first
        // changes.
        if (skipFirst) {
            lastState = newState
            skipFirst = false
        } else {
            if (lastState != newState) {
                lastState = newState
                // postValue is used because connectivity callbacks arrive off the main thread.
                postValue(newState)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        registerCallback()
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
