package com.dalnezo.app.android.core_ui.glide

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.caverock.androidsvg.SVG
import com.dalnezo.app.android.core.domain.models.DocumentPage
import java.io.InputStream
import unnamed.DocumentPageModelLoader
import unnamed.SvgDecoder
import unnamed.SvgDrawableTranscoder

open class GlideModule : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.run {
            // Four screens' worth of pixels are sized for each of the memory cache and the bitmap
            // pool.
            val calculator = MemorySizeCalculator.Builder(context)
                .setBitmapPoolScreens(4f)
                .setMemoryCacheScreens(4f)
                .build()
            setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
            setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize.toLong()))

            val requestOptions = RequestOptions()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            requestOptions.run {

                // Hardware bitmaps are disabled, so decoded bitmaps stay in ordinary memory.
                disallowHardwareConfig()
                // Low-RAM devices use 16-bit RGB_565, which takes half the memory of ARGB_8888 but
                // has no alpha.
                val decodeFormat = if (activityManager.isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888

                format(decodeFormat)
            }
            setDefaultRequestOptions(requestOptions)
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Prepend makes this loader take precedence over any other registered loader for
        // DocumentPage.
        registry.prepend(DocumentPage::class.java, Bitmap::class.java, DocumentPageModelLoader.Factory())
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
        // Append lets the built-in InputStream decoders try first, and the SVG decoder runs after
        // them.
        registry.append("legacy_append", InputStream::class.java, SVG::class.java, SvgDecoder())

    }
}
