/*
 * Logs each HTTP request together with its response or failure, then sends a summary to LogReport.
 * Each intercept call takes a sequence number from a counter that all instances share. It logs the
 * URL, method, masked headers and body, then proceeds and times the call, and logs a peeked copy
 * of the response. URLs containing "log/add" are logged locally but never reported, and any
 * failure while reporting is caught and only logged.
 */
package com.elreren.app.http

import com.elreren.app.utils.LogReport
import com.elreren.app.utils.LogUtils

import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicLong

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.readBomAsCharset

import okio.Buffer

import org.json.JSONObject

/**
 * 请求日志拦截器：记录请求与响应信息，并通过 LogReport 上报（log/add 接口除外）
 */
class SmartLoggingInterceptor(

    // 最大响应日志大小（超过则截断）
    private val maxResponseLogSize: Long = 1024 * 1024 // 1MB

) : Interceptor {

    companion object {
        private const val TAG = "SLInterceptor"
        /**
         * This counter lives in the companion, so ids keep increasing across all interceptor
         * instances and tie each request's log lines to its response lines.
         */
        private val requestCounter = AtomicLong(0L)
        /**
         * Header names are lower-cased before they are checked against this set, so masking
         * ignores case.
         */
        private val redactedHeaders = setOf("authorization", "proxy-authorization", "cookie", "set-cookie")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestId = requestCounter.incrementAndGet()
        val request = chain.request()

        // ==================== 第一部分：记录请求信息 ====================
        val url = request.url.toString()
        val headers = headersToJson(request.headers)
        // Multipart and octet-stream bodies are summarized by type and size and are not read; the
        // size shows -1 when the length is unknown.
        val bodyString = request.body?.let { originalBody ->
            val contentType = originalBody.contentType()
            val contentTypeStr = contentType?.toString() ?: ""
            val size = originalBody.contentLength()

            // 记录文件上传请求
            if (contentTypeStr.startsWith("multipart") ||
                contentTypeStr.startsWith("application/octet-stream")) {
                "[文件上传] Content-Type=$contentTypeStr, Size=$size bytes"
            } else {
                // 读取请求体
                val buffer = Buffer()
                originalBody.writeTo(buffer)
                val charset: Charset = originalBody.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                buffer.readString(charset)
            }
        } ?: ""

        LogUtils.i(TAG, "[$requestId] ===== HTTP 请求 =====")
        LogUtils.i(TAG, "[$requestId] URL: $url")
        LogUtils.i(TAG, "[$requestId] Method: ${request.method}")
        LogUtils.i(TAG, "[$requestId] Headers: $headers")
        LogUtils.i(TAG, "[$requestId] Body: $bodyString")

        // ==================== 第二部分：执行请求并记录响应 ====================
        return try {
            val startTime = System.nanoTime()
            val response = chain.proceed(request)
            // Gives elapsed milliseconds with a fraction: 1_500_000 ns becomes 1.5 and is printed
            // as "1.5 ms".
            val durationMs = (System.nanoTime() - startTime) / 1_000_000.0

            // 读取响应信息
            val responseHeaders = headersToJson(response.headers)
            // peekBody copies at most maxResponseLogSize bytes and leaves the original body
            // unconsumed, so the caller can still read all of it.
            val responseBody = response.peekBody(maxResponseLogSize)
            val responseBodyString = responseBody.source().use { source ->
                val charset = responseBody.contentType()?.charset(Charsets.UTF_8)
                // A byte-order mark, when one is present, takes precedence over the declared
                // charset, and UTF-8 is used when neither is there.
                source.readString(source.readBomAsCharset(charset ?: Charsets.UTF_8))
            }

            // 记录正常响应
            LogUtils.d(TAG, "[$requestId] ===== HTTP 响应 =====")
            LogUtils.d(TAG, "[$requestId] URL: $url")
            LogUtils.d(TAG, "[$requestId] Code: ${response.code}")
            LogUtils.d(TAG, "[$requestId] Duration: ${"%.1f".format(durationMs)} ms")

            // 响应体日志（限制长度）
            if (responseBody.contentLength() >= maxResponseLogSize) {
                LogUtils.d(TAG, "[$requestId] Body: ${responseBodyString.take(500)}... [已截断]")
            } else {
                LogUtils.d(TAG, "[$requestId] Body: $responseBodyString")
            }

            // Returns before reporting, so calls to the log endpoint produce no further report
            // calls.
            if (url.contains("log/add")){
                return response
            }
            try {
                // A truncated response is reported as a marker only, not as its text.
                LogReport.Info("请求地址: $url" +
                        "\n 请求参数: $bodyString" +
                        "\n 响应结果: ${if(responseBody.contentLength() >= maxResponseLogSize){
                            "[已截断]"
                        }else{
                            responseBodyString
                        }}" +
                        "\n 耗时: ${"%.1f".format(durationMs)} ms")
            } catch (e: Exception) {
                LogUtils.i(TAG, "[$requestId] 成功日志上报失败: ${e.message}")
            }
            response

        } catch (e: Exception) {
            // ==================== 第三部分：异常处理 ====================
            LogUtils.e(TAG, "[$requestId] ===== HTTP 异常 =====")
            LogUtils.e(TAG, "[$requestId] URL: $url")
            LogUtils.e(TAG, "[$requestId] 错误信息: ${e.message}")

            // 错误日志上报
            if (!url.contains("log/add")){
                try {
                    LogReport.Error("请求地址: $url" +
                            "\n 请求参数: $bodyString" +
                            "\n 错误信息: ${e.message}")
                } catch (e: Exception) {
                    LogUtils.i(TAG, "[$requestId] 错误日志上报失败: ${e.message}")
                }
            }
            // Rethrows the same exception, so OkHttp and the caller see the failure as it was.
            throw e
        }
    }

    private fun headersToJson(headers: Headers): String {
        val json = JSONObject()
        headers.names().forEach { name ->
            val value = if (name.lowercase() in redactedHeaders) "██" else headers[name]
            // A name that repeats gets only one entry, holding the last value that headers[name]
            // returns.
            json.put(name, value)
        }
        return json.toString()
    }
}
