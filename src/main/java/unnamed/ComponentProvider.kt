package unnamed

import android.app.Application
import android.content.Context

import io.gallero.genericdocument.NativeGenericDocumentScanner
import io.gallero.genericdocument.entity.GenericDocument
import io.gallero.genericdocument.entity.RootDocumentType
import io.gallero.generictext.NativeGenericTextRecognizer
import io.gallero.hicscanner.HICRecognizer
import io.gallero.sap.SapManager
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.exceptions.ehic.EhicBlobRuntimeException
import io.gallero.sdk.exceptions.ocr.OcrBlobRuntimeException
import io.gallero.vin.NativeVinScanner

import java.io.IOException
import java.util.Collections

/**
 * Builds scanner components from the container. Each create method returns a native implementation
 * only when its module flag and b check pass, and a disabled implementation otherwise instead of
 * throwing.
 */
class ComponentProvider(val container: AppComponent) : ScannerUiComponent {

    override val context: Context
        get() {
            // The provider value is untyped, so it is cast here and passed through requireProvided
            // before being returned.
            val context = container.contextProvider.get() as Context
            ProvisionChecks.requireProvided(context)
            return context
        }

    //config

    override val defaultConfig: ScanConfig
        get() = ScanConfigHolder.current ?: ScanConfig(0)

    // document scanner

