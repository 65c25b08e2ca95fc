/*
 * Builds a PDF by hand in memory. Objects are written one after another while their byte offsets
 * are recorded, then the cross-reference table and trailer point to them. Each JPEG is embedded
 * unchanged and drawn to fill a page sized to its pixels.
 */
package unnamed

import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/** Writes JPEG images as the pages of a PDF file, one image filling each page. */
object ImagesPdfWriter {
    fun write(images: List<File>, target: File) {
        val out = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        // Numbers each object by its position, counting from 1, and records where it starts for
        // the xref table.
        fun obj(body: ByteArray) {
            offsets.add(out.size())
            out.write("${offsets.size} 0 obj\n".toByteArray())
            out.write(body)
            out.write("\nendobj\n".toByteArray())
        }
        out.write("%PDF-1.4\n".toByteArray())
        // Objects 1 and 2 are the catalog and the page tree; each page then takes three objects.
        val pageIds = images.indices.map { 3 + it * 3 }
        obj("<< /Type /Catalog /Pages 2 0 R >>".toByteArray())
        obj("<< /Type /Pages /Kids [${pageIds.joinToString(" ") { "$it 0 R" }}] /Count ${images.size} >>".toByteArray())
        images.forEachIndexed { index, image ->
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Reads only the image header for the pixel size; the pixels are not decoded.
            BitmapFactory.decodeFile(image.path, bounds)
            val width = bounds.outWidth
            val height = bounds.outHeight
            val id = pageIds[index]
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] /Resources << /XObject << /Im0 ${id + 1} 0 R >> >> /Contents ${id + 2} 0 R >>".toByteArray())
            val data = image.readBytes()
            // DCTDecode passes the JPEG bytes through, so the inputs must be JPEG files.
            obj("<< /Type /XObject /Subtype /Image /Width $width /Height $height /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length ${data.size} >>\nstream\n".toByteArray() + data + "\nendstream".toByteArray())
            // The cm matrix scales the unit image square to width by height points, one point per
            // pixel.
            val content = "q $width 0 0 $height 0 0 cm /Im0 Do Q".toByteArray()
            obj("<< /Length ${content.size} >>\nstream\n".toByteArray() + content + "\nendstream".toByteArray())
        }
        val xref = out.size()
        // Object 0 is the fixed free entry, so eight objects give a table of nine.
        out.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        // Each entry must be exactly 20 bytes; ten zero-padded digits plus the fixed tail make
        // that, and Locale.ROOT keeps the digits ASCII.
        offsets.forEach { out.write(String.format(Locale.ROOT, "%010d 00000 n \n", it).toByteArray()) }
        out.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        // The whole file, image bytes included, is held in memory until this single write.
        target.writeBytes(out.toByteArray())
    }
}
