/*
 * Builds one shared Retrofit instance on top of an OkHttp client and creates service
 * implementations from it. The Retrofit object is built lazily, on the first createService call,
 * so the base URL is read only once, at that moment. Callers reach the shared client through the
 * companion's instance, which comes from SingletonHolder.
 */
package com.elreren.app.http

import com.elreren.app.getBaseUrl

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {


    private val coroutineServiceApiDev: Retrofit by lazy {
        val okhttpClient: OkHttpClient.Builder = OkHttpClient.Builder().apply {
            val timeout = 300L
            connectTimeout(timeout, TimeUnit.SECONDS)
            // Keeps up to 20 idle connections, and drops each one after 3 minutes without use.
            connectionPool(ConnectionPool(20, 3, TimeUnit.MINUTES))
            addInterceptor(HttpHeaderInterceptor())
            addInterceptor(SmartLoggingInterceptor())
        }
        Retrofit.Builder()
            .client(okhttpClient.build())
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }


    fun <T> createService(service: Class<T>): T {
        return coroutineServiceApiDev.create(service)
    }

    /***
     * 单例模型
     */
    companion object {

        val instance = SingletonHolder.holder
    }

    object SingletonHolder {
        val holder = RetrofitClient()
    }
}
