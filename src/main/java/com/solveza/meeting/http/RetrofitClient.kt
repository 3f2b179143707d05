/*
 * Exposes the shared RetrofitClient.instance as the top-level kRetrofitClient.
 */
package com.solveza.meeting.http

val kRetrofitClient = RetrofitClient.instance
