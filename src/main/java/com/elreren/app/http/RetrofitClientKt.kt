/*
 * Exposes the shared RetrofitClient instance as a top-level value.
 */
package com.elreren.app.http

    val kRetrofitClient = RetrofitClient.instance