    override fun createDocumentScanner(): IdDocumentScanner {
        val manager = container.sapManagerProvider.get() as SapManager
        val blobManager = container.blobManager()
        // Either feature passing the b check is enough to build the native document scanner.
        val licensed = manager.b(LicensedFeature.IdCardScanning) || manager.b(LicensedFeature.FeatureDriverLicenseRecognition)
        if (SdkModules.hasDocumentModule && licensed) {
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.IdDocument?)!!.moduleName)
            val documentScanner = NativeIdDocumentScanner()
            // documentTypes must be set here because it is read back below to configure the native
            // scanner's accepted types.
            documentScanner.documentTypes = IdDocumentScanner.DEFAULT_DOCUMENT_TYPES
            val tessDataPath: String
            try {
                // An IOException while locating the OCR blob directory is rethrown as an unchecked
                // OcrBlobRuntimeException.
                tessDataPath = blobManager.ocrBlobsDirectory().path
            } catch (e: IOException) {
                throw OcrBlobRuntimeException("OCR trained data is not available.")
            }
            val scanner = NativeGenericDocumentScanner(tessDataPath, true)
            documentScanner.scanner = scanner
            // Copies the wrapper's current sharpness score into the native scanner once, at
            // creation.
            scanner.setAcceptedSharpnessScore(documentScanner.sharpnessScore)
            val types: Iterable<RootDocumentType> = documentScanner.documentTypes
            // Each root type is converted to its native form; an empty type set gives an empty
            // accepted list.
            scanner.setAcceptedDocumentTypes(types.map { DocumentTypeConverter.toNative(it) })
            return documentScanner
        }
        // The disabled scanner gets an empty type set, so nothing reads the default types on this
        // path.
        val documentScanner = DisabledIdDocumentScanner()
        documentScanner.documentTypes = EmptyDocumentTypes.INSTANCE
        return documentScanner
    }

    /**
     * Only the Barcode b check decides this branch; no module flag is part of the condition.
     */
    fun createBarcodeScanner(): BarcodeReader {
        val manager = container.sapManagerProvider.get() as SapManager
        if (manager.b(LicensedFeature.Barcode)) {
            val hasBarcodeModule = SdkModules.hasBarcodeModule
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.Barcode?)!!.moduleName)
            return NativeBarcodeReader()
        }
        return DisabledBarcodeReader(manager)
    }

    override fun createMrzRecognizer(): MrzReader {
        val manager = container.sapManagerProvider.get() as SapManager
        if (SdkModules.hasTextModule && manager.b(LicensedFeature.MRZRecognition)) {
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.Mrz?)!!.moduleName)
            return NativeMrzReader()
        }
        // The manager is assigned after construction rather than passed to the constructor.
        val recognizer = DisabledMrzReader()
        recognizer.sapManager = manager
        return recognizer
    }

    override fun createTextLineRecognizer(): TextLineReader {
        val manager = container.sapManagerProvider.get() as SapManager
        // The Ocr module is loaded before the TextLine module.
        if (SdkModules.hasTextModule && manager.b(LicensedFeature.TextLineRecognition)) {
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.Ocr?)!!.moduleName)
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.TextLine?)!!.moduleName)
            val recognizer = NativeTextLineReader()
            // A VIN scanner backs the text line reader, with requiredMatches 2 and frameWindow 3
            // fixed for every reader built.
            recognizer.scanner = NativeVinScanner()
            recognizer.requiredMatches = 2
            recognizer.frameWindow = 3
            return recognizer
        }
        return DisabledTextLineReader()
    }

    override fun createCheckRecognizer(): CheckReader {
        val manager = container.sapManagerProvider.get() as SapManager
        // The image processor is fetched even when the disabled reader is returned.
        val imageProcessor = container.imageProcessorProvider.get() as PageImageProcessor
        if (SdkModules.hasCheckModule && manager.b(LicensedFeature.Check)) {
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.Check?)!!.moduleName)
            return NativeCheckReader(imageProcessor)
        }
        val recognizer = DisabledCheckReader()
        recognizer.sapManager = manager
        return recognizer
    }

    override fun createHealthInsuranceCardRecognizer(): HealthCardReader {
        val manager = container.sapManagerProvider.get() as SapManager
        val blobManager = container.blobManager()
        if (SdkModules.hasDocumentModule && manager.b(LicensedFeature.EHICRecognition)) {
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.Ehic?)!!.moduleName)
            val recognizer = NativeHealthCardReader()
            val ocrBlobPath: String
            try {
                val path = blobManager.ocrBlobsDirectory().path
                // A null path becomes an empty string, so HICRecognizer always receives a non-null
                // path.
                ocrBlobPath = path ?: ""
            } catch (e: IOException) {
                // The IOException is rethrown as an EHIC-specific runtime exception, not the OCR
                // one used by the document scanner.
                throw EhicBlobRuntimeException("HIC scanner OCR blob is not available.")
            }
            recognizer.recognizer = HICRecognizer(ocrBlobPath)
            return recognizer
        }
        return DisabledHealthCardReader(manager)
    }

    /**
     * Every call builds a new detector, so the document and draft processors never share one.
     */
    override fun createContourDetector(): ContourDetector = ContourDetectorProvider.provide(container.contourDetectorModule)

    override fun createGenericTextRecognizer(): TextReader {
        val manager = container.sapManagerProvider.get() as SapManager
        // Same module flag and b check as createTextLineRecognizer, but a generic text recognizer
        // is attached.
        if (SdkModules.hasTextModule && manager.b(LicensedFeature.TextLineRecognition)) {
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.Ocr?)!!.moduleName)
            (null as SdkModules.Loader?)!!.load((null as SdkModules.Module.TextLine?)!!.moduleName)
            val recognizer = NativeTextReader()
            recognizer.recognizer = NativeGenericTextRecognizer()
            return recognizer
        }
        return DisabledTextReader()
    }
    // sap manager
    override val sapManager: SapManager
        get() {
            val manager = container.getSapManager()
            ProvisionChecks.requireProvided(manager)
            return manager
        }

    // image processor

    override val imageProcessor: PageImageProcessor
        get() {
            val processor = container.getDocumentRepository()
            ProvisionChecks.requireProvided(processor)
            return processor
        }

    override fun createDocumentProcessor(): DocumentPageProcessor {
        val pageStore = container.pageFileStorageProvider.get() as PageImageFileStore
        val contourDetector: ContourDetector = createContourDetector()

        // Each processor gets a freshly created contour detector and the container's image
        // processor.
        return DocumentPageProcessor(pageStore, contourDetector, container.imageProcessorProvider.get() as PageImageProcessor)
    }

    override val pageFileStorage: PageImageFileStore
        get() {
            val pageStore = container.pageFileStorageProvider.get() as PageImageFileStore
            ProvisionChecks.requireProvided(pageStore)
            return pageStore
        }

    override fun createResultStorages(): Set<ResultRepository<Any>> {
        val list = listOf<ResultRepository<out Any>>(
            GenericDocumentSaver(container.getResultStorages().first {
                it.getDataType() == GenericDocument::class.java
            } as Repository<GenericDocument>),
            MedicalCertificateSaver(container.getResultStorages().first {
                it.getDataType() == MedicalCertificate::class.java
            } as Repository<MedicalCertificate>),
            CheckResultStorage(container.getResultStorages().first {
                it.getDataType() == CheckRecognizerResultEntity::class.java
            } as Repository<CheckRecognizerResultEntity>)
        )
        // The list always holds three savers, so only the else branch runs here, and it yields an
        // unmodifiable set.
        val set: Set<ResultRepository<out Any>> = when {
            list.isEmpty() -> Collections.emptySet()
            list.size == 1 -> Collections.singleton(list[0])
            else -> Collections.unmodifiableSet(HashSet(list))
        }
        ProvisionChecks.requireProvided(set)
        return set as Set<ResultRepository<Any>>
    }

    fun createApplicationHolder(): ApplicationHolder {
        val application = container.applicationProvider.get() as Application
        return ApplicationHolder(application)
    }

    // draft processor

    val draftPageFileStorage: ContourDetectorTaskStore
        get() {
            val draftStore = container.draftPageFileStorageProvider.get() as ContourDetectorTaskStore
            ProvisionChecks.requireProvided(draftStore)
            return draftStore
        }

    /**
     * Same wiring as createDocumentProcessor, but with the draft page store instead of the page
     * store.
     */
    fun createDraftPageProcessor(): ContourDetectorTask = ContourDetectorTask(
        container.draftPageFileStorageProvider.get() as ContourDetectorTaskStore,
        createContourDetector(),
        container.imageProcessorProvider.get() as PageImageProcessor
    )

    val storageStrategy: StorageStrategy
        get() {
            val strategy = container.storageStrategyProvider.get() as StorageStrategy
            ProvisionChecks.requireProvided(strategy)
            return strategy
        }
}
