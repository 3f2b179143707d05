/*
 * Publishes whether a validated internet connection is available as LiveData<Boolean>, listening
 * to ConnectivityManager only while the LiveData has active observers. onActive registers the
 * network callback and onInactive unregisters it, so registration follows the observers'
 * lifecycle.
 */
package com.solveza.meeting.ui.audio

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

class NetworkStateMonitor(context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // postValue is used because ConnectivityManager calls back off the main thread; the
            // value stays unset until the first callback arrives.
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }

        override fun onUnavailable() {
            postValue(false)
        }
    }

    private fun registerCallback() {
        // Only networks that offer internet and have passed validation count, so a network behind
        // a captive portal is not reported as available.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    private fun unregisterCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun onActive() {
        super.onActive()
        registerCallback()
    }

    override fun onInactive() {
        super.onInactive()
        unregisterCallback()
    }
}
