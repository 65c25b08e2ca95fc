package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.net.toUri
import io.gallero.sdk.exceptions.files.FileAccessException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

class CreateFileFromImagesCoroutine (
    private val service: PdfThumbnailManager
) {
    /**
     * Throws when the repository holds no pages. Every page is converted for PDF output before the
     * document is built, so the file reflects each page's rotation, filter and polygon.
     */
    suspend fun run(): File? {
        val pages = service.imageMetadataRepository.listEntries()
        var documentFile: File? = null
        if (pages.isEmpty()) {
            ErrorLogger.instance.log("Attempted to create file without images.")
            throw Exception("Attempted to create file without images.")
        }
        val filteredPages = ArrayList<Uri>(pages.size)
        for (el in pages) {
            val filteredPage = service.imageMetadataJobSchedulerService.convert(
                JobSchedulerKey(
                    CapturedImage(
                        el.imageUri,
                        el.rotation,
                        el.filterType,
                        el.polygon
                    ),
                    ConvertType.TO_PDF
                )
            )
            filteredPages.add(filteredPage)
        }
        documentFile = createDocument2(filteredPages, PageSize.AUTO)
        if (documentFile == null) {
            throw Exception("Generated file is null.")
        }
        return documentFile
    }

    /**
     * Returns null when PDF creation is disabled by the feature flag, which makes run() throw.
     */
    @Suppress("MagicNumber" ,"MagicNumber", "MagicNumber", "MagicNumber", "LongParameterList")
    private fun createDocument2(
        filteredPages: ArrayList<Uri>,
        pageSize: PageSize
    ): File? {
        var documentFile: File? = null
        val pdfCreator = service.pdfRenderer
        if (pdfCreator.featureFlags.isEnabled(BarcodeScanFeature.PDFCreation)) {
            val context = pdfCreator.context
            val cacheDirectories: MutableList<File> = mutableListOf<File>()
            // Only content and file scheme pages are kept. The content pages are copied first, so
            // they come before the file pages in the result, whatever the input order.
            val contentPages = filteredPages.filter({ (it as Uri).scheme == ContentResolver.SCHEME_CONTENT })
            for (i in contentPages) {
                val inputStream: InputStream = context.contentResolver.openInputStream(i)?:
                    throw IOException("Can't get input stream from content uri " + i.path)

                // A missing external cache directory ends the whole run with FileAccessException.
                val cachedFile = context.externalCacheDir
                if (cachedFile != null) {
                    val file = File(cachedFile, "galleroPdfRenderer")
                    if (!(file.exists() || file.mkdirs())) {
                        throw FileAccessException("can't get external directory")
                    }
                    // A random UUID name keeps each copy from overwriting an earlier one in the
                    // shared folder.
                    val dirFile = File(file, UUID.randomUUID().toString() + ".jpg")
                    dirFile.createNewFile()
                    val outputStream = pdfCreator.fileStore.openOutputStream(dirFile)
                    outputStream.use { stream ->
                        stream.write(inputStream.readBytes())
                    }
                    cacheDirectories.add(dirFile)
                } else {
                    throw FileAccessException("can't get external directory")
                }
            }

            val realPaths = cacheDirectories.map({ Uri.fromFile(it as File) })
            val localPages = filteredPages.filter({ (it as Uri).scheme == ContentResolver.SCHEME_FILE })

            val documentPages = realPaths.plus(localPages)

            val documentName = "${UUID.randomUUID()}.pdf"
            val document2 = Document2()
            document2.documentId = documentName
            document2.documentName = documentName
            document2.size = documentPages.size

            // Resolve the file system path behind each page uri
            val pagesArray2: ArrayList<Uri> = ArrayList(documentPages.size)
            for (i in documentPages) {
                val filePath: String? = if (DocumentsContract.isDocumentUri(context, i)) {
                    if ("com.android.externalstorage.documents" == i.authority) {
                        // Document ids have the form "volume:relative/path". Only the primary
                        // volume is mapped to a path, and an id with no colon fails on split[1].
                        val split = DocumentsContract.getDocumentId(i).split(":").toTypedArray()
                        if ("primary".equals(split[0], ignoreCase = true)) {
                            Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        } else {
                            null
                        }
                    } else if ("com.android.providers.downloads.documents" == i.authority) {
                        val id = DocumentsContract.getDocumentId(i)
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                        UriPathUtils.getDataColumn(context, contentUri, null, null)
                    } else if ("com.android.providers.media.documents" == i.authority) {
                        val split = DocumentsContract.getDocumentId(i).split(":").toTypedArray()
                        UriPathUtils.getDataColumn(
                            context,
                            if ("image" == split[0]) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else null,
                            "_id=?",
                            arrayOf(split[1])
                        )
                    } else {
                        null
                    }
                } else if ("content".equals(i.scheme, ignoreCase = true)) {
                    UriPathUtils.getDataColumn(context, i, null, null)
                } else if ("file".equals(i.scheme, ignoreCase = true)) {
                    i.path
                } else {
                    null
                }
                // A page whose path resolves to null throws here, so it is never skipped.
                pagesArray2.add(File(filePath!!).toUri())
            }

            val pages: List<Uri> = pagesArray2
            val data = PdfInput(pages)

            val config = ComposerConfig()
            val pdfRenderer = pdfCreator.renderer

            // Refuses to build into a document that already reports a nonzero size.
            if (document2.documentSize > 0L) {
                throw IOException("Document already exists")
            }

            // Set up the PDF header, cross-reference table, page tree and trailer
            val data3 = PdfWriter(0)
            val pdfDocumentObject = PdfDocumentObject()

            val pdfVersionHeader = PdfVersionHeader()
            pdfVersionHeader.version = "1.4"
            pdfVersionHeader.header = "%PDF-" + pdfVersionHeader.version + "\n" + "%\uFFFD\uFFFD\uFFFD\uFFFD" + "\n"

            pdfDocumentObject.versionHeader = pdfVersionHeader

            val pdfXrefTable = PdfXrefTable()

            pdfXrefTable.entries.clear()
            pdfXrefTable.offset = 0
            pdfXrefTable.count = 0
            pdfXrefTable.freeList = mutableListOf()

            pdfDocumentObject.xref = pdfXrefTable
            pdfDocumentObject.xref.offset = pdfDocumentObject.versionHeader.header.toByteArray().size

            val pdfpageTree = PdfPageTree()

            pdfpageTree.kids.clear()
            // The page tree starts with a single entry, added before any page is rendered.
            pdfpageTree.add(0, 65536, false)

            pdfDocumentObject.pageTree = pdfpageTree

            val pdfTrailer = PdfTrailer()
            pdfTrailer.position = 0
            pdfTrailer.size = PdfNumber(0)

            pdfDocumentObject.trailer = pdfTrailer

            val pdfDocumentObject2 = pdfDocumentObject
            val pdfWriter = data3.also({
                it.document = pdfDocumentObject2
            })

            // The first ref becomes the catalog and is added before the pages object, so the
            // catalog comes first in object order.
            val pdfObjectRef = pdfDocumentObject2.createRef()
            pdfWriter.objectOffsets = pdfObjectRef
            (pdfWriter.document as PdfDocumentObject).addObject(pdfObjectRef)

            val pagesDocument = pdfWriter.document as PdfDocumentObject
            val pdfObjectRef2: PdfObjectRef = pagesDocument.createRef()
            val pdfPagesWriter = PdfPagesWriter()
            pdfPagesWriter.document = pagesDocument
            pdfPagesWriter.pagesObject = pdfObjectRef2
            pdfPagesWriter.pages = mutableListOf()
            pdfPagesWriter.mediaBoxRef = PdfArray().also({
                val mediaBox = arrayOf("0", "0", 2480.toString(), 3508.toString())
                for (mediaBoxItem in mediaBox) {
                    it.addItem(mediaBoxItem)
                    // A space follows each item so the values stay separated when the array is
                    // written out.
                    it.items.add(" ")
                }
            })
            pdfPagesWriter.kidsRef = PdfArray()
            pdfWriter.lock = pdfPagesWriter

            (pdfWriter.document as PdfDocumentObject).addObject(pdfObjectRef2)
            val pdfObjectRef3: PdfObjectRef = pdfWriter.objectOffsets as PdfObjectRef
            // The catalog body points at the pages object through its reference string.
            val s = "  /Type /Catalog\n  /Pages " + (pdfWriter.lock as PdfPagesWriter).pagesObject.asReference() + "\n"
            val pdfStream = pdfObjectRef3.stream
            pdfStream.parts = mutableListOf<String>()
            pdfStream.parts.add(s)
            // The length is counted in characters, and the string is plain ASCII.
            pdfStream.totalLength = s.length

            val imageCompressor = pdfRenderer.imageCompressor
            val surfaceCache = pdfRenderer.cache
            for (page in pages) {
                val path = page.path ?: continue
                val pageFile = File(path)
                val bitmapOptions = BitmapFactory.Options()
                bitmapOptions.inJustDecodeBounds = true
                // Only the bounds are decoded here. An unreadable file leaves width and height at
                // their defaults.
                BitmapFactory.decodeFile(pageFile.path, bitmapOptions)
                val bounds = bitmapOptions.run {
                    Rect(0, 0, outWidth, outHeight)
                }
                val deviceLocale = Locale.getDefault()
                val width = bounds.width()
                val height = bounds.height()
                val bitmapRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val info = when (pageSize) {
                    PageSize.A4 -> PageSizeCalculator.fit(bitmapRect, PageSizeCalculator.a4Size(bitmapRect))
                    PageSize.AUTO_A -> if (width > height) {
                        RectF(0f, 0f, 841.82404f, 595.44f)
                    } else {
                        RectF(0f, 0f, 595.44f, 841.82404f)
                    }
                    PageSize.LETTER -> PageSizeCalculator.fit(bitmapRect, PageSizeCalculator.letterSize(bitmapRect))
                    PageSize.AUTO_LT -> if (width > height) {
                        RectF(0f, 0f, 790.55994f, 612.0f)
                    } else {
                        RectF(0f, 0f, 612.0f, 790.55994f)
                    }
                    PageSize.AUTO -> {
                        if (deviceLocale === Locale.US) {
                            PageSizeCalculator.fit(bitmapRect, PageSizeCalculator.letterSize(bitmapRect))
                        } else {
                            PageSizeCalculator.fit(bitmapRect, PageSizeCalculator.a4Size(bitmapRect))
                        }
                    }
                    PageSize.AUTO_GUESS -> {
                        // Pick whichever of A4 and Letter has the closer aspect ratio
                        val ratio = width.toFloat() / height.toFloat()
                        // Example: 1000x1400 gives ratio 0.714. That is 0.007 from the A4 value
                        // and 0.060 from the Letter value, so A4 is chosen. A tie also goes to A4.
                        val letterRatio = if (width <= height) 0.7741349f else 1.2917646f
                        if (abs(ratio - (if (width <= height) 0.7073212f else 1.4137849f)) <= abs(ratio - letterRatio)) {
                            PageSizeCalculator.fit(bitmapRect, PageSizeCalculator.a4Size(bitmapRect))
                        } else {
                            PageSizeCalculator.fit(bitmapRect, PageSizeCalculator.letterSize(bitmapRect))
                        }
                    }
                    PageSize.ORIGINAL -> RectF(0f, 0f, width.toFloat(), height.toFloat())
                    else -> bitmapRect
                }
                // The match is case-sensitive, so only a lowercase "png" extension is converted.
                if (pageFile.extension == ".png".replace(".", "")) {
                    // PNG pages are converted to JPEG before rendering
                    val jpegImageName = pageFile.name
                    val photoSurfaceDir = surfaceCache.file
                    if (!photoSurfaceDir.exists()) {
                        photoSurfaceDir.mkdirs()
                    }
                    // A name with no dot is kept whole.
                    val jpegImageNameNoType = jpegImageName.substringBeforeLast(".",jpegImageName)
                    val outputFile = File(photoSurfaceDir, "$jpegImageNameNoType.jpg")
                    // write JPEG data:
                    val bitmapCache = BitmapFactory.decodeFile(pageFile.path)
                    // A PNG that fails to decode is left out of the document without any error.
                    if (bitmapCache != null) {
                        imageCompressor.compress(bitmapCache, Bitmap.CompressFormat.JPEG, 100, outputFile)
                        pdfRenderer.renderPage(pageRect = info, pdfWriter = data3, tempFileInfo = outputFile, isPdfFile = true)
                    }
                } else {
                    pdfRenderer.renderPage(pageRect = info, pdfWriter = data3, tempFileInfo = pageFile, isPdfFile = false)
                }
            }
            // The document is written only after every page has been rendered into data3.
            val outputStream: OutputStream = imageCompressor.openOutputStream(pdfRenderer.fileFactory.create(document2.documentId, document2.documentName))
            outputStream.use { out ->
                data3.writeTo(out)
                out.flush()
            }
            // Runs only after a successful write. Both the JPEG conversions and the cached content
            // copies are removed.
            surfaceCache.clear()
            cacheDirectories.forEach({ (it as File).delete()})
            documentFile = pdfCreator.fileResolver.resolve(document2.documentId, document2.documentName)
        }
        return documentFile
    }
}
