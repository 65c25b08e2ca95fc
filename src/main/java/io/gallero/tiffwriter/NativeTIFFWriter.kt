package io.gallero.tiffwriter

import android.graphics.Bitmap
import io.gallero.tiffwriter.model.TIFFWriterParameters
import java.io.File
import unnamed.AsyncDisposable

/**
 * Creates a TIFF file from a sequence of images.
 */
class NativeTIFFWriter : AsyncDisposable() {

    override external fun ctor(): Long

    override external fun dtor(nativePtr: Long)

    /**
     * Assembles a TIFF file from a sequence of input image files on-disk.
     * @param   sourceFiles  Image files which shall be contained as pages in the assembled TIFF file.
     * @param   targetFile   The path the assembled TIFF file shall be written to.
     * @param   parameters   See [TIFFWriterParameters] for more detail.
     * @return  A boolean flag indicating the write operation has been successful.
     */
    fun writeTIFFFromFiles(sourceFiles: List<File>, targetFile: File,
                           parameters: TIFFWriterParameters): Boolean {
        // Paths are collected before the native handle is taken, keeping the Kotlin-side mapping
        // out of runDisposing.
        val sourceFilePaths = sourceFiles.map { it.path }
        // The Boolean from the native writer is returned as is: false means the file was not
        // written.
        return runDisposing { nativePtr ->
            writeTIFFFromFilePaths(nativePtr, sourceFilePaths.toTypedArray(),
                                   targetFile.path, parameters)
        }
    }

    /**
     * Assembles a TIFF file in-memory from a sequence of input image files on-disk.
     * @param   sourceFiles  Image files which shall be contained as pages in the assembled TIFF file.
     * @param   parameters   See [TIFFWriterParameters] for more detail.
     * @return  A ByteArray containing the TIFF file, including all headers and offset data.
     */
    fun writeTIFFFromFiles(sourceFiles: List<File>, parameters: TIFFWriterParameters): ByteArray? {
        // Paths are collected before the native handle is taken, as in the file-writing overload.
        val sourceFilePaths = sourceFiles.map { it.path }
        // A null result signals failure; otherwise the array holds a full TIFF with headers and
        // offsets.
        return runDisposing { nativePtr ->
            writeTIFFFromFilePathsToBuffer(nativePtr, sourceFilePaths.toTypedArray(), parameters)
        }
    }

    /**
     * Each entry in sourceFiles becomes one page, in array order.
     */
    private external fun writeTIFFFromFilePaths(nativePtr: Long, sourceFiles: Array<String>,
                                                targetFilePath: String,
                                                parameters: TIFFWriterParameters): Boolean

    /**
     * Same page order as writeTIFFFromFilePaths, but the TIFF is returned instead of written to
     * disk.
     */
    private external fun writeTIFFFromFilePathsToBuffer(nativePtr: Long, sourceFiles: Array<String>,
                                                        parameters: TIFFWriterParameters): ByteArray?


    /**
     * Assembles a TIFF file from a sequence of input Bitmap images.
     * @param   images   Bitmap images which shall be contained as pages in the assembled TIFF file.
     * @param   targetFile   The path the assembled TIFF file shall be written to.
     * @param   parameters   See [TIFFWriterParameters] for more detail.
     * @return  A boolean flag indicating the write operation has been successful.
     */
    fun writeTIFFFromImages(images: Array<Bitmap>, targetFile: File,
                           parameters: TIFFWriterParameters) = runDisposing { nativePtr ->
        writeTIFF(nativePtr, images,  targetFile.path, parameters)
    }

    /**
     * Assembles a TIFF file in-memory from a sequence of input Bitmap images.
     * @param   images  Bitmap images which shall be contained as pages in the assembled TIFF file.
     * @param   parameters   See [TIFFWriterParameters] for more detail.
     * @return  A ByteArray containing the TIFF file, including all headers and offset data.
     */
    fun writeTIFFFromImages(images: Array<Bitmap>, parameters: TIFFWriterParameters) = runDisposing { nativePtr ->
        writeTIFFToBuffer(nativePtr, images, parameters)
    }

    /**
     * Each Bitmap becomes one page, in array order; the Boolean reports whether the file was
     * written.
     */
    private external fun writeTIFF(nativePtr: Long, images: Array<out Bitmap>,
                                                      targetFilePath: String,
                                                      parameters: TIFFWriterParameters): Boolean

    /**
     * Returns the whole TIFF in memory, or null on failure.
     */
    private external fun writeTIFFToBuffer(nativePtr: Long, images: Array<out Bitmap>,
                                                        parameters: TIFFWriterParameters): ByteArray?



}
