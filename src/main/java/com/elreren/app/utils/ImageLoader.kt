package com.elreren.app.utils

import a4.c_2
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.Size
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import e4.f_2
import e4.g
import g2.b_2
import i4.e_2
import n3.a_2
import p3.r_2
import w3.m_2
import y3.d_2
import java.io.File

class ImageLoader {
    companion object {
        const val TAG = "ImageLoader"

        /**
         * Accepted counts are any positive number, -1, or 0. Any other value throws only when the
         * first resource is ready, not when loadGif is called.
         */
        private fun createGifListener(count: Int): g<c_2> {
            return object : g<c_2> {
                override fun onResourceReady(
                    resource: c_2,
                    model: Any,
                    target: f4.g<c_2>?,
                    dataSource: a_2,
                    isFirstResource: Boolean
                ): Boolean {
                    // Negative values other than -1 reach this throw. Zero and -1 are let through.
                    if (count <= 0 && count != -1 && count != 0) {
                        throw IllegalArgumentException("Loop count must be greater than 0, or equal to GlideDrawable.LOOP_FOREVER, or equal to GlideDrawable.LOOP_INTRINSIC")
                    }
                    // 0 takes the loop count from the GIF itself, falling back to -1
                    val state = resource.a
                    // For example, if i() returns 3, the loop count becomes 3. If it returns 0,
                    // the loop count becomes -1.
                    if (count == 0) {
                        val frameCount = state.a.a.i()
                        resource.g = if (frameCount != 0) frameCount else -1
                    } else {
                        resource.g = count
                    }
                    // Restart a stopped animation from its first frame
                    val running = resource.b
                    // When the animation is already running, only the loop count changes and no
                    // restart happens.
                    if (!running) {
                        b_2.N("You cannot restart a currently running animation.", !running)
                        val frameLoader = state.a
                        b_2.N("Can't restart a running animation", !frameLoader.f)
                        frameLoader.h = true
                        // The pending target is passed to d.b once and then set to null, so a
                        // later restart never passes it again.
                        val pendingTarget = frameLoader.o
                        if (pendingTarget != null) {
                            frameLoader.d.b(pendingTarget)
                            frameLoader.o = null
                        }
                        resource.start()
                    }
                    // Returning false lets Glide still put the drawable into the ImageView.
                    return false
                }

                override fun onLoadFailed(
                    e: r_2?,
                    model: Any?,
                    target: f4.g<c_2>,
                    isFirstResource: Boolean
                ): Boolean {
                    // This only logs. Returning false leaves the normal error handling on the
                    // target in place.
                    Log.e(TAG, "GIF 加载失败: $model", e)
                    return false
                }
            }
        }

        /**
         * The default count of 1 plays the GIF once.
         */
        fun loadGif(imageView: ImageView, url: String, count: Int = 1) {
            val requestManager = Glide.e(imageView.context)
            RequestBuilder(requestManager.a, requestManager, c_2::class.java, requestManager.b).u(RequestManager.l)
                .B(url)
                .A(createGifListener(count))
                .y(imageView)
        }

        fun loadGif(imageView: ImageView, resId: Int, count: Int = 1) {
            val requestManager = Glide.e(imageView.context)
            val builder = RequestBuilder(requestManager.a, requestManager, c_2::class.java, requestManager.b).u(RequestManager.l)
            // Resource ids go through the extra v step, just like android.resource URIs in the Uri
            // overload.
            builder.v(builder.B(resId))
                .A(createGifListener(count))
                .y(imageView)
        }

        fun loadGif(imageView: ImageView, uri: Uri, count: Int = 1) {
            val requestManager = Glide.e(imageView.context)
            RequestBuilder(requestManager.a, requestManager, c_2::class.java, requestManager.b).u(RequestManager.l)
                .let { if (ContentResolver.SCHEME_ANDROID_RESOURCE == uri.scheme) it.v(it.B(uri)) else it.B(uri) }
                .A(createGifListener(count))
                .y(imageView)
        }

        fun load(imageView: ImageView, file: File, size: Size? = null, success: (() -> Unit)? = null, fail: (() -> Unit)? = null) {
            LogUtils.i(TAG, "加载图片-文件 ${file.absolutePath}")
            val requestManager = Glide.f(imageView)
            RequestBuilder(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                .B(file)
                .let { load(imageView, it, size, success, fail) }
        }


        fun load(imageView: ImageView, url: String) {
            // Loads the URL with no size override, no options and no callbacks.
            ImageLoader.load(imageView, url, null, null, null, null)
        }

        fun load(
            imageView: ImageView,
            url: String,
            size: Size? = null,
            option: d_2? = null,
            success: (() -> Unit)? = null,
            fail: (() -> Unit)? = null
        ) {
            val requestManager = Glide.f(imageView)
            RequestBuilder(requestManager.a, requestManager, Drawable::class.java, requestManager.b).B(url)
                .also { glide ->
                    option?.let {
                        glide.D(it)
                    }
                }
                .let {
                    load(imageView, it, size, success, fail)
                }
        }

        fun load(imageView: ImageView, uri: Uri) {
            val requestManager = Glide.e(imageView.context)
            RequestBuilder(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                .let { if (ContentResolver.SCHEME_ANDROID_RESOURCE == uri.scheme) it.v(it.B(uri)) else it.B(uri) }
                .y(imageView)
        }


        /**
         * Shared tail for the file and URL loads. Size overrides the target size only when
         * non-null. Both callbacks return false, so the view still receives the image or error
         * handling.
         */
        private fun load(
            view: ImageView,
            builder: RequestBuilder<Drawable>,
            size: Size? = null,
            success: (() -> Unit)? = null,
            fail: (() -> Unit)? = null
        ) {
            size?.let {
                builder.h(size.width, size.height)
            }
            builder.let {
                it.l(m_2.i, false)
                    .A(object : g<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: f4.g<Drawable>?,
                            dataSource: a_2,
                            isFirstResource: Boolean
                        ): Boolean {
                            success?.invoke()
                            return false
                        }

                        override fun onLoadFailed(
                            e: r_2?,
                            model: Any?,
                            target: f4.g<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            fail?.invoke()
                            // Only non-empty string models are reported. File loads and empty URLs
                            // just call fail.
                            if (model is String && model.length > 0) {
                                LogReport.Error("资源加载失败，" + model)
                            }
                            return false
                        }
                    })
                    .y(view)
            }
        }

        fun downloadImage(
            context: Context,
            imageUrl: String,
            success: ((Bitmap) -> Unit)?=null,
            fail: (() -> Unit)? = null
        ) {
            // An empty URL fails at once, and no request is started.
            if (imageUrl.isEmpty()){
                fail?.invoke()
                return
            }
            // The request manager is tied to the context because there is no view to bind the load
            // to.
            val requestManager = Glide.b(context).c(context)
            val builder = RequestBuilder(requestManager.a, requestManager, Bitmap::class.java, requestManager.b)
                .u(RequestManager.k)
                .B(imageUrl)
                .A(object : g<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: f4.g<Bitmap>?,
                        dataSource: a_2,
                        isFirstResource: Boolean
                    ): Boolean {
                        success?.invoke(resource)
                        return false
                    }

                    override fun onLoadFailed(
                        e: r_2?,
                        model: Any?,
                        target: f4.g<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        fail?.invoke()
                        return false
                    }
                })
            // Start the request into a future target that also serves as its listener
            val futureTarget = f_2<Bitmap>()
            // Results come only through the listener. The future is never read here, so the caller
            // is not blocked.
            builder.z(futureTarget, futureTarget, builder, e_2.b)
        }
    }
}
