package com.dalnezo.app.android.image.di

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.dalnezo.app.android.core.domain.models.DocumentPage
import java.io.InputStream
import unnamed.AppGlideModule
import unnamed.DocumentPageModelLoader
import unnamed.GlideBuilder
import unnamed.MultiModelLoaderFactory
import unnamed.Registry
import unnamed.SvgDecoder
import unnamed.SvgDocument
import unnamed.SvgDrawableTranscoder

/**
 * Registers a DocumentPage-to-Bitmap loader and SVG decoding with Glide for the whole app.
 */
open class GlideModule : AppGlideModule() {
    final override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val documentPageLoaderFactory = DocumentPageModelLoader.Factory()
        val modelLoaderRegistry = registry.modelLoaderRegistry
        // Puts the DocumentPage loader ahead of the existing loaders and drops cached loaders
        synchronized(modelLoaderRegistry) {
            val multiModelLoaderFactory = modelLoaderRegistry.multiModelLoaderFactory
            synchronized(multiModelLoaderFactory) {
                val entry = MultiModelLoaderFactory.Entry(
                    DocumentPage::class.java,
                    Bitmap::class.java,
                    documentPageLoaderFactory
                )
                // Index 0 gives this loader priority over any other loader that also accepts
                // DocumentPage.
                multiModelLoaderFactory.entries.add(0, entry)
            }
            // Cached loader lists were built before the insert; clearing them makes the next
            // lookup see the new entry.
            modelLoaderRegistry.cache.cachedModelLoaders.clear()
        }

        //svg
        registry.register(
            SvgDocument::class.java,
            PictureDrawable::class.java,
            SvgDrawableTranscoder()
        )
        // Appended, not prepended, so the existing InputStream decoders keep their priority and
        // SVG decoding is tried after them.
        registry.append(
            "legacy_append",
            InputStream::class.java,
            SvgDocument::class.java,
            SvgDecoder()
        )
    }

    @SuppressLint("CheckResult")
    final override fun applyOptions(context: Context, builder: GlideBuilder) {
    }

}
