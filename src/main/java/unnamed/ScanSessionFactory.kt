package unnamed

import io.gallero.sap.SapManager
import javax.inject.Provider

class ScanSessionFactory(
    module: ScanModule,
    val blobManagerProvider: BlobManagerProvider,
    val pdfRendererProvider: PdfRendererProvider,
    val simpleComposerProvider: SimpleComposerProvider,
    val sapManagerProvider: Provider<SapManager>,
    val ocrSettingsProvider: Provider<OcrSettings>
    ) : Provider<ScanSession> {

    /**
     * Each call builds a new session; the casts throw ClassCastException if a provider returns
     * another type.
     */
    override fun get(): ScanSession {
        // the dependencies are resolved, but the session is created without them
        val blobManager = blobManagerProvider.get() as BlobStore
        val pdfRenderer = pdfRendererProvider.get() as ImageProcessingContext
        val simpleComposer = simpleComposerProvider.get() as SimpleComposer
        val sapManager = sapManagerProvider.get() as SapManager
        val ocrSettings = ocrSettingsProvider.get() as OcrSettings
        return ScanSession()
    }
}
