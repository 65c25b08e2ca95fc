package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Trace
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView
import java.nio.MappedByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Dispatches on kind, and target must be the type each branch casts to or a ClassCastException
 * follows. Any kind outside 0 to 4 treats target as an AtomicBoolean.
 */
class DispatchRunnable3(public final val target: Any, public final val kind: Int) : Runnable {
    public override fun run() {
        when (kind) {
            0 -> (target as Function0<*>).invoke()
            1 -> {
                val owner = target as PostOnceScheduler
                val posted = owner.scheduled
                // Posts pendingTask only while scheduled is false, and sets it first so later runs
                // skip the post.
                if (!posted.get()) {
                    posted.set(true)
                    owner.handler.post(owner.pendingTask)
                }
            }
            2 -> (target as CaptureSession.CaptureCallbacks).delegate.trigger()
            3 -> {
                val view = target as FinderDocumentScannerCameraView
                view.binding.k.setOnClickListener(ClickHandler3(view, 3))
            }
            4 -> {
                val loader = target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                var monitor = loader.mLock
                // Returns before any font fetch when no callback is registered.
                synchronized(monitor) {
                    if (loader.mCallback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        monitor = loader.mLock
                        synchronized(monitor) {
                        }
                    }
                    // Any non-zero result code, including 2, goes to the catch below and is
                    // reported through onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. (" + resultCode + ")"
                        )
                    } else {
                        val repo: EmojiMetadataRepo
                        try {
                            // This section is ended in the outer finally, so trace sections stay
                            // balanced even when building the typeface throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            val context: Context = loader.mContext
                            val fonts: Array<FontFetchResult> = arrayOf(fontInfo)
                            Trace.beginSection(TraceLabels.format("TypefaceCompat.createFromFontInfo"))
                            val typeface: Typeface?
                            try {
                                typeface = TypefaceFactory.impl.createFromFonts(context, fonts, 0)
                            } finally {
                                Trace.endSection()
                            }
                            val buffer: MappedByteBuffer? = FontFileUtils.mapFile(loader.mContext, fontInfo.uri)
                            // The typeface and the mapped file are both required, and either being
                            // null fails the load.
                            if (buffer != null && typeface != null) {
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                    repo = EmojiMetadataRepo(typeface, MetadataParser.read(buffer))
                                } finally {
                                    Trace.endSection()
                                }
                            } else {
                                throw RuntimeException("Unable to open file.")
                            }
                        } finally {
                            Trace.endSection()
                        }
                        monitor = loader.mLock
                        // The callback is read again under the lock, so one removed during the
                        // fetch is not called.
                        synchronized(monitor) {
                            val callback = loader.mCallback
                            if (callback != null) {
                                callback.onLoaded(repo)
                            }
                        }
                        loader.cleanUp()
                    }
                } catch (error: Throwable) {
                    monitor = loader.mLock
                    synchronized(monitor) {
                        val callback = loader.mCallback
                        if (callback != null) {
                            callback.onFailed(error)
                        }
                    }
                    loader.cleanUp()
                }
            }
            else -> (target as AtomicBoolean).set(true)
        }
    }
}
