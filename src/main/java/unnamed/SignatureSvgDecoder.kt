/*
 * Renders stored SVG signatures as bitmaps in a chosen colour, both for Glide image requests and
 * for direct calls. The decoder checks a stream's first bytes for an SVG tag, then parses the SVG
 * and hands it to the shared private renderer with the request's colour option. register adds the
 * decoder once per Glide instance, ahead of Glide's own decoders.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import java.io.File
import java.io.InputStream
import kotlin.math.ceil

/** The colour ("#rrggbb") a signature's image is drawn in, an option of its image request. */
object ColorOptions {
    @JvmField
    val COLOR: Option<String> = Option.memory("com.dalnezo.app.android.signature.color", "#000000")
}

/**
 * Lets Glide show a stored signature (an SVG drawing, as the signature sheet loads it by its path),
 * drawn in the request's [ColorOptions.COLOR]. Registered with Glide when the sheet is injected.
 */
class SignatureSvgDecoder(private val bitmapPool: BitmapPool) : ResourceDecoder<InputStream, Bitmap> {

    override fun handles(source: InputStream, options: Options): Boolean {
        // The stream is marked here and reset below, so decode still reads from the first byte.
        source.mark(HEADER)
        // A stream that ends at once reads -1, which is raised to 0; that gives an empty head,
        // which isn't handled.
        val head = ByteArray(HEADER).let { String(it, 0, source.read(it).coerceAtLeast(0)) }
        source.reset()
        return head.contains("<svg")
    }

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<Bitmap>? =
        BitmapResource.obtain(renderSignature(SVG.getFromInputStream(source), options.get(ColorOptions.COLOR)!!), bitmapPool)

    companion object {
        private const val HEADER = 256
        private var registeredWith: Glide? = null

        @Synchronized
        fun register(context: Context) {
            val glide = Glide.get(context)
            // Identity check: a repeated call with the same Glide adds no second decoder, while a
            // new Glide instance gets one.
            if (registeredWith === glide) return
            registeredWith = glide
            // Prepending puts this decoder ahead of those already registered for streams to
            // bitmaps.
            glide.registry.prepend(InputStream::class.java, Bitmap::class.java, SignatureSvgDecoder(glide.bitmapPool))
        }
    }
}

/** Draws the SVG signature in [svgFile] in [color] on a bitmap of the drawing's size. */
fun renderSignature(svgFile: File, color: String): Bitmap = renderSignature(svgFile.inputStream().use { SVG.getFromInputStream(it) }, color)

private fun renderSignature(svg: SVG, color: String): Bitmap {
    // Example: a document of 120.3 by 40 units gives a 121 by 40 bitmap; sizes under 1 become 1.
    val width = ceil(svg.documentWidth).toInt().coerceAtLeast(1)
    val height = ceil(svg.documentHeight).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // The CSS fills every path element with the colour, such as "#ff0000".
    svg.renderToCanvas(Canvas(bitmap), RenderOptions().css("path { fill: $color; }"))
    return bitmap
}
