/*
 * Loads images into ImageView targets through Glide and fetches images as bitmaps, wrapping each
 * request with listeners that forward outcomes to optional callbacks. The three loadGif overloads
 * build GIF requests that share one listener factory, which applies a loop count and restarts a
 * stopped animation. The File and String load paths funnel into a private helper that applies an
 * optional size override, disables hardware bitmaps, hooks success and fail callbacks, reports
 * failed URL loads to LogReport and then starts the request. The Uri overload skips that helper,
 * and downloadImage fetches a Bitmap through a future target that is never awaited.
 */
package com.elreren.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.Size
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

class ImageLoader {
    companion object {
        const val TAG = "ImageLoader"

        /**
         * Each call builds a new listener that captures count, so every GIF request gets its own
         * loop setting.
         */
        private fun createGifListener(count: Int): RequestListener<GifDrawable> {
            return object : RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Negative values other than -1 throw. 0 takes the loop count from the GIF itself,
                    // falling back to -1 (forever).
                    resource.setLoopCount(count)
                    // Restart a stopped animation from its first frame. When the animation is
                    // already running, only the loop count changes and no restart happens.
                    if (!resource.isRunning) {
                        resource.startFromFirstFrame()
                    }
                    // Returning false lets Glide go on to hand the GIF to the ImageView target, so
                    // the listener only adjusts playback and does not take over display.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e(TAG, "GIF 加载失败: $model", e)
                    // Returning false keeps Glide's normal failure handling on the target; the
                    // listener only logs.
                    return false
                }
            }
        }

        /**
         * With the default count of 1, setLoopCount receives 1 unless the caller passes another
         * value.
         */
        fun loadGif(imageView: ImageView, url: String, count: Int = 1) {
            Glide.with(imageView.context).asGif()
                .load(url)
                .listener(createGifListener(count))
                .into(imageView)
        }

        fun loadGif(imageView: ImageView, resId: Int, count: Int = 1) {
            // load(resId) applies the resource's theme and signature, like android.resource URIs in
            // the Uri overload.
            Glide.with(imageView.context).asGif()
                .load(resId)
                .listener(createGifListener(count))
                .into(imageView)
        }

        fun loadGif(imageView: ImageView, uri: Uri, count: Int = 1) {
            Glide.with(imageView.context).asGif()
                .load(uri)
                .listener(createGifListener(count))
                .into(imageView)
        }

        /**
         * Glide.with(imageView) ties the request to the lifecycle of the view's host, unlike
         * loadGif, which uses the view's context.
         */
        fun load(imageView: ImageView, file: File, size: Size? = null, success: (() -> Unit)? = null, fail: (() -> Unit)? = null) {
            LogUtils.i(TAG, "加载图片-文件 ${file.absolutePath}")
            Glide.with(imageView)
                .load(file)
                .let { load(imageView, it, size, success, fail) }
        }


        fun load(imageView: ImageView, url: String) {
            // Passing all nulls still routes through the private helper, so hardware bitmaps stay
            // disabled and a failed URL is still reported, with no resize, transition or
            // callbacks.
            ImageLoader.load(imageView, url, null, null, null, null)
        }

        fun load(
            imageView: ImageView,
            url: String,
            size: Size? = null,
            option: DrawableTransitionOptions? = null,
            success: (() -> Unit)? = null,
            fail: (() -> Unit)? = null
        ) {
            Glide.with(imageView).load(url)
                .also { glide ->
                    option?.let {
                        glide.transition(it)
                    }
                }
                .let {
                    load(imageView, it, size, success, fail)
                }
        }

        /**
         * This overload bypasses the private helper: hardware bitmaps are not disabled, no
         * callbacks run and failures are not reported to LogReport.
         */
        fun load(imageView: ImageView, uri: Uri) {
            Glide.with(imageView.context)
                .load(uri)
                .into(imageView)
        }


        /**
         * Shared tail of the File and String loads. A null size leaves Glide to size the image
         * from the view. disallowHardwareConfig keeps decoded bitmaps out of
         * Bitmap.Config.HARDWARE, so software code can read their pixels.
         */
        private fun load(
            view: ImageView,
            builder: RequestBuilder<Drawable>,
            size: Size? = null,
            success: (() -> Unit)? = null,
            fail: (() -> Unit)? = null
        ) {
            size?.let {
                builder.override(size.width, size.height)
            }
            builder.let {
                it.disallowHardwareConfig()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The listener runs before Glide sets the drawable on the view, so
                            // success fires just before the image appears.
                            success?.invoke()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            fail?.invoke()
                            // Only non-empty String models, i.e. URLs, are reported; File loads
                            // still call fail but send no report.
                            if (model is String && model.length > 0) {
                                LogReport.Error("资源加载失败，" + model)
                            }
                            return false
                        }
                    })
                    .into(view)
            }
        }

        fun downloadImage(
            context: Context,
            imageUrl: String,
            success: ((Bitmap) -> Unit)?=null,
            fail: (() -> Unit)? = null
        ) {
            // An empty URL fails at once on the calling thread without starting a Glide request.
            if (imageUrl.isEmpty()){
                fail?.invoke()
                return
            }
            val builder = Glide.with(context).asBitmap()
                .load(imageUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The decoded Bitmap is handed to the caller as delivered by Glide;
                        // returning false lets the future target complete as usual.
                        success?.invoke(resource)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        fail?.invoke()
                        return false
                    }
                })
            // Start the request into a future target that also serves as its listener. Results come
            // only through the listener. The future is never read here, so the caller is not
            // blocked.
            builder.submit()
        }
    }
}
